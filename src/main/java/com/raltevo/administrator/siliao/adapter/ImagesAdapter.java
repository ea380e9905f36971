/*
 * Pages through a list of images shown in zoomable PhotoViews. instantiateItem inflates
 * item_photoview and loads the thumbnail URL, or the full URL when the thumbnail is empty. It also
 * records the PhotoView by position so that getPhotoView can return it. Any tap on or outside a
 * photo goes to the host's onImageTap, so the context passed in must be an ImagesActivity.
 */
package com.raltevo.administrator.siliao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.myview.NineImageView.ImageInfo;
import com.raltevo.administrator.siliao.ui.ImagesActivity;
import com.raltevo.administrator.siliao.utils.ImageLoader;

import java.util.List;

public class ImagesAdapter extends PagerAdapter implements OnOutsidePhotoTapListener, OnPhotoTapListener {
    private List<ImageInfo> images;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Maps each page position to the PhotoView made for it. instantiateItem fills it and
     * getPhotoView reads it, and SparseArray.get returns null for a position not yet instantiated.
     */
    private SparseArray<PhotoView> photoViews = new SparseArray<>();

    public ImagesAdapter(Context context, @NonNull List<ImageInfo> list) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.images = list;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root group, so a page matches its key by identity.
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    public PhotoView getPhotoView(int position) {
        return photoViews.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.item_photoview, container, false);
        PhotoView photoView = (PhotoView) viewGroup.findViewById(R.id.photoView);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The adapter itself is the listener for both tap kinds; see onPhotoTap and
        // onOutsidePhotoTap.
        photoView.setOnPhotoTapListener(this);
        photoView.setOnOutsidePhotoTapListener(this);
        // A later instantiation of the same position replaces the earlier entry.
        photoViews.put(position, photoView);

        final ImageInfo imageInfo = images.get(position);
        // Example: if thumbnailUrl is null or "" and url is "a.jpg", then "a.jpg" is loaded. A
        // non-empty thumbnailUrl is used in place of url.
        String url = TextUtils.isEmpty(imageInfo.thumbnailUrl) ? imageInfo.url : imageInfo.thumbnailUrl;

        // A new options object is built for each page and passed to ImageLoader together with the
        // URL and the target view.
        com.bumptech.glide.f.d options = new com.bumptech.glide.f.d()
                .a(R.color.transparent10_white)
                .g()
                .a(false)
                .b(com.bumptech.glide.c.b.h.d)
                .a(Integer.MIN_VALUE, Integer.MIN_VALUE);

        ImageLoader.loadImageWithOptions(context, url, photoView, options);
        // The width matches the pager and the height wraps the content. The returned root is the
        // key that isViewFromObject and destroyItem receive.
        container.addView(viewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return viewGroup;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the root returned by instantiateItem. The photoViews entry for this position is
        // left in place.
        container.removeView((View) object);
    }

    /**
     * The cast throws ClassCastException if the adapter was built with any context other than an
     * ImagesActivity.
     */
    @Override
    public void onOutsidePhotoTap(ImageView imageView) {
        ((ImagesActivity) context).onImageTap();
    }

    /**
     * The tap coordinates are ignored, so a tap on the photo has the same effect as one outside
     * it.
     */
    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        ((ImagesActivity) context).onImageTap();
    }
}
