/*
 * A ScrollView that forwards each change of its scroll position, with the new and old offsets, to
 * one optional listener set by the caller.
 */
package com.raltevo.administrator.siliao.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView{
    private ScrollViewListener listener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        // Super runs first, so the view's scroll state is already updated when the listener sees
        // it.
        super.onScrollChanged(l, t, oldl, oldt);
        if(this.listener != null){
            this.listener.onScrolled(this, l, t, oldl, oldt);
        }
    }
    /**
     * x and y are the new scroll offsets; oldx and oldy are the previous ones.
     */
    public interface ScrollViewListener
    {
        void onScrolled(ObservableScrollView view, int x, int y, int oldx, int oldy);
    }
}
