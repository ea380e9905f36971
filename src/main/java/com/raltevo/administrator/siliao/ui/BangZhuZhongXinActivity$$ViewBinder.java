/*
 * Finds the required listview and refreshLayout views in the source, casts them and assigns them
 * to the activity's fields; unbind sets both back to null.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;

import com.raltevo.administrator.siliao.R;

public class BangZhuZhongXinActivity$$ViewBinder<T extends BangZhuZhongXinActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout.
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
