/*
 * Subclasses the NineImageView adapter so a tap opens ImagesActivity2. The imgs extra holds every
 * image URL joined by &&, and the page extra holds the tapped index.
 */
package com.raltevo.administrator.siliao.adapter;

import android.content.Context;
import android.content.Intent;

import com.raltevo.administrator.siliao.myview.NineImageView.ImageInfo;
import com.raltevo.administrator.siliao.myview.NineImageView.NineImageView;
import com.raltevo.administrator.siliao.si_other.ui.ImagesActivity2;

import java.util.List;

/**
 * Images of a NineImageView; a tap opens them all in the picture viewer at the one tapped.
 */
public class NineImageAdapter extends com.raltevo.administrator.siliao.myview.NineImageView.NineImageAdapter {

    public NineImageAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineImageView nineImageView, int index, List<ImageInfo> imageInfo) {
        String imgs = "";
        for (int i = 0; i < imageInfo.size(); i++) {
            // E.g. URLs a, b, c give "a&&b&&c"; an empty list gives "".
            imgs += (i == 0 ? "" : "&&") + imageInfo.get(i).url;
        }
        Intent intent = new Intent(context, ImagesActivity2.class);
        intent.putExtra("imgs", imgs);
        // Tells the viewer to open at the tapped image.
        intent.putExtra("page", index);
        context.startActivity(intent);
    }
}
