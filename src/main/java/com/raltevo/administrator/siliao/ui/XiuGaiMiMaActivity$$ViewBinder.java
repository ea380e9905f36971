/*
 * Connects XiuGaiMiMaActivity to its layout. bind stores the two password inputs, the submit
 * button and the hint text in the activity's fields, and routes clicks on the button to onClick.
 * unbind clears those fields again.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

// Generated code from Butter Knife. Do not modify!
public class XiuGaiMiMaActivity$$ViewBinder<T extends XiuGaiMiMaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.et_2 = finder.castView((View) finder.findRequiredView(source, R.id.et_2, "field 'et_2'"), R.id.et_2, "field 'et_2'");
    target.et_3 = finder.castView((View) finder.findRequiredView(source, R.id.et_3, "field 'et_3'"), R.id.et_3, "field 'et_3'");
    View view;
    // The button is looked up once and used twice: it is cast into the field, and it gets the
    // click listener. A missing view stops binding with an error that names both uses.
    view = finder.findRequiredView(source, R.id.btn_tijiao, "field 'btn_tijiao' and method 'onClick'");
    target.btn_tijiao = finder.castView(view, R.id.btn_tijiao, "field 'btn_tijiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_tishi = finder.castView((View) finder.findRequiredView(source, R.id.tv_tishi, "field 'tv_tishi'"), R.id.tv_tishi, "field 'tv_tishi'");
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.et_2 = null;
    target.et_3 = null;
    target.btn_tijiao = null;
    target.tv_tishi = null;
  }
}
