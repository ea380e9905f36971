/*
 * Binds ImgsActivity's views for ButterKnife: bind looks up each required view by id, casts it
 * into the target's field and attaches debounced click listeners that forward to target.onClick,
 * and unbind nulls the same three fields.
 */
package com.raltevo.administrator.siliao.logic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class ImgsActivity$$ViewBinder<T extends ImgsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing, so the
        // activity's layout must contain all three ids.
        view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
        target.ll_back = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'll_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title text gets no listener; only the back button and the right-hand title text
        // forward clicks.
        view = (View) finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
        target.titleTitleTxt = (TextView) finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
        view = (View) finder.findRequiredView(source, R.id.title_you_txt, "field 'titleYouTxt' and method 'onClick'");
        target.titleYouTxt = (TextView) finder.castView(view, R.id.title_you_txt, "field 'titleYouTxt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ll_back = null;
        target.titleTitleTxt = null;
        target.titleYouTxt = null;
    }
}
