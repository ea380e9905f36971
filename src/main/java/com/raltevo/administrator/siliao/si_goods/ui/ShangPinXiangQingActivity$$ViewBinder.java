/*
 * Connects a ShangPinXiangQingActivity to its layout for ButterKnife. bind looks up each view id
 * in source through the Finder, casts the view to the field's declared type and stores it in the
 * target. It also wires seven views to the activity's single onClick handler. unbind undoes only
 * the field half, setting all twenty-two view fields back to null, and leaves the click listeners
 * on the views. Because every lookup is required, bind must run only after the layout holding
 * these ids exists.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.JLWebView;
import com.raltevo.administrator.siliao.views.MyRollPagerView;
import com.raltevo.administrator.siliao.views.ObservableHScrollView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

/**
 * T is bounded by the activity so the field writes and onClick calls compile against its
 * package-private members; a subclass of the activity can be bound by the same code.
 */
public class ShangPinXiangQingActivity$$ViewBinder<T extends ShangPinXiangQingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup. findRequiredView throws with the quoted description
        // when an id is absent from source, and castView throws when the found view is not of the
        // field's type. A layout change that drops or retypes one of these ids therefore fails
        // during bind rather than later as a null field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.roll_view_pager, "field 'rollViewPager'");
        target.rollViewPager = (MyRollPagerView) finder.castView(view, R.id.roll_view_pager, "field 'rollViewPager'");
        // Views that also carry a click binding use a description naming both the field and the
        // method, so a missing-view error reports both uses.
        view = (View) finder.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onClick'");
        target.llFanhui = (ImageView) finder.castView(view, R.id.ll_fanhui, "field 'llFanhui'");
        // Every listener here forwards to the same target.onClick, which branches on the view id;
        // the DebouncingOnClickListener wrapper ignores a quick repeat click instead of
        // dispatching it twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_shocang, "field 'llShocang' and method 'onClick'");
        target.llShocang = (ImageView) finder.castView(view, R.id.ll_shocang, "field 'llShocang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.shangping_pinglun_top, "field 'shangpingPinglunTop'");
        target.shangpingPinglunTop = (RelativeLayout) finder.castView(view, R.id.shangping_pinglun_top, "field 'shangpingPinglunTop'");
        view = (View) finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = (TextView) finder.castView(view, R.id.tv1, "field 'tv1'");
        view = (View) finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
        target.tv2 = (TextView) finder.castView(view, R.id.tv2, "field 'tv2'");
        view = (View) finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
        target.tv4 = (TextView) finder.castView(view, R.id.tv4, "field 'tv4'");
        view = (View) finder.findRequiredView(source, R.id.jlwebview, "field 'jlwebview'");
        target.jlwebview = (JLWebView) finder.castView(view, R.id.jlwebview, "field 'jlwebview'");
        view = (View) finder.findRequiredView(source, R.id.bt, "field 'bt' and method 'onClick'");
        target.bt = (Button) finder.castView(view, R.id.bt, "field 'bt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img2, "field 'img2'");
        target.img2 = (ImageView) finder.castView(view, R.id.img2, "field 'img2'");
        view = (View) finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
        target.tv5 = (TextView) finder.castView(view, R.id.tv5, "field 'tv5'");
        view = (View) finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
        target.tv6 = (TextView) finder.castView(view, R.id.tv6, "field 'tv6'");
        view = (View) finder.findRequiredView(source, R.id.item_ll1, "field 'itemLl1'");
        target.itemLl1 = (LinearLayout) finder.castView(view, R.id.item_ll1, "field 'itemLl1'");
        view = (View) finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
        target.itemImg = (SelectableRoundedImageView) finder.castView(view, R.id.item_img, "field 'itemImg'");
        view = (View) finder.findRequiredView(source, R.id.item_tv, "field 'itemTv'");
        target.itemTv = (TextView) finder.castView(view, R.id.item_tv, "field 'itemTv'");
        view = (View) finder.findRequiredView(source, R.id.item_tv2, "field 'itemTv2'");
        target.itemTv2 = (TextView) finder.castView(view, R.id.item_tv2, "field 'itemTv2'");
        view = (View) finder.findRequiredView(source, R.id.item_tv3, "field 'itemTv3'");
        target.itemTv3 = (TextView) finder.castView(view, R.id.item_tv3, "field 'itemTv3'");
        view = (View) finder.findRequiredView(source, R.id.item_ll2, "field 'itemLl2'");
        target.itemLl2 = (LinearLayout) finder.castView(view, R.id.item_ll2, "field 'itemLl2'");
        view = (View) finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = (LinearLayout) finder.castView(view, R.id.ll, "field 'll'");
        view = (View) finder.findRequiredView(source, R.id.rl_gowuche, "field 'rlGowuche' and method 'onClick'");
        target.rlGowuche = (RippleViewLinearLayout) finder.castView(view, R.id.rl_gowuche, "field 'rlGowuche'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The rl_loading field is filled from the rl_top id; the activity uses it as the loading
        // and failure overlay.
        view = (View) finder.findRequiredView(source, R.id.rl_top, "field 'rl_loading'");
        target.rl_loading = (RelativeLayout) finder.castView(view, R.id.rl_top, "field 'rl_loading'");
        view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = (ObservableHScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");

        // These three ids have a click binding but no field, so they are looked up only to attach
        // listeners, and unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.textView4, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.textView5, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.lls, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

    }

    /**
     * Clears the view references held by the activity. The listeners set in bind are not removed
     * and still capture target, so they keep a reference to it for as long as the views themselves
     * are kept.
     */
    @Override
    public void unbind(T target) {
        target.rollViewPager = null;
        target.llFanhui = null;
        target.llShocang = null;
        target.shangpingPinglunTop = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv4 = null;
        target.jlwebview = null;
        target.bt = null;
        target.img2 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.itemLl1 = null;
        target.itemImg = null;
        target.itemTv = null;
        target.itemTv2 = null;
        target.itemTv3 = null;
        target.itemLl2 = null;
        target.ll = null;
        target.rlGowuche = null;
        target.rl_loading = null;
        target.scrollView = null;
    }

}
