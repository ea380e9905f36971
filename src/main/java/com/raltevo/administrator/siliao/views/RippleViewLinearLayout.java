/*
 * A LinearLayout that calls RippleEffect.apply on construction, so on API 23 and above a press
 * ripple covers its children.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 点击时带水波纹效果的线性布局
 */
public class RippleViewLinearLayout extends LinearLayout {

    public RippleViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RippleEffect.apply(this);
    }
}
