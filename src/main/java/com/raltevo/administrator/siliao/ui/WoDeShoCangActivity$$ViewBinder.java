/*
 * Looks up list, refreshLayout and et by id in source and assigns each, cast to its field type, to
 * the target activity; unbind resets all three fields to null.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class WoDeShoCangActivity$$ViewBinder<T extends WoDeShoCangActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // Each lookup is required: a missing id makes ButterKnife fail and name the field given here.
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.refreshLayout = null;
    target.et = null;
  }
}
