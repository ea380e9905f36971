/*
 * Callback that puts a loaded Bitmap into the given ImageView.
 */
package com.raltevo.administrator.siliao.logic;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoader {
    public void setImage(ImageView imageView, Bitmap bitmap);
}
