/*
 * Binds the address-management screen's views to the fields of WoDe_DiZhiGuanLiActivity and sends
 * taps on the back area and the right image to its onClick. Bind looks up each required view in
 * source by id, casts it and stores it on the target; unbind clears those same fields again.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class WoDe_DiZhiGuanLiActivity$$ViewBinder<T extends WoDe_DiZhiGuanLiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from source, and the
    // description names both the field and the method that depend on this view.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    // DebouncingOnClickListener drops a tap that closely follows another, so a quick double tap
    // triggers only one target.onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onClick'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    target.rl_loading = finder.castView(finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'"), R.id.rl_loading, "field 'rl_loading'");
  }

  /**
   * Nulls all five view fields assigned in bind, so the activity no longer holds these view
   * references.
   */
  @Override public void unbind(T target) {
    target.ll_back = null;
    target.titleTitleTxt = null;
    target.rightImg = null;
    target.list = null;
    target.rl_loading = null;
  }
}
