package com.raltevo.administrator.siliao.si_home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseFragment;
import com.raltevo.administrator.siliao.si_home.model.Si_TopModel;

/**
 * The "私" tab: the current double-hour (时辰) and, when the user has a constitution, the care
 * advice for it. MainNewActivity hands over each /api/home/si answer through setTopModel, which
 * may come before the view exists.
 */
public class Fragment_Si extends BaseFragment {
    String[] limit = {"饮食：", "运动：", "作息：", "调养："};

    Si_TopModel topModel;
    TextView tvHour;
    TextView tvCons;
    TextView tvTips;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_si, container, false);
    }

    @Override
    protected void initViews(View contentView) {
        tvHour = (TextView) contentView.findViewById(R.id.tv_hour);
        tvCons = (TextView) contentView.findViewById(R.id.tv_cons);
        tvTips = (TextView) contentView.findViewById(R.id.tv_tips);
        if (topModel != null) {
            showTopModel();
        }
    }

    public void setTopModel(Si_TopModel topModel) {
        this.topModel = topModel;
        if (tvHour != null) {
            showTopModel();
        }
    }

    /**
     * Lists the four kinds of advice in the order their *_sort values give (1 first), leaving out
     * empty ones, as the drawer of MainNewActivity does.
     */
    void showTopModel() {
        tvHour.setText(topModel.getHour().getHour() + "时：" + topModel.getHour().getDescrition());
        if (topModel.getNotify().size() < 1) {
            tvCons.setText("");
            tvTips.setText("");
            return;
        }
        Si_TopModel.NotifyBean notify = topModel.getNotify().get(0);
        tvCons.setText(notify.getCons().getCons());
        int[] sort = {notify.getDiet_sort(), notify.getMotion_sort(), notify.getRest_sort(), notify.getHealth_sort()};
        String[] advice = {notify.getDiet(), notify.getMotion(), notify.getRest(), notify.getHealth()};
        String tips = "";
        for (int j = 1; j < 5; j++) {
            for (int k = 0; k < 4; k++) {
                if (sort[k] == j && !advice[k].equals("")) {
                    tips += limit[k] + advice[k] + "\n";
                }
            }
        }
        tvTips.setText(tips.trim());
    }
}
