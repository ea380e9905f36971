/*
 * Fills WodeErweimaActivity's three view fields, two ImageViews and one TextView, by finding each
 * required ID in source and casting the view. A view absent from the layout makes the lookup fail
 * with the quoted field name. unbind sets all three fields to null so they no longer refer to the
 * views.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class WodeErweimaActivity$$ViewBinder<T extends WodeErweimaActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.imgTouxiang = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_touxiang, "field 'imgTouxiang'"), R.id.img_touxiang, "field 'imgTouxiang'");
        target.img_erweima = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_erweima, "field 'img_erweima'"), R.id.img_erweima, "field 'img_erweima'");
        target.tv_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    }

    @Override
    public void unbind(T target) {
        target.imgTouxiang = null;
        target.img_erweima = null;
        target.tv_name = null;
    }
}
