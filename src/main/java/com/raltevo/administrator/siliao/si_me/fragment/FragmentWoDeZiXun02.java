/*
 * Shows consultation entries that another component pushes in through updateList, and opens
 * ZiXunXiangQingActivity for a tapped row with type "staff". The fragment fetches nothing itself.
 * Data can arrive before or after the view exists: updateList stores it in expertList either way,
 * and onActivityCreated builds the adapter over whatever is stored. An empty list shows state 2 in
 * rl_loading.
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

public class FragmentWoDeZiXun02 extends BaseFragment {

    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.list)
    ListView list;
    ConsultListAdapter adapter;
    /**
     * Created once and only cleared and refilled afterwards, so the adapter keeps being built over
     * this same instance.
     */
    List<ZiXunLieBiaoModel.ExpertBean> expertList = new ArrayList<>();

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This inflates the fragment_wodezixun01 layout. ButterKnife.bind sets list and
        // rl_loading, which stay null until then.
        View view = inflater.inflate(R.layout.fragment_wodezixun01, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the case where updateList ran first. Its data is already in expertList when the
        // adapter is built here.
        if (adapter == null) {
            adapter = new ConsultListAdapter(activity, expertList);
            list.setAdapter(adapter);
            if (expertList != null && expertList.size() > 0) {
                rl_loading.setVisibility(View.GONE);
            } else {
                rl_loading.setVisibility(View.VISIBLE);
                showState(rl_loading, 2);
            }
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A logged-out user gets a toast and nothing opens.
                if(!LoginUtils.isLoggedIn()){
                    ToastUtils.showToast(activity,"您还未登录，请先登录！");
                }else{
                    Bundle bundle = new Bundle();
                    // The list has no header, so position indexes expertList directly.
                    bundle.putString("zixun_id", "" + expertList.get(position).getConsult_id());
                    bundle.putString("type","staff");
                    openActivityWithBundle(activity, ZiXunXiangQingActivity.class, bundle);
                }

            }
        });
    }

    /**
     * Passing null throws from addAll. An empty list still clears the old rows and shows state 2.
     */
    public void updateList(List<ZiXunLieBiaoModel.ExpertBean> list1){
        expertList.clear();
        expertList.addAll(list1);
        // Before the view is bound, only expertList is updated. onActivityCreated picks that data
        // up later.
        if (list != null) {
            if (adapter == null) {
                adapter = new ConsultListAdapter(activity, expertList);
                list.setAdapter(adapter);
                if(expertList!=null&&expertList.size()>0){
                    rl_loading.setVisibility(View.GONE);
                }else{
                    rl_loading.setVisibility(View.VISIBLE);
                    showState(rl_loading,2);
                }
            } else {
                if(expertList!=null&&expertList.size()>0){
                    rl_loading.setVisibility(View.GONE);
                }else{
                    rl_loading.setVisibility(View.VISIBLE);
                    showState(rl_loading,2);
                }
                // Notifying is enough here because expertList is refilled in place rather than
                // replaced.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
