/*
 * Wires the test screen's four views into their fields. Only the submit image imgTijiao also sends
 * taps, through a debounced listener, to the screen's onClick. unbind clears all four fields so
 * the destroyed screen's views are not kept.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class WuzangCeshiActivity$$ViewBinder<T extends WuzangCeshiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with its quoted description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_toast, "field 'tvToast'");
    target.tvToast = finder.castView(view, R.id.tv_toast, "field 'tvToast'");
    view = finder.findRequiredView(source, R.id.lin_content, "field 'linContent'");
    target.linContent = finder.castView(view, R.id.lin_content, "field 'linContent'");
    // One lookup serves both the imgTijiao field and its click listener.
    view = finder.findRequiredView(source, R.id.img_tijiao, "field 'imgTijiao' and method 'onClick'");
    target.imgTijiao = finder.castView(view, R.id.img_tijiao, "field 'imgTijiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  @Override public void unbind(T target) {
    target.tvToast = null;
    target.linContent = null;
    target.imgTijiao = null;
    target.scrollView = null;
  }
}
