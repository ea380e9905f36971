/*
 * A RelativeLayout measured with its width spec in both directions, so it lays out as a square
 * whose height follows its width, and its children are measured inside that square.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HWRelativeLayout extends RelativeLayout {
    public HWRelativeLayout(Context context) {
        super(context);
    }

    public HWRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HWRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
