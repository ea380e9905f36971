/*
 * Attaches a DiTuActivity's views: bind looks up the title text and the map view by resource ID,
 * casts each one and stores it in the target's field, then routes clicks on the back area to the
 * target's onClick through a debouncing listener. unbind clears only the two stored fields.
 */
package com.raltevo.administrator.siliao.si_shop.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.raltevo.administrator.siliao.R;

public class DiTuActivity$$ViewBinder<T extends DiTuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
    target.titleTitleTxt = finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapview, "field 'mapView'");
    // The back view is not stored in a field, so unbind has nothing to reset for it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTitleTxt = null;
    target.mapView = null;
  }
}
