package com.raltevo.administrator.siliao.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.utils.LoginUtils;

/**
 * Draws a ring outline. When checked, it animates an arc from 90 degrees, growing frame by frame
 * until the ring is closed.
 */
public class RoundSelectImageView extends View {
    private Context context;

    private int uncheckedColor;
    private int checkedColor;

    private Paint paint;
    private float strokeWidth;

    private int centerX, centerY;
    private int radius;
    private RectF arcRect = new RectF();
    private int angle = 45;
    private int sweep = 0;
    private int counter = 0;

    private boolean checked = false;
    boolean clickable = true;

    private CheckedChangeListener listener;

    private RingRate rate;

    /**
     * Simple constructor to use when creating a view from code.
     */
    public RoundSelectImageView(Context context) {
        this(context, null);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     *
     * @param context      The Context the view is running in, through which it can
     *                     access the current theme, resources, etc.
     * @param attributeSet The attributes of the XML tag that is inflating the view.
     */
    public RoundSelectImageView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style.
     *
     * @param context          The Context the view is running in, through which it can
     *                         access the current theme, resources, etc.
     * @param attributeSet     The attributes of the XML tag that is inflating the view.
     * @param defaultStyleAttr The default style attribute.
     */
    public RoundSelectImageView(Context context, @Nullable AttributeSet attributeSet, int defaultStyleAttr) {
        super(context, attributeSet, defaultStyleAttr);
        this.context = context;
        readAttributes(attributeSet);
        updatePaint();
        setupClick();
    }

    /**
     * 获得自定义参数
     *
     * @param attributeSet
     */
    private void readAttributes(AttributeSet attributeSet) {
        // Attributes are read by index 0 to 3, so reordering the styleable entries changes which
        // value lands where. The array must be recycled after reading.
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.RoundSelectImageView);

        uncheckedColor = array.getColor(
                0, getResources().getColor(R.color.gray));
        checkedColor = array.getColor(
                2, getResources().getColor(R.color.color_main));
        radius = array.getDimensionPixelOffset(
                1, (int) LoginUtils.dp2px(context, 10.0F));
        // The growth rate is fixed here and is not read from XML.
        rate = RingRate.getRateEnum(1);
        strokeWidth = array.getDimensionPixelOffset(
                3, (int) LoginUtils.dp2px(context, 5.0F));

        array.recycle();
    }

    /**
     * The paint is created once and recoloured on every call, so the stroke colour always follows
     * the checked state.
     */
    private void updatePaint() {
        if (paint == null)
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(checked ? checkedColor : uncheckedColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setSetIsClick(boolean canClick) {
        clickable = canClick;
    }

    private void setupClick() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When clicking is disabled, clicks are still consumed, but the state and listener
                // stay untouched.
                if (clickable) {
                    checked = !checked;
                    reset();
                    if (listener != null)
                        listener.onCheckedChanged((RoundSelectImageView) v, checked);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;

        // The arc box is centred in the measured bounds. radius is not fitted to the view size,
        // and half the stroke width extends past it.
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!checked) {
            // Unchecked: a full circle in the unchecked colour, with no animation.
            canvas.drawArc(arcRect, 90, 360, false, paint);
        } else {
            // Each frame adds one rate step, capped at 360, and asks for another frame until the
            // ring is full. While checked and full, every later draw calls onCheckedComplete
            // again.
            sweep += rate.getRingCounterUnit();
            //reach target
            if (sweep >= 360) sweep = 360;
            canvas.drawArc(arcRect, 90, sweep, false, paint);
            if (sweep == 360 && listener != null) {
                listener.onCheckedComplete();
            }
            if (sweep != 360) {
                postInvalidate();
            }
        }
    }

    public void setChecked(boolean checked) {
        // Setting the same value does nothing. Unlike a click, this never calls onCheckedChanged.
        if (this.checked != checked) {
            this.checked = checked;
            reset();
        }
    }

    public boolean getChecked() {
        return this.checked;
    }

    /**
     * Restarts the sweep from 0 and rebuilds the arc box from the last measured centre.
     */
    private void reset() {
        updatePaint();

        sweep = 0;
        angle = 45;
        counter = 0;

        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        invalidate();
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Interface definition for a callback to be invoked when a image view has been checked.
     */
    public interface CheckedChangeListener {
        /**
         * Called when the checked state of a image view has changed.
         *
         * @param imageView The image view whose state has changed.
         * @param isChecked The new checked state of image view.
         */
        void onCheckedChanged(RoundSelectImageView imageView, boolean isChecked);

        /**
         * Called when the checked animation complete.
         */
        void onCheckedComplete();
    }

    /**
     * Degrees the checked ring grows per frame.
     */
    public enum RingRate {
        SLOW(0, 5), NORMAL(1, 10), FAST(2, 20);

        private final int value;
        private final int ringCounterUnit;

        RingRate(int value, int ringCounterUnit) {
            this.value = value;
            this.ringCounterUnit = ringCounterUnit;
        }

        /**
         * An unknown value gives NORMAL.
         */
        public static RingRate getRateEnum(int value) {
            for (RingRate rate : values()) {
                if (rate.value == value) {
                    return rate;
                }
            }
            return NORMAL;
        }

        public int getRingCounterUnit() {
            return ringCounterUnit;
        }
    }
}
