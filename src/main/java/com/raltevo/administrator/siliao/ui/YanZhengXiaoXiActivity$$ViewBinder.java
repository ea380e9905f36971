/*
 * Assigns YanZhengXiaoXiActivity's listview and refreshLayout fields from the views with those ids
 * in the given source, and clears both fields on unbind. findRequiredView fails with the quoted
 * description when a view is missing, so the layout must contain both ids.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class YanZhengXiaoXiActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.ui.YanZhengXiaoXiActivity> implements ButterKnife.ViewBinder<T> {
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
