/*
 * Butter Knife binder for the relatives' records screen. It looks up the list and refreshLayout
 * views by id and stores them in the activity's fields, and on unbind it clears them again.
 * findRequiredView throws when the layout has no view with that id.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QinYouDangAnActivity$$ViewBinder<T extends QinYouDangAnActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    target.list = finder.castView((View)finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    target.refreshLayout = finder.castView((View)finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {

    // Setting the fields to null releases the activity's references to the views.
    target.list = null;
    target.refreshLayout = null;
  }
}
