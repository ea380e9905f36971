/*
 * Wires the order-detail screen's views to its fields and its clicks to one handler. bind looks up
 * each required view in the given source, casts it into the matching field of the target, and on
 * six of the views also sets a listener that forwards the click to target.onClick; unbind later
 * clears the same fields. The lookups need the target's layout to already hold every id listed
 * here. Only fields are cleared on unbind: listeners stay on their views, and ll_lianxikefu gets a
 * listener but no field.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

/**
 * The binder is generic over any OrderDetailActivity subtype and writes the fields directly, so
 * those fields cannot be private in the activity.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.si_goods.ui.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * source is where views are searched, and finder decides how to search it. findRequiredView
   * throws, quoting the description string, when an id is not found, so a layout missing any of
   * these ids fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused only for views that also get a click listener, since the same view object is needed
    // for both the cast and setOnClickListener.
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    // castView checks that the found view is the field's type and fails with the given description
    // if it is not.
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener in this binder calls the single onClick, which tells the views apart by
        // id.
        target.onClick(p0);
      }
    });
    // Views that need only a field use a single nested expression and get no listener.
    target.titleTitleTxt = finder.castView((View) finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.btn_03, "field 'btn_03' and method 'onClick'");
    target.btn_03 = finder.castView(view, R.id.btn_03, "field 'btn_03'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_02, "field 'btn_02' and method 'onClick'");
    target.btn_02 = finder.castView(view, R.id.btn_02, "field 'btn_02'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_chakanwuliu, "field 'rlChakanwuliu' and method 'onClick'");
    target.rlChakanwuliu = finder.castView(view, R.id.rl_chakanwuliu, "field 'rlChakanwuliu'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_shops = finder.castView((View) finder.findRequiredView(source, R.id.ll_shops, "field 'll_shops'"), R.id.ll_shops, "field 'll_shops'");
    target.tv1 = finder.castView((View) finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
    target.tv2 = finder.castView((View) finder.findRequiredView(source, R.id.tv2, "field 'tv2'"), R.id.tv2, "field 'tv2'");
    target.img = finder.castView((View) finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
    target.tv3 = finder.castView((View) finder.findRequiredView(source, R.id.tv3, "field 'tv3'"), R.id.tv3, "field 'tv3'");
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvMobile = finder.castView((View) finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'"), R.id.tv_mobile, "field 'tvMobile'");
    target.tvAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.tv4 = finder.castView((View) finder.findRequiredView(source, R.id.tv4, "field 'tv4'"), R.id.tv4, "field 'tv4'");
    target.tv5 = finder.castView((View) finder.findRequiredView(source, R.id.tv5, "field 'tv5'"), R.id.tv5, "field 'tv5'");
    target.tv6 = finder.castView((View) finder.findRequiredView(source, R.id.tv6, "field 'tv6'"), R.id.tv6, "field 'tv6'");
    target.tv2_2 = finder.castView((View) finder.findRequiredView(source, R.id.tv2_2, "field 'tv2_2'"), R.id.tv2_2, "field 'tv2_2'");
    target.tv2_3 = finder.castView((View) finder.findRequiredView(source, R.id.tv2_3, "field 'tv2_3'"), R.id.tv2_3, "field 'tv2_3'");
    view = finder.findRequiredView(source, R.id.btn_01, "field 'btn01' and method 'onClick'");
    target.btn01 = finder.castView(view, R.id.btn_01, "field 'btn01'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl1 = finder.castView((View) finder.findRequiredView(source, R.id.rl1, "field 'rl1'"), R.id.rl1, "field 'rl1'");
    target.rl2 = finder.castView((View) finder.findRequiredView(source, R.id.rl2, "field 'rl2'"), R.id.rl2, "field 'rl2'");
    target.rl3 = finder.castView((View) finder.findRequiredView(source, R.id.rl3, "field 'rl3'"), R.id.rl3, "field 'rl3'");
    target.rl4 = finder.castView((View) finder.findRequiredView(source, R.id.rl4, "field 'rl4'"), R.id.rl4, "field 'rl4'");
    target.rl5 = finder.castView((View) finder.findRequiredView(source, R.id.rl5, "field 'rl5'"), R.id.rl5, "field 'rl5'");
    target.rl6 = finder.castView((View) finder.findRequiredView(source, R.id.rl6, "field 'rl6'"), R.id.rl6, "field 'rl6'");
    target.tv7 = finder.castView((View) finder.findRequiredView(source, R.id.tv7, "field 'tv7'"), R.id.tv7, "field 'tv7'");
    target.tv8 = finder.castView((View) finder.findRequiredView(source, R.id.tv8, "field 'tv8'"), R.id.tv8, "field 'tv8'");
    target.rl_loading = finder.castView((View) finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'"), R.id.rl_loading, "field 'rl_loading'");
    // This id is bound only for its click, so no field is assigned and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.ll_lianxikefu, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets each field assigned in bind back to null so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.titleTitleTxt = null;
    target.btn_03 = null;
    target.btn_02 = null;
    target.rlChakanwuliu = null;
    target.ll_shops = null;
    target.tv1 = null;
    target.tv2 = null;
    target.img = null;
    target.tv3 = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv2_2 = null;
    target.tv2_3 = null;
    target.btn01 = null;
    target.rl1 = null;
    target.rl2 = null;
    target.rl3 = null;
    target.rl4 = null;
    target.rl5 = null;
    target.rl6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.rl_loading = null;
  }
}
