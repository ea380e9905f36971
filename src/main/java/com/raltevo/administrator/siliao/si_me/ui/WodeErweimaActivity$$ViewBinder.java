/*
 * Wires the QR code screen's layout to its activity. bind finds seven required views by id, casts
 * each one to its declared field type and stores it on the target. Only the back container gets a
 * click listener, which forwards to the activity's onClick. The title, right-hand button, right
 * image, avatar, QR image and name view are stored without listeners. unbind nulls the same seven
 * fields.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.RippleViewButton;
import com.raltevo.administrator.siliao.views.RippleViewImageView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

public class WodeErweimaActivity$$ViewBinder<T extends WodeErweimaActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Reusing view lets the listener below attach to the back container that was just stored.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
        target.titleTitleTxt = finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
        // titleYouTxt and rightImg are bound as fields only, so tapping them does nothing through
        // this binder.
        target.titleYouTxt = finder.castView(
                (View) finder.findRequiredView(source, R.id.title_you_txt, "field 'titleYouTxt'"),
                R.id.title_you_txt, "field 'titleYouTxt'");
        target.rightImg = finder.castView(
                (View) finder.findRequiredView(source, R.id.right_img, "field 'rightImg'"), R.id.right_img,
                "field 'rightImg'");
        // castView fails if the layout view is not a SelectableRoundedImageView, so the layout
        // type must match the field.
        target.imgTouxiang = finder.castView(
                (View) finder.findRequiredView(source, R.id.img_touxiang, "field 'imgTouxiang'"),
                R.id.img_touxiang, "field 'imgTouxiang'");
        target.img_erweima = finder
                .castView((View) finder.findRequiredView(source, R.id.img_erweima, "field 'img_erweima'"),
                        R.id.img_erweima, "field 'img_erweima'");
        target.tv_name = finder
                .castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name,
                        "field 'tv_name'");
    }

    /**
     * After unbind the fields are null, so any later code that touches them would fail.
     */
    @Override
    public void unbind(T target) {
        target.llBack = null;
        target.titleTitleTxt = null;
        target.titleYouTxt = null;
        target.rightImg = null;
        target.imgTouxiang = null;
        target.img_erweima = null;
        target.tv_name = null;
    }
}
