package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stands in for the Weibo SDK's WbShareHandler. There is no Weibo client here: a share is
 * answered on the main thread as failed, through the activity when it is the share callback.
 */
public class WbShareHandler {

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    /**
     * Answers come only from {@link #shareMessage(WeiboMultiMessage, boolean)}, so no intent
     * carries one.
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (activity instanceof WbShareCallback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    ((WbShareCallback) activity).onWbShareFail();
                }
            });
        }
    }
}
