/*
 * Connects the password screen's layout to the activity's fields. bind looks up each required view
 * by id in source and casts it into the matching field of target. The back and submit views also
 * get a debouncing listener that forwards clicks to target.onClick. unbind clears the same six
 * fields.
 */
package com.raltevo.administrator.siliao.si_phonenum.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class WoDe_XiuGaiMiMaActivity$$ViewBinder<T extends WoDe_XiuGaiMiMaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for the two clickable views, because each needs both a field assignment and a
    // click listener.
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // findRequiredView fails with the given description if the layout lacks this id, so the layout
    // must define every bound id.
    target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    target.et_2 = finder.castView(finder.findRequiredView(source, R.id.et_2, "field 'et_2'"), R.id.et_2, "field 'et_2'");
    target.et_3 = finder.castView(finder.findRequiredView(source, R.id.et_3, "field 'et_3'"), R.id.et_3, "field 'et_3'");
    view = finder.findRequiredView(source, R.id.btn_tijiao, "field 'btn_tijiao' and method 'onClick'");
    target.btn_tijiao = finder.castView(view, R.id.btn_tijiao, "field 'btn_tijiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvWodeXiugaimima = finder.castView(finder.findRequiredView(source, R.id.tv_wode_xiugaimima, "field 'tvWodeXiugaimima'"), R.id.tv_wode_xiugaimima, "field 'tvWodeXiugaimima'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bind set; the listeners attached in bind are not removed here.
    target.ll_back = null;
    target.titleTitleTxt = null;
    target.et_2 = null;
    target.et_3 = null;
    target.btn_tijiao = null;
    target.tvWodeXiugaimima = null;
  }
}
