package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stands in for the Weibo SDK's WebpageObject.
 */
public class WebpageObject {

    /**
     * actionUrl
     */
    public String a;
    /**
     * identify
     */
    public String c;
    /**
     * title
     */
    public String d_3;

    Bitmap thumb;

    /**
     * setThumbImage
     */
    public void a(Bitmap thumb) {
        this.thumb = thumb;
    }
}
