package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Stands in for xUtils 2's LogUtils.
 */
public class LogUtils {

    public static boolean allowD = true;

    public static void d(String message) {
        if (allowD) {
            Log.d("xUtils", message);
        }
    }

    /**
     * Unlike xUtils, e here ignores allowE, and both methods use the fixed tag xUtils rather than
     * one built from the caller.
     */
    public static void e(String message) {
        Log.e("xUtils", message);
    }
}
