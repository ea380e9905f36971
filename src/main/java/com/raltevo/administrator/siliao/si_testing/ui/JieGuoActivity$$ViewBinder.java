/*
 * Binds a JieGuoActivity's views to its fields and sends clicks on three of them to the activity's
 * onClick. bind looks up each view by id in source through the Finder, casts it to the field's
 * type and stores it on the target. The ll_back, right_img and bt_ceshi views also get a
 * DebouncingOnClickListener that forwards to target.onClick. unbind clears the fourteen view
 * fields again, so it belongs after bind, and the target must not touch those fields afterwards.
 */
package com.raltevo.administrator.siliao.si_testing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.CircleBar;
import com.raltevo.administrator.siliao.views.RippleViewImageView;

public class JieGuoActivity$$ViewBinder<T extends JieGuoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when no view has the id, and the string names the field so the
        // error says which binding failed; castView then checks the view against the field's type.
        target.circlebar = (CircleBar) finder.castView((View) finder.findRequiredView(source, R.id.circlebar, "field 'circlebar'"), R.id.circlebar, "field 'circlebar'");
        target.tv01 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv1, "field 'tv01'"), R.id.tv1, "field 'tv01'");
        target.tv02 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv2, "field 'tv02'"), R.id.tv2, "field 'tv02'");
        target.tv03 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv3, "field 'tv03'"), R.id.tv3, "field 'tv03'");
        target.tv04 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv4, "field 'tv04'"), R.id.tv4, "field 'tv04'");
        target.tv05 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv5, "field 'tv05'"), R.id.tv5, "field 'tv05'");
        target.rl_loading = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'"), R.id.rl_loading, "field 'rl_loading'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.titleTitleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
        // view is reused for the views that also need a click listener, so each is looked up once
        // for both the field and the listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onClick'");
        target.rightImg = (RippleViewImageView) finder.castView(view, R.id.right_img, "field 'rightImg'");
        // DebouncingOnClickListener drops a click that comes right after another, so a quick
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_ceshi, "field 'btCeshi' and method 'onClick'");
        target.btCeshi = (Button) finder.castView(view, R.id.bt_ceshi, "field 'btCeshi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvs1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvs1, "field 'tvs1'"), R.id.tvs1, "field 'tvs1'");
        target.tvs2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvs2, "field 'tvs2'"), R.id.tvs2, "field 'tvs2'");
        target.tvs3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvs3, "field 'tvs3'"), R.id.tvs3, "field 'tvs3'");
        // ll_back has no field and is looked up only to attach its listener, so unbind has nothing
        // to clear for it.
        view = (View) finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listeners set in bind stay on their views.
        target.circlebar = null;
        target.tv01 = null;
        target.tv02 = null;
        target.tv03 = null;
        target.tv04 = null;
        target.tv05 = null;
        target.rl_loading = null;
        target.tvName = null;
        target.titleTitleTxt = null;
        target.rightImg = null;
        target.btCeshi = null;
        target.tvs1 = null;
        target.tvs2 = null;
        target.tvs3 = null;
    }
}
