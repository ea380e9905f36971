/*
 * Shows ShangJiaModel.GoodsBean entries with the same ServiceAdapter and service popup used for
 * services, by copying each goods entry into a ShangJiaModel.ServerBean. setData converts the
 * entries and appends them to services, then refreshes the list and the empty-state panel if
 * frameList is bound. Otherwise onActivityCreated does that once while adapter is still null.
 * rl_loading, sized by loadingHeight, takes the list's place when services is empty.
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

import java.util.ArrayList;
import java.util.List;

public class Fragment_ShangJia03 extends BaseFragment {


    @Bind(R.id.frame_list)
    JLListView frameList;


    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    ServiceAdapter adapter;
    int loadingHeight;
    /**
     * Starts as an empty list rather than null, so setData can append to it and the adapter always
     * gets a list. Entries added by every setData call stay in it.
     */
    List<ShangJiaModel.ServerBean> services = new ArrayList<>();

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_shangjia03, null);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A non-null adapter means setData already built the list with bound views, so it is
        // skipped here.
        if (adapter == null){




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
                    PopupHelper.showServerPopup(activity,frameList,services.get(position));
                }
            });


        }

    }


    public void setData(final List<ShangJiaModel.GoodsBean> data, int loadingHeight) {

        this.loadingHeight = loadingHeight;
        // data must not be null. Each goods entry becomes one row: its name and price go into the
        // server name and price, image, effect and unit are copied as they are, and the vip price
        // is set to an empty string. An empty list adds nothing.
        for (int i = 0; i < data.size(); i++) {
            ShangJiaModel.ServerBean serverBean = new ShangJiaModel.ServerBean();
            serverBean.setImg(data.get(i).getImg());
            serverBean.setEffect(data.get(i).getEffect());
            serverBean.setServer_name(data.get(i).getGoods_name());
            serverBean.setUnit(data.get(i).getUnit());
            serverBean.setServer_price(data.get(i).getGoods_price());
            serverBean.setVip_price("");
            services.add(serverBean);

        }

        // If the view is not bound yet, the converted entries wait in services for
        // onActivityCreated.
        if (frameList != null) {
            if (services != null && services.size() >= 1) {
                rl_loading.setVisibility(View.GONE);
            } else {
                ((LinearLayout.LayoutParams) rl_loading.getLayoutParams()).height = loadingHeight;
                rl_loading.setVisibility(View.VISIBLE);
                showState(rl_loading, 2);
            }


            // A new adapter over the same services list is set on each call, so the ListView shows
            // the appended rows.
            adapter = new ServiceAdapter(activity, services);
            frameList.setAdapter(adapter);
            adapter.setListener(new ServiceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    PopupHelper.showServerPopup(activity, frameList, services.get(position));
                }
            });

        }
    }
}
