/*
 * A ListView that lays out at the full height of all its rows and ignores drags, so a scrolling
 * parent does the scrolling.
 */
package com.raltevo.administrator.siliao.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class JLListView extends ListView {

    public JLListView(Context context) {
        super(context);
    }

    public JLListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JLListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 设置不滚动
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.AT_MOST;
        // AT_MOST with a huge size makes the list measure every row and report their total height.
        // The shift keeps the size within the bits a MeasureSpec leaves beside its mode.
        int specSize = Integer.MAX_VALUE >> 2;

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                specSize, specMode));
    }

    // move events are swallowed so the list itself never scrolls
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        // Down and up events still reach super, so taps on rows keep working.
        return super.dispatchTouchEvent(ev);
    }
}
