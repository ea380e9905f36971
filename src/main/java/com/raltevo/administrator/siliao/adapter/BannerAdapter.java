/*
 * Builds the pages of a rolling banner pager. Each page is an ImageView that loads its banner's
 * image and reacts to a tap. If LoginUtils reports no login, the tap opens LoginActivity.
 * Otherwise it starts the ui-package screen named by the banner's Android action and passes that
 * action's query pairs as intent extras. The list, scale type and context are fixed at
 * construction and read again on every getView and every tap.
 */
package com.raltevo.administrator.siliao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.entity.HomeFragmentModel1;
import com.raltevo.administrator.siliao.ui.LoginActivity;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

public class BannerAdapter extends StaticPagerAdapter {
    /**
     * Page source: getCount returns its size, and getView reads the entry at the requested
     * position both when the page is built and again when it is tapped.
     */
    List<HomeFragmentModel1.BannerBean> banners;
    ImageView.ScaleType scaleType;
    int index = 0;
    /**
     * Starts both the login screen and the banner target, and the setClassName call resolves the
     * target class against this context's package.
     */
    Context context;

    public BannerAdapter(Context context, List<HomeFragmentModel1.BannerBean> banners, ImageView.ScaleType scaleType, int index) {
        /////////////banners赋值
        this.banners = banners;
        /////////////banners赋值
        this.scaleType = scaleType;
        this.context = context;
        this.index = index;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // A fresh ImageView is made for every requested page, so nothing is reused between
        // positions.
        ImageView view = new ImageView(container.getContext());
        ImageLoader.loadImage(container.getContext(), banners.get(position).getImg(), view, R.color.white);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, not when the page is built, so a user who logs in after the
                // banner appears goes straight to the target on the next tap.
                if (!LoginUtils.isLoggedIn()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    // Only the simple class name comes from the banner and the package prefix is
                    // fixed. A path of "X" opens com.raltevo.administrator.siliao.ui.X.
                    intent.setClassName(context, "com.raltevo.administrator.siliao.ui." + banners.get(position).getAction_android().getPath());
                    // Each query entry becomes one extra under its key. An empty query list starts
                    // the screen with no extras, and a repeated key keeps the last value because
                    // putExtra overwrites.
                    for (HomeFragmentModel1.BannerBean.ActionAndroidBean.QueryBean bean : banners.get(position).getAction_android().getQuery()) {
                        intent.putExtra(bean.getKey(), bean.getValue());
                    }
                    context.startActivity(intent);
                }
            }
        });
        view.setScaleType(scaleType);
        // Fills the container in both directions, and the scale type set just above decides how
        // the image fits that area.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );
        return view;
    }

    @Override
    public int getCount() {
        // Reads the list passed to the constructor, so a null list throws NullPointerException
        // here.
        return banners.size();
    }
}
