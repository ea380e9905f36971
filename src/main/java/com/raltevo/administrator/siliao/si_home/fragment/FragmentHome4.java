/*
 * Inflates one home-screen section whose rl1 opens a list screen with a back-title extra.
 * onCreateView binds the click handler after the base class builds the view, and onDestroyView
 * unbinds it. The fragment keeps no view fields.
 */
package com.raltevo.administrator.siliao.si_home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseFragment;
import com.raltevo.administrator.siliao.si_community.ui.HomeListActivity1;

public class FragmentHome4 extends BaseFragment {

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_4, container, false);
        return view;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here attaches only the rl1 click listener; no view references are stored.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    @OnClick(R.id.rl1)
    public void onClick() {
        Bundle bundle = new Bundle();
        // The "backtitle" extra carries a fixed string to HomeListActivity1.
        bundle.putString("backtitle", "社区");
        openActivityWithBundle(activity, HomeListActivity1.class, bundle);
    }


}
