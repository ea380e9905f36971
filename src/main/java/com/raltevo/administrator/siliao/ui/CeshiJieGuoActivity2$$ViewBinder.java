/*
 * Connects CeshiJieGuoActivity2's tvs3, tvs4 and ll fields to the views that carry the matching
 * ids, and sets them back to null on unbind.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class CeshiJieGuoActivity2$$ViewBinder<T extends CeshiJieGuoActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required: findRequiredView fails with the quoted field name when the view is
   * absent, and castView then converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tvs3, "field 'tvs3'");
    target.tvs3 = finder.castView(view, R.id.tvs3, "field 'tvs3'");
    view = (View) finder.findRequiredView(source, R.id.tvs4, "field 'tvs4'");
    target.tvs4 = finder.castView(view, R.id.tvs4, "field 'tvs4'");
    view = (View) finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  /**
   * Clearing the three references lets the bound views be released once the activity no longer
   * needs them.
   */
  @Override public void unbind(T target) {
    target.tvs3 = null;
    target.tvs4 = null;
    target.ll = null;
  }
}
