/*
 * Wires the screen's views to its handlers: one lookup gives the underlined text field tv, and all
 * six ids (tv and view1 to view5) send taps to the same onClick. Each lookup fails with its quoted
 * description if the id is missing from the inflated layout. The debouncing listener drops taps
 * that come too fast after one another.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class WuZangShoYeActivity$$ViewBinder<T extends WuZangShoYeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv is both stored and clickable, so its one lookup serves the field and the listener.
    view = finder.findRequiredView(source, R.id.tv, "field 'tv' and method 'onClick'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five views are not kept as fields; each gets only a listener, and onClick tells them
    // apart by id.
    view = finder.findRequiredView(source, R.id.view1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view5, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * tv is the only stored view, so it is the only field to clear.
   */
  @Override public void unbind(T target) {
    target.tv = null;
  }
}
