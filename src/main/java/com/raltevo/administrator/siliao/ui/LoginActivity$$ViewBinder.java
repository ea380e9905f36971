/*
 * Connects LoginActivity's layout to its fields and click handling. bind looks up btn_denglu, et1
 * and et2 by id and casts them into the activity's fields. It gives six views (the button plus
 * tv1, tv2, tv3, login_wx and login_code) debouncing click listeners, and every one of them
 * forwards the tapped view to the activity's single onClick, which tells them apart by id. unbind
 * clears the three fields again.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, so bind must run after the content
    // view is set. The one lookup serves both the field and the click listener.
    view = finder.findRequiredView(source, R.id.btn_denglu, "field 'btnDenglu' and method 'onClick'");
    target.btnDenglu = finder.castView(view, R.id.btn_denglu, "field 'btnDenglu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et1 = finder.castView(finder.findRequiredView(source, R.id.et1, "field 'et1'"), R.id.et1, "field 'et1'");
    target.et2 = finder.castView(finder.findRequiredView(source, R.id.et2, "field 'et2'"), R.id.et2, "field 'et2'");
    view = finder.findRequiredView(source, R.id.tv1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the three field references are dropped; the click listeners stay on the views, and their
   * anonymous classes still hold the target.
   */
  @Override public void unbind(T target) {
    target.btnDenglu = null;
    target.et1 = null;
    target.et2 = null;
  }
}
