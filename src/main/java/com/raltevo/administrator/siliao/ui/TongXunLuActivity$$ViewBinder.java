/*
 * Binds the EditText with id et and the ListView with id listview into TongXunLuActivity's fields
 * through ButterKnife's Finder, which fails if either required view is absent; unbind sets both
 * fields back to null so the target keeps no view references.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class TongXunLuActivity$$ViewBinder<T extends TongXunLuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.et = null;
    target.listview = null;
  }
}
