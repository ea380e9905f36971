/*
 * Binds the "my follows" screen's views to WoDe_GuanZhuActivity and sends taps on the back area
 * and both tab buttons to its onClick. Bind fills six fields from required views found in source.
 * Three of those views, ll_back, btn1 and btn2, also get a debouncing click listener. Unbind sets
 * all six fields back to null.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class WoDe_GuanZhuActivity$$ViewBinder<T extends WoDe_GuanZhuActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent. castView turns the
   * found View into the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    // wodeGuanzhuView1 is the view the activity slides between tabs, and flWodeGuanzhu is the
    // container the tab fragments are added to.
    target.wodeGuanzhuView1 = finder.castView(finder.findRequiredView(source, R.id.wode_guanzhu_view1, "field 'wodeGuanzhuView1'"), R.id.wode_guanzhu_view1, "field 'wodeGuanzhuView1'");
    target.flWodeGuanzhu = finder.castView(finder.findRequiredView(source, R.id.fl_wode_guanzhu, "field 'flWodeGuanzhu'"), R.id.fl_wode_guanzhu, "field 'flWodeGuanzhu'");
    // btn1 and btn2 share one onClick on the target, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = finder.castView(view, R.id.btn1, "field 'btn1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = finder.castView(view, R.id.btn2, "field 'btn2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, which releases the view references held by the activity.
   */
  @Override public void unbind(T target) {
    target.ll_back = null;
    target.titleTitleTxt = null;
    target.wodeGuanzhuView1 = null;
    target.flWodeGuanzhu = null;
    target.btn1 = null;
    target.btn2 = null;
  }
}
