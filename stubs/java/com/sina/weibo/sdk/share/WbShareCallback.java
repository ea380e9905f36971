package com.sina.weibo.sdk.share;

/**
 * Stands in for the Weibo SDK's WbShareCallback.
 */
public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareFail();

    void onWbShareCancel();
}
