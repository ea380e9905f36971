/*
 * Finds each view by id in the source, casts it into the matching field of the activity, and
 * attaches click listeners to ll1, ll and img1 that all forward to target.onClick. unbind clears
 * the same six fields, so they hold views only between bind and unbind.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class TianJiaDiZhiActivity$$ViewBinder<T extends TianJiaDiZhiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so every listed
        // view must exist in the layout; castView then fits the view to the field's type.
        view = (View) finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = (EditText) finder.castView(view, R.id.et_name, "field 'et_name'");
        view = (View) finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
        target.et_mobile = (EditText) finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
        view = (View) finder.findRequiredView(source, R.id.ll1, "field 'll1' and method 'onClick'");
        target.ll1 = (LinearLayout) finder.castView(view, R.id.ll1, "field 'll1'");
        // ll1 both fills a field and gets the listener through the same view reference.
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
        // handled, then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et, "field 'et'");
        target.et = (EditText) finder.castView(view, R.id.et, "field 'et'");
        view = (View) finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = (ImageView) finder.castView(view, R.id.img, "field 'img'");
        view = (View) finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = (TextView) finder.castView(view, R.id.tv1, "field 'tv1'");
        // ll and img1 have no fields; they are looked up only to attach the shared onClick.
        view = (View) finder.findRequiredView(source, R.id.ll, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img1, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners stay attached to the views.
        target.et_name = null;
        target.et_mobile = null;
        target.ll1 = null;
        target.et = null;
        target.img = null;
        target.tv1 = null;
    }
}
