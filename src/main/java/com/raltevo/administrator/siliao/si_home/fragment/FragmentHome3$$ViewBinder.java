/*
 * Binds FragmentHome3's lists container and rl1, and sends taps on rl1 through a debounced
 * listener to the fragment's no-argument onClick. Unbind nulls both fields. Both ids are required,
 * so a layout lacking either one makes bind throw.
 */
package com.raltevo.administrator.siliao.si_home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class FragmentHome3$$ViewBinder<T extends FragmentHome3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.lists = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lists, "field 'lists'"), R.id.lists, "field 'lists'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl1, "field 'rl1' and method 'onClick'");
    target.rl1 = (RelativeLayout) finder.castView(view, R.id.rl1, "field 'rl1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No view is forwarded here, because the target's onClick takes no parameter.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lists = null;
    target.rl1 = null;
  }
}
