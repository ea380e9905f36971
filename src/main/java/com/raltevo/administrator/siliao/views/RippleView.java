/*
 * A TextView that calls RippleEffect.apply on construction, so on API 23 and above presses show a
 * foreground ripple.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 点击时带水波纹效果的文字
 */
public class RippleView extends TextView {

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RippleEffect.apply(this);
    }
}
