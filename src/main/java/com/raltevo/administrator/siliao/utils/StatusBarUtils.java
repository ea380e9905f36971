/*
 * Holds one Activity's Window and changes its status bar: setTranslucent toggles the
 * translucent-status flag, and setColor paints the bar with a color resource.
 */
package com.raltevo.administrator.siliao.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Com.raltevo.administrator.siliao.utils
 * StatusBarUtils
 * 状态栏透明与颜色
 */

public class StatusBarUtils {

    private final Window window;

    public StatusBarUtils(Activity activity) {
        this.window = activity.getWindow();
    }

    /**
     * 内容是否延伸到透明的状态栏下
     */
    public void setTranslucent(boolean translucent) {
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * @param colorRes 状态栏背景颜色的资源id
     */
    public void setColor(int colorRes) {
        // setStatusBarColor exists from API 21 and only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set; on older devices the call does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(window.getContext().getResources().getColor(colorRes));
        }
    }
}
