/*
 * Finds the required pager view by id and stores it in the target's rollViewPager field, throwing
 * with the field description if it is absent; unbind sets the field back to null.
 */
package com.raltevo.administrator.siliao.si_other.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class ImagesActivity$$ViewBinder<T extends ImagesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roll_view_pager, "field 'rollViewPager'");
    target.rollViewPager = finder.castView(view, R.id.roll_view_pager, "field 'rollViewPager'");
  }

  @Override public void unbind(T target) {
    target.rollViewPager = null;
  }
}
