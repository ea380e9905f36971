/*
 * Attaches an activity's two text fields, photo grid and submit button to the matching fields of
 * the target, and routes submit-button clicks to the target's onClick. bind must run before those
 * fields are used, and unbind sets every field it filled back to null.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.JLGridView;

public class ShangChuanDangAnActivity$$ViewBinder<T extends ShangChuanDangAnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et1, "field 'et1'");
    target.et1 = finder.castView(view, R.id.et1, "field 'et1'");
    view = finder.findRequiredView(source, R.id.et2, "field 'et2'");
    target.et2 = finder.castView(view, R.id.et2, "field 'et2'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    // The description string names both the field and the click method, so an error for a missing
    // view mentions both uses.
    view = finder.findRequiredView(source, R.id.btn_tijiao, "field 'btnTijiao' and method 'onClick'");
    target.btnTijiao = finder.castView(view, R.id.btn_tijiao, "field 'btnTijiao'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself,
    // which limits duplicate submissions from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clearing the fields drops the target's references to the views it was given in bind.
   */
  @Override public void unbind(T target) {
    target.et1 = null;
    target.et2 = null;
    target.gridView = null;
    target.btnTijiao = null;
  }
}
