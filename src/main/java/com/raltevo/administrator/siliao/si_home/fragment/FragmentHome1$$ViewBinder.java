/*
 * Binds FragmentHome1's four view fields from a layout source and sends taps on rl1 to the
 * fragment's onClick. Unbind clears the same four fields. Each lookup uses findRequiredView, so
 * bind throws at the first id missing from source, and any fields set before that point stay set.
 */
package com.raltevo.administrator.siliao.si_home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class FragmentHome1$$ViewBinder<T extends FragmentHome1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tv0 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv0, "field 'tv0'"), R.id.tv0, "field 'tv0'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl1, "field 'rl1' and method 'onClick'");
    target.rl1 = (RelativeLayout) finder.castView(view, R.id.rl1, "field 'rl1'");
    // The debouncing listener suppresses rapid repeat taps, then passes the tapped view on so that
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field ll1 is bound to id ll1s and ll2 to ll2s, so the field names and the view ids
    // differ.
    target.ll1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll1s, "field 'll1'"), R.id.ll1s, "field 'll1'");
    target.ll2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll2s, "field 'll2'"), R.id.ll2s, "field 'll2'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields after unbind drops the fragment's references to the old view tree.
    target.tv0 = null;
    target.rl1 = null;
    target.ll1 = null;
    target.ll2 = null;
  }
}
