/*
 * A ScrollView that leaves mostly-horizontal drags to its children. From each down event it sums
 * the absolute x and y movement. Once the x total exceeds the y total it declines to intercept;
 * otherwise ScrollView's usual intercept check decides.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class JLScrollView extends ScrollView {
    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;

    public JLScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                this.totalDx += Math.abs(x - lastX);
                this.totalDy += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                // Moves of (10, 2) then (10, 3) give totals of 20 and 5, so the child keeps the
                // gesture.
                if (this.totalDx > this.totalDy)
                    return false;
                break;
            case MotionEvent.ACTION_DOWN:
                this.totalDy = 0;
                this.totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
