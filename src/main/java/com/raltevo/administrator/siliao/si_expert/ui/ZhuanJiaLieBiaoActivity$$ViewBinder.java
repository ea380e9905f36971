/*
 * Generated ButterKnife binder that fills the activity's view fields from the layout and routes
 * clicks on the back area and title-right button to the activity's onClick. bind and unbind are
 * called as a pair around the activity's view lifetime.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class ZhuanJiaLieBiaoActivity$$ViewBinder<T extends ZhuanJiaLieBiaoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description if the id is missing from the
   * inflated layout, so a renamed or removed id surfaces here at bind time rather than as a later
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
    target.titleTitleTxt = finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.freshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.freshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    // This view is both stored in a field and given a click listener; the debouncing wrapper drops
    // repeated clicks that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.title_you_txt, "field 'titleYouTxt' and method 'onClick'");
    target.titleYouTxt = finder.castView(view, R.id.title_you_txt, "field 'titleYouTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_back is only wired for clicks, so no field holds it and unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleTitleTxt = null;
    target.rl_loading = null;
    target.list = null;
    target.refreshLayout = null;
    target.ll = null;
    target.titleYouTxt = null;
  }
}
