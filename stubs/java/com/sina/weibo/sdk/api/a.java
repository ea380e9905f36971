package com.sina.weibo.sdk.api;

/**
 * Stands in for the Weibo SDK's WeiboMultiMessage (obfuscated com.sina.weibo.sdk.api.a).
 */
public class a {

    /**
     * textObject
     */
    public TextObject a;
    /**
     * imageObject
     */
    public ImageObject b;
    /**
     * mediaObject
     */
    public WebpageObject c;
}
