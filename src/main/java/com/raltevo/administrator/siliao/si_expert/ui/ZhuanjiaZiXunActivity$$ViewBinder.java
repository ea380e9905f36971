/*
 * Binds the consultation chat activity's view fields to layout views by id, and clears them again
 * on unbind. For each of the twelve fields, bind finds the required view in the source, casts it
 * to the field's type and stores it on the target. The back area, the right-hand image and the
 * picture button also get a click listener that forwards to the target's single onClick method.
 * unbind only nulls the same twelve fields.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.RippleViewImageView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

public class ZhuanjiaZiXunActivity$$ViewBinder<T extends ZhuanjiaZiXunActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a failed lookup of this
    // required view reports which binding needed it.
    view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = (RippleViewLinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before passing the tap to doClick,
    // which forwards the view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without a click handler are looked up and cast in one expression; the cast fails with
    // the given description if the view's class does not match the field's type.
    target.titleTitleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    view = (View) finder.findRequiredView(source, R.id.right_img, "field 'right_img' and method 'onClick'");
    target.right_img = (RippleViewImageView) finder.castView(view, R.id.right_img, "field 'right_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.list = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    target.tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv, "field 'tv'"), R.id.tv, "field 'tv'");
    target.et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et, "field 'et'"), R.id.et, "field 'et'");
    view = (View) finder.findRequiredView(source, R.id.img, "field 'img' and method 'onClick'");
    target.img = (ImageView) finder.castView(view, R.id.img, "field 'img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom3 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom3, "field 'llBottom3'"), R.id.ll_bottom3, "field 'llBottom3'");
    target.ll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
    target.rl_bigimg = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_bigimg, "field 'rl_bigimg'"), R.id.rl_bigimg, "field 'rl_bigimg'");
    // Here the field and id names differ: bigimg maps to big_img and mRefreshLayout to
    // refreshLayout.
    target.bigimg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.big_img, "field 'bigimg'"), R.id.big_img, "field 'bigimg'");
    target.mRefreshLayout = (BGARefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'"), R.id.refreshLayout, "field 'mRefreshLayout'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.titleTitleTxt = null;
    target.right_img = null;
    target.list = null;
    target.tv = null;
    target.et = null;
    target.img = null;
    target.llBottom3 = null;
    target.ll = null;
    target.rl_bigimg = null;
    target.bigimg = null;
    target.mRefreshLayout = null;
  }
}
