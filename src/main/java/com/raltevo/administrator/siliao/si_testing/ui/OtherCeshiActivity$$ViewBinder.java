/*
 * Connects OtherCeshiActivity's ten bound fields to views from its layout and sends clicks on four
 * of them to the activity's onClick. bind runs once the layout is in place, because every lookup
 * is a required find that fails when its id is absent. unbind clears the same ten fields so the
 * activity no longer holds its views.
 */
package com.raltevo.administrator.siliao.si_testing.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.NoScrollViewPager;
import com.raltevo.administrator.siliao.views.RippleViewButton;
import com.raltevo.administrator.siliao.views.RippleViewImageView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

public class OtherCeshiActivity$$ViewBinder<T extends OtherCeshiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs findRequiredView with castView. A missing id or a view of the wrong type
   * then fails at bind time with a message that names the field, instead of surfacing later as a
   * null or a cast error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
    target.titleTitleTxt = finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.title_you_txt, "field 'titleYouTxt' and method 'onClick'");
    target.titleYouTxt = finder.castView(view, R.id.title_you_txt, "field 'titleYouTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.vPager, "field 'vPager'");
    target.vPager = finder.castView(view, R.id.vPager, "field 'vPager'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.img_tijiao, "field 'img_tijiao' and method 'onClick'");
    target.img_tijiao = finder.castView(view, R.id.img_tijiao, "field 'img_tijiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gray_bg, "field 'grayBg' and method 'onClick'");
    // gray_bg is stored as a plain View, so no cast is needed.
    target.grayBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft'");
    target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
  }

  /**
   * Nulls each field that bind set. The click listeners stay attached to the views themselves and
   * are not removed here.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.llBack = null;
    target.titleTitleTxt = null;
    target.titleYouTxt = null;
    target.rightImg = null;
    target.vPager = null;
    target.rl_loading = null;
    target.img_tijiao = null;
    target.grayBg = null;
    target.imgLeft = null;
  }
}
