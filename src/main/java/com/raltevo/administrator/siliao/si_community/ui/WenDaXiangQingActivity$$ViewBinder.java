/*
 * Wires the question-detail screen's layout into the activity. bind looks up each required view by
 * its resource id, casts it into the matching field of the target activity, and attaches click
 * forwarding for the six views the activity handles in its onClick. unbind later clears every
 * field that bind set, so the two methods must stay in step whenever a bound field is added or
 * removed. The layout must already be set on the target before bind runs, because every lookup is
 * required.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

/**
 * The bound T lets this code assign the activity's package-visible fields directly, which is why
 * those fields in WenDaXiangQingActivity carry no private modifier.
 */
public class WenDaXiangQingActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jllist, "field 'jllist'");
    target.jllist = finder.castView(view, R.id.jllist, "field 'jllist'");
    // Field name and layout id differ here (refreshLayout against freshLayout), as they do later
    // for llFanhui against ll_back and rlButtom against rl_buttom. Renaming either side means
    // changing the id, the field and the description string together.
    view = finder.findRequiredView(source, R.id.freshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.freshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.rl_loading1, "field 'rl_loading1'");
    target.rl_loading1 = finder.castView(view, R.id.rl_loading1, "field 'rl_loading1'");
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'img' and method 'onClick'");
    target.img = finder.castView(view, R.id.right_img, "field 'img'");
    // DebouncingOnClickListener ignores repeat clicks that land before it re-enables itself on the
    // next main-thread turn, so a fast double tap opens one popup or screen rather than two. Each
    // of these listeners passes the clicked view on, so onClick can switch on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llFanhui' and method 'onClick'");
    target.llFanhui = finder.castView(view, R.id.ll_back, "field 'llFanhui'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.lable_text, "field 'lable_text'");
    target.lable_text = finder.castView(view, R.id.lable_text, "field 'lable_text'");
    view = finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
    target.tv6 = finder.castView(view, R.id.tv6, "field 'tv6'");
    view = finder.findRequiredView(source, R.id.tv7, "field 'tv7'");
    target.tv7 = finder.castView(view, R.id.tv7, "field 'tv7'");
    view = finder.findRequiredView(source, R.id.img2, "field 'img2' and method 'onClick'");
    target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.img3, "field 'img3' and method 'onClick'");
    target.img3 = finder.castView(view, R.id.img3, "field 'img3'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.img4, "field 'img4' and method 'onClick'");
    target.img4 = finder.castView(view, R.id.img4, "field 'img4'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.no_more, "field 'no_more'");
    target.no_more = finder.castView(view, R.id.no_more, "field 'no_more'");
    // tv_pinglun is the last of the six clickable views. This set matches the ids listed in the
    // activity's @OnClick annotation, and a view missing from it would be bound but never reach
    // onClick.
    view = finder.findRequiredView(source, R.id.tv_pinglun, "field 'tvPinglun' and method 'onClick'");
    target.tvPinglun = finder.castView(view, R.id.tv_pinglun, "field 'tvPinglun'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.rl_buttom, "field 'rlButtom'");
    target.rlButtom = finder.castView(view, R.id.rl_buttom, "field 'rlButtom'");
    view = finder.findRequiredView(source, R.id.ll3, "field 'll3'");
    target.ll3 = finder.castView(view, R.id.ll3, "field 'll3'");
    view = finder.findRequiredView(source, R.id.tv_tiaoshu, "field 'tvTiaoshu'");
    target.tvTiaoshu = finder.castView(view, R.id.tv_tiaoshu, "field 'tvTiaoshu'");
    view = finder.findRequiredView(source, R.id.ll_tiaoshu, "field 'llTiaoshu'");
    target.llTiaoshu = finder.castView(view, R.id.ll_tiaoshu, "field 'llTiaoshu'");
  }

  /**
   * Nulls all 24 fields in the same order bind set them, dropping the activity's references to its
   * views. The click listeners are left on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.jllist = null;
    target.refreshLayout = null;
    target.rl_loading = null;
    target.rl_loading1 = null;
    target.ll1 = null;
    target.scrollView = null;
    target.img = null;
    target.llFanhui = null;
    target.img1 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.lable_text = null;
    target.tv6 = null;
    target.tv7 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.no_more = null;
    target.tvPinglun = null;
    target.rl1 = null;
    target.rlButtom = null;
    target.ll3 = null;
    target.tvTiaoshu = null;
    target.llTiaoshu = null;
  }
}
