/*
 * A ScrollView that tells a listener when its content is held at the top or bottom edge. Both
 * overrides set the two edge flags, then notifyEdge calls onTop or onBottom.
 */
package com.raltevo.administrator.siliao.myview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SmartScrollView extends ScrollView {
    private boolean atTop = true;
    private boolean atBottom = false;

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ScanScrollListener listener;

    public void setScanScrollChangedListener(ScanScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // clampedY means the scroll hit its limit: clamped at scrollY 0 is the top, and clamped at
        // a positive scrollY is the bottom.
        if (scrollY <= 0) {
            atTop = clampedY;
            atBottom = false;
        } else {
            atTop = false;
            atBottom = clampedY;
        }
        notifyEdge();
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Before API level 9 there is no onOverScrolled, so the edges come from offsets. The
        // bottom is reached when scrollY plus the inner height equals the child's height.
        if (Build.VERSION.SDK_INT < 9) {
            if (getScrollY() == 0) {
                atTop = true;
                atBottom = false;
            } else if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {
                atBottom = true;
                atTop = false;
            } else {
                atTop = false;
                atBottom = false;
            }
            notifyEdge();
        }
    }

    private void notifyEdge() {
        // Top wins. The listener can fire on every over-scroll event while the content is held at
        // an edge.
        if (atTop) {
            if (listener != null)
                listener.onTop();
        } else if (atBottom) {
            if (listener != null)
                listener.onBottom();
        }
    }

    public interface ScanScrollListener {

        public void onTop();

        public void onBottom();
    }

}
