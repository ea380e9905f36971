/*
 * Binds the guide screen's pager, start button and indicator row to the activity's fields. Start
 * button clicks go to the activity's no-argument onClick, and unbind clears all three fields.
 */
package com.raltevo.administrator.siliao.si_other.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class YinDaoYeActivity$$ViewBinder<T extends YinDaoYeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.vPager = finder.castView(finder.findRequiredView(source, R.id.vPager, "field 'vPager'"), R.id.vPager, "field 'vPager'");
    // The start button is looked up once and used for both the field and the listener; a missing
    // view raises an error naming that field and method.
    view = finder.findRequiredView(source, R.id.yindaoye_dianji_bt, "field 'yindaoyeDianjiBt' and method 'onClick'");
    target.yindaoyeDianjiBt = finder.castView(view, R.id.yindaoye_dianji_bt, "field 'yindaoyeDianjiBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.ll = finder.castView(finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
  }

  @Override
  public void unbind(T target) {
    target.vPager = null;
    target.yindaoyeDianjiBt = null;
    target.ll = null;
  }
}
