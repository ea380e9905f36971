/*
 * Shows the images supplied by a NineImageAdapter in a grid, normally three columns wide, and
 * loads each image with Glide. setAdapter trims the list to maxSize and chooses the row and column
 * counts. It then adds or removes child ImageViews to match the image count, stores the trimmed
 * list in imageAttrs and lays out at once. onMeasure and onLayout later reuse columnCount,
 * rowCount and gridSpacing from that call. Created views are cached by position in imageViews, so
 * later adapters reuse them. While imageAttrs is still null, measuring and layout skip the grid.
 */
package com.raltevo.administrator.siliao.myview.NineImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class NineImageView extends ViewGroup {
    /**
     * Upper bound on shown images, overridden by styled attribute index 1; a value of zero or less
     * turns off trimming in setAdapter.
     */
    private int maxSize = 9;
    /**
     * Starts as a dp value that init converts to pixels, so 5 becomes 10 px at density 2, before
     * the styled attribute may replace it.
     */
    private int gridSpacing=5;
    /**
     * Cell size used only when exactly one image is shown; it starts at defaultSingleImageSize.
     */
    private int singleImageWidth;
    private int singleImageHeight;
    /**
     * Set in onMeasure and read in layoutImages, so it stays zero until the first measure pass.
     */
    private int cellWidth;
    private int cellHeight;
    /**
     * Views created so far, indexed by grid position. The list only grows, so views removed from
     * the layout are reused when the count rises again.
     */
    private List<ImageView> imageViews;
    /**
     * Images currently shown, already trimmed to maxSize. It stays null until the first non-empty
     * adapter, which is the check onMeasure and layoutImages use.
     */
    private List<ImageInfo> imageAttrs;
    private NineImageAdapter adapter;

    //单张图片最大宽度
    private int maxSingleImageWidth;
    //默认尺寸
    private int defaultSingleImageSize;
    /**
     * Grid shape chosen in setAdapter; the column count is 3 except in the compact four-image
     * case.
     */
    private int columnCount;
    private int rowCount;
    /**
     * Read from styled attribute index 2. Only the value 0 turns four images into a 2x2 grid; any
     * other value keeps three columns.
     */
    private int fourImageCompactMode = 1;

    public NineImageView(Context context) {
        this(context, null);
    }

    public NineImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Sizes come from the screen width minus 30 dp. On a 1080 px screen where 30 dp is 90 px,
        // width is 990, so maxSingleImageWidth is 660 and defaultSingleImageSize is 330.
        int width = LoginUtils.getScreenWidth(context) - LoginUtils.dp2px(context, 30.0f);
        maxSingleImageWidth = width * 2 / 3;
        defaultSingleImageSize = width / 3;
        singleImageWidth = defaultSingleImageSize;
        singleImageHeight = defaultSingleImageSize;
        imageViews = new ArrayList<>();
        DisplayMetrics metrics=context.getResources().getDisplayMetrics();
        // The conversion runs before the attributes are read, so the default handed to
        // getDimension is already in pixels.
        gridSpacing= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,gridSpacing,metrics);
        // Attributes are read by index: 0 is the spacing, 1 the maximum count and 2 the compact
        // mode. recycle must come after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NineGridView);
        gridSpacing = (int) typedArray.getDimension(0, gridSpacing);
        maxSize = typedArray.getInt(1, maxSize);
        fourImageCompactMode = typedArray.getInt(2, fourImageCompactMode);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, so a measured size exists even when there are no images.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (imageAttrs == null) {
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (imageAttrs.size() == 1) {
            cellWidth = singleImageWidth;
            cellHeight = singleImageHeight;
        } else {
            // Several images share square cells that split the content width into three after two
            // gaps. A width of 990 and spacing of 10 give (990 - 20) / 3 = 323. The 2x2 mode uses
            // the same cell size over two columns.
            cellWidth = cellHeight = (width - gridSpacing * 2) / 3;
        }
        // The size wraps the grid exactly. Five images make 2 rows of 3; with 323 px cells and 10
        // px spacing the content is 3*323+2*10 = 989 wide and 2*323+10 = 656 tall, plus padding.
        int netWidth = cellWidth * columnCount + gridSpacing * (columnCount - 1) + getPaddingLeft()
                + getPaddingRight();
        int netHeight = cellHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop()
                + getPaddingBottom();
        setMeasuredDimension(netWidth, netHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutImages();
    }

    /**
     * Puts child i at row i / columnCount and column i % columnCount, so index 4 in three columns
     * lands at row 1, column 1. Missing children are skipped. onLayout calls this on every pass,
     * so each layout also asks Glide for every image again.
     */
    private void layoutImages() {
        if (imageAttrs == null) {
            return;
        }
        int imageCount = imageAttrs.size();
        for (int i = 0; i < imageCount; i++) {
            ImageView iv = (ImageView)getChildAt(i);
            ImageInfo imageInfo = imageAttrs.get(i);
            if (iv == null) {
                continue;
            }
            int row = i / columnCount;
            int left = i % columnCount * (cellWidth + gridSpacing) + getPaddingLeft();
            int top = row * (cellHeight + gridSpacing) + getPaddingTop();
            int right = left + cellWidth;
            int bottom = top + cellHeight;
            iv.layout(left, top, right, bottom);

            loadImage(iv, imageInfo, imageCount);
        }
    }

    private void loadImage(final ImageView imageView, ImageInfo imageInfo, int count) {
        // Uses thumbnailUrl and falls back to url when the thumbnail is null or empty.
        String url = TextUtils.isEmpty(imageInfo.thumbnailUrl) ? imageInfo.url : imageInfo.thumbnailUrl;
       // Loads without a fade, keeps the memory cache on and caches the transformed result on
       // disk. Integer.MIN_VALUE in override asks for the original image size rather than the
       // view's size.
       Glide.with(getContext()).load(url)
                .placeholder(R.color.transparent10_white)
                .dontAnimate()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .into(imageView);
    }

    private void setSingleImageWidthHeight(Drawable resource) {
        if (resource == null) {
            return;
        }

        int imageWidth = resource.getIntrinsicWidth();
        int imageHeight = resource.getIntrinsicHeight();
        float ratio = imageWidth * 1.0f / imageHeight;

        if (imageWidth > maxSingleImageWidth || ratio > 2.1f) {
            this.singleImageWidth = maxSingleImageWidth;
            this.singleImageHeight = (int)(imageHeight * this.singleImageWidth * 1.0f / imageWidth);
        } else if (imageWidth < defaultSingleImageSize || ratio < 0.7f) {
            if (ratio < 0.3f) {
                this.singleImageWidth = defaultSingleImageSize / 2;
                this.singleImageHeight = (int)(imageHeight * this.singleImageWidth * 1.0f / imageWidth);
                if (this.singleImageHeight > maxSingleImageWidth) {
                    this.singleImageHeight = maxSingleImageWidth;
                }
            } else {
                this.singleImageWidth = defaultSingleImageSize;
                this.singleImageHeight = (int)(imageHeight * this.singleImageWidth * 1.0f / imageWidth);
            }

        } else {
            this.singleImageWidth = imageWidth;
            this.singleImageHeight = imageHeight;
        }

    }

    /**
     * A null or empty list hides the view and returns before touching any children or imageAttrs.
     * Otherwise the view is shown and the grid is rebuilt.
     */
    public void setAdapter(@NonNull NineImageAdapter adapter) {

        this.adapter = adapter;
        List<ImageInfo> tempImageInfo = adapter.getImageAttrs();
        if (tempImageInfo == null || tempImageInfo.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int imageCount = tempImageInfo.size();
        if (maxSize > 0 && imageCount > maxSize) {
            tempImageInfo = tempImageInfo.subList(0, maxSize);
            imageCount = tempImageInfo.size();
        }
        // Rows round up: 7 images give 7/3 = 2, plus 1 for the remainder, so 3 rows.
        rowCount = imageCount / 3 + (imageCount % 3 == 0 ? 0 : 1);
        columnCount = 3;

        if (fourImageCompactMode == 0 && imageCount == 4) {
            rowCount = 2;
            columnCount = 2;
        }

        // The first adapter adds every child. Later calls compare against the previous count and
        // add or remove only the tail, so earlier positions keep their views and click listeners.
        if (this.imageAttrs == null) {
            for (int i = 0; i < imageCount; i++) {
                this.addView(getOrCreateImageView(i), generateDefaultLayoutParams());
            }
        } else {
            int oldViewCount = this.imageAttrs.size();
            if (oldViewCount > imageCount) {
                removeViews(imageCount, oldViewCount - imageCount);
            } else if (oldViewCount < imageCount) {
                for (int i = oldViewCount; i < imageCount; i++) {
                    this.addView(getOrCreateImageView(i), generateDefaultLayoutParams());
                }
            }
        }

        // When the untrimmed list is longer than maxSize, the last visible cell gets the count
        // that was cut off, e.g. 12 images with maxSize 9 give 3. This applies only if that view
        // is an ImageViewWrapper.
        if (adapter.getImageAttrs().size() > maxSize) {
            View view = getChildAt(maxSize - 1);
            if (view instanceof ImageViewWrapper) {
                ((ImageViewWrapper)view).setMoreNum(adapter.getImageAttrs().size() - maxSize);
            }
        }

        // Stored only after the child count matches, so layoutImages reads children and image info
        // in step.
        this.imageAttrs = tempImageInfo;

        layoutImages();
    }

    /**
     * Returns the cached view for position i, or asks the adapter for a new one and appends it.
     * Callers go in increasing order, so the new view lands at index i. The click listener
     * captures i and reads the field adapter when clicked, passing that adapter's full, untrimmed
     * list.
     */
    private ImageView getOrCreateImageView(final int i) {
        ImageView imageView = null;
        if (i < imageViews.size()) {
            imageView = imageViews.get(i);
        }
        if (imageView == null) {
            imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.onImageItemClick(getContext(), NineImageView.this, i, adapter.getImageAttrs());
                }
            });
            imageViews.add(imageView);
        }
        return imageView;
    }

    public NineImageAdapter getAdapter() {
        return adapter;
    }


    /**
     * Takes pixels, unlike the dp default. It requests no relayout, so the new value applies from
     * the next measure and layout pass.
     */
    public void setGridSpacing(int gridSpacing) {
        this.gridSpacing = gridSpacing;
    }

    /**
     * Takes effect on the next setAdapter call, because trimming happens there.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }
}
