/*
 * Connects the comment screen's fields to the views of its layout and routes taps on the back row
 * to the screen's onClick, while unbind clears those fields again. bind looks up each id through
 * the Finder, casts the view to the field's type and stores it. The quoted text names the field in
 * the error raised when a required view is missing.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class WoDe_WoDePingLun$$ViewBinder<T extends WoDe_WoDePingLun> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        // As a DebouncingOnClickListener it drops a tap that arrives before the previous one has
        // been handled, so one burst of taps calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
        target.titleTitleTxt = finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
        target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Must null exactly the fields that bind fills, so the activity holds no views after
        // unbinding.
        target.tvBack = null;
        target.llBack = null;
        target.titleTitleTxt = null;
        target.list = null;
        target.rl_loading = null;
        target.refreshLayout = null;
    }
}
