/*
 * Shows a list of consultation entries, with an overlay that takes the list's place when it is
 * empty, and opens a detail screen when a signed-in user taps an entry. Data can arrive through
 * setConsultList before or after the view exists. Whichever of setConsultList and
 * onActivityCreated runs first with a bound view creates the adapter over the same consultList
 * instance. Later updates copy into that instance and notify the adapter, and the overlay is shown
 * with state 2 when the list is empty and hidden otherwise.
 */
package com.raltevo.administrator.siliao.si_me.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseFragment;
import com.raltevo.administrator.siliao.si_expert.model.ZiXunLieBiaoModel;
import com.raltevo.administrator.siliao.si_me.adapter.ConsultListAdapter;
import com.raltevo.administrator.siliao.si_me.ui.ZiXunXiangQingActivity;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentWoDeZiXun03 extends BaseFragment {
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.list)
    ListView list;

    ConsultListAdapter adapter;
    /**
     * This list lives as long as the fragment, and the adapter is built over it, so updates refill
     * it instead of replacing it.
     */
    List<ZiXunLieBiaoModel.ExpertBean> consultList = new ArrayList<ZiXunLieBiaoModel.ExpertBean>();

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wodezixun01, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Skipped when setConsultList has already created the adapter, since that call also set
        // the overlay.
        if (adapter == null) {
            adapter = new ConsultListAdapter(activity, consultList);
            list.setAdapter(adapter);

            if (consultList == null || consultList.size() <= 0) {
                rl_loading.setVisibility(View.VISIBLE);
                showState(rl_loading, 2);
            } else {
                rl_loading.setVisibility(View.GONE);
            }
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap from a signed-out user only shows a toast and opens nothing.
                if (!LoginUtils.isLoggedIn()) {
                    ToastUtils.showToast(activity, "您还未登录，请先登录！");
                    return;
                }
                Bundle bundle = new Bundle();
                // position indexes consultList directly because no header views are added to this
                // list, and + "" turns the id into a string.
                bundle.putString("zixun_id", consultList.get(position).getConsult_id() + "");
                bundle.putString("type", "shop");
                openActivityWithBundle(activity, ZiXunXiangQingActivity.class, bundle);
            }
        });
    }

    public void setConsultList(List<ZiXunLieBiaoModel.ExpertBean> consultList) {
        this.consultList.clear();
        this.consultList.addAll(consultList);
        // Before the view is bound, list is null, so only the copy is kept and onActivityCreated
        // later builds the adapter from it.
        if (list != null) {
            if (adapter == null) {
                adapter = new ConsultListAdapter(activity, this.consultList);
                list.setAdapter(adapter);
                if (this.consultList == null || this.consultList.size() <= 0) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showState(rl_loading, 2);
                } else {
                    rl_loading.setVisibility(View.GONE);
                }
            } else {
                if (this.consultList == null || this.consultList.size() <= 0) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showState(rl_loading, 2);
                } else {
                    rl_loading.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
