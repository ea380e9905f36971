package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.View;

/**
 * Stands in for BGARefreshLayout's BGARefreshViewHolder (obfuscated
 * cn.bingoogolapple.refreshlayout.a): makes the pull-down header and follows its states.
 */
public abstract class a_2 {

    /**
     * mContext
     */
    protected Context a;
    /**
     * mRefreshHeaderView
     */
    protected View c_3;
    /**
     * Background colour and drawable resources of the header, -1 when unset.
     */
    protected int i = -1;
    protected int j = -1;

    final boolean loadingMoreEnabled;

    public a_2(Context context, boolean isLoadingMoreEnabled) {
        this.a = context;
        this.loadingMoreEnabled = isLoadingMoreEnabled;
    }

    /**
     * getRefreshHeaderView
     */
    public abstract View c();

    /**
     * handleScale: the header is pulled down by the given fraction of its height.
     */
    public abstract void a(float fraction, int moveYDistance);

    /**
     * changeToIdle
     */
    public abstract void d();

    /**
     * changeToPullDown
     */
    public abstract void e();

    /**
     * changeToReleaseRefresh
     */
    public abstract void f();

    /**
     * changeToRefreshing
     */
    public abstract void g();

    /**
     * onEndRefreshing
     */
    public abstract void h();
}
