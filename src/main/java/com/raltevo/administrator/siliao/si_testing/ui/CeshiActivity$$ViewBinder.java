/*
 * Connects CeshiActivity's annotated fields to views in the given source through ButterKnife. It
 * sends clicks on btn01, btn02, btn03 and ll_back to the activity's single onClick method, which
 * branches on the view id. unbind drops the field references again.
 */
package com.raltevo.administrator.siliao.si_testing.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class CeshiActivity$$ViewBinder<T extends CeshiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted description if the id is absent from source.
   * castView then casts the found view to the target field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vPager, "field 'vPager'");
    target.vPager = finder.castView(view, R.id.vPager, "field 'vPager'");
    // One lookup serves both the field and the click listener, so the listener is attached to the
    // same view instance the field holds.
    view = finder.findRequiredView(source, R.id.btn01, "field 'btn01' and method 'onClick'");
    target.btn01 = finder.castView(view, R.id.btn01, "field 'btn01'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being handled. This stops a double tap from paging twice or submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn02, "field 'btn02' and method 'onClick'");
    target.btn02 = finder.castView(view, R.id.btn02, "field 'btn02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn03, "field 'btn03' and method 'onClick'");
    target.btn03 = finder.castView(view, R.id.btn03, "field 'btn03'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.tvs, "field 'tvs'");
    target.tvs = finder.castView(view, R.id.tvs, "field 'tvs'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
    target.titleTitleTxt = finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.vPager = null;
    target.btn01 = null;
    target.btn02 = null;
    target.btn03 = null;
    target.progress = null;
    target.tvs = null;
    target.llBack = null;
    target.titleTitleTxt = null;
    target.rl_loading = null;
  }
}
