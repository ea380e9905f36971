/*
 * Connects the main screen's Java fields to the views in its inflated layout and routes taps to
 * its single click handler. bind looks up each view by resource id in source, casts it to the
 * field's declared type and stores it on the target. Seven clickable views get a debouncing
 * listener that forwards to target.onClick, which then tells them apart by view id. unbind clears
 * the eleven stored fields.
 */
package com.raltevo.administrator.siliao.ui;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

/**
 * The bound type is generic, so the same binder also serves subclasses of MainActivity that
 * inherit these fields.
 */
public class MainActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.ui.MainActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind (final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each block both assigns the field and, where
        // needed, attaches a listener to the view just found.
        View view;
        // findRequiredView throws if the id is absent from source, and the quoted text names the
        // field and method in that error, so a layout missing any of these ids fails at bind time
        // rather than later with a null.
        view = finder.findRequiredView(source, R.id.fragment_content,
                "field 'fragmentContent'");
        target.fragmentContent = finder.castView(view, R.id.fragment_content,
                "field 'fragmentContent'");
        view = finder.findRequiredView(source, R.id.btn1,
                "field 'btn1' and method 'onClick'");
        target.btn1 = finder.castView(view, R.id.btn1, "field 'btn1'");
        // The debouncing base class drops a click that arrives too soon after a previous one, so
        // rapid double taps do not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn3,
                "field 'btn3' and method 'onClick'");
        target.btn3 = finder.castView(view, R.id.btn3, "field 'btn3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder
                .findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
        target.btn2 = finder.castView(view, R.id.btn2, "field 'btn2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
        target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
        view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
        view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
        target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
        view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
        target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
        view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
        target.tv = finder.castView(view, R.id.tv, "field 'tv'");
        view = finder.findRequiredView(source, R.id.rl_fabu,
                "field 'rl_fabu' and method 'onClick'");
        target.rl_fabu = finder.castView(view, R.id.rl_fabu, "field 'rl_fabu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View v) {
                target.onClick(v);
            }
        });
        // The three publish entries only need a click handler, so no field is set for them and
        // unbind has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.fabu_wenda, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fabu_siliaoquan, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fabu_wenzhang, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay attached to
     * their views.
     */
    @Override
    public void unbind (T target) {
        target.fragmentContent = null;
        target.btn1 = null;
        target.btn3 = null;
        target.img = null;
        target.btn2 = null;
        target.img1 = null;
        target.tv1 = null;
        target.img2 = null;
        target.tv2 = null;
        target.tv = null;
        target.rl_fabu = null;
    }
}
