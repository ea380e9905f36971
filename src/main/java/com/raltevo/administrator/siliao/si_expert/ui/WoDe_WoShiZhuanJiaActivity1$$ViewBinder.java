/*
 * Binds WoDe_WoShiZhuanJiaActivity1's back row, title text, right-hand image and button into the
 * target's fields. Clicks on the back row, the image and the button all go to the target's single
 * onClick, which tells them apart by view id. unbind clears the four fields again.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class WoDe_WoShiZhuanJiaActivity1$$ViewBinder<T extends WoDe_WoShiZhuanJiaActivity1> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });


        target.titleTitleTxt = finder.castView((View) finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
        // As with the back row, the view is kept in a local because it supplies both the field and
        // the debounced click listener.
        View view1 = (View) finder.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onClick'");
        target.rightImg = finder.castView(view1, R.id.right_img, "field 'rightImg'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });


        View view2 = (View) finder.findRequiredView(source, R.id.bt, "field 'bt' and method 'onClick'");
        target.bt = finder.castView(view2, R.id.bt, "field 'bt'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        target.llBack = null;
        target.titleTitleTxt = null;
        target.rightImg = null;
        target.bt = null;
    }
}
