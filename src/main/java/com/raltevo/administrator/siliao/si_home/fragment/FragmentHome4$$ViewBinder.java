/*
 * Attaches a debounced click listener to rl1 that calls FragmentHome4's onClick. Bind throws if
 * source lacks rl1.
 */
package com.raltevo.administrator.siliao.si_home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class FragmentHome4$$ViewBinder<T extends FragmentHome4> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  /**
   * Left empty because bind stores no view references on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
