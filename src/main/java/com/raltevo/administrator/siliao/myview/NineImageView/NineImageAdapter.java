/*
 * Keeps a context and the caller's list of ImageInfo. Subclasses must implement onImageItemClick,
 * and generateImageView returns an ImageViewWrapper that crops its image to fill the cell.
 */
package com.raltevo.administrator.siliao.myview.NineImageView;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格图片的数据和格子视图；点击某张图片时调用 onImageItemClick
 */
public abstract class NineImageAdapter {

    protected Context context;
    /**
     * The caller's list is kept as the same object, not copied, so later changes to it show
     * through getImageAttrs.
     */
    private List<ImageInfo> imageInfo;

    public NineImageAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    protected abstract void onImageItemClick(Context context, NineImageView nineImageView, int index, List<ImageInfo> imageInfo);

    /**
     * 格子视图，超出最多张数时最后一格显示剩余张数
     */
    protected ImageView generateImageView(Context context) {
        ImageViewWrapper imageView = new ImageViewWrapper(context);
        // CENTER_CROP fills the whole cell and cuts off whatever overflows, keeping the image's
        // proportions.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public List<ImageInfo> getImageAttrs() {
        return imageInfo;
    }
}
