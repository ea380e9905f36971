/*
 * Binds the views of WoDe_ShoJiHaoActivity for ButterKnife. bind looks up each view by id in the
 * source through the Finder, casts it into the matching field of the target, and attaches
 * debounced click listeners that all forward to target.onClick, so one switch in the activity
 * handles every tap. unbind nulls the same fields again.
 */
package com.raltevo.administrator.siliao.si_phonenum.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class WoDe_ShoJiHaoActivity$$ViewBinder<T extends WoDe_ShoJiHaoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the inflated layout, and the quoted
        // description becomes part of that error, so renaming an id in the layout without updating
        // it here fails at bind time rather than later.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
        // DebouncingOnClickListener ignores a click that arrives before its posted re-enable step
        // has run, which keeps a double tap from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are only looked up and cast. castView throws if the view
        // found is not of the field's declared type.
        target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"),
                R.id.title_title_txt, "field 'titleTitleTxt'");
        target.etWodeShojihaoXinshojihao = finder.castView(finder.findRequiredView(source, R.id.et_wode_shojihao_xinshojihao, "field 'etWodeShojihaoXinshojihao'"),
                R.id.et_wode_shojihao_xinshojihao, "field 'etWodeShojihaoXinshojihao'");
        target.etWodeShojihaoYanzhengma = finder.castView(finder.findRequiredView(source, R.id.et_wode_shojihao_yanzhengma, "field 'etWodeShojihaoYanzhengma'"),
                R.id.et_wode_shojihao_yanzhengma, "field 'etWodeShojihaoYanzhengma'");
        view = finder.findRequiredView(source, R.id.et_wode_shojihao_huoqu, "field 'etWodeShojihaoHuoqu' and method 'onClick'");
        target.etWodeShojihaoHuoqu = finder.castView(view, R.id.et_wode_shojihao_huoqu, "field 'etWodeShojihaoHuoqu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvWodeShojihaoTishi = finder.castView(finder.findRequiredView(source, R.id.tv_wode_shojihao_tishi, "field 'tvWodeShojihaoTishi'"),
                R.id.tv_wode_shojihao_tishi, "field 'tvWodeShojihaoTishi'");
        view = finder.findRequiredView(source, R.id.bt_wode_shijihao_queren, "field 'btWodeShijihaoQueren' and method 'onClick'");
        target.btWodeShijihaoQueren = finder.castView(view, R.id.bt_wode_shijihao_queren, "field 'btWodeShijihaoQueren'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll = finder.castView(finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
        target.tvTishi = finder.castView(finder.findRequiredView(source, R.id.tv_tishi, "field 'tvTishi'"), R.id.tv_tishi, "field 'tvTishi'");
        target.etMima = finder.castView(finder.findRequiredView(source, R.id.et_mima, "field 'etMima'"), R.id.et_mima, "field 'etMima'");
        view = finder.findRequiredView(source, R.id.img_select, "field 'img_select' and method 'onClick'");
        target.img_select = finder.castView(view, R.id.img_select, "field 'img_select'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_xieyi is bound only for its click, with no field behind it, which is why unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_xieyi, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls each of the eleven fields set in bind so the activity holds no view references
        // after unbinding. Click listeners stay attached to the views themselves.
        target.ll_back = null;
        target.titleTitleTxt = null;
        target.etWodeShojihaoXinshojihao = null;
        target.etWodeShojihaoYanzhengma = null;
        target.etWodeShojihaoHuoqu = null;
        target.tvWodeShojihaoTishi = null;
        target.btWodeShijihaoQueren = null;
        target.ll = null;
        target.tvTishi = null;
        target.etMima = null;
        target.img_select = null;
    }
}
