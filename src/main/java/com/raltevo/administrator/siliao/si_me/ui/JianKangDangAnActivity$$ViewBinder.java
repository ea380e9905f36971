/*
 * Connects a JianKangDangAnActivity to its layout. bind looks up each required view by id in
 * source, casts it to the field's type and stores it on target. For ll_back and btn1 to btn4 it
 * also attaches a debouncing click listener that forwards to target.onClick. unbind later clears
 * the same eight fields, so it only makes sense after bind on the same target.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.RippleView;

/**
 * The generic bound lets this binder serve the activity or any subclass, writing the fields
 * directly on target.
 */
public class JianKangDangAnActivity$$ViewBinder<T extends JianKangDangAnActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is missing from the layout, findRequiredView fails here with this description,
        // which names both the field and the onClick method tied to it. Without this check the
        // failure would show up later as a null field.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
        target.wodeShochanView1 = finder.findRequiredView(source, R.id.wode_shochan_view1, "field 'wodeShochanView1'");
        // The FrameLayout with id frame is stored in flWodeShocang. The field name and the id
        // differ, so renaming either side means changing this binding too.
        target.flWodeShocang = finder.castView(finder.findRequiredView(source, R.id.frame, "field 'flWodeShocang'"), R.id.frame, "field 'flWodeShocang'");
        view = finder.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
        target.btn1 = finder.castView(view, R.id.btn1, "field 'btn1'");
        // All four tab buttons and the back button share the one onClick, which tells them apart
        // by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
        target.btn2 = finder.castView(view, R.id.btn2, "field 'btn2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onClick'");
        target.btn3 = finder.castView(view, R.id.btn3, "field 'btn3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'onClick'");
        target.btn4 = finder.castView(view, R.id.btn4, "field 'btn4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.ll_back = null;
        target.titleTitleTxt = null;
        target.wodeShochanView1 = null;
        target.flWodeShocang = null;
        target.btn1 = null;
        target.btn2 = null;
        target.btn3 = null;
        target.btn4 = null;
    }
}
