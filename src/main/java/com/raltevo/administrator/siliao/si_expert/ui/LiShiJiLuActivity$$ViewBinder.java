/*
 * Binds the title text, loading container and list view of LiShiJiLuActivity to its fields with
 * ButterKnife, and routes clicks on the back view to onClick; unbind clears the three view fields.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class LiShiJiLuActivity$$ViewBinder<T extends LiShiJiLuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout and uses the quoted text in
    // its message, so the layout must be set before bind runs.
    view = finder.findRequiredView(source, R.id.title_title_txt, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_title_txt, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that come too soon after one it has already handled,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the view fields are set to null; the click listener stays on the back view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rl_loading = null;
    target.list = null;
  }
}
