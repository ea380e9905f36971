/*
 * Binds the comment-detail activity's views by id into its fields and routes clicks to its
 * onClick. Each view is fetched with findRequiredView, so bind fails at once if the layout lacks
 * any of these ids. bind must run before the activity touches these fields, and unbind clears them
 * afterwards.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;

public class WenDaXiangQing_PingLunActivity$$ViewBinder<T extends WenDaXiangQing_PingLunActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.jllist = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.jllist, "field 'jllist'"),R.id.jllist, "field 'jllist'");
        target.rl_loading = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'"),R.id.rl_loading, "field 'rl_loading'");
        target.freshLayout = (MyBGARefreshLayout) finder.castView((View) finder.findRequiredView(source,R.id.freshLayout,"field 'freshLayout'"),R.id.freshLayout,"field 'freshLayout'");
        View view;
        // tv_pinglun is both stored in a field and given a click listener, so one lookup serves
        // both uses.
        view = finder.findRequiredView(source, R.id.tv_pinglun, "field 'tvPinglun' and method 'onClick'");
        target.tvPinglun = (TextView) finder.castView(view, R.id.tv_pinglun, "field 'tvPinglun'");
        // DebouncingOnClickListener filters rapid repeat taps before forwarding to target.onClick,
        // which tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titleTitleTxt = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.title_title_txt,"field 'titleTitleTxt'"),R.id.title_title_txt,"field 'titleTitleTxt'");
        // ll_back has no field and is only wired for clicks.
        view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views.
        target.jllist = null;
        target.rl_loading = null;
        target.freshLayout = null;
        target.tvPinglun = null;
        target.titleTitleTxt = null;
    }
}
