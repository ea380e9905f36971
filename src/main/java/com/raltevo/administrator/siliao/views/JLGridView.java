/*
 * A GridView that measures tall enough to show every row and swallows drag events, so it can sit
 * inside a scrolling parent as a fixed block of cells.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class JLGridView extends GridView {

    public JLGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JLGridView(Context context) {
        super(context);
    }

    public JLGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，使所有行完全展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits in the bits a MeasureSpec keeps for size, and AT_MOST lets
        // the grid take its full content height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super hides moves from the grid and its cells; down and
        // up still pass through, so taps work.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {// consume move events
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
