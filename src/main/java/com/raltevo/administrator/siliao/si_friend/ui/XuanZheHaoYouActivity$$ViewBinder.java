/*
 * Connects XuanZheHaoYouActivity's view fields to the views in its layout and sends three kinds of
 * click to its onClick. bind looks up each id in source through the Finder, casts the view to the
 * field's type and stores it on the target. The ll_back, title_you_txt and rl views also get a
 * listener that forwards to target.onClick, which then switches on the view id. unbind clears the
 * same eight fields so the activity stops holding its views. Every lookup is required, so bind
 * only works once the layout containing all eight ids is in place.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class XuanZheHaoYouActivity$$ViewBinder<T extends XuanZheHaoYouActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description in its message when the layout lacks the id, so
    // renaming an id in the layout or in the field breaks binding as soon as the screen opens.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // DebouncingOnClickListener ignores further taps until the current one has been dispatched on
    // the main thread, so a fast double tap on back runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.title_you_txt, "field 'titleYouTxt' and method 'onClick'");
    target.titleYouTxt = finder.castView(view, R.id.title_you_txt, "field 'titleYouTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.img = finder.castView(finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
    target.tv = finder.castView(finder.findRequiredView(source, R.id.tv, "field 'tv'"), R.id.tv, "field 'tv'");
    target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.rl_loading = finder.castView(finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'"), R.id.rl_loading, "field 'rl_loading'");
  }

  @Override public void unbind(T target) {
    target.llBack = null;
    target.titleTitleTxt = null;
    target.titleYouTxt = null;
    target.img = null;
    target.tv = null;
    target.listview = null;
    target.rl = null;
    target.rl_loading = null;
  }
}
