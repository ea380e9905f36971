/*
 * An ImageView clipped to the oval inscribed in its bounds, which is a circle when the view is
 * square. The oval is rebuilt from the current size on each draw.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示的图片（用于头像），图片裁剪为内切椭圆
 */
public class SelectableRoundedImageView extends ImageView {

    private final Path clip = new Path();

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addOval(new RectF(0, 0, getWidth(), getHeight()), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        // Drawing happens between save and restore, so the clip ends with the image.
        super.onDraw(canvas);
        canvas.restore();
    }
}
