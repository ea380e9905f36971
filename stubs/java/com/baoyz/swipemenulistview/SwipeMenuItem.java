/*
 * Each setter only stores its value in a package-private field, and the class offers no getters to
 * read them back.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;

/**
 * Stands in for SwipeMenuListView's SwipeMenuItem.
 */
public class SwipeMenuItem {

    final Context context;
    String title;
    int titleSize;
    int titleColor;
    int background;
    int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * In sp.
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * A drawable or colour resource.
     */
    public void setBackground(int background) {
        this.background = background;
    }

    /**
     * In pixels.
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
