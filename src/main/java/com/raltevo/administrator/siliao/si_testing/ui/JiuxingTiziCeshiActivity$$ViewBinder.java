/*
 * Connects the activity's annotated fields to views in its inflated layout by id, and wires four
 * of those views to the activity's single onClick handler. bind must run after the layout is set
 * and before any of the fields is read. unbind clears the same ten fields, so the activity holds
 * no view references afterwards.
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

public class JiuxingTiziCeshiActivity$$ViewBinder<T extends JiuxingTiziCeshiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, with the quoted field name in its message, when source has no view
    // with that id; castView then checks that the view has the field's type.
    target.tvBack = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'"), R.id.tv_back, "field 'tvBack'");
    View view;
    // One view reference is used for both the cast and the listener, so the listener goes on
    // exactly the view that was bound to the field.
    view = (View)finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = (RippleViewLinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to the activity's
    // onClick, which picks its branch by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTitleTxt = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    view = (View)finder.findRequiredView(source, R.id.title_you_txt, "field 'titleYouTxt' and method 'onClick'");
    target.titleYouTxt = (RippleViewButton) finder.castView(view, R.id.title_you_txt, "field 'titleYouTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rightImg = (RippleViewImageView) finder.castView((View)finder.findRequiredView(source, R.id.right_img, "field 'rightImg'"), R.id.right_img, "field 'rightImg'");
    target.vPager = (NoScrollViewPager) finder.castView((View)finder.findRequiredView(source, R.id.vPager, "field 'vPager'"), R.id.vPager, "field 'vPager'");
    target.rl_loading = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'"), R.id.rl_loading, "field 'rl_loading'");
    view = (View)finder.findRequiredView(source, R.id.img_tijiao, "field 'img_tijiao' and method 'onClick'");
    target.img_tijiao = (ImageView) finder.castView(view, R.id.img_tijiao, "field 'img_tijiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.gray_bg, "field 'grayBg' and method 'onClick'");
    // grayBg is declared as a plain View, so it needs no cast.
    target.grayBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgLeft = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.img_left, "field 'imgLeft'"), R.id.img_left, "field 'imgLeft'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is nulled here, but the click listeners attached to those views are
    // left in place.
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
