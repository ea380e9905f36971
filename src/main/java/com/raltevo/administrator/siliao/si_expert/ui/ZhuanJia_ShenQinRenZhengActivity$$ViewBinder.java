/*
 * Connects an activity instance to the views of its layout. bind looks up each id in the source
 * and casts the result into the matching field of the target. For the tappable views it also
 * installs a listener that forwards to the target's single onClick(View). unbind clears the same
 * fields, so bind must run before any field is read, and unbind only after bind.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.view.View;

import com.raltevo.administrator.siliao.R;

public class ZhuanJia_ShenQinRenZhengActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.si_expert.ui.ZhuanJia_ShenQinRenZhengActivity> implements butterknife.ButterKnife.ViewBinder<T> {


  /**
   * Every lookup goes through the finder, so the same code serves whatever source it is given.
   * Each lookup here is the required kind, and its description string names the field or method
   * for the library's error when the id is absent.
   */
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The view is kept in a local so one lookup both fills the field and receives the click
    // listener. The same local is reused for every clickable view below.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // DebouncingOnClickListener drops a click that arrives while another click from any such
    // listener is still being handled, so a rapid double tap reaches onClick once. The target
    // switches on the view id to tell the sources apart.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one expression, since no local is
    // needed afterwards.
    target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onClick'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    target.ll = finder.castView(finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.img, "field 'img' and method 'onClick'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    target.et1 = finder.castView(finder.findRequiredView(source, R.id.et1, "field 'et1'"), R.id.et1, "field 'et1'");
    target.et2 = finder.castView(finder.findRequiredView(source, R.id.et2, "field 'et2'"), R.id.et2, "field 'et2'");
    target.et3 = finder.castView(finder.findRequiredView(source, R.id.et3, "field 'et3'"), R.id.et3, "field 'et3'");
    target.et4 = finder.castView(finder.findRequiredView(source, R.id.et4, "field 'et4'"), R.id.et4, "field 'et4'");
    target.tv = finder.castView(finder.findRequiredView(source, R.id.tv, "field 'tv'"), R.id.tv, "field 'tv'");
    target.et5 = finder.castView(finder.findRequiredView(source, R.id.et5, "field 'et5'"), R.id.et5, "field 'et5'");
    target.et6 = finder.castView(finder.findRequiredView(source, R.id.et6, "field 'et6'"), R.id.et6, "field 'et6'");
    target.et7 = finder.castView(finder.findRequiredView(source, R.id.et7, "field 'et7'"), R.id.et7, "field 'et7'");
    target.et8 = finder.castView(finder.findRequiredView(source, R.id.et8, "field 'et8'"), R.id.et8, "field 'et8'");
    target.et9 = finder.castView(finder.findRequiredView(source, R.id.et9, "field 'et9'"), R.id.et9, "field 'et9'");
    // The four picker tiles share the same onClick, which recovers the tapped tile from its id.
    view = finder.findRequiredView(source, R.id.addimg1, "field 'addimg1' and method 'onClick'");
    target.addimg1 = finder.castView(view, R.id.addimg1, "field 'addimg1'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addimg2, "field 'addimg2' and method 'onClick'");
    target.addimg2 = finder.castView(view, R.id.addimg2, "field 'addimg2'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addimg3, "field 'addimg3' and method 'onClick'");
    target.addimg3 = finder.castView(view, R.id.addimg3, "field 'addimg3'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addimg4, "field 'addimg4' and method 'onClick'");
    target.addimg4 = finder.castView(view, R.id.addimg4, "field 'addimg4'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    target.et10 = finder.castView(finder.findRequiredView(source, R.id.et10, "field 'et10'"), R.id.et10, "field 'et10'");
    target.llButtom = finder.castView(finder.findRequiredView(source, R.id.ll_buttom, "field 'llButtom'"), R.id.ll_buttom, "field 'llButtom'");
    target.tv_toast_contetn = finder.castView(finder.findRequiredView(source, R.id.tv_toast_contetn, "field 'tv_toast_contetn'"), R.id.tv_toast_contetn, "field 'tv_toast_contetn'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.lls = finder.castView(finder.findRequiredView(source, R.id.lls, "field 'lls'"), R.id.lls, "field 'lls'");
    // tv2 has a click handler but no field, so it is looked up only to attach the listener, and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv2, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind set, so the target no longer references those views. The click
   * listeners installed in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.titleTitleTxt = null;
    target.rightImg = null;
    target.btn_next = null;
    target.ll = null;
    target.gridView = null;
    target.img = null;
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.tv = null;
    target.et5 = null;
    target.et6 = null;
    target.et7 = null;
    target.et8 = null;
    target.et9 = null;
    target.addimg1 = null;
    target.addimg2 = null;
    target.addimg3 = null;
    target.addimg4 = null;
    target.et10 = null;
    target.llButtom = null;
    target.tv_toast_contetn = null;
    target.scrollView = null;
    target.lls = null;
  }
}
