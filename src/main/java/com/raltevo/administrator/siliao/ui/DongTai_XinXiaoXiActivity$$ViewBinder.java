/*
 * Connects the message screen's two bound fields to their views. bind looks up the list and the
 * refresh layout by resource id, raising an error that names the field if either id is missing,
 * and casts each into the target. unbind sets both fields back to null so the activity no longer
 * holds its views.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.raltevo.administrator.siliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DongTai_XinXiaoXiActivity$$ViewBinder<T extends DongTai_XinXiaoXiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'list'");
    target.list = finder.castView(view, R.id.listview, "field 'list'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Only the field references are cleared; the views and their state are left as they are.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.refreshLayout = null;
  }
}
