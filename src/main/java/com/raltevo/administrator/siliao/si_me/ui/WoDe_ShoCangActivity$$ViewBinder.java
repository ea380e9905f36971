/*
 * Connects a WoDe_ShoCangActivity to its layout: bind looks up each view by id, casts it into the
 * activity's matching field and, for the back row and the four tab buttons, sends clicks to the
 * activity's single onClick; unbind clears the same eight fields.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.RippleView;

public class WoDe_ShoCangActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.si_me.ui.WoDe_ShoCangActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here with the quoted
   * field description instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    // The debouncing listener ignores a click that arrives right after another, so one quick
    // double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    // There is no cast here because the field is declared as a plain View.
    target.wodeShochanView1 = finder.findRequiredView(source, R.id.wode_shochan_view1, "field 'wodeShochanView1'");
    target.flWodeShocang = finder.castView(finder.findRequiredView(source, R.id.fl_wode_shocang, "field 'flWodeShocang'"), R.id.fl_wode_shocang, "field 'flWodeShocang'");
    // All four tabs share the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = finder.castView(view, R.id.btn1, "field 'btn1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = finder.castView(view, R.id.btn2, "field 'btn2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onClick'");
    target.btn3 = finder.castView(view, R.id.btn3, "field 'btn3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'onClick'");
    target.btn4 = finder.castView(view, R.id.btn4, "field 'btn4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nulls every bound field, including the ones that got listeners; the listeners themselves are
   * left on the views.
   */
  @Override public void unbind(T target) {
    target.ll_back = null;
    target.titleTitleTxt = null;
    target.wodeShochanView1 = null;
    target.flWodeShocang = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
  }
}
