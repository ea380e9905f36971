/*
 * Binds the four views of JuBaoActivity onto the activity's fields, looking each one up by
 * resource id in the given source, and clears them again on unbind. Each lookup is required, so a
 * missing id makes the finder fail instead of leaving a field null.
 */
package com.raltevo.administrator.siliao.ui;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class JuBaoActivity$$ViewBinder<T extends JuBaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.et = finder.castView(finder.findRequiredView(source, R.id.et, "field 'et'"), R.id.et, "field 'et'");
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    target.rl_loading = finder.castView(finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'"), R.id.rl_loading, "field 'rl_loading'");
    target.ll = finder.castView(finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
  }

  @Override public void unbind(T target) {
    target.et = null;
    target.gridView = null;
    target.rl_loading = null;
    target.ll = null;
  }
}
