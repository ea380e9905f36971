package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.View;

/**
 * Stands in for BGARefreshLayout's BGARefreshViewHolder: makes the pull-down header and follows its states.
 */
public abstract class BGARefreshViewHolder {

    protected Context mContext;
    protected View mRefreshHeaderView;
    /**
     * Background colour and drawable resources of the header, -1 when unset.
     */
    protected int mRefreshViewBackgroundColorRes = -1;
    protected int mRefreshViewBackgroundDrawableRes = -1;

    final boolean loadingMoreEnabled;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this.mContext = context;
        this.loadingMoreEnabled = isLoadingMoreEnabled;
    }

    public abstract View getRefreshHeaderView();

    /**
     * The header is pulled down by the given fraction of its height.
     */
    public abstract void handleScale(float fraction, int moveYDistance);

    public abstract void changeToIdle();

    public abstract void changeToPullDown();

    public abstract void changeToReleaseRefresh();

    public abstract void changeToRefreshing();

    public abstract void onEndRefreshing();
}
