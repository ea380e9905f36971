package com.b.a.e;

import android.util.Log;

/**
 * Stands in for xUtils 2's LogUtils (obfuscated com.b.a.e.c).
 */
public class c {

    /**
     * allowD
     */
    public static boolean b = true;

    /**
     * d(message)
     */
    public static void a(String message) {
        if (b) {
            Log.d("xUtils", message);
        }
    }

    /**
     * e(message)
     */
    public static void b(String message) {
        Log.e("xUtils", message);
    }
}
