package com.raltevo.administrator.siliao.utils;

import android.util.Log;

/**
 * Com.raltevo.administrator.siliao.utils
 * LogUtils
 * 输出Log
 */

public class LogUtils {
    /**
     * 详细信息
     *
     * @param tag 标签
     * @param msg 打印注释信息
     */
    public static void info(String tag, String msg) {
        // No level filtering happens here, so info messages are written in every build.
        Log.i(tag, msg);
    }

    /**
     * 错误信息
     *
     * @param tag 标签
     * @param msg 打印注释信息
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

}
