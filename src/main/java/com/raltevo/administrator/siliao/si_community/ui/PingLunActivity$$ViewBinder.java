/*
 * Connects PingLunActivity's annotated fields to the views in its layout and wires its click
 * handler, then detaches them again. bind looks up each view by id through the finder, casts it to
 * the field's type and stores it on the target. unbind clears the same six fields. bind needs the
 * activity's layout to be set already.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;

public class PingLunActivity$$ViewBinder<T extends PingLunActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a missing id fails here with a message naming the field.
        view = finder.findRequiredView(source, R.id.jllist, "field 'jllist'");
        target.jllist = finder.castView(view, R.id.jllist, "field 'jllist'");
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        // The back button and the comment button both forward to the activity's single onClick,
        // which switches on the view id. The debouncing listener filters rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
        target.titleTitleTxt = finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
        view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
        target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
        view = finder.findRequiredView(source, R.id.freshLayout, "field 'freshLayout'");
        target.freshLayout = finder.castView(view, R.id.freshLayout, "field 'freshLayout'");
        view = finder.findRequiredView(source, R.id.tv_pinglun, "field 'tvPinglun' and method 'onClick'");
        target.tvPinglun = finder.castView(view, R.id.tv_pinglun, "field 'tvPinglun'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears exactly the fields set in bind; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.jllist = null;
        target.llBack = null;
        target.titleTitleTxt = null;
        target.rl_loading = null;
        target.freshLayout = null;
        target.tvPinglun = null;
    }
}
