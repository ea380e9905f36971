/*
 * Connects a HangYeSelectActivity1 to the views of its layout. bind looks up the back button,
 * title text, list and loading panel by id in source and stores them in the target's
 * package-visible fields. unbind clears those same four fields. Clicks on the back button are
 * passed to the target's onClick.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

public class HangYeSelectActivity1$$ViewBinder<T extends HangYeSelectActivity1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field when the id is absent, so the
        // layout must contain all four ids.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        // DebouncingOnClickListener drops clicks that come in quick succession and passes one on
        // to onClick.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
        target.titleTitleTxt = finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
        target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listener set in bind stays on the back view.
        target.llBack = null;
        target.titleTitleTxt = null;
        target.list = null;
        target.rl_loading = null;
    }
}
