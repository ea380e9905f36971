/*
 * Connects FaBiaoPinJiaActivity to its layout views. bind finds each required view by id in source
 * and casts it into the matching target field. For the back button and the right title text it
 * also installs a click listener that forwards to target.onClick. unbind clears the same ten
 * fields, so the fields are only usable between bind and unbind.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class FaBiaoPinJiaActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.si_goods.ui.FaBiaoPinJiaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for the two clickable views, so the instance stored in the field is the same one that
    // receives the listener.
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    // DebouncingOnClickListener drops a click that comes while an earlier click is still pending,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Views without a handler are found and cast in one expression. The description string names
    // the field in the error raised when the id is missing from the layout.
    target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.title_you_txt, "field 'titleYouTxt' and method 'onClick'");
    target.titleYouTxt = finder.castView(view, R.id.title_you_txt, "field 'titleYouTxt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.llXinxi1 = finder.castView(finder.findRequiredView(source, R.id.ll_xinxi1, "field 'llXinxi1'"), R.id.ll_xinxi1, "field 'llXinxi1'");
    target.llXinxi2 = finder.castView(finder.findRequiredView(source, R.id.ll_xinxi2, "field 'llXinxi2'"), R.id.ll_xinxi2, "field 'llXinxi2'");
    target.llXinxi3 = finder.castView(finder.findRequiredView(source, R.id.ll_xinxi3, "field 'llXinxi3'"), R.id.ll_xinxi3, "field 'llXinxi3'");
    target.tv1 = finder.castView(finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
    target.tv2 = finder.castView(finder.findRequiredView(source, R.id.tv2, "field 'tv2'"), R.id.tv2, "field 'tv2'");
    target.tv3 = finder.castView(finder.findRequiredView(source, R.id.tv3, "field 'tv3'"), R.id.tv3, "field 'tv3'");
    target.ll = finder.castView(finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
  }

  @Override
  public void unbind(T target) {
    target.ll_back = null;
    target.titleTitleTxt = null;
    target.titleYouTxt = null;
    target.llXinxi1 = null;
    target.llXinxi2 = null;
    target.llXinxi3 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.ll = null;
  }
}
