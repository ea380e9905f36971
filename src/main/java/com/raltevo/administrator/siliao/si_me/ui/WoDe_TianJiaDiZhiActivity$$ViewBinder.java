/*
 * Connects the views of the add/edit address screen to the activity's fields and sends their
 * clicks to its single onClick handler. bind looks up each required view by id in the source,
 * casts it into the matching field, and gives the clickable views a DebouncingOnClickListener that
 * forwards to target.onClick. unbind clears the same ten fields. The activity calls
 * ButterKnife.bind in onCreate, so the fields are only usable after that call.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class WoDe_TianJiaDiZhiActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.si_me.ui.WoDe_TianJiaDiZhiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails using this description when the id is not in the layout, so every
        // view listed here must exist there. The text names both the field and the click method so
        // the failure message points at both.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
        // The debouncing wrapper drops repeat clicks that arrive before the main thread moves on,
        // so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
        view = finder.findRequiredView(source, R.id.title_you_txt, "field 'titleYouTxt' and method 'onClick'");
        target.titleYouTxt = finder.castView(view, R.id.title_you_txt, "field 'titleYouTxt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_name = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'et_name'"), R.id.et_name, "field 'et_name'");
        target.et_mobile = finder.castView(finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'"), R.id.et_mobile, "field 'et_mobile'");
        target.tvWodeTianjiadizhiSuozaidizhi = finder.castView(finder.findRequiredView(source, R.id.tv_wode_tianjiadizhi_suozaidizhi, "field 'tvWodeTianjiadizhiSuozaidizhi'"), R.id.tv_wode_tianjiadizhi_suozaidizhi, "field 'tvWodeTianjiadizhiSuozaidizhi'");
        view = finder.findRequiredView(source, R.id.ll_wode_tianjiadizhi_xuanzhedizhi, "field 'llWodeTianjiadizhiXuanzhedizhi' and method 'onClick'");
        target.llWodeTianjiadizhiXuanzhedizhi = finder.castView(view, R.id.ll_wode_tianjiadizhi_xuanzhedizhi, "field 'llWodeTianjiadizhiXuanzhedizhi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et = finder.castView(finder.findRequiredView(source, R.id.et, "field 'et'"), R.id.et, "field 'et'");
        target.img = finder.castView(finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
        target.textView3 = finder.castView(finder.findRequiredView(source, R.id.textView3, "field 'textView3'"), R.id.textView3, "field 'textView3'");
        // The ll row and img1 only get click listeners and have no field in the activity, so
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img1, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are set to null here; the click listeners stay attached to the views and
        // still reference the target.
        target.ll_back = null;
        target.titleTitleTxt = null;
        target.titleYouTxt = null;
        target.et_name = null;
        target.et_mobile = null;
        target.tvWodeTianjiadizhiSuozaidizhi = null;
        target.llWodeTianjiadizhiXuanzhedizhi = null;
        target.et = null;
        target.img = null;
        target.textView3 = null;
    }
}
