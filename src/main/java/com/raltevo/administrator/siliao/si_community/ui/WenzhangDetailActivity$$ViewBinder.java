/*
 * Wires the views of a WenzhangDetailActivity layout into the activity's fields and sends their
 * clicks to its onClick. bind looks up each view by resource id in source, casts it into the
 * matching field, and attaches a debouncing listener for the six clickable ids (more, tv_pinglun,
 * ll_pinglun, ll_zan, imageView, img_back). All of these listeners forward to the single
 * target.onClick, which tells the views apart by id. unbind clears the same fifteen fields that
 * bind filled.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class WenzhangDetailActivity$$ViewBinder<T extends WenzhangDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the description names the field
    // and method so the error says which binding broke. The one lookup serves both the field cast
    // and the listener.
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are looked up and cast in one expression. A view of the wrong
    // type fails with the given field description.
    target.top = finder.castView(finder.findRequiredView(source, R.id.top, "field 'top'"), R.id.top, "field 'top'");
    target.web = finder.castView(finder.findRequiredView(source, R.id.web, "field 'web'"), R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.tv_pinglun, "field 'tvPinglun' and method 'onClick'");
    target.tvPinglun = finder.castView(view, R.id.tv_pinglun, "field 'tvPinglun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.itemTv2 = finder.castView(finder.findRequiredView(source, R.id.item_tv2, "field 'itemTv2'"), R.id.item_tv2, "field 'itemTv2'");
    view = finder.findRequiredView(source, R.id.ll_pinglun, "field 'llPinglun' and method 'onClick'");
    target.llPinglun = finder.castView(view, R.id.ll_pinglun, "field 'llPinglun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.itemTv3 = finder.castView(finder.findRequiredView(source, R.id.item_tv3, "field 'itemTv3'"), R.id.item_tv3, "field 'itemTv3'");
    view = finder.findRequiredView(source, R.id.ll_zan, "field 'llZan' and method 'onClick'");
    target.llZan = finder.castView(view, R.id.ll_zan, "field 'llZan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.right = finder.castView(finder.findRequiredView(source, R.id.right, "field 'right'"), R.id.right, "field 'right'");
    target.buttom = finder.castView(finder.findRequiredView(source, R.id.buttom, "field 'buttom'"), R.id.buttom, "field 'buttom'");
    target.rlParent = finder.castView(finder.findRequiredView(source, R.id.rl_parent, "field 'rlParent'"), R.id.rl_parent, "field 'rlParent'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onClick'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_top_left = finder.castView(finder.findRequiredView(source, R.id.rl_top_left, "field 'rl_top_left'"), R.id.rl_top_left, "field 'rl_top_left'");
    target.img_touxiang = finder.castView(finder.findRequiredView(source, R.id.img_touxiang, "field 'img_touxiang'"), R.id.img_touxiang, "field 'img_touxiang'");
    target.tv_names = finder.castView(finder.findRequiredView(source, R.id.tv_names, "field 'tv_names'"), R.id.tv_names, "field 'tv_names'");
    // img_back has no field, so only the listener is attached and the description names only the
    // method.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the activity stops holding the views. The click listeners
   * stay on the views and still refer to target.
   */
  @Override
  public void unbind(T target) {
    target.more = null;
    target.top = null;
    target.web = null;
    target.tvPinglun = null;
    target.itemTv2 = null;
    target.llPinglun = null;
    target.itemTv3 = null;
    target.llZan = null;
    target.right = null;
    target.buttom = null;
    target.rlParent = null;
    target.imageView = null;
    target.rl_top_left = null;
    target.img_touxiang = null;
    target.tv_names = null;
  }
}
