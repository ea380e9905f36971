/*
 * Connects a ShoSuoActivity to its layout. bind finds five required views by id, casts each to its
 * field's type and assigns it, and makes the back image call target.onClick() through a debouncing
 * listener. unbind sets all five fields back to null but leaves the listener on the view.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RippleViewImageView;

public class ShoSuoActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.si_community.ui.ShoSuoActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The image is both a bound field and the click source, so the listener goes on the same
        // view that was just cast.
        view = finder.findRequiredView(source, R.id.img, "field 'img' and method 'onClick'");
        target.img = (RippleViewImageView) finder.castView(view, R.id.img, "field 'img'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.et, "field 'et'");
        target.et = (EditText) finder.castView(view, R.id.et, "field 'et'");
        view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
        target.rl_loading = (RelativeLayout) finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
        // findRequiredView fails when an id is absent from the layout, so every one of these five
        // ids must exist in it.
        view = finder.findRequiredView(source, R.id.freshLayout, "field 'freshLayout'");
        target.freshLayout = (MyBGARefreshLayout) finder.castView(view, R.id.freshLayout, "field 'freshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.img = null;
        target.et = null;
        target.rl_loading = null;
        target.listview = null;
        target.freshLayout = null;
    }
}
