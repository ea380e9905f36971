package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stands in for the Weibo SDK's WebpageObject.
 */
public class WebpageObject {

    public String actionUrl;
    public String identify;
    public String title;

    Bitmap thumb;

    public void setThumbImage(Bitmap thumb) {
        this.thumb = thumb;
    }
}
