/*
 * Connects a TextViewActivity to its layout. bind finds four required views by id, casts each one
 * and assigns it to the matching field, and sends clicks on the back row to target.onClick()
 * through a debouncing listener. unbind nulls the four fields.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

public class TextViewActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.si_community.ui.TextViewActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // tvBack gets no listener of its own; only llBack is wired for clicks.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
        target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'tvBack'");
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = (RippleViewLinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
        // The debouncing wrapper drops a click that follows another too closely, so a quick double
        // tap on the back row does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
        target.titleTitleTxt = (TextView) finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
        view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
        target.tv = (TextView) finder.castView(view, R.id.tv, "field 'tv'");
    }

    @Override
    public void unbind(T target) {
        target.tvBack = null;
        target.llBack = null;
        target.titleTitleTxt = null;
        target.tv = null;
    }
}
