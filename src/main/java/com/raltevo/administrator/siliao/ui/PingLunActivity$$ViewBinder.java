/*
 * Connects the comment screen's layout to its fields and click handler. bind looks up each view by
 * id in source, casts it to the field's type and stores it on the target, then attaches debounced
 * click listeners that forward to the target's onClick. unbind clears the same fields. bind must
 * run after the layout has been set, because every lookup is required.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.myview.SmartScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PingLunActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.ui.PingLunActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is not found in source. The quoted text
    // names the field in that error, and castView uses the same text if the view is not of the
    // field's type.
    view = finder.findRequiredView(source, R.id.item_img, "field 'img'");
    target.img = (ImageView) finder.castView(view, R.id.item_img, "field 'img'");
    view = finder.findRequiredView(source, R.id.item_tv1, "field 'tv1'");
    target.tv1 = (TextView) finder.castView(view, R.id.item_tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.item_tv2, "field 'tv2'");
    target.tv2 = (TextView) finder.castView(view, R.id.item_tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.item_tv3, "field 'tv3'");
    target.tv3 = (TextView) finder.castView(view, R.id.item_tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.item_tv4, "field 'tv4'");
    target.tv4 = (TextView) finder.castView(view, R.id.item_tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.item_tv5, "field 'tv5'");
    target.tv5 = (TextView) finder.castView(view, R.id.item_tv5, "field 'tv5'");
    view = finder.findRequiredView(source, R.id.popu_ll, "field 'popu_ll'");
    target.popu_ll = (LinearLayout) finder.castView(view, R.id.popu_ll, "field 'popu_ll'");
    view = finder.findRequiredView(source, R.id.popu_ll2, "field 'popu_ll2'");
    target.popu_ll2 = (LinearLayout) finder.castView(view, R.id.popu_ll2, "field 'popu_ll2'");
    view = finder.findRequiredView(source, R.id.no_more, "field 'no_more'");
    target.no_more = (TextView) finder.castView(view, R.id.no_more, "field 'no_more'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (SmartScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_buttom, "field 'rl_buttom'");
    target.rl_buttom = (RelativeLayout) finder.castView(view, R.id.rl_buttom, "field 'rl_buttom'");
    // item_view is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.item_view, "field 'item_view'");
    target.item_view = view;
    // tv_pinglun is both a field and a click source, so the same view is first assigned and then
    // given a listener.
    view = finder.findRequiredView(source, R.id.tv_pinglun, "field 'tv_pinglun' and method 'onClick'");
    target.tv_pinglun = (TextView) finder.castView(view, R.id.tv_pinglun, "field 'tv_pinglun'");
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap calls onClick once. All three listeners forward to the same method, which tells
    // the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // popu_img and ll_zan only carry click handling and have no field, so nothing is cast or
    // stored for them.
    view = finder.findRequiredView(source, R.id.popu_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every view field set in bind so the target no longer holds those views; the click
    // listeners stay on the views.
    target.img = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.popu_ll = null;
    target.popu_ll2 = null;
    target.no_more = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.rl_buttom = null;
    target.item_view = null;
    target.tv_pinglun = null;
  }
}
