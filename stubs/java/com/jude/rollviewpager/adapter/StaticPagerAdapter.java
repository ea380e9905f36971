package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for com.jude RollViewPager's StaticPagerAdapter: a PagerAdapter whose pages are
 * views made by getView (obfuscated a); subclasses override one of the two.
 */
public abstract class StaticPagerAdapter extends PagerAdapter {

    public View getView(ViewGroup container, int position) {
        return a(container, position);
    }

    /**
     * getView
     */
    public View a(ViewGroup container, int position) {
        return getView(container, position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
