/*
 * Connects the comment screen's fields to views found by ID and sends clicks on six of them to the
 * screen's onClick handler. bind looks up each required view through the ButterKnife finder and
 * casts it into the matching field on the target. For the five filter buttons and the back row it
 * also attaches a DebouncingOnClickListener that forwards to target.onClick. unbind nulls the same
 * eleven fields so the target no longer holds the views. bind must run after the layout holding
 * these IDs is in place and before any of the fields are read.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

/**
 * T may be ShangPin_PingLunActivity or a subclass; the fields it writes are package-private, which
 * is why this class sits in the same package.
 */
public class ShangPin_PingLunActivity$$ViewBinder<T extends ShangPin_PingLunActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an ID is absent from the source, and the string names the field
     * or method in that failure. castView then converts the view to the field's declared type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view reference is kept so that the listener goes onto the same instance that
        // is stored in the field. DebouncingOnClickListener suppresses rapid repeat clicks, so one
        // tap does not run onClick twice.
        view = finder.findRequiredView(source, R.id.bt1, "field 'bt1' and method 'onClick'");
        target.bt1 = finder.castView(view, R.id.bt1, "field 'bt1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bt2, "field 'bt2' and method 'onClick'");
        target.bt2 = finder.castView(view, R.id.bt2, "field 'bt2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bt3, "field 'bt3' and method 'onClick'");
        target.bt3 = finder.castView(view, R.id.bt3, "field 'bt3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bt4, "field 'bt4' and method 'onClick'");
        target.bt4 = finder.castView(view, R.id.bt4, "field 'bt4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bt5, "field 'bt5' and method 'onClick'");
        target.bt5 = finder.castView(view, R.id.bt5, "field 'bt5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views get no click handler, so lookup and cast are done in one expression.
        target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
        target.ll = finder.castView(finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
        target.rl_loading = finder.castView(finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'"), R.id.rl_loading, "field 'rl_loading'");
        target.freshLayout = finder.castView(finder.findRequiredView(source, R.id.freshLayout, "field 'freshLayout'"), R.id.freshLayout, "field 'freshLayout'");
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    }

    /**
     * Clears exactly the fields set in bind, no more and no fewer. Listeners stay on the views,
     * but the views are no longer reachable through the target.
     */
    @Override
    public void unbind(T target) {
        target.bt1 = null;
        target.bt2 = null;
        target.bt3 = null;
        target.bt4 = null;
        target.bt5 = null;
        target.listview = null;
        target.ll = null;
        target.rl_loading = null;
        target.freshLayout = null;
        target.llBack = null;
        target.titleTitleTxt = null;
    }
}
