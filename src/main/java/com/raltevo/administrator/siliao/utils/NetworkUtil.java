/*
 * Reports whether the device has a connected active network. It reads the ConnectivityManager
 * through MainApp's application context, so callers need no Context, and isConnected runs the same
 * check.
 */
package com.raltevo.administrator.siliao.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltevo.administrator.siliao.app.MainApp;

/**
 * Com.raltevo.administrator.siliao.utils
 * NetworkUtil
 * 网络连接状态
 */

public class NetworkUtil {

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) MainApp.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the lack of an active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }
}
