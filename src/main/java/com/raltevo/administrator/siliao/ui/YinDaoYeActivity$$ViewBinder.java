/*
 * Wires the guide screen's views into a YinDaoYeActivity. bind looks up each required view by id
 * in the source, casts it into the matching field, and attaches a debounced click listener to the
 * bt view that forwards to target.onClick. unbind clears the three fields but does not remove that
 * listener.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class YinDaoYeActivity$$ViewBinder<T extends YinDaoYeActivity> implements ButterKnife.ViewBinder<T>
{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    DebouncingOnClickListener view;
    View viewRequired;
    viewRequired = finder.findRequiredView(source, R.id.vPager, "field 'vPager'");
    target.vPager = finder.castView(viewRequired, R.id.vPager, "field 'vPager'");
    viewRequired = finder.findRequiredView(source, R.id.yindaoye_dianji_bt, "field 'yindaoyeDianjiBt'");
    target.yindaoyeDianjiBt = finder.castView(viewRequired, R.id.yindaoye_dianji_bt, "field 'yindaoyeDianjiBt'");
    viewRequired = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(viewRequired, R.id.ll, "field 'll'");
    // The bt view is looked up only to attach its listener; no field keeps it.
    viewRequired = finder.findRequiredView(source, R.id.bt, "method 'onClick'");
    view = new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        target.onClick(p0);
      }
    };
    viewRequired.setOnClickListener(view);
  }

  @Override public void unbind(T target)
  {
    target.vPager = null;
    target.yindaoyeDianjiBt = null;
    target.ll = null;
  }
}
