/*
 * WheelView calls these once per scroll: at its start and after snapping.
 */
package com.raltevo.administrator.siliao.PickTime.view;

/**
 * 滚轮开始滚动和停止（对齐到某一项）时回调
 */
public interface ScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
