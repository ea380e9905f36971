/*
 * A RelativeLayout that calls RippleEffect.apply on construction, so on API 23 and above a press
 * ripple covers all of its children.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 点击时带水波纹效果的相对布局
 */
public class RippleViewRelativeLayout extends RelativeLayout {

    public RippleViewRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RippleEffect.apply(this);
    }
}
