/*
 * Static helpers for the login flag, the device and package identity, and pixel conversion. Login
 * state is only read here, from the "is_login" boolean in PreferenceUtils, and isLogin and
 * shouldResetLogin both return that same value. Lookups that can fail fall back to an empty or
 * zero value instead of throwing.
 */
package com.raltevo.administrator.siliao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * Com.raltevo.administrator.siliao.utils
 * LoginUtils
 * 登录状态、设备与版本信息、尺寸换算
 */

public class LoginUtils {

    /**
     * 是否已登录：登录成功时写入的 "is_login" 标记
     */
    public static boolean isLoggedIn() {
        // Defaults to false when the flag was never written, such as on a first launch.
        return PreferenceUtils.getBoolean("is_login", false);
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * 账号失效时，只有仍处于登录状态才需要清除并重新登录
     */
    public static boolean shouldResetLogin() {
        return isLoggedIn();
    }

    /**
     * 设备标识，作为登录和刷新令牌的 client_id
     */
    public static String getClientId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes "", so callers can put it into a request without a null check.
        return id == null ? "" : id;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Only reached if the app's own package cannot be found, in which case getVersionCode
            // gives 0 and getVersionName gives "".
            return null;
        }
    }

    /**
     * 打开拨号界面并填入号码
     */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only fills in the dialer and the user still places the call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 10 dp at
        // density 2.75 is 27.5, which gives 28 rather than 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * sp 转 px，四舍五入
     */
    public static int spToPx(Context context, float sp) {
        // scaledDensity also includes the user's font size setting, so these results follow it
        // while dpToPx results do not.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
