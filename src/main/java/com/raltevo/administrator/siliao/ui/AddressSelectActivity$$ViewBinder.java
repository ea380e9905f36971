/*
 * Looks up the required view with id list in the given source, casts it and stores it in the
 * activity's list field; unbind sets that field back to null.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;

import com.raltevo.administrator.siliao.R;

public class AddressSelectActivity$$ViewBinder<T extends AddressSelectActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
