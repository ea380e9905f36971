/*
 * Wires the views of a layout into ShoJiYanZhengActivity's fields and sends their clicks to its
 * onClick. bind looks up each view by id, casts it to the field's type and stores it on the
 * target. For the four clickable ids it also attaches a listener that forwards to target.onClick,
 * and unbind clears the stored fields again.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class ShoJiYanZhengActivity$$ViewBinder<T extends ShoJiYanZhengActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_shojihao, "field 'et_shojihao'");
    target.et_shojihao = finder.castView(view, R.id.et_shojihao, "field 'et_shojihao'");
    view = finder.findRequiredView(source, R.id.et_yanzhengma, "field 'et_yanzhengma'");
    target.et_yanzhengma = finder.castView(view, R.id.et_yanzhengma, "field 'et_yanzhengma'");
    // The description names both the field and the onClick method, so a missing et_huoqu view is
    // reported with both uses.
    view = finder.findRequiredView(source, R.id.et_huoqu, "field 'et_huoqu' and method 'onClick'");
    target.et_huoqu = finder.castView(view, R.id.et_huoqu, "field 'et_huoqu'");
    // ButterKnife's debouncing listener drops a repeated click that arrives before the previous
    // one has been dispatched, so a double tap does not post the same request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tishi2, "field 'tv_tishi2'");
    target.tv_tishi2 = finder.castView(view, R.id.tv_tishi2, "field 'tv_tishi2'");
    view = finder.findRequiredView(source, R.id.bt_queren, "field 'bt_queren' and method 'onClick'");
    target.bt_queren = finder.castView(view, R.id.bt_queren, "field 'bt_queren'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tvTishi'");
    target.tvTishi = finder.castView(view, R.id.tv_tishi, "field 'tvTishi'");
    view = finder.findRequiredView(source, R.id.et_mima, "field 'etMima'");
    target.etMima = finder.castView(view, R.id.et_mima, "field 'etMima'");
    view = finder.findRequiredView(source, R.id.img_select, "field 'img_select' and method 'onClick'");
    target.img_select = finder.castView(view, R.id.img_select, "field 'img_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_xieyi gets only a click listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_xieyi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the nine bound fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.et_shojihao = null;
    target.et_yanzhengma = null;
    target.et_huoqu = null;
    target.tv_tishi2 = null;
    target.bt_queren = null;
    target.ll = null;
    target.tvTishi = null;
    target.etMima = null;
    target.img_select = null;
  }
}
