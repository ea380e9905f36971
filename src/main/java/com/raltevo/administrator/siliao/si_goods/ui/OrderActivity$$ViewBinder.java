/*
 * Connects an OrderActivity instance to its layout. bind looks up seven views by resource id in
 * the source and casts each into the matching field of the target. It also routes clicks on the
 * back container and the right-hand title text to the target's onClick. findRequiredView throws
 * when an id is missing, so the layout must be in place before bind runs. unbind clears the same
 * seven fields so the target no longer holds the views.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap on the back area reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title_title_txt, "field 'title_title_txt'");
    target.title_title_txt = finder.castView(view, R.id.title_title_txt, "field 'title_title_txt'");
    view = finder.findRequiredView(source, R.id.title_you_txt, "field 'title_you_txt' and method 'onClick'");
    target.title_you_txt = finder.castView(view, R.id.title_you_txt, "field 'title_you_txt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.freshLayout, "field 'freshLayout'");
    target.freshLayout = finder.castView(view, R.id.freshLayout, "field 'freshLayout'");
  }

  /**
   * Clears exactly the fields bind filled; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tv_back = null;
    target.ll_back = null;
    target.title_title_txt = null;
    target.title_you_txt = null;
    target.list = null;
    target.rl_loading = null;
    target.freshLayout = null;
  }
}
