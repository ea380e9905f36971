/*
 * Draws a line and a bob swinging from the top center, recomputing the angle from the uptime clock
 * on each frame.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 摆锤动画：从顶部中点悬挂的摆锤左右摆动（最大30度，周期2秒），显示期间持续重绘
 */
public class Pendulum extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Pendulum(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bob = Math.min(getWidth(), getHeight()) / 10f;
        float length = getHeight() - bob;
        // The angle is 30 degrees times sin(2π·t/2000), a 2000 ms period: at t = 500 ms it is at
        // 30 degrees, and at 1000 ms it hangs straight down.
        double angle = Math.toRadians(30) * Math.sin(2 * Math.PI * SystemClock.uptimeMillis() / 2000.0);
        float cx = getWidth() / 2f, x = cx + (float) (length * Math.sin(angle)), y = (float) (length * Math.cos(angle));
        canvas.drawLine(cx, 0, x, y, paint);
        canvas.drawCircle(x, y, bob, paint);
        // Schedules the next frame about 16 ms later, which keeps the view redrawing for as long
        // as it is drawn.
        postInvalidateDelayed(16);
    }
}
