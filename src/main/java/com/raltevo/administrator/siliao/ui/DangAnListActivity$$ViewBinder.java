/*
 * Connects a DangAnListActivity's list and refreshLayout fields to the views with ids listview and
 * refreshLayout through ButterKnife's finder, and names the field in the error if a view is
 * missing.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DangAnListActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.ui.DangAnListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'list'");
    target.list = finder.castView(view, R.id.listview, "field 'list'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Drops both view references so the activity no longer points at its old views.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.refreshLayout = null;
  }
}
