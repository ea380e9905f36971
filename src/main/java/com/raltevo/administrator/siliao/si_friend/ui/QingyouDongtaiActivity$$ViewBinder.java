/*
 * Connects the activity's annotated fields to views in its layout and sends their clicks to its
 * onClick method. bind looks up each required view by id through the Finder, casts it to the
 * field's type and assigns it. The three clickable views also get a listener. unbind clears the
 * same eight fields so the activity stops holding the views.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;

public class QingyouDongtaiActivity$$ViewBinder<T extends QingyouDongtaiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so a missing view reports which
    // binding failed. The same view is used for the cast and for the listener.
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onClick'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    // The debouncing base class filters repeated clicks. Every listener forwards to the one
    // onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one expression, since no listener needs
    // the view afterwards.
    target.title_title_txt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'title_title_txt'"), R.id.title_title_txt, "field 'title_title_txt'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit = finder.castView(finder.findRequiredView(source, R.id.edit, "field 'edit'"), R.id.edit, "field 'edit'");
    target.rl_edit = finder.castView(finder.findRequiredView(source, R.id.rl_edit, "field 'rl_edit'"), R.id.rl_edit, "field 'rl_edit'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.rl_loading = finder.castView(finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'"), R.id.rl_loading, "field 'rl_loading'");
  }

  /**
   * Unbinding only nulls the fields; the listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.rightImg = null;
    target.ll_back = null;
    target.title_title_txt = null;
    target.send = null;
    target.edit = null;
    target.rl_edit = null;
    target.refreshLayout = null;
    target.rl_loading = null;
  }
}
