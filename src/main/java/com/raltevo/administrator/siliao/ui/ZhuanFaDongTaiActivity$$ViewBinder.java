/*
 * Binds the forwarding screen's text field, image and two labels to the activity's fields, and
 * sends clicks on the rl row to the activity's onClick.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class ZhuanFaDongTaiActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.ui.ZhuanFaDongTaiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if its id is absent from the inflated layout, so the layout
    // must contain every id bound here.
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_xiangqing, "field 'tv_xiangqing'");
    target.tv_xiangqing = finder.castView(view, R.id.tv_xiangqing, "field 'tv_xiangqing'");
    // The rl row only needs a click listener, so no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.rl, "method 'onClick'");
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one has been
    // handled, so one tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et = null;
    target.img1 = null;
    target.tv_name = null;
    target.tv_xiangqing = null;
  }
}
