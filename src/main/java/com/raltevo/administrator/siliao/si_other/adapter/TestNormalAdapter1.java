/*
 * Feeds a rolling pager with images that the app's ImageLoader loads from the urls array, one page
 * per entry.
 */
package com.raltevo.administrator.siliao.si_other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

public class TestNormalAdapter1 extends StaticPagerAdapter {

    /**
     * No constructor sets urls, scaleType or context, so they must be assigned before the pager
     * asks for a count or a view.
     */
    String[] urls;
    ImageView.ScaleType scaleType;

    @Override
    public View getView(ViewGroup container, int position) {

        ImageView view = new ImageView(container.getContext());
        ImageLoader.loadFullImage(context,urls[position], view);


        view.setScaleType(scaleType);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return view;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    Context context;
}
