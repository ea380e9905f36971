/*
 * Draws the image as usual, then for a moreNum above 0 adds a dark overlay and a centred
 * "+moreNum" label. setMoreNum redraws at once.
 */
package com.raltevo.administrator.siliao.myview.NineImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * 九宫格的格子：moreNum 大于0时在图片上盖一层半透明黑色，并居中显示 "+moreNum"
 */
public class ImageViewWrapper extends ImageView {

    /**
     * Zero or a negative value draws only the image.
     */
    private int moreNum = 0;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageViewWrapper(Context context) {
        super(context);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 24 scaled pixels turned into pixels, so the label follows the user's font size setting.
        textPaint.setTextSize(24 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMoreNum(int moreNum) {
        this.moreNum = moreNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (moreNum > 0) {
            // Alpha 0x88 out of 0xFF, about half opacity, drawn over the whole view.
            canvas.drawColor(0x88000000);
            // Centres the text vertically: ascent is negative and descent positive, for example
            // height 200, ascent -50 and descent 14 give 100 + 18 = 118.
            float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText("+" + moreNum, getWidth() / 2f, baseline, textPaint);
        }
    }
}
