/*
 * Connects WoDeWenDaActivity to its layout: bind finds the listview and refreshLayout views by ID
 * in source, casts them and stores them in the list and refreshLayout fields, and unbind sets both
 * fields back to null. A missing required view makes the lookup fail, and the error names the
 * quoted field.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WoDeWenDaActivity$$ViewBinder<T extends WoDeWenDaActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.list = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'list'"), R.id.listview, "field 'list'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.list = null;
        target.refreshLayout = null;
    }
}
