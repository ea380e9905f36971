/*
 * Looks up each view the activity needs by id in the given source, casts it into the matching
 * field of the target, and gives the back button a debounced click handler that forwards to the
 * target's onClick.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class WoDe_XiaoXi$$ViewBinder<T extends com.raltevo.administrator.siliao.si_me.ui.WoDe_XiaoXi> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // findRequiredView fails with this description if the id is absent, so the text names both the
    // field and the click handler set below.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
    target.titleTitleTxt = finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
  }

  /**
   * Clears the same five fields that bind filled; the click listener set in bind is left on the
   * view.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.llBack = null;
    target.titleTitleTxt = null;
    target.refreshLayout = null;
    target.rl_loading = null;
  }
}
