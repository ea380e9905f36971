/*
 * Looks up the view with id list for HangYeSelectActivity1's list field and casts it, failing when
 * it is absent, and sets the field back to null on unbind.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class HangYeSelectActivity1$$ViewBinder<T extends HangYeSelectActivity1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView uses the "field 'list'" text in its error when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
  }
}
