/*
 * Binds the video-detail screen's view fields to their layout views by id, wires its tap handlers,
 * and clears those fields again on unbind. bind looks up each id in source and casts the view into
 * the matching field on target. For img2, img3, tv_pinglun, img_back, ll_pinglun and ll_zan it
 * also attaches a DebouncingOnClickListener that forwards to target.onClick, so one switch in the
 * activity handles every tap. unbind nulls each field that bind assigned; the three ids bound only
 * for clicks have no field to clear.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class ShiPingXiangQingActivity1$$ViewBinder<T extends com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup; each lookup overwrites it before its value is
        // cast or given a listener.
        View view;
        // findRequiredView fails for an id missing from the layout, and the description string
        // names the field in the resulting error.
        view = finder.findRequiredView(source, R.id.jllist, "field 'jllist'");
        // castView converts to the field's declared type, so a layout view of another type fails
        // here with the same field description.
        target.jllist = finder.castView(view, R.id.jllist, "field 'jllist'");
        view = finder.findRequiredView(source, R.id.rl_popu, "field 'rlPopu'");
        target.rlPopu = finder.castView(view, R.id.rl_popu, "field 'rlPopu'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
        view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
        target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
        view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
        target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
        view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
        target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
        view = finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
        target.tv6 = finder.castView(view, R.id.tv6, "field 'tv6'");
        view = finder.findRequiredView(source, R.id.tv7, "field 'tv7'");
        target.tv7 = finder.castView(view, R.id.tv7, "field 'tv7'");
        // This description names both a field and the handler, because the view stored into img2
        // on the next line also gets the click listener below.
        view = finder.findRequiredView(source, R.id.img2, "field 'img2' and method 'onClick'");
        target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
        // The debouncing listener drops a repeated tap that arrives too soon after the previous
        // one, so onClick does not run twice for a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.img3, "field 'img3' and method 'onClick'");
        target.img3 = finder.castView(view, R.id.img3, "field 'img3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
        target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
        view = finder.findRequiredView(source, R.id.freshLayout, "field 'freshLayout'");
        target.freshLayout = finder.castView(view, R.id.freshLayout, "field 'freshLayout'");
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.item_tv2, "field 'itemTv2'");
        target.itemTv2 = finder.castView(view, R.id.item_tv2, "field 'itemTv2'");
        view = finder.findRequiredView(source, R.id.item_tv3, "field 'itemTv3'");
        target.itemTv3 = finder.castView(view, R.id.item_tv3, "field 'itemTv3'");
        view = finder.findRequiredView(source, R.id.tv_pinglun, "field 'tvPinglun' and method 'onClick'");
        target.tvPinglun = finder.castView(view, R.id.tv_pinglun, "field 'tvPinglun'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.no_more, "field 'no_more'");
        target.no_more = finder.castView(view, R.id.no_more, "field 'no_more'");
        view = finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = finder.castView(view, R.id.ll, "field 'll'");
        // img_back, ll_pinglun and ll_zan are looked up only to attach a click handler; the
        // activity keeps no field for them.
        view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_pinglun, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_zan, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * unbind nulls the same nineteen fields that bind assigned so the target stops holding views
     * after teardown. A field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.jllist = null;
        target.rlPopu = null;
        target.scrollView = null;
        target.tv1 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.img1 = null;
        target.tv6 = null;
        target.tv7 = null;
        target.img2 = null;
        target.img3 = null;
        target.rl_loading = null;
        target.freshLayout = null;
        target.imageView = null;
        target.itemTv2 = null;
        target.itemTv3 = null;
        target.tvPinglun = null;
        target.no_more = null;
        target.ll = null;
    }
}
