/*
 * Binds TianJiaQinYouActivity's views for ButterKnife. bind finds each id in source, casts the
 * view to its field's type and assigns it, and gives the four clickable views a listener that
 * forwards to target.onClick. unbind clears the same nine fields so the activity no longer holds
 * the views.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;
import com.raltevo.administrator.siliao.views.RippleViewRelativeLayout;

public class TianJiaQinYouActivity$$ViewBinder<T extends TianJiaQinYouActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: findRequiredView fails with the quoted description when an id is
     * absent, so the activity's layout must contain all nine ids.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // view is reused so that the same found view both fills the field and receives the click
        // listener.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // dispatched, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Display-only views are cast and assigned without a listener.
        target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
        view = finder.findRequiredView(source, R.id.ll_img, "field 'llImg' and method 'onClick'");
        target.llImg = finder.castView(view, R.id.ll_img, "field 'llImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.rl1, "field 'rl1' and method 'onClick'");
        target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.rl2, "field 'rl2' and method 'onClick'");
        target.rl2 = finder.castView(view, R.id.rl2, "field 'rl2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.listView = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listView'"), R.id.listview, "field 'listView'");
        target.et = finder.castView(finder.findRequiredView(source, R.id.et, "field 'et'"), R.id.et, "field 'et'");
        target.rl_loading = finder.castView(finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'"), R.id.rl_loading, "field 'rl_loading'");
        target.ll = finder.castView(finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
    }

    /**
     * Nulls exactly the fields assigned in bind; the click listeners stay attached to the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.llBack = null;
        target.titleTitleTxt = null;
        target.llImg = null;
        target.rl1 = null;
        target.rl2 = null;
        target.listView = null;
        target.et = null;
        target.rl_loading = null;
        target.ll = null;
    }
}
