/*
 * Connects a DiZhiGuanLiActivity's list field to the ListView with id list through ButterKnife's
 * finder, and clears the field again on unbind so the activity drops the view reference.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class DiZhiGuanLiActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.ui.DiZhiGuanLiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
