/*
 * Looks up every view the detail activity needs in the source by resource id, casts it to the type
 * of the matching field, and stores it into that field of the target. Nine views are also wired to
 * the target's single onClick method, so the activity tells them apart only by view id. Every
 * lookup is required, so bind must run after the activity's content view holds all these ids.
 * unbind clears only the fields; the click listeners set in bind stay on the views.
 */
package com.raltevo.administrator.siliao.ui;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.myview.JLWebView;
import com.raltevo.administrator.siliao.myview.WarpLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets this binder serve the activity or any subclass of it; the fields are
 * written directly, so they cannot be private in the activity.
 */
public class WenZhangXQActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.ui.WenZhangXQActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails if the id is absent from the source, and castView fails if the view
    // is not the field's type; the quoted text names the field in either error message.
    target.img = finder.castView((View) finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    // This one local is reused for each view that also gets a click listener, so that view is
    // looked up only once.
    View view;
    // tv1 is both stored as a field and made clickable, which is why its description names the
    // field and the method.
    view = (View) finder.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onClick'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    // The debouncing listener drops a click that arrives while the previous one is still being
    // delivered, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged; the activity's onClick switches on its id.
        target.onClick(p0);
      }
    });
    // tv5 follows the same pattern as tv1: stored in a field and sent to onClick.
    view = (View) finder.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onClick'");
    target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tv2 = finder.castView((View) finder.findRequiredView(source, R.id.tv2, "field 'tv2'"), R.id.tv2, "field 'tv2'");
    target.webview = finder.castView((View) finder.findRequiredView(source, R.id.webview, "field 'webview'"), R.id.webview, "field 'webview'");
    target.ll1 = finder.castView((View) finder.findRequiredView(source, R.id.ll1, "field 'll1'"), R.id.ll1, "field 'll1'");
    target.tv3 = finder.castView((View) finder.findRequiredView(source, R.id.tv3, "field 'tv3'"), R.id.tv3, "field 'tv3'");
    target.img1 = finder.castView((View) finder.findRequiredView(source, R.id.img1, "field 'img1'"), R.id.img1, "field 'img1'");
    target.ll2 = finder.castView((View) finder.findRequiredView(source, R.id.ll2, "field 'll2'"), R.id.ll2, "field 'll2'");
    target.ll3 = finder.castView((View) finder.findRequiredView(source, R.id.ll3, "field 'll3'"), R.id.ll3, "field 'll3'");
    target.tv4 = finder.castView((View) finder.findRequiredView(source, R.id.tv4, "field 'tv4'"), R.id.tv4, "field 'tv4'");
    target.imgShocang = finder.castView((View) finder.findRequiredView(source, R.id.img_shocang, "field 'imgShocang'"), R.id.img_shocang, "field 'imgShocang'");
    target.lls = finder.castView((View) finder.findRequiredView(source, R.id.lls, "field 'lls'"), R.id.lls, "field 'lls'");
    // The layout id is scrollView while the field is scrollview; the id and the field are matched
    // here, not by name.
    target.scrollview = finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollview'"), R.id.scrollView, "field 'scrollview'");
    target.no_more = finder.castView((View) finder.findRequiredView(source, R.id.no_more, "field 'no_more'"), R.id.no_more, "field 'no_more'");
    target.ll5 = finder.castView((View) finder.findRequiredView(source, R.id.ll5, "field 'll5'"), R.id.ll5, "field 'll5'");
    target.ll_guanggao = finder.castView((View) finder.findRequiredView(source, R.id.ll_guanggao, "field 'll_guanggao'"), R.id.ll_guanggao, "field 'll_guanggao'");
    target.img_zhan = finder.castView((View) finder.findRequiredView(source, R.id.img_zhan, "field 'img_zhan'"), R.id.img_zhan, "field 'img_zhan'");
    target.img_jubao = finder.castView((View) finder.findRequiredView(source, R.id.img_jubao, "field 'img_jubao'"), R.id.img_jubao, "field 'img_jubao'");
    target.tv_jubao = finder.castView((View) finder.findRequiredView(source, R.id.tv_jubao, "field 'tv_jubao'"), R.id.tv_jubao, "field 'tv_jubao'");
    // refreshLayout is the last field bound; the remaining lookups only attach listeners.
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    // Views described only as method 'onClick' get a listener but no field, so unbind has nothing
    // of theirs to clear.
    view = (View) finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_zan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_jubao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_pinglun, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_pinglun, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_shocang, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_feixiang, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned, in the same order, so the activity no longer holds
   * references to the views; the listener-only views are not touched.
   */
  @Override
  public void unbind(T target) {
    target.img = null;
    target.tvName = null;
    target.tv1 = null;
    target.tv5 = null;
    target.tvTitle = null;
    target.tv2 = null;
    target.webview = null;
    target.ll1 = null;
    target.tv3 = null;
    target.img1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.tv4 = null;
    target.imgShocang = null;
    target.lls = null;
    target.scrollview = null;
    target.no_more = null;
    target.ll5 = null;
    target.ll_guanggao = null;
    target.img_zhan = null;
    target.img_jubao = null;
    target.tv_jubao = null;
    target.refreshLayout = null;
  }
}
