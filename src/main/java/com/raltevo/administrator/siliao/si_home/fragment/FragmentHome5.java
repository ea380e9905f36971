package com.raltevo.administrator.siliao.si_home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raltevo.administrator.siliao.base.BaseFragment;

/**
 * Fifth block of the community home. FragmentHomeNew adds it to frame05 and always hides that
 * frame, and the home data has no list for it, so it holds an empty view.
 */
public class FragmentHome5 extends BaseFragment {

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
