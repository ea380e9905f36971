/*
 * ButterKnife binder for FragmentGuanZhu01: bind looks up the required list and loading views in
 * the source and assigns them to the fragment's fields.
 */
package com.raltevo.administrator.siliao.si_me.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class FragmentGuanZhu01$$ViewBinder<T extends FragmentGuanZhu01> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field name is used in the error raised when the view is missing.
        target.list = finder.castView((View)finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
        target.rl_loading = finder.castView((View)finder.findRequiredView(source,R.id.rl_loading,"field 'rl_loading'"),R.id.rl_loading,"field 'rl_loading'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields lets the fragment drop its references to the views.
        target.list = null;
        target.rl_loading = null;
    }
}
