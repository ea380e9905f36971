/*
 * Sets KeFuActivity's list field from the required view with id list on bind, and resets it to
 * null on unbind.
 */
package com.raltevo.administrator.siliao.ui;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class KeFuActivity$$ViewBinder<T extends KeFuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
