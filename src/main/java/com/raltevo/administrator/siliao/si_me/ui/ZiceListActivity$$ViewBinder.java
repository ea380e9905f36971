/*
 * Wires the ZiceListActivity fields to views in the inflated layout and routes clicks on three of
 * them to its onClick method. bind must run after the layout exists in source. unbind clears the
 * same six fields so the activity no longer holds the views.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class ZiceListActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.si_me.ui.ZiceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source and uses the quoted text to name
    // the field in the error. A layout change that drops one of these ids therefore fails here at
    // bind time, not later as a null field.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap on back, btn1 or btn2 reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
    target.titleTitleTxt = finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = finder.castView(view, R.id.btn1, "field 'btn1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = finder.castView(view, R.id.btn2, "field 'btn2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.wode_shochan_view1, "field 'wodeShochanView1'");
    target.wodeShochanView1 = finder.castView(view, R.id.wode_shochan_view1, "field 'wodeShochanView1'");
  }

  @Override
  public void unbind(T target) {
    target.tvBack = null;
    target.llBack = null;
    target.titleTitleTxt = null;
    target.btn1 = null;
    target.btn2 = null;
    target.wodeShochanView1 = null;
  }
}
