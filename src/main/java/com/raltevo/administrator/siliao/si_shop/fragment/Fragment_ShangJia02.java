/*
 * Lists ShangJiaModel.ServerBean entries through a ServiceAdapter and shows rl_loading in their
 * place when there are none. setData stores the list and a height for that empty-state panel. If
 * frameList is already bound it applies them immediately; otherwise onActivityCreated applies them
 * once, guarded by adapter still being null. Tapping a row opens a service popup anchored on
 * frameList for that entry.
 */
package com.raltevo.administrator.siliao.si_shop.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseFragment;
import com.raltevo.administrator.siliao.si_shop.adapter.ServiceAdapter;
import com.raltevo.administrator.siliao.si_shop.model.ShangJiaModel;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.views.JLListView;

import java.util.List;

public class Fragment_ShangJia02 extends BaseFragment {


    @Bind(R.id.frame_list)
    JLListView frameList;


    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    ServiceAdapter adapter;
    /**
     * Height given to rl_loading when it stands in for an empty list. It stays 0 until setData
     * supplies a value.
     */
    int loadingHeight;
    List<ShangJiaModel.ServerBean> services;
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_shangjia02, null);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A non-null adapter means setData already ran with bound views, so the list is not
        // rebuilt here.
        if (adapter == null){




            // Null and empty lists both show the panel. Its layout params are cast to
            // LinearLayout.LayoutParams, so rl_loading's parent must be a LinearLayout.
            if (services!=null&&services.size()>=1){
                rl_loading.setVisibility(View.GONE);
            }else{
                ((LinearLayout.LayoutParams)rl_loading.getLayoutParams()).height = loadingHeight;
                rl_loading.setVisibility(View.VISIBLE);
                showState(rl_loading,2);
            }



            adapter = new ServiceAdapter(activity,services);
            frameList.setAdapter(adapter);
            adapter.setListener(new ServiceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // services is read at tap time, so the position is resolved against the list
                    // stored by the latest setData.
                    PopupHelper.showServerPopup(activity,frameList,services.get(position));
                }
            });


        }

    }


    public void setData(final List<ShangJiaModel.ServerBean> data, int loadingHeight) {

        this.loadingHeight = loadingHeight;
        this.services = data;

        // Without bound views only the fields are stored, and onActivityCreated uses them later.
        if (frameList!=null){
            if (services!=null&&services.size()>=1){
                rl_loading.setVisibility(View.GONE);
            }else{
                ((LinearLayout.LayoutParams)rl_loading.getLayoutParams()).height = loadingHeight;
                rl_loading.setVisibility(View.VISIBLE);
                showState(rl_loading,2);
            }


            // A new adapter is built on every call. The listener captures data, which is the same
            // list just stored in services.
            adapter = new ServiceAdapter(activity,data);
            frameList.setAdapter(adapter);
            adapter.setListener(new ServiceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    PopupHelper.showServerPopup(activity,frameList,data.get(position));
                }
            });

        }
    }
}
