package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stands in for the Weibo SDK's WbSdk. There is no Weibo client or server here; installing
 * only keeps the app's key.
 */
public class WbSdk {

    static AuthInfo authInfo;

    public static void install(Context context, AuthInfo authInfo) {
        WbSdk.authInfo = authInfo;
    }
}
