package com.sina.weibo.sdk.share;

/**
 * Stands in for the Weibo SDK's WbShareCallback (obfuscated com.sina.weibo.sdk.share.a).
 */
public interface a {

    /**
     * onWbShareSuccess
     */
    void a();

    /**
     * onWbShareFail
     */
    void b();

    /**
     * onWbShareCancel
     */
    void c();
}
