/*
 * Connects ZiXunXiangQingActivity's annotated fields and its click handler to the views of its
 * layout. bind finds each required id through the finder, casts the view to the field's type and
 * stores it on the target. For the six ids in the activity's @OnClick list, it also attaches a
 * listener that forwards to target.onClick. unbind sets the same eighteen fields back to null, so
 * the target no longer references those views.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.RippleViewButton;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

public class ZiXunXiangQingActivity$$ViewBinder<T extends ZiXunXiangQingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches, here the activity. findRequiredView fails with the
   * given description if an id is absent, so a layout missing any of these eighteen ids stops
   * binding at that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // For clickable ids the found view is kept in a local, so the same instance is both stored in
    // the field and given the click listener.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // Every click reaches the single target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Ids without a click handler are found and cast in one step, because nothing else needs the
    // view.
    target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.title_you_txt, "field 'titleYouTxt' and method 'onClick'");
    target.titleYouTxt = finder.castView(view, R.id.title_you_txt, "field 'titleYouTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    target.tv = finder.castView(finder.findRequiredView(source, R.id.tv, "field 'tv'"), R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onClick'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onClick'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom1 = finder.castView(finder.findRequiredView(source, R.id.ll_bottom1, "field 'llBottom1'"), R.id.ll_bottom1, "field 'llBottom1'");
    target.tv3 = finder.castView(finder.findRequiredView(source, R.id.tv3, "field 'tv3'"), R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onClick'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom2 = finder.castView(finder.findRequiredView(source, R.id.ll_bottom2, "field 'llBottom2'"), R.id.ll_bottom2, "field 'llBottom2'");
    target.et = finder.castView(finder.findRequiredView(source, R.id.et, "field 'et'"), R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.img, "field 'img' and method 'onClick'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom3 = finder.castView(finder.findRequiredView(source, R.id.ll_bottom3, "field 'llBottom3'"), R.id.ll_bottom3, "field 'llBottom3'");
    target.ll = finder.castView(finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
    target.rl_bigimg = finder.castView(finder.findRequiredView(source, R.id.rl_bigimg, "field 'rl_bigimg'"), R.id.rl_bigimg, "field 'rl_bigimg'");
    target.bigimg = finder.castView(finder.findRequiredView(source, R.id.big_img, "field 'bigimg'"), R.id.big_img, "field 'bigimg'");
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'"), R.id.refreshLayout, "field 'mRefreshLayout'");
  }

  /**
   * Clears every field bind set, including those that also carry click listeners.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.titleTitleTxt = null;
    target.titleYouTxt = null;
    target.list = null;
    target.tv = null;
    target.tv1 = null;
    target.tv2 = null;
    target.llBottom1 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.llBottom2 = null;
    target.et = null;
    target.img = null;
    target.llBottom3 = null;
    target.ll = null;
    target.rl_bigimg = null;
    target.bigimg = null;
    target.mRefreshLayout = null;
  }
}
