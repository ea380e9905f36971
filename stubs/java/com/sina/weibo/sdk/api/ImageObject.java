package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stands in for the Weibo SDK's ImageObject.
 */
public class ImageObject {

    Bitmap image;

    /**
     * setImageObject
     */
    public void b(Bitmap image) {
        this.image = image;
    }
}
