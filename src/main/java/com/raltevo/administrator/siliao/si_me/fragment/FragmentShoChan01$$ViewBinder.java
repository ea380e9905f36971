/*
 * Copies the list and loading-container views out of an inflated layout into the fragment's
 * fields, and clears those fields again on unbind.
 */
package com.raltevo.administrator.siliao.si_me.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class FragmentShoChan01$$ViewBinder<T extends FragmentShoChan01> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Looks up a view that must exist; the quoted field name goes into the error raised when it is
    // missing.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
  }

  /**
   * Nulls both fields so the fragment no longer holds views after they are released.
   */
  @Override
  public void unbind(T target) {
    target.list = null;
    target.rl_loading = null;
  }
}
