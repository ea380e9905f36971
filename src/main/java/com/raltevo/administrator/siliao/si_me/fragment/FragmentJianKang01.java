/*
 * Shows a list of staff entries, handed in by setDoctors together with a list type, in a ListView,
 * and shows the empty state when the list is null or empty. setDoctors always stores its arguments
 * but applies them only when list is set; otherwise onActivityCreated applies the stored data
 * later. Tapping a row opens a popup for that entry whose button opens a detail screen by staff
 * id, unless the entry's close flag is 1.
 */
package com.raltevo.administrator.siliao.si_me.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseFragment;
import com.raltevo.administrator.siliao.si_me.adapter.JiankangDananAdapter;
import com.raltevo.administrator.siliao.si_me.model.JiankangDananModel;
import com.raltevo.administrator.siliao.si_me.ui.ZiXunXiangQingActivity;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.List;

public class FragmentJianKang01 extends BaseFragment {


    @Bind(R.id.list1)
    ListView list;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    JiankangDananAdapter adapter;
    List<JiankangDananModel.List1Bean> doctorList;
    PopupWindow popupWindow;
    /**
     * Passed to both the adapter and the popup. setDoctors stores it so onActivityCreated can
     * reuse it when it builds the adapter later.
     */
    int listType;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jiankang01, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies data stored by an earlier setDoctors call made before the views were ready.
        if (doctorList != null && doctorList.size() > 0) {
            adapter = new JiankangDananAdapter(activity, doctorList, listType);
            list.setAdapter(adapter);
            rl_loading.setVisibility(View.GONE);
        } else {
            rl_loading.setVisibility(View.VISIBLE);
            showState(rl_loading, 2);

        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Anchored at the list and built from the entry at the tapped position; it is kept
                // so its button can dismiss it.
                popupWindow = PopupHelper.showHealthRecordPopup(doctorList.get(position), activity, list, listType, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A close flag of 1 shows a toast and leaves the popup open. Any other
                        // value opens the detail screen with the staff id and type staff.
                        if (doctorList.get(position).getStaf_close() == 1) {
                            ToastUtils.showToast(activity, "该医师账号已注销");

                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", doctorList.get(position).getStaff_id());
                            bundle.putString("type", "staff");
                            openActivityWithBundle(activity, ZiXunXiangQingActivity.class, bundle);
                            popupWindow.dismiss();
                        }

                    }
                });
            }
        });

    }

    /**
     * 设置医师列表
     */
    public void setDoctors(List<JiankangDananModel.List1Bean> doctors, int type) {
        this.doctorList = doctors;
        this.listType = type;
        // While list is not yet set, the data only waits in the fields for onActivityCreated.
        if (list != null) {
            if (
                    doctorList != null && doctorList.size() > 0) {
                adapter = new JiankangDananAdapter(activity, doctorList, listType);
                list.setAdapter(adapter);
                rl_loading.setVisibility(View.GONE);
            } else {
                rl_loading.setVisibility(View.VISIBLE);
                showState(rl_loading, 2);
            }
        }
    }

}
