/*
 * Binds three views of the detail screen: ButterKnife looks up the list, refresh layout and
 * comment-entry text view by id and assigns them to the activity's fields. unbind clears the same
 * three fields.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class QinyoudongtaiDetailAcrivity$$ViewBinder<T extends com.raltevo.administrator.siliao.ui.QinyoudongtaiDetailAcrivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the id is missing from the layout.
    // castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_pinglun, "field 'et_pinglun'");
    target.et_pinglun = finder.castView(view, R.id.tv_pinglun, "field 'et_pinglun'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.refreshLayout = null;
    target.et_pinglun = null;
  }
}
