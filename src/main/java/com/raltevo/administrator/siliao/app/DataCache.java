package com.raltevo.administrator.siliao.app;

import android.content.Context;

/**
 * The app's cache (AppHelper) as strings: drafts and titles of the article editor.
 */
public class DataCache {

    private final AppHelper helper;

    private DataCache(AppHelper helper) {
        this.helper = helper;
    }

    public static DataCache get(Context context) {
        return new DataCache(AppHelper.getInstance(context));
    }

    public void put(String key, String value) {
        helper.put(key, value);
    }

    /**
     * Null when nothing is stored under key.
     */
    public String get(String key) {
        return helper.getString(key);
    }

    public void remove(String key) {
        helper.remove(key);
    }
}
