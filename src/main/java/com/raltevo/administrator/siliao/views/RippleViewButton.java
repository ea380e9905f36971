/*
 * A Button that calls RippleEffect.apply on construction, which gives it a foreground press ripple
 * on API 23 and above.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 点击时带水波纹效果的按钮
 */
public class RippleViewButton extends Button {

    public RippleViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        RippleEffect.apply(this);
    }
}
