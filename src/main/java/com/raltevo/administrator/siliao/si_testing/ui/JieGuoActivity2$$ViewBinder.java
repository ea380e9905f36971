/*
 * Wires JieGuoActivity2's views into its fields and hooks up its back control. bind looks up each
 * required view in source by resource id, casts it to the field's type and assigns it. It then
 * attaches a click listener to ll_back that calls target.onClick(). unbind later nulls the same
 * eight view fields.
 */
package com.raltevo.administrator.siliao.si_testing.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class JieGuoActivity2$$ViewBinder<T extends JieGuoActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field name in its message when the id is absent, so
    // every id here must exist in the bound layout.
    target.titleTitleTxt = finder.castView((View) finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    target.tvs3 = finder.castView((View) finder.findRequiredView(source, R.id.tvs3, "field 'tvs3'"), R.id.tvs3, "field 'tvs3'");
    // Field names and ids differ here: tv01 to tv05 are filled from ids tv1 to tv5.
    target.tv01 = finder.castView((View) finder.findRequiredView(source, R.id.tv1, "field 'tv01'"), R.id.tv1, "field 'tv01'");
    target.tv02 = finder.castView((View) finder.findRequiredView(source, R.id.tv2, "field 'tv02'"), R.id.tv2, "field 'tv02'");
    target.tv03 = finder.castView((View) finder.findRequiredView(source, R.id.tv3, "field 'tv03'"), R.id.tv3, "field 'tv03'");
    target.tv04 = finder.castView((View) finder.findRequiredView(source, R.id.tv4, "field 'tv04'"), R.id.tv4, "field 'tv04'");
    target.tv05 = finder.castView((View) finder.findRequiredView(source, R.id.tv5, "field 'tv05'"), R.id.tv5, "field 'tv05'");
    target.rl_loading = finder.castView((View) finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'"), R.id.rl_loading, "field 'rl_loading'");
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTitleTxt = null;
    target.tvs3 = null;
    target.tv01 = null;
    target.tv02 = null;
    target.tv03 = null;
    target.tv04 = null;
    target.tv05 = null;
    target.rl_loading = null;
  }
}
