package com.baoyz.swipemenulistview;

import android.content.Context;

/**
 * Stands in for SwipeMenuListView's SwipeMenuItem (obfuscated com.baoyz.swipemenulistview.d).
 */
public class d {

    final Context context;
    String title;
    int titleSize;
    int titleColor;
    int background;
    int width;

    public d(Context context) {
        this.context = context;
    }

    /**
     * setTitle
     */
    public void a(String title) {
        this.title = title;
    }

    /**
     * setTitleSize, in sp
     */
    public void a(int titleSize) {
        this.titleSize = titleSize;
    }

    /**
     * setTitleColor
     */
    public void b(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * setBackground, a drawable or colour resource
     */
    public void c(int background) {
        this.background = background;
    }

    /**
     * setWidth, in pixels
     */
    public void d(int width) {
        this.width = width;
    }
}
