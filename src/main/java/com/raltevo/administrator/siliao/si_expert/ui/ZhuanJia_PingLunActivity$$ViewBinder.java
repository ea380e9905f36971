/*
 * Attaches the activity's views and click handlers to its fields once its layout exists, and
 * detaches the fields again on unbind. Each lookup uses ButterKnife's required-view lookup, so a
 * missing id fails binding with the description string given rather than leaving a null field. The
 * four tab buttons and the back row all forward to the single onClick, which tells them apart by
 * view id.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;

public class ZhuanJia_PingLunActivity$$ViewBinder<T extends ZhuanJia_PingLunActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title_txt, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_title_txt, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.freshLayout, "field 'freshLayout'");
    target.freshLayout = finder.castView(view, R.id.freshLayout, "field 'freshLayout'");
    // These ids both fill a field and get a listener. DebouncingOnClickListener drops further
    // clicks until it re-enables itself on the main thread, so a fast double tap starts only one
    // refresh.
    view = finder.findRequiredView(source, R.id.bt1, "field 'bt1' and method 'onClick'");
    target.bt1 = finder.castView(view, R.id.bt1, "field 'bt1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt2, "field 'bt2' and method 'onClick'");
    target.bt2 = finder.castView(view, R.id.bt2, "field 'bt2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt3, "field 'bt3' and method 'onClick'");
    target.bt3 = finder.castView(view, R.id.bt3, "field 'bt3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt4, "field 'bt4' and method 'onClick'");
    target.bt4 = finder.castView(view, R.id.bt4, "field 'bt4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    // ll_back has no field, only a listener, which is why unbind below has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind remain on the views and
   * still hold the target.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.rl_loading = null;
    target.listview = null;
    target.freshLayout = null;
    target.bt1 = null;
    target.bt2 = null;
    target.bt3 = null;
    target.bt4 = null;
    target.ll = null;
  }
}
