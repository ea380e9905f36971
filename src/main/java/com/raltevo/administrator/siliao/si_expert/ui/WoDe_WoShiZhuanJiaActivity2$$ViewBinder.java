/*
 * Wires the expert-home activity to its layout. For each required id it finds the view in the
 * source, casts it to the field's type and stores it on the target. The bottom bar, the back
 * button and the title-right text each get a debounced click listener that passes the view to
 * target.onClick. unbind later clears the ten view fields on the same target and leaves the click
 * listeners on the views.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.RippleViewRelativeLayout;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

public class WoDe_WoShiZhuanJiaActivity2$$ViewBinder<T extends WoDe_WoShiZhuanJiaActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // text names the field in that failure, so every field assigned here is non-null after
        // bind.
        view = finder.findRequiredView(source, R.id.zhuanjia_top_ll, "field 'zhuanjiaTopLl'");
        target.zhuanjiaTopLl = (LinearLayout) finder.castView(view, R.id.zhuanjia_top_ll, "field 'zhuanjiaTopLl'");
        view = finder.findRequiredView(source, R.id.zhuanjia_list, "field 'zhuanjiaList'");
        target.zhuanjiaList = (ListView) finder.castView(view, R.id.zhuanjia_list, "field 'zhuanjiaList'");
        view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
        target.tv = (TextView) finder.castView(view, R.id.tv, "field 'tv'");
        // This one view is both stored as zhuanjiaBottom and made clickable, which is why its
        // description mentions both the field and the method.
        view = finder.findRequiredView(source, R.id.zhuanjia_bottom, "field 'zhuanjiaBottom' and method 'onClick'");
        target.zhuanjiaBottom = (RippleViewRelativeLayout) finder.castView(view, R.id.zhuanjia_bottom, "field 'zhuanjiaBottom'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = (SelectableRoundedImageView) finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = (TextView) finder.castView(view, R.id.tv1, "field 'tv1'");
        view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
        target.tv2 = (TextView) finder.castView(view, R.id.tv2, "field 'tv2'");
        view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
        target.tv3 = (TextView) finder.castView(view, R.id.tv3, "field 'tv3'");
        view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
        target.tv4 = (TextView) finder.castView(view, R.id.tv4, "field 'tv4'");
        view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
        target.tv5 = (TextView) finder.castView(view, R.id.tv5, "field 'tv5'");
        // The back row and the title-right text are bound only for clicks and get no field, so
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.title_you_txt, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.zhuanjiaTopLl = null;
        target.zhuanjiaList = null;
        target.tv = null;
        target.zhuanjiaBottom = null;
        target.img = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
    }

}
