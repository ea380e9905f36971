package com.sina.weibo.sdk.api;

/**
 * Stands in for the Weibo SDK's TextObject.
 */
public class TextObject {

    public String text;
    public String title;
}
