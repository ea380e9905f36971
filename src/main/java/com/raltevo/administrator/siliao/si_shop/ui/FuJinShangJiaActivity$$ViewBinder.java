/*
 * Attaches a FuJinShangJiaActivity's views. bind looks up eight views by resource ID: the title,
 * list, refresh layout, loading overlay, two icons and two labels. It casts each one into the
 * matching field. The ll1, ll2 and ll_back areas get debouncing click listeners that all call the
 * same onClick(View) and pass the clicked view, so the target tells them apart by ID. unbind sets
 * the eight fields back to null.
 */
package com.raltevo.administrator.siliao.si_shop.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;

public class FuJinShangJiaActivity$$ViewBinder<T extends FuJinShangJiaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
    target.titleTitleTxt = finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    // The freshLayout ID feeds the field named refreshLayout; findRequiredView fails with the
    // given description if the layout lacks that ID.
    view = finder.findRequiredView(source, R.id.freshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.freshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    // These three views only receive click handlers; they are not kept in fields.
    view = finder.findRequiredView(source, R.id.ll1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners set in bind stay on the views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.titleTitleTxt = null;
    target.list = null;
    target.refreshLayout = null;
    target.rl_loading = null;
    target.img1 = null;
    target.img2 = null;
    target.tv1 = null;
    target.tv2 = null;
  }
}
