/*
 * Looks up the expendlist and refreshLayout views by id in source and assigns them, cast, to the
 * target activity's fields; unbind sets both to null again.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class WoDeQingYouActivity$$ViewBinder<T extends WoDeQingYouActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field name in its message if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.expendlist, "field 'expendlist'");
    target.expendlist = finder.castView(view, R.id.expendlist, "field 'expendlist'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.expendlist = null;
    target.refreshLayout = null;
  }
}
