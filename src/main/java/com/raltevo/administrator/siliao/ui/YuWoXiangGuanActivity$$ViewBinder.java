/*
 * Binds the listview and refreshLayout views into the list and refreshLayout fields of a
 * YuWoXiangGuanActivity. The finder rejects a missing view, and unbind nulls both fields.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class YuWoXiangGuanActivity$$ViewBinder<T extends YuWoXiangGuanActivity> implements ButterKnife.ViewBinder<T>
{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View viewRequired;
    // The view id listview maps to the field named list.
    viewRequired = finder.findRequiredView(source, R.id.listview, "field 'list'");
    target.list = finder.castView(viewRequired, R.id.listview, "field 'list'");
    viewRequired = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(viewRequired, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target)
  {
    target.list = null;
    target.refreshLayout = null;
  }
}
