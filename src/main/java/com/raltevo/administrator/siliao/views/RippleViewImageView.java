/*
 * An ImageView that calls RippleEffect.apply on construction, which draws a press ripple over the
 * image on API 23 and above.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 点击时带水波纹效果的图片
 */
public class RippleViewImageView extends ImageView {

    public RippleViewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RippleEffect.apply(this);
    }
}
