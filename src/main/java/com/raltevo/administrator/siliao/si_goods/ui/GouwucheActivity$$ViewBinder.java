/*
 * Looks up the cart screen's views by id for a GouwucheActivity and stores them in its fields.
 * Clicks on the back row, the order-list text, the checkout button and the select-all row all go
 * to the activity's single onClick, which tells them apart by view id. unbind clears the same
 * fields again, while the click listeners stay attached to their views.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.view.View;

import com.raltevo.administrator.siliao.R;

public class GouwucheActivity$$ViewBinder<T extends GouwucheActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a listener, so the listener goes on the
        // same view object that was stored in the field.
        View view;
        view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
        // Butter Knife's DebouncingOnClickListener filters rapid repeat clicks before calling
        // doClick. Every listener here only forwards the view to onClick, so what a click does
        // depends only on the id switch there.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        target.img_btn = finder.castView((View) finder.findRequiredView(source, R.id.img_btn, "field 'img_btn'"), R.id.img_btn, "field 'img_btn'");
        view = finder.findRequiredView(source, R.id.title_you_txt, "field 'title_you_txt' and method 'onClick'");
        target.title_you_txt = finder.castView(view, R.id.title_you_txt, "field 'title_you_txt'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        target.rl_loading = finder.castView((View) finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'"), R.id.rl_loading, "field 'rl_loading'");
        target.no_more = finder.castView((View) finder.findRequiredView(source, R.id.no_more, "field 'no_more'"), R.id.no_more, "field 'no_more'");
        view = finder.findRequiredView(source, R.id.btn_jiesuan, "field 'btnJiesuan' and method 'onClick'");
        target.btnJiesuan = finder.castView(view, R.id.btn_jiesuan, "field 'btnJiesuan'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        target.tv1 = finder.castView((View) finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
        target.tvAll = finder.castView((View) finder.findRequiredView(source, R.id.tv_all, "field 'tvAll'"), R.id.tv_all, "field 'tvAll'");
        // ll_all gets a listener but no field, so the activity can reach the select-all row only
        // through the view passed to onClick.
        view = finder.findRequiredView(source, R.id.ll_all, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        // Only the eight bound fields are nulled; ll_all never had a field to clear.
        target.ll_back = null;
        target.img_btn = null;
        target.title_you_txt = null;
        target.rl_loading = null;
        target.no_more = null;
        target.btnJiesuan = null;
        target.tv1 = null;
        target.tvAll = null;
    }
}
