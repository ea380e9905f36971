/*
 * Binds the list and rl_loading fields of FragmentGuanZhu02 to the views with the same ids in the
 * given source, failing if either view is missing, and sets both fields back to null on unbind.
 */
package com.raltevo.administrator.siliao.si_me.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class FragmentGuanZhu02$$ViewBinder<T extends FragmentGuanZhu02> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The string names the field and is used only in the error raised when the view is absent.
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
        target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    }

    @Override
    public void unbind(T target) {
        target.list = null;
        target.rl_loading = null;
    }
}
