/*
 * Looks up frame_list and rl_loading as required views under source and casts them into
 * Fragment_ShangJia03's frameList and rl_loading fields. unbind sets both fields back to null.
 */
package com.raltevo.administrator.siliao.si_shop.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class Fragment_ShangJia03$$ViewBinder<T extends Fragment_ShangJia03> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame_list, "field 'frameList'");
    target.frameList = finder.castView(view, R.id.frame_list, "field 'frameList'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
  }

  @Override public void unbind(T target) {
    target.frameList = null;
    target.rl_loading = null;
  }
}
