/*
 * Draws a circular progress ring: a grey full-circle track, a coloured arc starting at the top,
 * and two centred lines of text. The arc and the number animate together. Callers set the final
 * arc with setSweepAngle, then call animateTo with the final value as a numeric string and a
 * subtitle. SweepAnimation then scales both up from zero over 2000 ms and requests redraws, and
 * onDraw paints from sweepAngle and currentValue. onMeasure keeps the view square and sizes the
 * arc rectangle used for drawing.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.utils.LoginUtils;

public class CircleBar extends View {

    private float strokeWidth;
    private float padding;

    private Paint progressPaint;
    private Paint bgPaint;
    private Paint titlePaint;
    private Paint subTitlePaint;
    private int titleTextSize;
    private int subTitleTextSize;

    private RectF arcBounds = new RectF();
    private float sweepAngle;
    private float targetSweep;
    private String targetValue;
    private int currentValue;
    private String subText;
    SweepAnimation sweepAnimation;

    private float boundSize;

    public CircleBar(Context context) {
        super(context);
        init(null, 0);
    }

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CircleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Stroke and padding are given in dp and converted to px through LoginUtils.dip2px. The
     * defaults let onDraw run before any animateTo, showing value 0 and an empty subtitle.
     */
    private void init(AttributeSet attrs, int defStyle) {
        strokeWidth = LoginUtils.dip2px(getContext(),10);
        padding = LoginUtils.dip2px(getContext(),2);
        titleTextSize = getResources().getDimensionPixelSize(R.dimen.x16);
        subTitleTextSize = getResources().getDimensionPixelSize(R.dimen.x18);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(getResources().getColor(R.color.color_main));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(0xffeeefef);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        titlePaint.setColor(getResources().getColor(R.color.color_main));
        titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setTextSize(titleTextSize);

        subTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        subTitlePaint.setColor(getResources().getColor(R.color.gray2));
        subTitlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        subTitlePaint.setTextAlign(Paint.Align.LEFT);
        subTitlePaint.setTextSize(subTitleTextSize);

        targetValue = "0";
        subText = "";
        targetSweep = 0;
        sweepAnimation = new SweepAnimation();
        sweepAnimation.setDuration(2000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An angle of -90 is 12 o'clock. The track sweeps the full 360 and the progress arc sweeps
        // sweepAngle clockwise, so 180 fills the right half.
        canvas.drawArc(arcBounds, -90, 360, false, bgPaint);
        canvas.drawArc(arcBounds, -90, sweepAngle, false, progressPaint);

        // The animated integer value with the unit suffix "分", e.g. "40分".
        String valueString = currentValue + "分";
        Rect valueRect = new Rect();
        titlePaint.getTextBounds(valueString, 0, valueString.length(), valueRect);
        Rect subRect = new Rect();
        subTitlePaint.getTextBounds(subText, 0, subText.length(), subRect);

        // Both lines are centred horizontally; the subtitle sits 30 px above the centre and the
        // value 30 px below, each shifted by half its text-bound height.
        canvas.drawText(subText + "", arcBounds.centerX() - subTitlePaint.measureText(subText) / 2f, arcBounds.centerY() +subRect.height()/2-30, subTitlePaint);

        canvas.drawText(valueString +"", arcBounds.centerX() - titlePaint.measureText(valueString) / 2f, arcBounds.centerY() +valueRect.height()/2+30, titlePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minh = getSuggestedMinimumHeight() ;
        int h = getDefaultSize(minh, heightMeasureSpec);

        int minw = getSuggestedMinimumWidth();
        int w = getDefaultSize(minw, widthMeasureSpec);
        // Both sides take the smaller dimension, so a 300 by 200 space measures as 200 by 200.
        h = Math.min(w, h);
        w = Math.min(w, h);
        setMeasuredDimension(w, w);
        // Insets the arc by strokeWidth plus padding on each side; with w=200, strokeWidth 30 and
        // padding 6 the rectangle spans 36 to 164.
        boundSize = w - strokeWidth - padding;
        arcBounds.set(strokeWidth + padding, strokeWidth + padding, boundSize, boundSize);
    }

    /**
     * Leaves targetSweep untouched, so setSweepAngle must come first; sweep must parse as a float
     * or applyTransformation throws NumberFormatException.
     */
    public void animateTo(String sweep, String subText) {
        targetValue = sweep;
        this.subText = subText;
        startAnimation(sweepAnimation);
    }

    public void setSweepAngle(float sweep) {
        this.targetSweep = sweep;
    }

    public class SweepAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Middle frames scale linearly: targetValue "80" and targetSweep 288 at time 0.5 give
            // 40 and 144. The final frame uses the exact targets, so int truncation cannot leave
            // the number one short.
            if (interpolatedTime < 1.0f) {
                sweepAngle = targetSweep * interpolatedTime;
                currentValue = (int) (Float.parseFloat(targetValue) * interpolatedTime);
            } else {
                sweepAngle = targetSweep;
                currentValue = (int) Float.parseFloat(targetValue);
            }
            // Requests a redraw so onDraw paints the new angle and value.
            postInvalidate();
        }
    }
}
