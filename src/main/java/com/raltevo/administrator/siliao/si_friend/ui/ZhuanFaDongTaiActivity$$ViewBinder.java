/*
 * Connects ZhuanFaDongTaiActivity's view fields to the views in its layout and routes clicks to
 * its onClick. bind finds each id in source through the Finder, casts it to the field's type and
 * assigns it to the target. The ll_back, title_you_txt and rl views additionally get a listener
 * that calls target.onClick, which switches on the view id. unbind sets the same eight fields back
 * to null. Each lookup is required, so the layout must contain every id.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class ZhuanFaDongTaiActivity$$ViewBinder<T extends ZhuanFaDongTaiActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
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
    target.et = finder.castView(finder.findRequiredView(source, R.id.et, "field 'et'"), R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    // This debounced listener on rl means a quick second tap does not open the friend picker
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.img1 = finder.castView(finder.findRequiredView(source, R.id.img1, "field 'img1'"), R.id.img1, "field 'img1'");
    target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.tv_xiangqing = finder.castView(finder.findRequiredView(source, R.id.tv_xiangqing, "field 'tv_xiangqing'"), R.id.tv_xiangqing, "field 'tv_xiangqing'");
  }

  /**
   * Nulls exactly the fields bind assigned; adding a bound field needs a line in both methods.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.titleTitleTxt = null;
    target.titleYouTxt = null;
    target.et = null;
    target.rl = null;
    target.img1 = null;
    target.tv_name = null;
    target.tv_xiangqing = null;
  }
}
