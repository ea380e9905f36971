/*
 * Connects the activity's view fields to its layout and clears them again. bind looks up each id
 * in source with findRequiredView and casts the view into the matching field of target. For tv7,
 * bt and img4 it also installs a debouncing listener that forwards to target.onClick. unbind sets
 * the same seventeen fields back to null. bind must run once the activity's layout is in place,
 * and the fields are usable until unbind runs.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class QinYouXiangQingActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.ui.QinYouXiangQingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so it must hold the view just found when each
        // setOnClickListener below runs; the listener goes on whatever view it holds at that
        // moment.
        View view;
        // findRequiredView fails, using the given description, if the id is absent. Every id
        // listed here must therefore exist in the layout the activity sets.
        view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
        target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
        // The id img2 fills the field img, and further down img3 fills img2. The description
        // strings name the field, not the id.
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
        view = finder.findRequiredView(source, R.id.tv7, "field 'tv7' and method 'onClick'");
        target.tv7 = finder.castView(view, R.id.tv7, "field 'tv7'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onClick(v);
            }
        });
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
        view = finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = finder.castView(view, R.id.ll, "field 'll'");
        view = finder.findRequiredView(source, R.id.ll2, "field 'll2'");
        target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
        view = finder.findRequiredView(source, R.id.bt, "field 'bt' and method 'onClick'");
        target.bt = finder.castView(view, R.id.bt, "field 'bt'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onClick(v);
            }
        });
        // img4 gets a listener but no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.img4, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are nulled here; the click listeners stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.img1 = null;
        target.img = null;
        target.tv1 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.tv7 = null;
        target.img2 = null;
        target.tv2 = null;
        target.et1 = null;
        target.et2 = null;
        target.swbtn1 = null;
        target.swbtn2 = null;
        target.ll = null;
        target.ll2 = null;
        target.bt = null;
    }
}
