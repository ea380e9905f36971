/*
 * A RollPagerView whose setBannerAdapter sets the adapter and then shows the ColorPointHintView
 * dots only when more than one image is given. The two-argument setAdapter does the same.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

/**
 * 轮播图：只有一张图片时不显示指示点
 */
public class MyRollPagerView extends RollPagerView {

    public MyRollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param count 图片张数
     */
    public void setBannerAdapter(PagerAdapter adapter, int count) {
        setAdapter(adapter);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ColorPointHintView) {
                // Only direct children of that type change, and a count of 0 or 1 hides them.
                getChildAt(i).setVisibility(count > 1 ? VISIBLE : GONE);
            }
        }
    }

    public void setAdapter(PagerAdapter adapter, int count) {
        setBannerAdapter(adapter, count);
    }
}
