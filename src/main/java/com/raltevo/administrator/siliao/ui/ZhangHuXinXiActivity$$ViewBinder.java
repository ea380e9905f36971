/*
 * Connects ZhangHuXinXiActivity's layout to its fields and click handler. bind looks up eight
 * display views by resource id and stores them in the target's fields, then gives ten row
 * containers listeners that all call the target's onClick. unbind clears the same eight fields.
 * The finder resolves ids against source, so bind must run after the target's layout exists.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

/**
 * The type parameter lets this binder fill fields of ZhangHuXinXiActivity and of any subclass
 * without a cast.
 */
public class ZhangHuXinXiActivity$$ViewBinder<T extends ZhangHuXinXiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found first and then cast, so the quoted description tells which field or method
   * a missing or wrong-typed view belongs to. Every lookup is required, so a layout without one of
   * these ids stops binding instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is assigned through a cast to its declared type. An id whose view is not that type
    // fails here instead of when the activity later touches the field.
    view = finder.findRequiredView(source, R.id.img_touxiang, "field 'imgTouxiang'");
    target.imgTouxiang = finder.castView(view, R.id.img_touxiang, "field 'imgTouxiang'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_nicheng, "field 'tvNicheng'");
    target.tvNicheng = finder.castView(view, R.id.tv_nicheng, "field 'tvNicheng'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_hangye, "field 'tv_hangye'");
    target.tv_hangye = finder.castView(view, R.id.tv_hangye, "field 'tv_hangye'");
    view = finder.findRequiredView(source, R.id.tv_diqu, "field 'tv_diqu'");
    target.tv_diqu = finder.castView(view, R.id.tv_diqu, "field 'tv_diqu'");
    // All ten rows share the target's onClick, which tells them apart by the clicked view's id.
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a double tap opens one screen or popup, not two.
    view = finder.findRequiredView(source, R.id.rl_hangye, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_erweima, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wode_nicheng, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wode_shojihaoma, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_diqu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wode_xiugaimima, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wode_dizhiguanli, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the eight view fields are cleared. The click listeners stay on the views, and the row
   * containers were never stored in fields.
   */
  @Override public void unbind(T target) {
    target.imgTouxiang = null;
    target.tv_time = null;
    target.tvName = null;
    target.tvNicheng = null;
    target.tvSex = null;
    target.tvMobile = null;
    target.tv_hangye = null;
    target.tv_diqu = null;
  }
}
