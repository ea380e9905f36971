/*
 * Connects FaBuWenDaActivity to its layout: bind looks up every view the activity uses by resource
 * id, casts it to the field's type and stores it on the target, and unbind clears those same
 * fields. The back link and the publish button also get debounced click listeners that forward to
 * the activity's single onClick, which tells them apart by view id. bind must run after the layout
 * is set, since each lookup is required and fails when a view is missing.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class FaBuWenDaActivity$$ViewBinder<T extends FaBuWenDaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // DebouncingOnClickListener drops rapid repeat taps before forwarding, so one quick double tap
    // does not trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The text passed with each lookup only names the field in the error raised when that id is
    // absent from the layout.
    target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.btn_fabu, "field 'btnFabu' and method 'onClick'");
    target.btnFabu = finder.castView(view, R.id.btn_fabu, "field 'btnFabu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.fabuwendaEt1 = finder.castView(finder.findRequiredView(source, R.id.fabuwenda_et1, "field 'fabuwendaEt1'"), R.id.fabuwenda_et1, "field 'fabuwendaEt1'");
    target.fabuwendaEt2 = finder.castView(finder.findRequiredView(source, R.id.fabuwenda_et2, "field 'fabuwendaEt2'"), R.id.fabuwenda_et2, "field 'fabuwendaEt2'");
    target.ivImg1 = finder.castView(finder.findRequiredView(source, R.id.iv_img1, "field 'ivImg1'"), R.id.iv_img1, "field 'ivImg1'");
    target.rlBiaoqian = finder.castView(finder.findRequiredView(source, R.id.rl_biaoqian, "field 'rlBiaoqian'"), R.id.rl_biaoqian, "field 'rlBiaoqian'");
    target.llBiaoqian = finder.castView(finder.findRequiredView(source, R.id.ll_biaoqian, "field 'llBiaoqian'"), R.id.ll_biaoqian, "field 'llBiaoqian'");
    target.tvBiaoqian = finder.castView(finder.findRequiredView(source, R.id.tv_biaoqian, "field 'tvBiaoqian'"), R.id.tv_biaoqian, "field 'tvBiaoqian'");
    target.llImg1 = finder.castView(finder.findRequiredView(source, R.id.ll_img1, "field 'llImg1'"), R.id.ll_img1, "field 'llImg1'");
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the activity's references to its views; the click listeners
    // stay on the views themselves.
    target.llBack = null;
    target.titleTitleTxt = null;
    target.btnFabu = null;
    target.fabuwendaEt1 = null;
    target.fabuwendaEt2 = null;
    target.ivImg1 = null;
    target.rlBiaoqian = null;
    target.llBiaoqian = null;
    target.tvBiaoqian = null;
    target.llImg1 = null;
    target.gridView = null;
  }
}
