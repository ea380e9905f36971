/*
 * Binds four views of the activity's layout to the activity's fields by resource id, and clears
 * them again. bind looks up each required view in source, casts it to the field's type and stores
 * it in vPager, ll, img or rl. unbind sets those same four fields back to null.
 */
package com.raltevo.administrator.siliao.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class JiuXingTiZhiCeShiActivity2$$ViewBinder<T extends JiuXingTiZhiCeShiActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the quoted description passed with each call names the
    // field in any error ButterKnife raises.
    View view;
    view = finder.findRequiredView(source, R.id.vPager, "field 'vPager'");
    target.vPager = (ViewPager) finder.castView(view, R.id.vPager, "field 'vPager'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = (RelativeLayout) finder.castView(view, R.id.rl, "field 'rl'");
  }

  @Override
  public void unbind(T target) {
    target.vPager = null;
    target.ll = null;
    target.img = null;
    target.rl = null;
  }
}
