/*
 * Connects the settings screen's layout to its activity. bind looks up each view id in the source,
 * casts the view into one of seven fields of the target, and attaches click listeners to seven
 * views. All seven listeners forward to the target's single onClick, which tells the views apart
 * by id. unbind later clears the seven fields.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class SheZhiActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.ui.SheZhiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with the quoted description if
    // the id is absent, so every listed id must exist in the layout.
    View view;
    view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tv_tishi'");
    target.tv_tishi = finder.castView(view, R.id.tv_tishi, "field 'tv_tishi'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    // tv_blue is both stored in a field and made clickable, so the listener below attaches to the
    // view just assigned.
    view = finder.findRequiredView(source, R.id.tv_blue, "field 'tv_blue' and method 'onClick'");
    target.tv_blue = finder.castView(view, R.id.tv_blue, "field 'tv_blue'");
    // The debouncing listener ignores further clicks that arrive in quick succession, then hands
    // the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.swbtn, "field 'swbtn'");
    target.swbtn = finder.castView(view, R.id.swbtn, "field 'swbtn'");
    view = finder.findRequiredView(source, R.id.wode_qingchuhuancun_txt, "field 'wode_qingchuhuancun_txt'");
    target.wode_qingchuhuancun_txt = finder.castView(view, R.id.wode_qingchuhuancun_txt, "field 'wode_qingchuhuancun_txt'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    // These five views are only click targets, not fields, so unbind below has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.wode_shanggehaoping_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wode_qingchuhuancun_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wode_guanyuwomen_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wode_yonghuxieyi_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_tishi = null;
    target.tv = null;
    target.tv_blue = null;
    target.swbtn = null;
    target.wode_qingchuhuancun_txt = null;
    target.btn_next = null;
    target.ll = null;
  }
}
