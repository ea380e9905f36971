/*
 * A BGARefreshLayout with a switch for loading more. While the switch is off, beginLoadingMore
 * returns without calling the base class, so pull-up loading never starts.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 可按页关闭"加载更多"的刷新布局：列表已到最后一页时 setIsLoadingMore(false)，
 * 之后上拉不再加载，直到再次设为 true。
 */
public class MyBGARefreshLayout extends BGARefreshLayout {

    /**
     * Starts true, so loading more works until a caller turns it off.
     */
    private boolean loadMoreEnabled = true;

    public MyBGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param loadMore 是否还有下一页可加载
     */
    public void setIsLoadingMore(boolean loadMore) {
        this.loadMoreEnabled = loadMore;
    }

    @Override
    public void beginLoadingMore() {
        if (loadMoreEnabled) {
            super.beginLoadingMore();
        }
    }
}
