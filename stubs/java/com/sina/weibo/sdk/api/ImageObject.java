package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stands in for the Weibo SDK's ImageObject.
 */
public class ImageObject {

    Bitmap image;

    public void setImageObject(Bitmap image) {
        this.image = image;
    }
}
