/*
 * A ListView that measures tall enough to show every item and swallows drag events, so it can sit
 * inside a scrolling parent without scrolling itself.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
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


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，使所有条目完全展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The huge AT_MOST height, still small enough for MeasureSpec's size bits, lets the list
        // measure all its items at full height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events stop here, so the list never scrolls or flings itself, while down and up
        // still reach items for clicks.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {// consume move events
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
