/*
 * Connects TiJiaoDingDanActivity's annotated fields to its layout. bind looks up each required
 * view by id in source, casts it and stores it in the matching field of target, and unbind sets
 * the same fields back to null. Four views (ll_back, rl2, rl3 and btn_next) also get a debounced
 * click listener that forwards to target.onClick, so all click handling lives in the activity's
 * single switch. bind has to run after the layout is set, because every lookup is required.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class TiJiaoDingDanActivity$$ViewBinder<T extends TiJiaoDingDanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error findRequiredView raises when the id is
    // missing from the layout. One lookup serves both the field and the listener.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one expression. castView reports a wrong
    // view type with this description rather than a bare cast failure.
    target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    target.shangping = finder.castView(finder.findRequiredView(source, R.id.shangping, "field 'shangping'"), R.id.shangping, "field 'shangping'");
    view = finder.findRequiredView(source, R.id.rl2, "field 'rl2' and method 'onClick'");
    target.rl2 = finder.castView(view, R.id.rl2, "field 'rl2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl3, "field 'rl3' and method 'onClick'");
    target.rl3 = finder.castView(view, R.id.rl3, "field 'rl3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv1 = finder.castView(finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
    target.tv2 = finder.castView(finder.findRequiredView(source, R.id.tv2, "field 'tv2'"), R.id.tv2, "field 'tv2'");
    target.tv3 = finder.castView(finder.findRequiredView(source, R.id.tv3, "field 'tv3'"), R.id.tv3, "field 'tv3'");
    target.tv4 = finder.castView(finder.findRequiredView(source, R.id.tv4, "field 'tv4'"), R.id.tv4, "field 'tv4'");
    target.tv5 = finder.castView(finder.findRequiredView(source, R.id.tv5, "field 'tv5'"), R.id.tv5, "field 'tv5'");
    target.tvItemName = finder.castView(finder.findRequiredView(source, R.id.tv_item_name, "field 'tvItemName'"), R.id.tv_item_name, "field 'tvItemName'");
    target.tvItemDianhuahaoma = finder.castView(finder.findRequiredView(source, R.id.tv_item_dianhuahaoma, "field 'tvItemDianhuahaoma'"), R.id.tv_item_dianhuahaoma, "field 'tvItemDianhuahaoma'");
    target.tvItemDizhi = finder.castView(finder.findRequiredView(source, R.id.tv_item_dizhi, "field 'tvItemDizhi'"), R.id.tv_item_dizhi, "field 'tvItemDizhi'");
    target.editText = finder.castView(finder.findRequiredView(source, R.id.editText, "field 'editText'"), R.id.editText, "field 'editText'");
    target.rl_loading = finder.castView(finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'"), R.id.rl_loading, "field 'rl_loading'");
    // btn_next gets a listener but no field, so it is wired without being stored on the target,
    // and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored references are cleared here; the click listeners stay attached to their
    // views.
    target.llBack = null;
    target.titleTitleTxt = null;
    target.shangping = null;
    target.rl2 = null;
    target.rl3 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tvItemName = null;
    target.tvItemDianhuahaoma = null;
    target.tvItemDizhi = null;
    target.editText = null;
    target.rl_loading = null;
  }
}
