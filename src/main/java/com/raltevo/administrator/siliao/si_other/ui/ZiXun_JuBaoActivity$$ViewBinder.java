/*
 * Binds the report screen's views into an activity's fields and wires the back row and the title's
 * right-hand button to the activity's onClick. bind must run after the layout is set, because each
 * lookup is required and ButterKnife throws when an id is absent from the source. unbind clears
 * the same seven fields afterwards, so the activity stops holding the views.
 */
package com.raltevo.administrator.siliao.si_other.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class ZiXun_JuBaoActivity$$ViewBinder<T extends ZiXun_JuBaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap on back or submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.title_you_txt, "field 'titleYouTxt' and method 'onClick'");
    target.titleYouTxt = finder.castView(view, R.id.title_you_txt, "field 'titleYouTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et = finder.castView(finder.findRequiredView(source, R.id.et, "field 'et'"), R.id.et, "field 'et'");
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    target.rl_loading = finder.castView(finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'"), R.id.rl_loading, "field 'rl_loading'");
    target.ll = finder.castView(finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind assigned; the click listeners stay set on the views
    // themselves.
    target.llBack = null;
    target.titleTitleTxt = null;
    target.titleYouTxt = null;
    target.et = null;
    target.gridView = null;
    target.rl_loading = null;
    target.ll = null;
  }
}
