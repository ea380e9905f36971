/*
 * Butter Knife binder for the post-composing screen. It assigns gridView, et, img and tv from the
 * layout and sends clicks on rl_1 to the activity's onClick. unbind clears the four fields but
 * leaves the rl_1 listener set.
 */
package com.raltevo.administrator.siliao.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltevo.administrator.siliao.R;

public class QinYouFaDongTaiActivity$$ViewBinder<T extends QinYouFaDongTaiActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    target.gridView = finder.castView((View)finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    target.et = finder.castView((View)finder.findRequiredView(source, R.id.et, "field 'et'"), R.id.et, "field 'et'");
    target.img = finder.castView((View)finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
    target.tv = finder.castView((View)finder.findRequiredView(source, R.id.tv, "field 'tv'"), R.id.tv, "field 'tv'");
    ((View)finder.findRequiredView(source, R.id.rl_1, "method 'onClick'")
        ).setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {

            // DebouncingOnClickListener lets only the first click of a rapid series through, so a
            // quick double tap opens the friend picker once.
            target.onClick(p0);
          }
        });
  }

  @Override
  public void unbind(T target) {

    target.gridView = null;
    target.et = null;
    target.img = null;
    target.tv = null;
  }
}
