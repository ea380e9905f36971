/*
 * Fills the six view fields of an XueXiYangShengActivity by looking up each id in the given source
 * and casting the result to the field's type. unbind sets the same six fields back to null.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.myview.WarpLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XueXiYangShengActivity$$ViewBinder<T extends XueXiYangShengActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: a required lookup by id, then a cast to the field's declared type.
   * The quoted text names the field in the error ButterKnife raises when the layout lacks that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.hscorllview, "field 'hscorllview'");
    target.hscorllview = finder.castView(view, R.id.hscorllview, "field 'hscorllview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.popu_ll, "field 'popu_ll'");
    target.popu_ll = finder.castView(view, R.id.popu_ll, "field 'popu_ll'");
    view = finder.findRequiredView(source, R.id.popu_content, "field 'popu_content'");
    target.popu_content = finder.castView(view, R.id.popu_content, "field 'popu_content'");
  }

  /**
   * Drops the activity's references to the bound views so they are no longer reachable through
   * these fields after unbinding.
   */
  @Override public void unbind(T target) {
    target.ll = null;
    target.gridview = null;
    target.hscorllview = null;
    target.refreshLayout = null;
    target.popu_ll = null;
    target.popu_content = null;
  }
}
