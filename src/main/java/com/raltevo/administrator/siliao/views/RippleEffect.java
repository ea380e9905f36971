package com.raltevo.administrator.siliao.views;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

/**
 * Gives the Ripple* views a press ripple drawn over their content, on API 23 and above.
 */
final class RippleEffect {

    private RippleEffect() {
    }

    static void apply(View view) {
        if (Build.VERSION.SDK_INT >= 23) {
            view.setForeground(new RippleDrawable(ColorStateList.valueOf(0x33000000), null,
                    new ColorDrawable(Color.WHITE)));
        }
    }
}
