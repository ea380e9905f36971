/*
 * Connects FragmentHome's fields to the views of an inflated layout, and sends taps on many of
 * those views to the fragment's single onClick method. bind looks up each id through the Finder on
 * the given source, casts the view to the field's declared type and stores it. For clickable ids
 * it then attaches a DebouncingOnClickListener that forwards the tapped view to target.onClick.
 * unbind sets the same fields back to null. FragmentHome triggers bind with ButterKnife.bind(this,
 * view) right after inflating, so every field here is filled before initData or onResume reads it.
 */
package com.raltevo.administrator.siliao.si_home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

/**
 * The bound type T is FragmentHome or a subclass, so the fields and the onClick method assigned
 * below must stay reachable from this package with matching names and types.
 */
public class FragmentHome$$ViewBinder<T extends com.raltevo.administrator.siliao.si_home.fragment.FragmentHome> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids stops binding with
   * an error whose message is the description string, for example naming field 'wodeSheziImg' and
   * method 'onClick'. Nothing after the failing id is bound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The click listeners capture target rather than view,
    // so reassigning view does not change which fragment a listener calls.
    View view;
    view = finder.findRequiredView(source, R.id.wode_shezi_img, "field 'wodeSheziImg' and method 'onClick'");
    // castView checks the view against the field type, here RelativeLayout. If the layout declares
    // a different widget class under this id, binding fails with the field name in the message.
    target.wodeSheziImg = finder.castView(view, R.id.wode_shezi_img, "field 'wodeSheziImg'");
    // The debouncing listener ignores a tap that arrives while an earlier debounced tap is still
    // being handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; onClick switches on its id, so one handler serves every clickable
        // view bound here.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wode_xinxin_img, "field 'wodeXinxinImg' and method 'onClick'");
    target.wodeXinxinImg = finder.castView(view, R.id.wode_xinxin_img, "field 'wodeXinxinImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The avatar, nickname and phone text, and later the badge views, are bound without a listener
    // because they appear only as fields and not in onClick's id list.
    view = finder.findRequiredView(source, R.id.wode_tobiao_img, "field 'wodeTobiaoImg'");
    target.wodeTobiaoImg = finder.castView(view, R.id.wode_tobiao_img, "field 'wodeTobiaoImg'");
    view = finder.findRequiredView(source, R.id.wode_nicheng_txt, "field 'wodeNichengTxt'");
    target.wodeNichengTxt = finder.castView(view, R.id.wode_nicheng_txt, "field 'wodeNichengTxt'");
    view = finder.findRequiredView(source, R.id.wode_dianhua_txt, "field 'wodeDianhuaTxt'");
    target.wodeDianhuaTxt = finder.castView(view, R.id.wode_dianhua_txt, "field 'wodeDianhuaTxt'");
    view = finder.findRequiredView(source, R.id.rl_loging_false, "field 'rl_loging_false' and method 'onClick'");
    target.rl_loging_false = finder.castView(view, R.id.rl_loging_false, "field 'rl_loging_false'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_loging_true, "field 'rl_loging_true' and method 'onClick'");
    target.rl_loging_true = finder.castView(view, R.id.rl_loging_true, "field 'rl_loging_true'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wode_zicedangan_ll, "field 'wodeZicedanganLl' and method 'onClick'");
    target.wodeZicedanganLl = finder.castView(view, R.id.wode_zicedangan_ll, "field 'wodeZicedanganLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wode_jiankangguanli_ll, "field 'wodeJiankangguanliLl' and method 'onClick'");
    target.wodeJiankangguanliLl = finder.castView(view, R.id.wode_jiankangguanli_ll, "field 'wodeJiankangguanliLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wode_qinyoudongtai_img, "field 'wodeQinyoudongtaiImg'");
    target.wodeQinyoudongtaiImg = finder.castView(view, R.id.wode_qinyoudongtai_img, "field 'wodeQinyoudongtaiImg'");
    // rl1 to rl10 are each bound to a field and to onClick. FragmentHome declares rl1 to rl9 as
    // ripple layouts and rl10 as a plain RelativeLayout, and castView checks each one against that
    // type.
    view = finder.findRequiredView(source, R.id.rl1, "field 'rl1' and method 'onClick'");
    target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl2, "field 'rl2' and method 'onClick'");
    target.rl2 = finder.castView(view, R.id.rl2, "field 'rl2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl3, "field 'rl3' and method 'onClick'");
    target.rl3 = finder.castView(view, R.id.rl3, "field 'rl3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl4, "field 'rl4' and method 'onClick'");
    target.rl4 = finder.castView(view, R.id.rl4, "field 'rl4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl5, "field 'rl5' and method 'onClick'");
    target.rl5 = finder.castView(view, R.id.rl5, "field 'rl5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl6, "field 'rl6' and method 'onClick'");
    target.rl6 = finder.castView(view, R.id.rl6, "field 'rl6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl7, "field 'rl7' and method 'onClick'");
    target.rl7 = finder.castView(view, R.id.rl7, "field 'rl7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl8, "field 'rl8' and method 'onClick'");
    target.rl8 = finder.castView(view, R.id.rl8, "field 'rl8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl9, "field 'rl9' and method 'onClick'");
    target.rl9 = finder.castView(view, R.id.rl9, "field 'rl9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl10, "field 'rl10' and method 'onClick'");
    target.rl10 = finder.castView(view, R.id.rl10, "field 'rl10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wode_wodeqinyou_ll, "field 'wodeWodeqinyouLl' and method 'onClick'");
    target.wodeWodeqinyouLl = finder.castView(view, R.id.wode_wodeqinyou_ll, "field 'wodeWodeqinyouLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qinyous, "field 'tv_qinyous'");
    target.tv_qinyous = finder.castView(view, R.id.tv_qinyous, "field 'tv_qinyous'");
    view = finder.findRequiredView(source, R.id.img_tishi, "field 'img_tishi'");
    target.img_tishi = finder.castView(view, R.id.img_tishi, "field 'img_tishi'");
    // The three new_message fields are declared as plain View, so the found view is stored without
    // a castView check.
    view = finder.findRequiredView(source, R.id.new_message, "field 'new_message'");
    target.new_message = view;
    view = finder.findRequiredView(source, R.id.new_message1, "field 'new_message1'");
    target.new_message1 = view;
    view = finder.findRequiredView(source, R.id.new_message2, "field 'new_message2'");
    target.new_message2 = view;
    // rl11 is bound only for clicks. It has no field, so unbind has nothing to clear for this id.
    view = finder.findRequiredView(source, R.id.rl11, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned and leaves the click listeners on the views themselves.
   * After this call the fragment must not touch those fields until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.wodeSheziImg = null;
    target.wodeXinxinImg = null;
    target.wodeTobiaoImg = null;
    target.wodeNichengTxt = null;
    target.wodeDianhuaTxt = null;
    target.rl_loging_false = null;
    target.rl_loging_true = null;
    target.wodeZicedanganLl = null;
    target.wodeJiankangguanliLl = null;
    target.wodeQinyoudongtaiImg = null;
    target.rl1 = null;
    target.rl2 = null;
    target.rl3 = null;
    target.rl4 = null;
    target.rl5 = null;
    target.rl6 = null;
    target.rl7 = null;
    target.rl8 = null;
    target.rl9 = null;
    target.rl10 = null;
    target.wodeWodeqinyouLl = null;
    target.tv_qinyous = null;
    target.img_tishi = null;
    target.new_message = null;
    target.new_message1 = null;
    target.new_message2 = null;
  }
}
