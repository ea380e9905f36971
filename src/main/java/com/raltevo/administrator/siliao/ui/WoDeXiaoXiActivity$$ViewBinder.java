/*
 * Binds WoDeXiaoXiActivity's refreshLayout and listview fields. bind looks up each ID in source,
 * fails with the quoted field name when the view is absent, and casts the view to the field's
 * type, which is SwipeMenuListView for the list. unbind clears both fields to null.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.raltevo.administrator.siliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WoDeXiaoXiActivity$$ViewBinder<T extends WoDeXiaoXiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.listview = (SwipeMenuListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
        target.listview = null;
    }
}
