/*
 * Binds the customer-service screen's title and list views into the activity's fields and wires
 * the back row to its click handler. bind looks each required view up by id and fails with the
 * quoted description if it is absent; unbind clears the two view fields.
 */
package com.raltevo.administrator.siliao.si_other.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class KeFuActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.si_other.ui.KeFuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
    target.titleTitleTxt = finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    // The back row is not kept in a field; only its listener is set, and the debouncing listener
    // drops rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleTitleTxt = null;
    target.list = null;
  }
}
