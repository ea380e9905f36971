package com.tencent.tauth;

import android.content.Intent;

/**
 * Stands in for the QQ open SDK's Tencent under its obfuscated name (com.tencent.tauth.c).
 */
public class c {

    /**
     * handleResultData: hands a QQ answer to the listener. No QQ client runs here, so no
     * activity result is ever QQ's and nothing is handed on.
     */
    public static boolean a(Intent data, IUiListener listener) {
        return false;
    }

    /**
     * onActivityResultData
     */
    public static boolean a(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return a(data, listener);
    }
}
