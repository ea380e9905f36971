/*
 * Connects the views of a TuihuoActivity layout to the activity's fields, and later lets go of
 * them. bind looks up each view by its id through the finder, casts it to the field's type and
 * stores it on the target. Only ll_back also gets a click listener, which passes clicks on to
 * target.onClick. unbind sets the same eight fields back to null so the activity no longer holds
 * the views.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class TuihuoActivity$$ViewBinder<T extends TuihuoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in source. The description string names the field
    // and method that appear in that failure message.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap on back reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    target.ll1 = finder.castView(finder.findRequiredView(source, R.id.ll1, "field 'll1'"), R.id.ll1, "field 'll1'");
    target.ll2 = finder.castView(finder.findRequiredView(source, R.id.ll2, "field 'll2'"), R.id.ll2, "field 'll2'");
    target.et2 = finder.castView(finder.findRequiredView(source, R.id.et2, "field 'et2'"), R.id.et2, "field 'et2'");
    target.et1 = finder.castView(finder.findRequiredView(source, R.id.et1, "field 'et1'"), R.id.et1, "field 'et1'");
    target.ll3 = finder.castView(finder.findRequiredView(source, R.id.ll3, "field 'll3'"), R.id.ll3, "field 'll3'");
    target.btn_tijiao = finder.castView(finder.findRequiredView(source, R.id.btn_tijiao, "field 'btn_tijiao'"), R.id.btn_tijiao, "field 'btn_tijiao'");
  }

  /**
   * Clears exactly the fields that bind filled, and the click listener on ll_back is left alone.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.titleTitleTxt = null;
    target.ll1 = null;
    target.ll2 = null;
    target.et2 = null;
    target.et1 = null;
    target.ll3 = null;
    target.btn_tijiao = null;
  }
}
