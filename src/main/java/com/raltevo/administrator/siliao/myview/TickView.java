/*
 * Keeps one boolean and draws it with a single shared Paint: a stroked ring when false, a filled
 * disc with a white tick when true. The click listener set in the constructor flips the flag, asks
 * for a redraw, then tells the optional listener the new value.
 */
package com.raltevo.administrator.siliao.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check box: a ring, filled with a tick once checked. A tap toggles it. Its colour is the
 * layout's android:color.
 */
public class TickView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private OnCheckedChangeListener listener;

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.color});
        paint.setColor(array.getColor(0, 0xff4caf50));
        array.recycle();
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                invalidate();
                if (listener != null) {
                    listener.onCheckedChanged(TickView.this, checked);
                }
            }
        });
    }

    public boolean getChecked() {
        return checked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Taking off a whole stroke width keeps the ring inside the view: a 48 by 40 view with an
        // 8 px stroke gives r = 20 - 8 = 12.
        float r = Math.min(w, h) / 2 - paint.getStrokeWidth();
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(w / 2, h / 2, r, paint);
        if (checked) {
            // The colour of the shared Paint is saved and then restored, or the next ring would be
            // drawn white.
            int color = paint.getColor();
            paint.setColor(0xffffffff);
            // For r = 12 centred at (24, 20), the tick runs from (18, 20) down to (22.5, 24) and
            // up to (30, 16); y grows downward.
            canvas.drawLine(w / 2 - r / 2, h / 2, w / 2 - r / 8, h / 2 + r / 3, paint);
            canvas.drawLine(w / 2 - r / 8, h / 2 + r / 3, w / 2 + r / 2, h / 2 - r / 3, paint);
            paint.setColor(color);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(TickView view, boolean checked);
    }
}
