/*
 * A drawn on/off switch with a rounded track, whose colour blends between the off and on colours,
 * and a round thumb sliding between two limits. Clicks, toggle and setToggleOn/Off set the state.
 * updateThumb, called directly or from a 200 ms animation, then maps a 0–1 progress onto the thumb
 * position, shadow size and track colour. It relies on the geometry onLayout computes, and the
 * first draw applies the current state once.
 */
package com.raltevo.administrator.siliao.myview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.raltevo.administrator.siliao.R;

// 自定义switch按钮
public class SwitchButton extends View {
    // thumb position and shadow size, animated between the off and on states
    private float thumbX, thumbShadow;

    /**
     * leftEdge and rightEdge are the centres of the track's end caps, and minX and maxX are the
     * thumb centre's travel limits. leftEdge also serves as the vertical centre, since it equals
     * half the height when the view is wider than tall.
     */
    private float leftEdge, rightEdge, minX, maxX, radius;
    private float startX;
    private int thumbSize;
    /**
     * Pixel gap at each end of the thumb's travel; four times it is taken off the thumb's
     * diameter.
     */
    private int spacing = 2;
    private boolean animate = true;
    private Paint paint;
    private RectF rect = new RectF();

    private boolean firstDraw = true;
    private int onColor = Color.parseColor("#87bd42");//打开时颜色
    private int offColor = Color.parseColor("#dadbda");//关闭时颜色
    private int thumbColor = Color.parseColor("#ffffff");
    private int thumbInnerColor = Color.parseColor("#ffffff");
    private int trackColor = offColor;

    private boolean checked = false;

    private ToggleListener listener;

    /**
     * Skips setup, so paint stays null and draw cannot run. Only the attribute constructors make a
     * usable view.
     */
    private SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int styleResId) {
        super(context, attrs, styleResId);
        setup(attrs);
    }

    public void setup(AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);

        OnClickListener clicker = new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle(animate);
            }
        };
        setOnClickListener(clicker);

        // Attributes are read by styleable index: 0 animate, 1 spacing, 2 off colour, 3 thumb
        // colour, 4 on colour, 5 thumb inner colour. The order must match the declared attributes.
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SwitchButton);

        offColor = array.getColor(2, offColor);
        onColor = array.getColor(4, onColor);
        thumbInnerColor = array.getColor(5,thumbInnerColor);
        thumbColor = array.getColor(3, thumbColor);
        spacing = array.getDimensionPixelSize(1, spacing);
        animate = array.getBoolean(0, animate);
        array.recycle();
        trackColor = offColor;
    }

    public void toggle(boolean animate) {
        checked = !checked;
        applyState(animate);
        // Only toggle notifies the listener; setToggleOn and setToggleOff change the state
        // silently.
        if (listener != null)
            listener.onToggled(checked);
    }

    public void setToggleOn(boolean animate) {
        checked = true;
        applyState(animate);
    }

    public void setToggleOff(boolean animate) {
        checked = false;
        applyState(animate);
    }

    private void applyState(boolean animate) {
        if (animate) {
            animateToggle();
        } else {
            updateThumb(checked ? 1f : 0f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        Resources system = Resources.getSystem();
        // Mode 0 is UNSPECIFIED. Unspecified or wrap sizes become exactly 50 by 30 dp, while exact
        // sizes are kept.
        if (widthMode == 0 || widthMode == MeasureSpec.AT_MOST)
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    50, system.getDisplayMetrics()), MeasureSpec.EXACTLY);
        if (heightMode == 0 || heightMode == MeasureSpec.AT_MOST)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    30, system.getDisplayMetrics()), MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int width = getWidth();
        final int height = getHeight();
        // Example: 100 by 60 px with spacing 2 gives radius 30, edges 30 and 70, travel 32 to 68
        // and thumbSize 52.
        radius = Math.min(width, height) * 0.5f;
        leftEdge = radius;
        startX = leftEdge;
        rightEdge = width - radius;
        minX = startX + spacing;
        maxX = rightEdge - spacing;
        thumbSize = height - (spacing * 4);
        thumbX = checked ? maxX : minX;
        thumbShadow = 0;
    }

    private void animateToggle() {
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // interpolatedTime runs from 0 to 1; switching off feeds 1 down to 0, so the thumb
                // slides back from maxX.
                if (checked)
                    updateThumb(interpolatedTime);
                else
                    updateThumb(1 - interpolatedTime);
            }
        };
        a.setDuration(200);
        // Cancels a running slide. The new one starts from its own end, so a quick second tap
        // makes the thumb jump there.
        clearAnimation();
        startAnimation(a);
    }

    private int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    @Override
    public void draw(Canvas canvas) {

        // Layers are drawn in order: track, shadow, a track-coloured ring slightly wider than the
        // thumb area, then the inner thumb.
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(trackColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Zero only before the first updateThumb call. After that it ranges from thumbSize when
        // off to 10 when on.
        if (thumbShadow > 0) {
            float shadowRadius = thumbShadow * 0.5f;
            rect.set(thumbX - shadowRadius, leftEdge - shadowRadius, rightEdge + shadowRadius, leftEdge
                    + shadowRadius);
            paint.setColor(thumbColor);
            canvas.drawRoundRect(rect, shadowRadius, shadowRadius, paint);
        }

        rect.set(thumbX - 1f - radius, leftEdge - radius, thumbX + 1.1f + radius, leftEdge + radius);
        paint.setColor(trackColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float thumb = thumbSize * 0.5f;
        rect.set(thumbX - thumb, leftEdge - thumb, thumbX + thumb, leftEdge + thumb);
        paint.setColor(thumbInnerColor);
        canvas.drawRoundRect(rect, thumb, thumb, paint);

        // One-time call on the first draw: it places the thumb and colour for the current state and
        // sets the shadow.
        if (firstDraw) {
            // onLayout leaves the shadow at 0. updateThumb sets the shadow and colour for the
            // current state and posts another redraw.
            updateThumb(checked ? 1f : 0f);
            firstDraw = false;
        }
    }

    private void updateThumb(double percent) {
        // Example with travel 32 to 68 and thumbSize 52: percent 0.5 gives thumbX 50 and shadow
        // 31.
        thumbX = (float) mapRange(percent, 0f, 1f, minX, maxX);
        thumbShadow = (float) mapRange(1f - percent, 0f, 1f, 10, thumbSize);

        int bOn = Color.blue(onColor);
        int rOn = Color.red(onColor);
        int gOn = Color.green(onColor);
        int bOff = Color.blue(offColor);
        int rOff = Color.red(offColor);
        int gOff = Color.green(offColor);
        // Each channel goes from the off colour at percent 0 to the on colour at percent 1; the
        // cast truncates toward zero.
        int b = (int) mapRange(1f - percent, 0f, 1f, bOn, bOff);
        int r = (int) mapRange(1f - percent, 0f, 1f, rOn, rOff);
        int g = (int) mapRange(1f - percent, 0f, 1f, gOn, gOff);
        // Keeps each channel inside Color.rgb's 0–255 range if percent falls outside 0 to 1.
        b = clamp(b, 0, 255);
        r = clamp(r, 0, 255);
        g = clamp(g, 0, 255);
        trackColor = Color.rgb(r, g, b);
        postInvalidate();
    }

    /**
     * Register a callback to be invoked when the on / off state changes.
     *
     * @param listener the callback to call on toggle
     */
    public void setOnToggleChanged(ToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Animate on check changes.
     *
     * @param animate
     */
    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public static double mapRange(double x, double inMin, double inMax, double outMin,
                                  double outMax) {
        // Linear map from the input range onto the output range. For example, 0.25 mapped from
        // 0..1 onto 32..68 gives 41. Every call here uses 0 and 1 as the input range.
        return (x - inMin) / (inMax - inMin) * (outMax - outMin) + outMin;
    }

    public static interface ToggleListener {
        public void onToggled(boolean on);
    }
}
