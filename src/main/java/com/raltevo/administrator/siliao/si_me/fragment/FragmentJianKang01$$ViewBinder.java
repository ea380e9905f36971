/*
 * Binds the fragment's rl_loading field to the view with that id and its list field to the view
 * with id list1, failing if either is missing, and clears both fields on unbind.
 */
package com.raltevo.administrator.siliao.si_me.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class FragmentJianKang01$$ViewBinder<T extends FragmentJianKang01> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
        target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
        // The field is named list but is looked up by id list1; the string appears only in the
        // missing-view error.
        view = finder.findRequiredView(source, R.id.list1, "field 'list'");
        target.list = finder.castView(view, R.id.list1, "field 'list'");
    }

    @Override
    public void unbind(T target) {
        target.rl_loading = null;
        target.list = null;
    }
}
