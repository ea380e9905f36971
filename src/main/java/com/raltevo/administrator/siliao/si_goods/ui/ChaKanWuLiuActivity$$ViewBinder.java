/*
 * Connects ChaKanWuLiuActivity's bound fields to views in its layout and wires the back button's
 * clicks to the activity's onClick. bind looks up each id as a required view and casts it to the
 * field's type, so a missing view fails at bind time. unbind clears the same eight fields so the
 * activity no longer holds the views.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class ChaKanWuLiuActivity$$ViewBinder<T extends ChaKanWuLiuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ll_back is looked up once and used for both the field and the click listener.
    // DebouncingOnClickListener drops taps that follow each other too quickly before forwarding to
    // target.onClick.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    target.chakanwuliuList = finder.castView(finder.findRequiredView(source, R.id.chakanwuliu_list, "field 'chakanwuliuList'"), R.id.chakanwuliu_list, "field 'chakanwuliuList'");
    target.tv1 = finder.castView(finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
    target.tv2 = finder.castView(finder.findRequiredView(source, R.id.tv2, "field 'tv2'"), R.id.tv2, "field 'tv2'");
    target.tv3 = finder.castView(finder.findRequiredView(source, R.id.tv3, "field 'tv3'"), R.id.tv3, "field 'tv3'");
    target.tv4 = finder.castView(finder.findRequiredView(source, R.id.tv4, "field 'tv4'"), R.id.tv4, "field 'tv4'");
    target.img = finder.castView(finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
  }

  /**
   * This must clear every field that bind set, so any view added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.ll_back = null;
    target.titleTitleTxt = null;
    target.chakanwuliuList = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.img = null;
  }
}
