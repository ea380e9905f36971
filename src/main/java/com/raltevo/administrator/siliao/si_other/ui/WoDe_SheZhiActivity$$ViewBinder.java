/*
 * Wires the settings screen's views into its activity. bind looks up each required view id in the
 * source, casts it into the matching field of the target, and attaches click listeners that all
 * forward to the target's single onClick, which then branches on the view id. unbind clears the
 * same nine fields afterwards, so bind must run before any field is read.
 */
package com.raltevo.administrator.siliao.si_other.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.myview.SwitchButton;

/**
 * T is bounded by the activity type so that package-access fields such as ll_back can be assigned
 * directly, which works because the binder sits in the same package.
 */
public class WoDe_SheZhiActivity$$ViewBinder<T extends WoDe_SheZhiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, using the description
        // string to name the field and method, so a missing id stops binding instead of leaving a
        // null field.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
        // A DebouncingOnClickListener ignores a click that arrives while a previous debounced
        // click is still being dispatched, so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
        target.tv_tishi = finder.castView(finder.findRequiredView(source, R.id.tv_tishi, "field 'tv_tishi'"), R.id.tv_tishi, "field 'tv_tishi'");
        target.tv_blue = finder.castView(finder.findRequiredView(source, R.id.tv_blue, "field 'tv_blue'"), R.id.tv_blue, "field 'tv_blue'");
        target.tv = finder.castView(finder.findRequiredView(source, R.id.tv, "field 'tv'"), R.id.tv, "field 'tv'");
        target.swbtn = finder.castView(finder.findRequiredView(source, R.id.swbtn, "field 'swbtn'"), R.id.swbtn, "field 'swbtn'");
        target.wode_qingchuhuancun_txt = finder.castView(finder.findRequiredView(source, R.id.wode_qingchuhuancun_txt, "field 'wode_qingchuhuancun_txt'"), R.id.wode_qingchuhuancun_txt, "field 'wode_qingchuhuancun_txt'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
        target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll = finder.castView(finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");

        // These five rows are click targets only and no field holds them, so unbind has nothing of
        // theirs to clear.
        view = finder.findRequiredView(source, R.id.wode_shanggehaoping_rl, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.wode_qingchuhuancun_rl, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.wode_guanyuwomen_rl, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.wode_yonghuxieyi_rl, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.rl, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled here; the listeners set in bind stay on the views and still
        // reference the target.
        target.ll_back = null;
        target.titleTitleTxt = null;
        target.tv_tishi = null;
        target.tv_blue = null;
        target.tv = null;
        target.swbtn = null;
        target.wode_qingchuhuancun_txt = null;
        target.btn_next = null;
        target.ll = null;
    }
}
