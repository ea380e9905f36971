/*
 * WheelView calls onChanged after each current-item change, with old and new index.
 */
package com.raltevo.administrator.siliao.PickTime.view;

/**
 * 滚轮当前项改变时回调
 */
public interface ChangingListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
