/*
 * A ViewPager that, after setScrollble(false), swallows touch moves going left before the pager
 * sees them, while rightward moves, presses and releases still pass through.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    /**
     * Starts true, so the pager acts as a plain ViewPager until setScrollble(false).
     */
    private boolean scrollEnabled = true;
    private float lastX;
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.dispatchTouchEvent(ev);
        } else {  //禁止向左滑动
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:  //按下
                    this.lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE: //滑动
                    // lastX only advances on moves that pass, so each move is compared with the
                    // last accepted x: down at 100, move to 90 is dropped, to 95 still dropped, to
                    // 105 passes and sets lastX to 105.
                    if(ev.getX() - lastX < 0){
                        return true;  //向左滑动时，当前不用执行pager的滑动
                    }
                    lastX = ev.getX();
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 设置其是否能滑动换页
     * @param scrollble false 不能向左滑动换页， true 可以滑动换页
     */
    public void setScrollble(boolean scrollble) {
        this.scrollEnabled = scrollble;
    }
}
