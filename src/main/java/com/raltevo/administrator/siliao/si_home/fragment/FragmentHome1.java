/*
 * Shows one home-screen section. rl1 opens a list screen, and showArticles fills a fixed grid of
 * article tiles from a list passed in by the caller. Tiles are LinearLayout children of ll1 (the
 * first three) and then of ll2. Each tile holds an image at child 0 and a TextView at child 1.
 * Tapping a tile opens a detail screen with that article's id. showArticles reads ll1 and ll2, so
 * the generated ViewBinder must have filled them before it is called.
 */
package com.raltevo.administrator.siliao.si_home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseFragment;
import com.raltevo.administrator.siliao.si_community.ui.HomeListActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_home.model.HomeModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.HWImageView;

import java.util.List;

public class FragmentHome1 extends BaseFragment {
    @Bind(R.id.tv0)
    TextView tv0;
    @Bind(R.id.rl1)
    RelativeLayout rl1;
    @Bind(R.id.ll1s)
    LinearLayout ll1;
    @Bind(R.id.ll2s)
    LinearLayout ll2;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_1, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    @OnClick(R.id.rl1)
    public void onClick(View v) {

        // Only rl1 is handled here; a view with any other id passed in falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.rl1:
                Bundle bundle = new Bundle();
                // The "name" extra carries a fixed title string to HomeListActivity.
                bundle.putString("name", "未病养生");
                openActivityWithBundle(activity, HomeListActivity.class, bundle);
                break;
        }
    }

    public void showArticles(List<HomeModel.ArticleBean> articles) {

        // The index j picks the container. For j = 0 to 2 the tile is child j of ll1, so j = 3
        // gives child 0 of ll2 and j = 4 gives child 1. The layout must hold a tile for every
        // article passed in.
        for (int j = 0; j < articles.size(); j++) {
            LinearLayout ll;
            if (j < 3) {
                ll = (LinearLayout) ll1.getChildAt(j);
            } else {
                ll = (LinearLayout) ll2.getChildAt(j - 3);
            }//一个layout中的图片和字
            // These casts rely on the tile's child order, image first and then text; any other
            // order throws ClassCastException.
            HWImageView img = (HWImageView) ll.getChildAt(0);
            TextView tv = (TextView) ll.getChildAt(1);
            // Concatenating with "" turns a null title into the text "null" rather than throwing.
            tv.setText("" + articles.get(j).getTitle());
            ImageLoader.loadFullImageSized(activity, articles.get(j).getThumb(), img, 500, 500);
            // finalI fixes the position for the listener. The article is read from the captured
            // list at tap time, so the id sent is whatever sits at that index when the user taps.
            int finalI = j;
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", articles.get(finalI).getId() + "");
                    openActivityWithBundle(activity, WenzhangDetailActivity.class, bundle);
                }
            });
        }
    }


}
