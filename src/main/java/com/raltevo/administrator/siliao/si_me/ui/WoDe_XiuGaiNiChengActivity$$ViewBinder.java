/*
 * Wires the name-editing screen's layout to its activity. bind finds five required views by id in
 * the source, casts each one to its field's type and stores it on the target. It also attaches
 * click listeners to the back container and the submit button, and both listeners forward to the
 * activity's single onClick. unbind clears the same five fields. The views must already be in the
 * source when bind runs, because every lookup is required rather than optional.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class WoDe_XiuGaiNiChengActivity$$ViewBinder<T extends WoDe_XiuGaiNiChengActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description text names both the field and the onClick method, so a missing-view
        // error says which binding failed.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'");
        target.titleTitleTxt = finder.castView(view, R.id.title_title_txt, "field 'titleTitleTxt'");
        // The edit text and the tip view get no listener; only their fields are set.
        target.etWodeXiugainicheng = finder.castView(
                (View) finder.findRequiredView(source, R.id.et_wode_xiugainicheng, "field 'etWodeXiugainicheng'"),
                R.id.et_wode_xiugainicheng, "field 'etWodeXiugainicheng'");
        view = finder.findRequiredView(source, R.id.bt_wode_xiugainicheng,
                "field 'btWodeXiugainicheng' and method 'onClick'");
        target.btWodeXiugainicheng =
                finder.castView(view, R.id.bt_wode_xiugainicheng, "field 'btWodeXiugainicheng'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvWodeXiugainicheng = finder
                .castView((View) finder.findRequiredView(source, R.id.tv_wode_xiugainicheng, "field 'tvWodeXiugainicheng'"),
                        R.id.tv_wode_xiugainicheng, "field 'tvWodeXiugainicheng'");
    }

    /**
     * Nulls the view fields so the activity stops referencing them, while the listeners stay
     * attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.ll_back = null;
        target.titleTitleTxt = null;
        target.etWodeXiugainicheng = null;
        target.btWodeXiugainicheng = null;
        target.tvWodeXiugainicheng = null;
    }
}
