/*
 * Looks up the list view and the refresh layout by id in the given source, casts each to its field
 * type and assigns it to the target activity. findRequiredView fails when an id is absent, and
 * unbind sets both fields back to null.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class QinyouDongtaiActivity$$ViewBinder<T extends QinyouDongtaiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.refreshLayout = null;
  }
}
