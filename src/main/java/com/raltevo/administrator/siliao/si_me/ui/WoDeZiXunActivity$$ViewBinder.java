/*
 * Connects a WoDeZiXunActivity to its layout. bind finds each required view by id in source, casts
 * it to the field's type and stores it on target. ll_back and btn1 to btn3 also get a debouncing
 * click listener that calls target.onClick. unbind clears the same seven fields afterwards.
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

public class WoDeZiXunActivity$$ViewBinder<T extends WoDeZiXunActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is absent, findRequiredView fails with this description, which names the field
        // and the onClick method bound to it.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
        // No cast is needed because the field is declared as a plain View.
        target.wodeShochanView1 = finder.findRequiredView(source, R.id.wode_shochan_view1, "field 'wodeShochanView1'");
        target.frame = finder.castView(finder.findRequiredView(source, R.id.frame, "field 'frame'"), R.id.frame, "field 'frame'");
        // Only three tab buttons are bound, matching the three cases that onClick handles.
        view = finder.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
        target.btn1 = finder.castView(view, R.id.btn1, "field 'btn1'");
        // Every bound button forwards to the one onClick, which tells them apart by view id.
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
    }

    /**
     * Clears the fields only; the listeners attached in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.ll_back = null;
        target.titleTitleTxt = null;
        target.wodeShochanView1 = null;
        target.frame = null;
        target.btn1 = null;
        target.btn2 = null;
        target.btn3 = null;
    }
}
