/*
 * Looks up the activity's view fields in a source by id, casts each one to the field's type, and
 * hooks the back view's clicks to the activity's onClick. bind fills six fields, and only the back
 * view gets a click listener. unbind sets the same six fields back to null, so the activity no
 * longer holds the views. bind has to run before the activity reads any of these fields.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class DongTai_XinXiaoXiActivity$$ViewBinder<T extends DongTai_XinXiaoXiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field and the method, and it appears in the exception
    // raised when the id is missing from the source.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // A debouncing listener is used so that rapid repeated taps on the back view do not reach
    // onClick several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    target.titleYouTxt = finder.castView(finder.findRequiredView(source, R.id.title_you_txt, "field 'titleYouTxt'"), R.id.title_you_txt, "field 'titleYouTxt'");
    target.rl_loading = finder.castView(finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'"), R.id.rl_loading, "field 'rl_loading'");
    target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.titleTitleTxt = null;
    target.titleYouTxt = null;
    target.rl_loading = null;
    target.list = null;
    target.refreshLayout = null;
  }
}
