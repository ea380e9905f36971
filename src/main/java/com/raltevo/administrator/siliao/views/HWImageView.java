/*
 * Makes an ImageView square by passing its width spec for both dimensions, so the height follows
 * whatever width the parent gives.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HWImageView extends ImageView {
    public HWImageView(Context context) {
        super(context);
    }

    public HWImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HWImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
