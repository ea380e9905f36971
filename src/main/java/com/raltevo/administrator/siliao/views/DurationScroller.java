/*
 * Scroller that ignores any requested duration and always uses scrollDuration, 1500 ms unless
 * setScrollDuration changes it.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/*
*
固定滑动时长的Scroller
* */
public class DurationScroller extends Scroller {

    private int scrollDuration = 1500; // 滑动时长(毫秒)

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // 忽略传入的时长,始终使用scrollDuration
        super.startScroll(startX, startY, dx, dy, this.scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form also uses scrollDuration in place of the base class default.
        super.startScroll(startX, startY, dx, dy, this.scrollDuration);
    }

    /**
     * Set the scroll duration.
     * */
    public void setScrollDuration(int scrollDuration) {
        // Applies only to scrolls started after this call.
        this.scrollDuration = scrollDuration;
    }
}
