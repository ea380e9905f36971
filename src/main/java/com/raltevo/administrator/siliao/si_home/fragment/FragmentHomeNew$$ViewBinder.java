/*
 * Connects a FragmentHomeNew to its inflated layout. bind looks up seven views by resource id and
 * casts each into the matching target field. It also attaches debounced click listeners to nine
 * views, and every listener forwards to the target's single onClick(View). FragmentHomeNew calls
 * ButterKnife.bind in onCreateView, so the fields are filled before initData reads them. unbind
 * clears the same seven fields so the fragment drops its view references, while the listeners stay
 * on the views.
 */
package com.raltevo.administrator.siliao.si_home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.MyRollPagerView;
import com.raltevo.administrator.siliao.views.ObservableHScrollView;

public class FragmentHomeNew$$ViewBinder<T extends FragmentHomeNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener has to be attached before the
        // next findRequiredView overwrites it.
        View view;
        // findRequiredView fails with the quoted description if the id is absent from source, so a
        // layout that drops any of these ids breaks binding immediately instead of leaving a null
        // field; castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.roll_view_pager, "field 'rollViewPager'");
        target.rollViewPager = finder.castView(view, R.id.roll_view_pager, "field 'rollViewPager'");
        view = finder.findRequiredView(source, R.id.osc, "field 'osc'");
        target.osc = finder.castView(view, R.id.osc, "field 'osc'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.top_rl1, "field 'top_rl1'");
        target.top_rl1 = finder.castView(view, R.id.top_rl1, "field 'top_rl1'");
        view = finder.findRequiredView(source, R.id.top_rl, "field 'top_rl'");
        target.top_rl = finder.castView(view, R.id.top_rl, "field 'top_rl'");
        // ll_shosuo is both a field and a click target, hence the combined description; the
        // listener goes on the same view that was just cast.
        view = finder.findRequiredView(source, R.id.ll_shosuo, "field 'll_shosuo' and method 'onClick'");
        target.ll_shosuo = finder.castView(view, R.id.ll_shosuo, "field 'll_shosuo'");
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
        // hands the view to target.onClick, where the view id decides the action.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_buttom, "field 'rl_buttom'");
        target.rl_buttom = finder.castView(view, R.id.rl_buttom, "field 'rl_buttom'");
        // From here on the views are only click targets without a field, so nothing is cast and
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.home_erweima, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        // Same forwarding as above; all nine clickable ids share the one onClick handler, so a new
        // id needs a case there as well.
        view = finder.findRequiredView(source, R.id.home_erweima1, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll1q, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll2q, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll3q, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll4q, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll5q, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        // ll_shosuo1 falls into the same case as ll_shosuo inside onClick.
        view = finder.findRequiredView(source, R.id.ll_shosuo1, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Nulls exactly the seven fields that bind assigned; the click listeners are left in place on
     * their views.
     */
    @Override
    public void unbind(T target) {
        target.rollViewPager = null;
        target.osc = null;
        target.mRefreshLayout = null;
        target.top_rl1 = null;
        target.top_rl = null;
        target.ll_shosuo = null;
        target.rl_buttom = null;
    }
}
