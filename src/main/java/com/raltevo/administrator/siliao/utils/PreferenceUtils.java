/*
 * Wraps one private SharedPreferences file behind static getters and setters. getInstance must be
 * called at least once before any static method, because it is what sets the shared preferences
 * and editor fields. Later calls reuse the instance but fetch a new editor each time.
 */
package com.raltevo.administrator.siliao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Com.raltevo.administrator.siliao.utils
 * PreferenceUtils
 * 预存储数据
 */

public class PreferenceUtils {
    private static PreferenceUtils instance;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;


    private String keyNotification = "shared_key_setting_notification";
    private String keySound = "shared_key_setting_sound";
    private String keyVibrate = "shared_key_setting_vibrate";
    private String keySpeaker = "shared_key_setting_speaker";

    public PreferenceUtils(Context context) {
        // This writes a static field, so every constructor call repoints all the static accessors
        // at the file opened with this context.
        preferences = context.getSharedPreferences("hyw.dat", Context.MODE_PRIVATE);
    }

    public static PreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtils(context);
        }
        // This runs on every call, not only the first, so the static editor is refreshed each
        // time.
        editor = preferences.edit();
        return instance;
    }


    // 版本号的键名
    private String keyVersion = "version";

    // App的本地存放路径
    private String keyAppPath = "app_path";

    public static void putString(String key, String value) {
        // commit writes to disk synchronously on the calling thread, and its success result is
        // discarded.
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public static String getString(String key, String defValue) {
        // Returns defValue when the key is absent.
        return preferences.getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

}
