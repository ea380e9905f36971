/*
 * Wires the merchant detail screen's views and click handling into a ShangJiaActivity for
 * ButterKnife. bind looks up each view by resource id in the given source, casts it to the field's
 * declared type, and stores it on the activity. For each clickable id it also attaches a listener
 * that forwards to the activity's single onClick(View). unbind clears every stored view reference
 * and does nothing else.
 */
package com.raltevo.administrator.siliao.si_shop.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.MyRollPagerView;
import com.raltevo.administrator.siliao.myview.ObservableScrollView;

/**
 * Typed on T extends ShangJiaActivity, so a subclass of the activity can be bound with this same
 * binder, since every field it writes is declared on ShangJiaActivity.
 */
public class ShangJiaActivity$$ViewBinder<T extends ShangJiaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how views are found in source, such as an activity window or a root view. The
   * shared view variable is reused for each lookup, and each cast result is written straight into
   * the matching target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, and
    // castView fails on a type mismatch. A layout change that drops or retypes one of these views
    // breaks bind immediately rather than leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.roll_view_pager, "field 'rollViewPager'");
    target.rollViewPager = (MyRollPagerView) finder.castView(view, R.id.roll_view_pager, "field 'rollViewPager'");
    view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ObservableScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = (View) finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = (RelativeLayout) finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = (View) finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'");
    target.framelayout = (FrameLayout) finder.castView(view, R.id.framelayout, "field 'framelayout'");
    view = (View) finder.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui'");
    target.llFanhui = (ImageView) finder.castView(view, R.id.ll_fanhui, "field 'llFanhui'");
    // The description names both the field and the onClick method, so a missing-view error says
    // which binding needed it. The listener goes on the found view, which is the same object that
    // was just cast into llShocang.
    view = (View) finder.findRequiredView(source, R.id.ll_shocang, "field 'llShocang' and method 'onClick'");
    target.llShocang = (ImageView) finder.castView(view, R.id.ll_shocang, "field 'llShocang'");
    // DebouncingOnClickListener drops a rapid burst of clicks so doClick runs once per burst. This
    // keeps a double tap from firing two collect requests or starting two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The clicked view is passed through unchanged, because ShangJiaActivity.onClick switches
        // on v.getId() to choose its branch.
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_shangjiagaikuang, "field 'tvShangjiagaikuang' and method 'onClick'");
    target.tvShangjiagaikuang = (TextView) finder.castView(view, R.id.tv_shangjiagaikuang, "field 'tvShangjiagaikuang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_fuwu, "field 'tvFuwu' and method 'onClick'");
    target.tvFuwu = (TextView) finder.castView(view, R.id.tv_fuwu, "field 'tvFuwu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_shangpin, "field 'tvShangpin' and method 'onClick'");
    target.tvShangpin = (TextView) finder.castView(view, R.id.tv_shangpin, "field 'tvShangpin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_shangjiagaikuang1, "field 'tvShangjiagaikuang1' and method 'onClick'");
    target.tvShangjiagaikuang1 = (TextView) finder.castView(view, R.id.tv_shangjiagaikuang1, "field 'tvShangjiagaikuang1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_fuwu1, "field 'tvFuwu1' and method 'onClick'");
    target.tvFuwu1 = (TextView) finder.castView(view, R.id.tv_fuwu1, "field 'tvFuwu1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_shangpin1, "field 'tvShangpin1' and method 'onClick'");
    target.tvShangpin1 = (TextView) finder.castView(view, R.id.tv_shangpin1, "field 'tvShangpin1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ids are offset from the field names: R.id.view fills view1 and R.id.view1 fills view2. A
    // rename must keep this pairing, since onClick animates both fields as a pair.
    view = (View) finder.findRequiredView(source, R.id.view, "field 'view1'");
    target.view1 = (LinearLayout) finder.castView(view, R.id.view, "field 'view1'");
    view = (View) finder.findRequiredView(source, R.id.view1, "field 'view2'");
    target.view2 = (LinearLayout) finder.castView(view, R.id.view1, "field 'view2'");
    view = (View) finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = (LinearLayout) finder.castView(view, R.id.ll_top, "field 'll_top'");
    view = (View) finder.findRequiredView(source, R.id.ll_info, "field 'll_info'");
    target.ll_info = (LinearLayout) finder.castView(view, R.id.ll_info, "field 'll_info'");
    view = (View) finder.findRequiredView(source, R.id.rl_address, "field 'rl_address' and method 'onClick'");
    target.rl_address = (RelativeLayout) finder.castView(view, R.id.rl_address, "field 'rl_address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) finder.castView(view, R.id.img, "field 'img'");
    view = (View) finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = (TextView) finder.castView(view, R.id.tv1, "field 'tv1'");
    view = (View) finder.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onClick'");
    target.tv2 = (TextView) finder.castView(view, R.id.tv2, "field 'tv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = (TextView) finder.castView(view, R.id.tv3, "field 'tv3'");
    view = (View) finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = (RelativeLayout) finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = (View) finder.findRequiredView(source, R.id.img_zixun, "field 'img_zixun' and method 'onClick'");
    target.img_zixun = (Button) finder.castView(view, R.id.img_zixun, "field 'img_zixun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll2 gets a click listener but no field, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.ll2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the same 23 fields that bind assigned, which lets the activity drop its view references.
   * Listeners attached in bind remain on the views themselves.
   */
  @Override public void unbind(T target) {
    target.rollViewPager = null;
    target.scrollView = null;
    target.rlTop = null;
    target.framelayout = null;
    target.llFanhui = null;
    target.llShocang = null;
    target.tvShangjiagaikuang = null;
    target.tvFuwu = null;
    target.tvShangpin = null;
    target.tvShangjiagaikuang1 = null;
    target.tvFuwu1 = null;
    target.tvShangpin1 = null;
    target.view1 = null;
    target.view2 = null;
    target.ll_top = null;
    target.ll_info = null;
    target.rl_address = null;
    target.img = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.rl_loading = null;
    target.img_zixun = null;
  }
}
