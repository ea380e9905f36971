/*
 * Feeds a rolling pager with images from local drawable resource ids, one page per id.
 */
package com.raltevo.administrator.siliao.si_other.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

public class TestNormalAdapter extends StaticPagerAdapter {

    List<Integer> resIds;
    ImageView.ScaleType scaleType;

    public TestNormalAdapter(List<Integer> resIds, ImageView.ScaleType scaleType) {
        this.resIds = resIds;
        this.scaleType = scaleType;
    }

    @Override
    public View getView(ViewGroup container, int position) {

        // Each call builds a new ImageView that fills its page with the given scale type; the page
        // count is the size of resIds.
        ImageView view = new ImageView(container.getContext());
        view.setImageResource(resIds.get(position));
        view.setScaleType(scaleType);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return view;
    }

    @Override
    public int getCount() {
        return resIds.size();
    }
}
