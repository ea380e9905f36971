package com.raltevo.administrator.siliao.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out a container again after rows were added to it in code.
 */
public class LayoutUtils {

    public static void adjust(View view) {
        view.requestLayout();
    }

    /**
     * Lets the container's height follow its rows.
     */
    public static void adjustHeight(View view) {
        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.requestLayout();
    }
}
