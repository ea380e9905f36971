/*
 * Binds each view of the comparison screen's layout to its field on the target activity. It also
 * wires the six clickable views so that they forward to the activity's single onClick handler.
 * bind looks each id up in the source, casts it to the field's declared type and assigns it. A
 * listener is attached right after each clickable view is assigned. unbind sets every field bound
 * here back to null, so the target stops holding the views once the screen is torn down.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.myview.DangAnDuiBiPopu;
import com.raltevo.administrator.siliao.myview.RoundSelectImageView;

public class DangAnDuibiActivity$$ViewBinder<T extends DangAnDuibiActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each step reuses the same local view variable: it finds by id, casts into a field and, for
     * clickable views, attaches a listener. The string passed with each id names the field, or the
     * field and method, that needed the view, so a lookup failure can name what was missing.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView treats a missing id as an error rather than returning null, so every
        // view listed here must exist in the bound layout.
        view = (View) finder.findRequiredView(source, R.id.roundimg1, "field 'roundimg1'");
        target.roundimg1 = finder.castView(view, R.id.roundimg1, "field 'roundimg1'");
        view = (View) finder.findRequiredView(source, R.id.roundimg2, "field 'roundimg2'");
        target.roundimg2 = finder.castView(view, R.id.roundimg2, "field 'roundimg2'");
        view = (View) finder.findRequiredView(source, R.id.lin_content, "field 'lin_content'");
        target.lin_content = finder.castView(view, R.id.lin_content, "field 'lin_content'");
        view = (View) finder.findRequiredView(source, R.id.lin_duibi, "field 'lin_duibi'");
        target.lin_duibi = finder.castView(view, R.id.lin_duibi, "field 'lin_duibi'");
        view = (View) finder.findRequiredView(source, R.id.tv_round1, "field 'tv_round1'");
        target.tv_round1 = finder.castView(view, R.id.tv_round1, "field 'tv_round1'");
        view = (View) finder.findRequiredView(source, R.id.tv_round2, "field 'tv_round2'");
        target.tv_round2 = finder.castView(view, R.id.tv_round2, "field 'tv_round2'");
        view = (View) finder.findRequiredView(source, R.id.top_time1, "field 'topTime1'");
        target.topTime1 = finder.castView(view, R.id.top_time1, "field 'topTime1'");
        // The description names both the field and the onClick method because this view is stored
        // and also made clickable. The listener below must be set on this same view before the
        // variable is reused.
        view = (View) finder.findRequiredView(source, R.id.top_img1, "field 'topImg1' and method 'onClick'");

        target.topImg1 = finder.castView(view, R.id.top_img1, "field 'topImg1'");
        // Each DebouncingOnClickListener hands taps to doClick, and doClick calls target.onClick
        // with the tapped view. The activity therefore tells the buttons apart by view id, not by
        // listener.
        DebouncingOnClickListener listener0 = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        };
        view.setOnClickListener(listener0);
        view = (View) finder.findRequiredView(source, R.id.top_title1, "field 'topTitle1'");
        target.topTitle1 = finder.castView(view, R.id.top_title1, "field 'topTitle1'");
        view = (View) finder.findRequiredView(source, R.id.img_add1, "field 'imgAdd1' and method 'onClick'");

        target.imgAdd1 = finder.castView(view, R.id.img_add1, "field 'imgAdd1'");
        DebouncingOnClickListener listener1 = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        };
        view.setOnClickListener(listener1);
        view = (View) finder.findRequiredView(source, R.id.img_add2, "field 'imgAdd2' and method 'onClick'");

        target.imgAdd2 = finder.castView(view, R.id.img_add2, "field 'imgAdd2'");
        DebouncingOnClickListener listener2 = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        };
        view.setOnClickListener(listener2);
        view = (View) finder.findRequiredView(source, R.id.top_img2, "field 'topImg2' and method 'onClick'");

        target.topImg2 = finder.castView(view, R.id.top_img2, "field 'topImg2'");
        DebouncingOnClickListener listener3 = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        };
        view.setOnClickListener(listener3);
        view = (View) finder.findRequiredView(source, R.id.top_time2, "field 'topTime2'");
        target.topTime2 = finder.castView(view, R.id.top_time2, "field 'topTime2'");
        view = (View) finder.findRequiredView(source, R.id.top_title2, "field 'topTitle2'");
        target.topTitle2 = finder.castView(view, R.id.top_title2, "field 'topTitle2'");
        view = (View) finder.findRequiredView(source, R.id.tv_toast1, "field 'tvToast1'");
        target.tvToast1 = finder.castView(view, R.id.tv_toast1, "field 'tvToast1'");
        view = (View) finder.findRequiredView(source, R.id.tv_toast2, "field 'tvToast2'");
        target.tvToast2 = finder.castView(view, R.id.tv_toast2, "field 'tvToast2'");
        view = (View) finder.findRequiredView(source, R.id.top_imgcontent1, "field 'top_imgcontent1'");
        target.top_imgcontent1 = finder.castView(view, R.id.top_imgcontent1, "field 'top_imgcontent1'");
        view = (View) finder.findRequiredView(source, R.id.top_imgcontent2, "field 'top_imgcontent2'");
        target.top_imgcontent2 = finder.castView(view, R.id.top_imgcontent2, "field 'top_imgcontent2'");
        view = (View) finder.findRequiredView(source, R.id.top_rl1, "field 'toprl1'");
        target.toprl1 = finder.castView(view, R.id.top_rl1, "field 'toprl1'");
        view = (View) finder.findRequiredView(source, R.id.top_rl2, "field 'toprl2'");
        target.toprl2 = finder.castView(view, R.id.top_rl2, "field 'toprl2'");
        view = (View) finder.findRequiredView(source, R.id.tv_right_bar, "field 'tv_right_bar' and method 'onClick'");

        target.tv_right_bar = finder.castView(view, R.id.tv_right_bar, "field 'tv_right_bar'");
        DebouncingOnClickListener listener5 = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        };
        view.setOnClickListener(listener5);
        view = (View) finder.findRequiredView(source, R.id.ll, "field 'll' and method 'onClick'");

        target.ll = finder.castView(view, R.id.ll, "field 'll'");
        DebouncingOnClickListener listener6 = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        };
        view.setOnClickListener(listener6);
        view = (View) finder.findRequiredView(source, R.id.lls, "field 'lls'");
        target.lls = finder.castView(view, R.id.lls, "field 'lls'");
        // popu is the last view bound and is a custom popup view, not a plain widget.
        view = (View) finder.findRequiredView(source, R.id.popu, "field 'popu'");
        target.popu = finder.castView(view, R.id.popu, "field 'popu'");
    }

    /**
     * Only the fields are cleared. The click listeners stay on the views, which stop being
     * reachable through the target once these references are gone.
     */
    @Override
    public void unbind(T target) {
        target.roundimg1 = null;
        target.roundimg2 = null;
        target.lin_content = null;
        target.lin_duibi = null;
        target.tv_round1 = null;
        target.tv_round2 = null;
        target.topTime1 = null;
        target.topImg1 = null;
        target.topTitle1 = null;
        target.imgAdd1 = null;
        target.imgAdd2 = null;
        target.topImg2 = null;
        target.topTime2 = null;
        target.topTitle2 = null;
        target.tvToast1 = null;
        target.tvToast2 = null;
        target.top_imgcontent1 = null;
        target.top_imgcontent2 = null;
        target.toprl1 = null;
        target.toprl2 = null;
        target.tv_right_bar = null;
        target.ll = null;
        target.lls = null;
        target.popu = null;
    }
}
