package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the Weibo SDK's WbShareHandler (obfuscated com.sina.weibo.sdk.share.b). There is
 * no Weibo client here: a share is answered on the main thread as failed, through the activity
 * when it is the share callback.
 */
public class b {

    private final Activity activity;

    public b(Activity activity) {
        this.activity = activity;
    }

    /**
     * registerApp
     */
    public boolean a() {
        return true;
    }

    /**
     * doResultIntent: answers come only from {@link #a(com.sina.weibo.sdk.api.a, boolean)}, so no
     * intent carries one.
     */
    public void a(Intent intent, a callback) {
    }

    /**
     * shareMessage
     */
    public void a(com.sina.weibo.sdk.api.a message, boolean clientOnly) {
        if (activity instanceof a) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    ((a) activity).b();
                }
            });
        }
    }
}
