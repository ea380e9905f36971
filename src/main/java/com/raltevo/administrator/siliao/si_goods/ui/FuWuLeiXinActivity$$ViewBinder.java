/*
 * Connects the service-type screen's layout to a FuWuLeiXinActivity. bind finds five required
 * views by id, stores each in the matching field and gives four of them click listeners. The title
 * text view gets no listener. unbind nulls the same five fields. A missing view makes
 * findRequiredView fail, and the description string names the field and method involved.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class FuWuLeiXinActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.si_goods.ui.FuWuLeiXinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    // All four listeners forward to the same onClick(View) with the clicked view. The activity
    // tells the back row and the three service rows apart by view id. Debouncing drops a click
    // that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
    target.titleTitleTxt = finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.fuwuleixin_tuihuotuikuan_rl, "field 'fuwuleixinTuihuotuikuanRl' and method 'onClick'");
    target.fuwuleixinTuihuotuikuanRl = finder.castView(view, R.id.fuwuleixin_tuihuotuikuan_rl, "field 'fuwuleixinTuihuotuikuanRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fuwuleixin_tuikuan_rl, "field 'fuwuleixinTuikuanRl' and method 'onClick'");
    target.fuwuleixinTuikuanRl = finder.castView(view, R.id.fuwuleixin_tuikuan_rl, "field 'fuwuleixinTuikuanRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fuwuleixin_bujishangping_rl, "field 'fuwuleixinBujishangpingRl' and method 'onClick'");
    target.fuwuleixinBujishangpingRl = finder.castView(view, R.id.fuwuleixin_bujishangping_rl, "field 'fuwuleixinBujishangpingRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listeners set in bind stay attached to the
    // views.
    target.ll_back = null;
    target.titleTitleTxt = null;
    target.fuwuleixinTuihuotuikuanRl = null;
    target.fuwuleixinTuikuanRl = null;
    target.fuwuleixinBujishangpingRl = null;
  }
}
