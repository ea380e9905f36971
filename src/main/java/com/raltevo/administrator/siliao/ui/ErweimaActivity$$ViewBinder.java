/*
 * Connects the scan screen's three buttons and its barcode view to their fields. Each button also
 * gets a DebouncingOnClickListener that forwards to the activity's single onClick(View), which
 * then switches on the view id. The debouncing listener ignores a second click that arrives before
 * the main thread has run again, so a fast double tap triggers one action. The barcode view gets
 * no listener. unbind nulls all four fields.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ErweimaActivity$$ViewBinder<T extends ErweimaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id reports both in its
    // error.
    view = finder.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onClick'");
    target.btnSwitch = finder.castView(view, R.id.btn_switch, "field 'btnSwitch'");
    // The listener wraps the view found just above; the view variable is then reused for the next
    // lookup.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_hint1, "field 'btnHint1' and method 'onClick'");
    target.btnHint1 = finder.castView(view, R.id.btn_hint1, "field 'btnHint1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_hint2, "field 'btnHint2' and method 'onClick'");
    target.btnHint2 = finder.castView(view, R.id.btn_hint2, "field 'btnHint2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // This lookup sets no click listener, because the barcode view only needs a field.
    view = finder.findRequiredView(source, R.id.dbv_custom, "field 'dbvCustom'");
    target.dbvCustom = finder.castView(view, R.id.dbv_custom, "field 'dbvCustom'");
  }

  @Override public void unbind(T target) {
    target.btnSwitch = null;
    target.btnHint1 = null;
    target.btnHint2 = null;
    target.dbvCustom = null;
  }
}
