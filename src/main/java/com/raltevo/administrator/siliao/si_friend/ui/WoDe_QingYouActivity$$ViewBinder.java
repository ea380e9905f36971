/*
 * Connects the friends-list screen's layout to its activity. bind finds each required view by id
 * and casts it into its field, and gives the back row and right_img debouncing click listeners
 * that call the activity's onClick. unbind clears all five fields.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;

public class WoDe_QingYouActivity$$ViewBinder<T extends WoDe_QingYouActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must hold every id bound here.
    // The expandable list is not bound here; the activity looks it up itself.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.titleTitleTxt = finder.castView(finder.findRequiredView(source, R.id.title_title_txt, "field 'titleTitleTxt'"), R.id.title_title_txt, "field 'titleTitleTxt'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'right_img' and method 'onClick'");
    target.right_img = finder.castView(view, R.id.right_img, "field 'right_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // freshLayout is cast to the app's own refresh layout type, so the view in the layout must be
    // of that class.
    target.freshLayout = finder.castView(finder.findRequiredView(source, R.id.freshLayout, "field 'freshLayout'"), R.id.freshLayout, "field 'freshLayout'");
    target.rl_loading = finder.castView(finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'"), R.id.rl_loading, "field 'rl_loading'");
  }

  @Override
  public void unbind(T target) {
    target.ll_back = null;
    target.titleTitleTxt = null;
    target.right_img = null;
    target.freshLayout = null;
    target.rl_loading = null;
  }
}
