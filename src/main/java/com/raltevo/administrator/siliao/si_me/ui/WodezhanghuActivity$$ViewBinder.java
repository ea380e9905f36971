/*
 * Connects the view fields of WodezhanghuActivity to views in its layout and sends taps on eleven
 * of those views to the activity's single onClick method. bind fills all twenty fields, and unbind
 * sets the same twenty back to null. Each lookup carries a description string, and ButterKnife
 * uses it in the exception it throws when a required view is missing or has the wrong type.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.RippleViewRelativeLayout;

/**
 * The bound on T lets one binder serve the activity or a subclass of it. Because the binder sits
 * in the activity's package, it can write the package-private fields directly.
 */
public class WodezhanghuActivity$$ViewBinder<T extends WodezhanghuActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * The Finder searches inside source, which for an activity is the activity itself.
     * findRequiredView throws instead of returning null when an id is absent, so every one of
     * these ids must exist in the layout.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single view variable is reused for each clickable view, so the instance stored in
        // the field is the same one that gets the click listener.
        view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
        // castView converts the View to the field's declared type and fails with the "field '...'"
        // text if the view is of another class.
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
        // The debouncing listener ignores a second click that arrives before the first one has
        // finished being handled, so a double tap cannot open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view goes to the same target.onClick, which tells them apart by
                // v.getId().
                target.onClick(v);
            }
        });
        // Views that only display data are looked up and cast in one expression, because no
        // listener needs to be attached to them.
        target.titleTitleTxt = finder.castView((View) finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
        target.imgTouxiang = finder.castView((View) finder.findRequiredView(source, R.id.img_touxiang, "field 'imgTouxiang'"), R.id.img_touxiang, "field 'imgTouxiang'");
        view = (View) finder.findRequiredView(source, R.id.rl_wode_nicheng, "field 'rlWodeNicheng' and method 'onClick'");
        target.rlWodeNicheng = finder.castView(view, R.id.rl_wode_nicheng, "field 'rlWodeNicheng'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_wode_shojihaoma, "field 'rlWodeShojihaoma' and method 'onClick'");
        target.rlWodeShojihaoma = finder.castView(view, R.id.rl_wode_shojihaoma, "field 'rlWodeShojihaoma'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_wode_xiugaimima, "field 'rlWodeXiugaimima' and method 'onClick'");
        target.rlWodeXiugaimima = finder.castView(view, R.id.rl_wode_xiugaimima, "field 'rlWodeXiugaimima'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_wode_dizhiguanli, "field 'rlWodeDizhiguanli' and method 'onClick'");
        target.rlWodeDizhiguanli = finder.castView(view, R.id.rl_wode_dizhiguanli, "field 'rlWodeDizhiguanli'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_time, "field 'rl_time' and method 'onClick'");
        target.rl_time = finder.castView(view, R.id.rl_time, "field 'rl_time'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_time is bound separately from rl_time. The activity reads tv_time's text when rl_time
        // is tapped, so both must be bound before any click.
        target.tv_time = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvNicheng = finder.castView((View) finder.findRequiredView(source, R.id.tv_nicheng, "field 'tvNicheng'"), R.id.tv_nicheng, "field 'tvNicheng'");
        target.tvSex = finder.castView((View) finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'"), R.id.tv_sex, "field 'tvSex'");
        target.tvMobile = finder.castView((View) finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'"), R.id.tv_mobile, "field 'tvMobile'");
        // rlName is declared as RippleViewRelativeLayout in the activity, and castView's generic
        // return takes that type from the assignment.
        view = (View) finder.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onClick'");
        target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onClick'");
        target.rlSex = finder.castView(view, R.id.rl_sex, "field 'rlSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_erweima, "field 'rl_erweima' and method 'onClick'");
        target.rl_erweima = finder.castView(view, R.id.rl_erweima, "field 'rl_erweima'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_hangye, "field 'rl_hangye' and method 'onClick'");
        target.rl_hangye = finder.castView(view, R.id.rl_hangye, "field 'rl_hangye'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_hangye = finder.castView((View) finder.findRequiredView(source, R.id.tv_hangye, "field 'tv_hangye'"), R.id.tv_hangye, "field 'tv_hangye'");
        view = (View) finder.findRequiredView(source, R.id.rl_diqu, "field 'rl_diqu' and method 'onClick'");
        target.rl_diqu = finder.castView(view, R.id.rl_diqu, "field 'rl_diqu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_diqu = finder.castView((View) finder.findRequiredView(source, R.id.tv_diqu, "field 'tv_diqu'"), R.id.tv_diqu, "field 'tv_diqu'");
    }

    /**
     * unbind drops the activity's references to its views but leaves the click listeners on the
     * views themselves.
     */
    @Override
    public void unbind(T target) {
        target.ll_back = null;
        target.titleTitleTxt = null;
        target.imgTouxiang = null;
        target.rlWodeNicheng = null;
        target.rlWodeShojihaoma = null;
        target.rlWodeXiugaimima = null;
        target.rlWodeDizhiguanli = null;
        target.rl_time = null;
        target.tv_time = null;
        target.tvName = null;
        target.tvNicheng = null;
        target.tvSex = null;
        target.tvMobile = null;
        target.rlName = null;
        target.rlSex = null;
        target.rl_erweima = null;
        target.rl_hangye = null;
        target.tv_hangye = null;
        target.rl_diqu = null;
        target.tv_diqu = null;
    }
}
