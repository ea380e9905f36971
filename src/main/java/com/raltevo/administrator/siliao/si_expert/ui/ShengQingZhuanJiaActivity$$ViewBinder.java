/*
 * Connects ShengQingZhuanJiaActivity to its layout. bind looks up each required view by id, casts
 * it to the type of the matching field on the target and stores it there. It also sends clicks on
 * btn_next and ll_back to the activity's onClick. unbind clears the same fields afterwards. The
 * source must already hold the inflated layout when bind runs, because every lookup is required.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class ShengQingZhuanJiaActivity$$ViewBinder<T extends ShengQingZhuanJiaActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each findRequiredView call fails with its quoted description when the id is missing from
     * source. A layout that lacks any of these ids therefore stops binding at that lookup instead
     * of leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.title_title_txt, "field 'tvTitle'"), R.id.title_title_txt, "field 'tvTitle'");
        target.img1 = finder.castView((View) finder.findRequiredView(source, R.id.img1, "field 'img1'"), R.id.img1, "field 'img1'");
        target.ll1 = finder.castView((View) finder.findRequiredView(source, R.id.ll1, "field 'll1'"), R.id.ll1, "field 'll1'");
        target.ll2 = finder.castView((View) finder.findRequiredView(source, R.id.ll2, "field 'll2'"), R.id.ll2, "field 'll2'");
        // The btn_next view is looked up once and used twice, for the btnNext field and for the
        // click listener, so it is kept in a local.
        View view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
        // DebouncingOnClickListener drops taps that follow too closely on one it has just handled,
        // so a quick double tap calls target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });


        target.tv = finder.castView((View) finder.findRequiredView(source, R.id.tv, "field 'tv'"), R.id.tv, "field 'tv'");
        target.tv1 = finder.castView((View) finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
        target.tv2 = finder.castView((View) finder.findRequiredView(source, R.id.tv2, "field 'tv2'"), R.id.tv2, "field 'tv2'");
        target.tv3 = finder.castView((View) finder.findRequiredView(source, R.id.tv3, "field 'tv3'"), R.id.tv3, "field 'tv3'");
        target.tv4 = finder.castView((View) finder.findRequiredView(source, R.id.tv4, "field 'tv4'"), R.id.tv4, "field 'tv4'");
        target.tv5 = finder.castView((View) finder.findRequiredView(source, R.id.tv5, "field 'tv5'"), R.id.tv5, "field 'tv5'");
        target.tv6 = finder.castView((View) finder.findRequiredView(source, R.id.tv6, "field 'tv6'"), R.id.tv6, "field 'tv6'");
        target.tv7 = finder.castView((View) finder.findRequiredView(source, R.id.tv7, "field 'tv7'"), R.id.tv7, "field 'tv7'");
        target.tv8 = finder.castView((View) finder.findRequiredView(source, R.id.tv8, "field 'tv8'"), R.id.tv8, "field 'tv8'");
        target.tv9 = finder.castView((View) finder.findRequiredView(source, R.id.tv9, "field 'tv9'"), R.id.tv9, "field 'tv9'");

        target.tv10 = finder.castView((View) finder.findRequiredView(source, R.id.tv10, "field 'tv10'"), R.id.tv10, "field 'tv10'");
        target.tv11 = finder.castView((View) finder.findRequiredView(source, R.id.tv11, "field 'tv11'"), R.id.tv11, "field 'tv11'");

        target.tv12 = finder.castView((View) finder.findRequiredView(source, R.id.tv12, "field 'tv12'"), R.id.tv12, "field 'tv12'");
        target.tv13 = finder.castView((View) finder.findRequiredView(source, R.id.tv13, "field 'tv13'"), R.id.tv13, "field 'tv13'");

        target.rl_loading = finder.castView((View) finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'"), R.id.rl_loading, "field 'rl_loading'");

        // ll_back is bound only for its click and has no field on the target, so unbind has
        // nothing to clear for it.
        View view2 = (View) finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Sets every field that bind assigned back to null, so a field added to bind needs a matching
     * line here. The click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.img1 = null;
        target.ll1 = null;
        target.ll2 = null;
        target.btnNext = null;
        target.tv = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.tv7 = null;
        target.tv8 = null;
        target.tv9 = null;
        target.tv10 = null;
        target.tv11 = null;
        target.tv12 = null;
        target.tv13 = null;
        target.rl_loading = null;
    }
}
