/*
 * Connects CeShiShoYeActivity to its layout: bind finds the required tv view, stores it in the
 * activity's tv field, and sends clicks on both tv and btn1 to the activity's single onClick
 * handler.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class CeShiShoYeActivity$$ViewBinder<T extends CeShiShoYeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv' and method 'onClick'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    // A DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so tv and
    // btn1 do not fire onClick twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only tv is cleared, because btn1 has a click listener but no field in the activity.
   */
  @Override public void unbind(T target) {
    target.tv = null;
  }
}
