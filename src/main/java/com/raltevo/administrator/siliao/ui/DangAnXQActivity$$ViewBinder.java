/*
 * Connects a DangAnXQActivity's tv1, tv2 and imgs fields to the views of the same ids, casting
 * each to its field's type; imgs is the NineImageView that shows the record's images.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.myview.NineImageView.NineImageView;

public class DangAnXQActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.ui.DangAnXQActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.imgs, "field 'imgs'");
    target.imgs = finder.castView(view, R.id.imgs, "field 'imgs'");
  }

  /**
   * Nulls all three fields so the detail screen keeps no references to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv1 = null;
    target.tv2 = null;
    target.imgs = null;
  }
}
