/*
 * A vertical ScrollView that passes its scroll offsets to an optional listener and does not take
 * over gestures that move more sideways than up or down.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的纵向ScrollView。内容中有横向滑动的控件（如轮播图）时，
 * 横向为主的拖动交给子控件，只有纵向为主的拖动才由本控件拦截滚动。
 */
public class ObservableHScrollView extends ScrollView {

    private HScrollListener listener;
    /**
     * The touch position of the last ACTION_DOWN, the origin that each move is compared against.
     */
    private float downX, downY;

    public ObservableHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(HScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares total travel since the down event. From (100, 200) to (130, 210) the x
                // travel of 30 beats the y travel of 10, so the child keeps the gesture and the
                // base class never sees this move.
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    /**
     * 参数为新旧滚动位置（像素）
     */
    public interface HScrollListener {
        void onScrolled(ObservableHScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
