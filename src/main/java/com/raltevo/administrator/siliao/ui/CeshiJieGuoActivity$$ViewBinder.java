/*
 * Connects the activity's layout views to its fields and click handler, and clears those fields
 * again. bind looks up each required id in the source through the Finder, casts the view to the
 * field's type and stores it on the target. The retest button and the title bar's right image both
 * forward their clicks to target.onClick. unbind nulls the same eleven fields that bind set, but
 * leaves the click listeners on the views.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.myview.CircleBar;

public class CeshiJieGuoActivity$$ViewBinder<T extends CeshiJieGuoActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted description is the text the Finder reports if this required id is missing
        // from the source, so a layout without it fails here rather than later.
        target.circlebar = finder.castView((View) finder.findRequiredView(source, R.id.circlebar, "field 'circlebar'"), R.id.circlebar, "field 'circlebar'");
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        // A single lookup serves both the field and the click handler, which is why the
        // description names both.
        View view = (View) finder.findRequiredView(source, R.id.bt_ceshi, "field 'btCeshi' and method 'onClick'");
        target.btCeshi = finder.castView(view, R.id.bt_ceshi, "field 'btCeshi'");
        // The debouncing wrapper filters rapid repeated taps before doClick runs, so one burst of
        // taps does not open the retest screen several times.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });
        target.tvs1 = finder.castView((View) finder.findRequiredView(source, R.id.tvs1, "field 'tvs1'"), R.id.tvs1, "field 'tvs1'");
        target.tvs2 = finder.castView((View) finder.findRequiredView(source, R.id.tvs2, "field 'tvs2'"), R.id.tvs2, "field 'tvs2'");
        target.tvs3 = finder.castView((View) finder.findRequiredView(source, R.id.tvs3, "field 'tvs3'"), R.id.tvs3, "field 'tvs3'");
        target.tvs4 = finder.castView((View) finder.findRequiredView(source, R.id.tvs4, "field 'tvs4'"), R.id.tvs4, "field 'tvs4'");
        target.tvs5 = finder.castView((View) finder.findRequiredView(source, R.id.tvs5, "field 'tvs5'"), R.id.tvs5, "field 'tvs5'");
        target.ll = finder.castView((View) finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
        target.img = finder.castView((View) finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
        target.rl = finder.castView((View) finder.findRequiredView(source, R.id.rl, "field 'rl'"), R.id.rl, "field 'rl'");
        // This view only gets a listener and no field, but it is still required: a source without
        // img_right_bar fails the bind.
        view = (View) finder.findRequiredView(source, R.id.img_right_bar, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared here, so after unbind the target must not touch these views
        // again until bind runs.
        target.circlebar = null;
        target.tvName = null;
        target.btCeshi = null;
        target.tvs1 = null;
        target.tvs2 = null;
        target.tvs3 = null;
        target.tvs4 = null;
        target.tvs5 = null;
        target.ll = null;
        target.img = null;
        target.rl = null;
    }
}
