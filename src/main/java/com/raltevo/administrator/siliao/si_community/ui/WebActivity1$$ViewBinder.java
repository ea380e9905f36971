/*
 * Connects a WebActivity1's views to its fields. bind looks up each required view by id, casts it
 * into the matching field, and routes clicks on the back row to target.onClick. unbind clears the
 * same three fields so the activity stops holding its views.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.JLWebView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

public class WebActivity1$$ViewBinder<T extends WebActivity1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the exception that findRequiredView throws when the layout
    // has no such id, so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The debouncing listener drops taps that follow too quickly, so a fast double tap does not
    // call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
    target.titleTitleTxt = finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
  }

  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.titleTitleTxt = null;
    target.web = null;
  }
}
