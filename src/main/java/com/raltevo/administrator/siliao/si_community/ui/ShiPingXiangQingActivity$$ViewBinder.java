/*
 * Connects a ShiPingXiangQingActivity to its inflated layout. bind looks up three required views
 * by id, casts each to its field's type and stores it on the target, and hooks the back image to
 * target.onClick through a debouncing listener. unbind clears only those three fields and leaves
 * the click listener on the view.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.JLListView;
import com.raltevo.administrator.siliao.views.ObservableScrollView;

public class ShiPingXiangQingActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.jllist, "field 'jllist'");
        target.jllist = (JLListView) finder.castView(view, R.id.jllist, "field 'jllist'");
        view = finder.findRequiredView(source, R.id.rl_popu, "field 'rlPopu'");
        target.rlPopu = (RelativeLayout) finder.castView(view, R.id.rl_popu, "field 'rlPopu'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = (ObservableScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
        // The back image is looked up only to attach the listener. No field holds it, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.jllist = null;
        target.rlPopu = null;
        target.scrollView = null;
    }
}
