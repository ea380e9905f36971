/*
 * Connects ErweimaActivity's annotated fields to the views in its layout and sends clicks on the
 * three buttons to the activity's single onClick. bind resolves each id through the Finder, casts
 * the view into the matching field and, for buttons, installs a click listener. unbind clears the
 * same four fields, so any view added to bind needs a matching line there.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class ErweimaActivity$$ViewBinder<T extends ErweimaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so a layout
    // without btn_switch stops binding here instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onClick'");
    target.btnSwitch = finder.castView(view, R.id.btn_switch, "field 'btnSwitch'");
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_hint1, "field 'btnHint1' and method 'onClick'");
    target.btnHint1 = finder.castView(view, R.id.btn_hint1, "field 'btnHint1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_hint2, "field 'btnHint2' and method 'onClick'");
    target.btnHint2 = finder.castView(view, R.id.btn_hint2, "field 'btnHint2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // dbvCustom is bound without a listener; the activity drives it directly.
    target.dbvCustom = finder.castView((View) finder.findRequiredView(source, R.id.dbv_custom, "field 'dbvCustom'"), R.id.dbv_custom, "field 'dbvCustom'");
  }

  @Override public void unbind(T target) {
    target.btnSwitch = null;
    target.btnHint1 = null;
    target.btnHint2 = null;
    target.dbvCustom = null;
  }
}
