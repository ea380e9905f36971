/*
 * Looks up each view that HomeListActivity1 binds from its layout, including the tab scroller top
 * and its container ll_views, and stores it in the matching field. It also makes the back row call
 * the activity's onClick. unbind clears the same eight fields.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class HomeListActivity1$$ViewBinder<T extends HomeListActivity1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if activity_home_list2 lacks
    // the id, so all eight views are required.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The debouncing listener ignores further taps that arrive before the first one is handled, so
    // rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
    target.titleTitleTxt = finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_views, "field 'll_views'");
    target.ll_views = finder.castView(view, R.id.ll_views, "field 'll_views'");
  }

  /**
   * Clears exactly the fields bind assigns. A view added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.tvBack = null;
    target.llBack = null;
    target.titleTitleTxt = null;
    target.top = null;
    target.list = null;
    target.rl_loading = null;
    target.refreshLayout = null;
    target.ll_views = null;
  }
}
