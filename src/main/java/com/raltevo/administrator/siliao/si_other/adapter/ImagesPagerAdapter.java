/*
 * Pages through a fixed list of prebuilt views, adding a view to the pager when its page is
 * created and removing it when the page is destroyed.
 */
package com.raltevo.administrator.siliao.si_other.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ImagesPagerAdapter extends PagerAdapter {

    private List<View> views;


    public ImagesPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        // The view itself is the page key, so isViewFromObject can compare by identity. Removing
        // it in destroyItem lets it be added again later, since a view can have only one parent.
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
