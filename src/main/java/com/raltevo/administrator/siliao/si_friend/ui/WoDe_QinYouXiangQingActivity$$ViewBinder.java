/*
 * Connects WoDe_QinYouXiangQingActivity's view fields to views looked up by id in the bind source,
 * and sends clicks on the loading overlay, the bottom button and img4 to the activity's single
 * onClick, which then switches on the view id. bind must run before the activity touches any of
 * these fields, and unbind clears them again.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class WoDe_QinYouXiangQingActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.si_friend.ui.WoDe_QinYouXiangQingActivity> implements ViewBinder<T> {
    /**
     * Each pair first finds the view, failing with the given description when the id is absent
     * from the layout, then casts it to the field's declared type. A layout change that drops or
     * retypes one of these views therefore breaks binding at once rather than at first use.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
        target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
        // The description strings only name the field for error messages; R.id.img2 feeds the
        // field img, and R.id.img3 further down feeds img2.
        view = finder.findRequiredView(source, R.id.img2, "field 'img'");
        target.img = finder.castView(view, R.id.img2, "field 'img'");
        view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
        view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
        target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
        view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
        target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
        view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
        target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
        view = finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
        target.tv6 = finder.castView(view, R.id.tv6, "field 'tv6'");
        view = finder.findRequiredView(source, R.id.img3, "field 'img2'");
        target.img2 = finder.castView(view, R.id.img3, "field 'img2'");
        view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
        target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
        view = finder.findRequiredView(source, R.id.et1, "field 'et1'");
        target.et1 = finder.castView(view, R.id.et1, "field 'et1'");
        view = finder.findRequiredView(source, R.id.et2, "field 'et2'");
        target.et2 = finder.castView(view, R.id.et2, "field 'et2'");
        view = finder.findRequiredView(source, R.id.swbtn1, "field 'swbtn1'");
        target.swbtn1 = finder.castView(view, R.id.swbtn1, "field 'swbtn1'");
        view = finder.findRequiredView(source, R.id.swbtn2, "field 'swbtn2'");
        target.swbtn2 = finder.castView(view, R.id.swbtn2, "field 'swbtn2'");
        view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading' and method 'onClick'");
        target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
        // DebouncingOnClickListener drops further clicks until the main thread has run again, so a
        // fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = finder.castView(view, R.id.ll, "field 'll'");
        view = finder.findRequiredView(source, R.id.ll2, "field 'll2'");
        target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
        view = finder.findRequiredView(source, R.id.bt, "field 'bt' and method 'onClick'");
        target.bt = finder.castView(view, R.id.bt, "field 'bt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // img4 gets only a click listener and no field, so the activity reaches it only through
        // the view id passed to onClick.
        view = finder.findRequiredView(source, R.id.img4, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.img1 = null;
        target.img = null;
        target.tv1 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.img2 = null;
        target.tv2 = null;
        target.et1 = null;
        target.et2 = null;
        target.swbtn1 = null;
        target.swbtn2 = null;
        target.rl_loading = null;
        target.ll = null;
        target.ll2 = null;
        target.bt = null;
    }
}
