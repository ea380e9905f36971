/*
 * Connects WoDeZhuanJiaXinXiActivity's view fields to its layout through ButterKnife. bind looks
 * up each id in source, casts the view into the matching field of target, and on four ids attaches
 * a debounced listener that forwards to target.onClick. unbind clears the nineteen fields again so
 * the target stops referencing the views.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.AddImageView;
import com.raltevo.administrator.siliao.views.JLGridView;
import com.raltevo.administrator.siliao.myview.ObservableScrollView;

public class WoDeZhuanJiaXinXiActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.si_expert.ui.WoDeZhuanJiaXinXiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. findRequiredView fails with an error that quotes the given
    // description when an id is absent from the layout, so every id listed here must exist in the
    // inflated layout.
    View view;
    view = finder.findRequiredView(source, R.id.title_title_txt, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_title_txt, "field 'tvTitle'");
    // Field names and ids cross over here. R.id.img fills img2 and R.id.img2 fills img, which
    // matches the activity's @Bind annotations.
    view = finder.findRequiredView(source, R.id.title_you_txt, "field 'titleYouTxt' and method 'onClick'");
    target.titleYouTxt = finder.castView(view, R.id.title_you_txt, "field 'titleYouTxt'");
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so one tap gives one
    // onClick. The activity's switch on the view id tells the four click sources apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.img, "field 'img2' and method 'onClick'");
    target.img2 = finder.castView(view, R.id.img, "field 'img2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.et1, "field 'et1'");
    target.et1 = finder.castView(view, R.id.et1, "field 'et1'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.et2, "field 'et2'");
    target.et2 = finder.castView(view, R.id.et2, "field 'et2'");
    view = finder.findRequiredView(source, R.id.et3, "field 'et3'");
    target.et3 = finder.castView(view, R.id.et3, "field 'et3'");
    view = finder.findRequiredView(source, R.id.et4, "field 'et4'");
    target.et4 = finder.castView(view, R.id.et4, "field 'et4'");
    view = finder.findRequiredView(source, R.id.tvs, "field 'tv'");
    target.tv = finder.castView(view, R.id.tvs, "field 'tv'");
    view = finder.findRequiredView(source, R.id.img2, "field 'img' and method 'onClick'");
    target.img = finder.castView(view, R.id.img2, "field 'img'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.et5, "field 'et5'");
    target.et5 = finder.castView(view, R.id.et5, "field 'et5'");
    view = finder.findRequiredView(source, R.id.et6, "field 'et6'");
    target.et6 = finder.castView(view, R.id.et6, "field 'et6'");
    view = finder.findRequiredView(source, R.id.et7, "field 'et7'");
    target.et7 = finder.castView(view, R.id.et7, "field 'et7'");
    view = finder.findRequiredView(source, R.id.et8, "field 'et8'");
    target.et8 = finder.castView(view, R.id.et8, "field 'et8'");
    view = finder.findRequiredView(source, R.id.et9, "field 'et9'");
    target.et9 = finder.castView(view, R.id.et9, "field 'et9'");
    view = finder.findRequiredView(source, R.id.et10, "field 'et10'");
    target.et10 = finder.castView(view, R.id.et10, "field 'et10'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.lls, "field 'lls'");
    target.lls = finder.castView(view, R.id.lls, "field 'lls'");
    // ll_back has no field and only gets the click listener, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are nulled. The click listeners are not removed and stay
    // attached to their views.
    target.tvTitle = null;
    target.titleYouTxt = null;
    target.img2 = null;
    target.et1 = null;
    target.ll = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.tv = null;
    target.img = null;
    target.et5 = null;
    target.et6 = null;
    target.et7 = null;
    target.et8 = null;
    target.et9 = null;
    target.et10 = null;
    target.gridView = null;
    target.scrollView = null;
    target.lls = null;
  }
}
