/*
 * Wires the target's fields to views found by id and sends clicks on the view field to the
 * target's onClick. Both views are required, and unbind clears both fields so the target no longer
 * holds them.
 */
package com.raltevo.administrator.siliao.si_other.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class AAAA$$ViewBinder<T extends AAAA> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text is what ButterKnife puts in the exception it throws when no view with
    // this id exists in source.
    view = finder.findRequiredView(source, R.id.view, "field 'view' and method 'onClick'");
    target.view = finder.castView(view, R.id.view, "field 'view'");
    // The debouncing listener ignores a rapid repeat click, so onClick is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = finder.castView(view, R.id.main, "field 'main'");
  }

  @Override public void unbind(T target) {
    target.view = null;
    target.main = null;
  }
}
