package com.sina.weibo.sdk.api;

/**
 * Stands in for the Weibo SDK's TextObject.
 */
public class TextObject {

    /**
     * text
     */
    public String g;
    /**
     * title
     */
    public String d_3;
}
