/*
 * Binds the rl_loading and list fields of a FragmentWoDeZiXun02 to views found by id in the given
 * source, then clears both fields on unbind.
 */
package com.raltevo.administrator.siliao.si_me.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

public class FragmentWoDeZiXun02$$ViewBinder<T extends FragmentWoDeZiXun02> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when an id is missing, so the inflated
    // layout must contain both ids.
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, R.id.rl_loading, "field 'rl_loading'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields releases the fragment's view references when it is unbound.
    target.rl_loading = null;
    target.list = null;
  }
}
