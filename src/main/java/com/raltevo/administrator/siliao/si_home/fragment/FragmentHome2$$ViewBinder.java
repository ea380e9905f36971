/*
 * Binds FragmentHome2's fourteen view fields from a layout source. It gives each of rl1 to rl4 a
 * debounced listener that forwards the tapped view to target.onClick. Unbind nulls every field
 * that bind set. Every lookup is required, so bind throws at the first id missing from source, and
 * fields already assigned keep their values.
 */
package com.raltevo.administrator.siliao.si_home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class FragmentHome2$$ViewBinder<T extends FragmentHome2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tv0 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv0, "field 'tv0'"), R.id.tv0, "field 'tv0'");
    // One local view is reused for each clickable layout, so the same found instance is both cast
    // into its field and given the listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl1, "field 'rl1' and method 'onClick'");
    target.rl1 = (RelativeLayout) finder.castView(view, R.id.rl1, "field 'rl1'");
    // All four listeners call the same onClick and pass the view, which lets the fragment tell rl1
    // to rl4 apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img1, "field 'img1'"), R.id.img1, "field 'img1'");
    target.tv1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
    // rl2 is wired the same way as rl1; the fragment maps it to a list position according to how
    // many videos it holds.
    view = (View) finder.findRequiredView(source, R.id.rl2, "field 'rl2' and method 'onClick'");
    target.rl2 = (RelativeLayout) finder.castView(view, R.id.rl2, "field 'rl2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img2, "field 'img2'"), R.id.img2, "field 'img2'");
    target.tv2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv2, "field 'tv2'"), R.id.tv2, "field 'tv2'");
    view = (View) finder.findRequiredView(source, R.id.rl3, "field 'rl3' and method 'onClick'");
    target.rl3 = (RelativeLayout) finder.castView(view, R.id.rl3, "field 'rl3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img3, "field 'img3'"), R.id.img3, "field 'img3'");
    target.tv3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv3, "field 'tv3'"), R.id.tv3, "field 'tv3'");
    view = (View) finder.findRequiredView(source, R.id.rl4, "field 'rl4' and method 'onClick'");
    target.rl4 = (RelativeLayout) finder.castView(view, R.id.rl4, "field 'rl4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three count views are bound last. Changing the order changes only which missing id is
    // reported first, not the resulting bindings.
    target.tv_num1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_num1, "field 'tv_num1'"), R.id.tv_num1, "field 'tv_num1'");
    target.tv_num2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_num2, "field 'tv_num2'"), R.id.tv_num2, "field 'tv_num2'");
    target.tv_num3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_num3, "field 'tv_num3'"), R.id.tv_num3, "field 'tv_num3'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fourteen fields in the order bind set them. The click listeners stay on the views
    // themselves.
    target.tv0 = null;
    target.rl1 = null;
    target.img1 = null;
    target.tv1 = null;
    target.rl2 = null;
    target.img2 = null;
    target.tv2 = null;
    target.rl3 = null;
    target.img3 = null;
    target.tv3 = null;
    target.rl4 = null;
    target.tv_num1 = null;
    target.tv_num2 = null;
    target.tv_num3 = null;
  }
}
