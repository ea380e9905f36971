/*
 * Copies view references from an inflated layout into fields of the activity type T. bind looks up
 * each resource ID on the source through the ButterKnife finder, casts the result to the field's
 * declared type and stores it. unbind clears exactly the same fields. bind must run only after the
 * source holds the inflated layout, and after unbind every one of these fields is null.
 */
package com.raltevo.administrator.siliao.si_home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;

/**
 * T is bounded by the activity so this code can write its package-visible view fields directly.
 * The class has no fields of its own, so one instance can serve any number of targets.
 */
public class MainNewActivity$$ViewBinder<T extends com.raltevo.administrator.siliao.si_home.ui.MainNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines works the same way. findRequiredView throws if the ID is absent, with the
   * quoted field description in its message. castView then casts to the field type and fails with
   * the same description on a mismatch. Lookups run in this fixed order, so a failure partway
   * leaves the earlier fields set and the later ones unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view local is reused for every lookup; its value matters only between a find and
    // the cast right after it.
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.myviewleft, "field 'myviewleft'");
    target.myviewleft = finder.castView(view, R.id.myviewleft, "field 'myviewleft'");
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.roundbgview1, "field 'roundbgview1'");
    target.roundbgview1 = finder.castView(view, R.id.roundbgview1, "field 'roundbgview1'");
    view = finder.findRequiredView(source, R.id.tvs1, "field 'tvs1'");
    target.tvs1 = finder.castView(view, R.id.tvs1, "field 'tvs1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.roundbgview2, "field 'roundbgview2'");
    target.roundbgview2 = finder.castView(view, R.id.roundbgview2, "field 'roundbgview2'");
    view = finder.findRequiredView(source, R.id.tvs2, "field 'tvs2'");
    target.tvs2 = finder.castView(view, R.id.tvs2, "field 'tvs2'");
    view = finder.findRequiredView(source, R.id.tvs21, "field 'tvs21'");
    target.tvs21 = finder.castView(view, R.id.tvs21, "field 'tvs21'");
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
    view = finder.findRequiredView(source, R.id.myviewright, "field 'myviewright'");
    target.myviewright = finder.castView(view, R.id.myviewright, "field 'myviewright'");
    view = finder.findRequiredView(source, R.id.tv8, "field 'tv8'");
    target.tv8 = finder.castView(view, R.id.tv8, "field 'tv8'");
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.tv9, "field 'tv9'");
    target.tv9 = finder.castView(view, R.id.tv9, "field 'tv9'");
    view = finder.findRequiredView(source, R.id.ll2, "field 'll2'");
    target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
    view = finder.findRequiredView(source, R.id.tv10, "field 'tv10'");
    target.tv10 = finder.castView(view, R.id.tv10, "field 'tv10'");
    view = finder.findRequiredView(source, R.id.ll3, "field 'll3'");
    target.ll3 = finder.castView(view, R.id.ll3, "field 'll3'");
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    // sliding is declared as the custom drawer type on the activity, so the element under this ID
    // must be that class or castView rejects it.
    view = finder.findRequiredView(source, R.id.sliding, "field 'sliding'");
    target.sliding = finder.castView(view, R.id.sliding, "field 'sliding'");
    view = finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.rl2, "field 'rl2'");
    target.rl2 = finder.castView(view, R.id.rl2, "field 'rl2'");
    view = finder.findRequiredView(source, R.id.tvs3, "field 'tvs3'");
    target.tvs3 = finder.castView(view, R.id.tvs3, "field 'tvs3'");
    view = finder.findRequiredView(source, R.id.tvs4, "field 'tvs4'");
    target.tvs4 = finder.castView(view, R.id.tvs4, "field 'tvs4'");
    view = finder.findRequiredView(source, R.id.tvs5, "field 'tvs5'");
    target.tvs5 = finder.castView(view, R.id.tvs5, "field 'tvs5'");
    view = finder.findRequiredView(source, R.id.rls1, "field 'rls1'");
    target.rls1 = finder.castView(view, R.id.rls1, "field 'rls1'");
    view = finder.findRequiredView(source, R.id.rls2, "field 'rls2'");
    target.rls2 = finder.castView(view, R.id.rls2, "field 'rls2'");
    view = finder.findRequiredView(source, R.id.rls3, "field 'rls3'");
    target.rls3 = finder.castView(view, R.id.rls3, "field 'rls3'");
    // The field named include is bound like any other, so the view under this ID must fit the
    // RelativeLayout field type.
    view = finder.findRequiredView(source, R.id.include, "field 'include'");
    target.include = finder.castView(view, R.id.include, "field 'include'");
    view = finder.findRequiredView(source, R.id.roundbgview3, "field 'roundbgview3'");
    target.roundbgview3 = finder.castView(view, R.id.roundbgview3, "field 'roundbgview3'");
    view = finder.findRequiredView(source, R.id.roundbgview4, "field 'roundbgview4'");
    target.roundbgview4 = finder.castView(view, R.id.roundbgview4, "field 'roundbgview4'");
    view = finder.findRequiredView(source, R.id.roundbgview5, "field 'roundbgview5'");
    target.roundbgview5 = finder.castView(view, R.id.roundbgview5, "field 'roundbgview5'");
  }

  /**
   * Nulls the same 34 fields that bind set, in the same order, so the target stops holding these
   * views; listeners and the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.tv1 = null;
    target.myviewleft = null;
    target.imageView1 = null;
    target.roundbgview1 = null;
    target.tvs1 = null;
    target.tv2 = null;
    target.roundbgview2 = null;
    target.tvs2 = null;
    target.tvs21 = null;
    target.imageView2 = null;
    target.tv5 = null;
    target.myviewright = null;
    target.tv8 = null;
    target.ll1 = null;
    target.tv9 = null;
    target.ll2 = null;
    target.tv10 = null;
    target.ll3 = null;
    target.img1 = null;
    target.img2 = null;
    target.ll = null;
    target.sliding = null;
    target.rl1 = null;
    target.rl2 = null;
    target.tvs3 = null;
    target.tvs4 = null;
    target.tvs5 = null;
    target.rls1 = null;
    target.rls2 = null;
    target.rls3 = null;
    target.include = null;
    target.roundbgview3 = null;
    target.roundbgview4 = null;
    target.roundbgview5 = null;
  }
}
