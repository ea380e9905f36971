/*
 * Binds the JLWebView with id web and the TextView with id tv_title into WedActivity2's fields
 * through ButterKnife's Finder, which fails if either required view is absent; unbind sets both
 * fields back to null so the target keeps no view references.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.JLWebView;

public class WedActivity2$$ViewBinder<T extends WedActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override
  public void unbind(T target) {
    target.web = null;
    target.tv_title = null;
  }
}
