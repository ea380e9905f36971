/*
 * Binds the activity's views for ButterKnife. bind looks up four views by id in source, casts each
 * one to its field's type and stores it on target, then sends clicks on the back row to
 * target.onClick; unbind clears the four fields.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class TongXunLuActivity$$ViewBinder<T extends TongXunLuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
    target.titleTitleTxt = finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the four view fields are cleared; the click listener stays set on the back view.
    target.et = null;
    target.rl_loading = null;
    target.listview = null;
    target.titleTitleTxt = null;
  }
}
