/*
 * Binds the target's pager field and its dot container ll to views found by id. Both are required,
 * so bind throws with the field description if either is missing, and unbind nulls both fields.
 */
package com.raltevo.administrator.siliao.si_other.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class ImagesActivity2$$ViewBinder<T extends ImagesActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roll_view_pager, "field 'vPager'");
    target.vPager = finder.castView(view, R.id.roll_view_pager, "field 'vPager'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override public void unbind(T target) {
    target.vPager = null;
    target.ll = null;
  }
}
