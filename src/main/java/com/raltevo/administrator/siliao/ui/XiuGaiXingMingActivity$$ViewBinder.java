/*
 * Connects XiuGaiXingMingActivity to its layout. bind stores the name input and hint text in the
 * activity's fields and routes debounced clicks on bt_baocun to onClick, while unbind clears the
 * two fields.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

// Generated code from Butter Knife. Do not modify!
public class XiuGaiXingMingActivity$$ViewBinder<T extends XiuGaiXingMingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.et_name = finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'et_name'"), R.id.et_name, "field 'et_name'");
    target.tv_tishi = finder.castView((View) finder.findRequiredView(source, R.id.tv_tishi, "field 'tv_tishi'"), R.id.tv_tishi, "field 'tv_tishi'");
    View view;
    // No field holds this button; it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.bt_baocun, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_name = null;
    target.tv_tishi = null;
  }
}
