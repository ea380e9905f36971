package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in for cn.bingoogolapple BGARefreshLayout: a vertical layout around one content view
 * (a list or scroll view). Pulling the content down past the header's height refreshes; moving
 * up at the bottom of the content loads more, showing a footer while it loads.
 */
public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {

        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /**
         * True when more is being loaded.
         */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private final int touchSlop;
    private BGARefreshLayoutDelegate delegate;
    private BGARefreshViewHolder holder;
    private View header;
    private int headerHeight;
    private TextView footer;
    private boolean showLoadingMoreView;
    private boolean pullDownRefreshEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        holder = refreshViewHolder;
        View content = getChildAt(0);
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
        header = holder.getRefreshHeaderView();
        if (header != null) {
            header.measure(0, 0);
            headerHeight = header.getMeasuredHeight();
            header.setPadding(0, -headerHeight, 0, 0);
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (holder.loadingMoreEnabled) {
            // The loading-more footer is a plain text view made here, whereas the real library
            // takes it from the view holder's getLoadMoreFooterView(), a method this stub's holder
            // does not have.
            footer = new TextView(getContext());
            footer.setText("加载中...");
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, headerHeight / 4, 0, headerHeight / 4);
            footer.setVisibility(GONE);
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setIsShowLoadingMoreView(boolean isShowLoadingMoreView) {
        showLoadingMoreView = isShowLoadingMoreView;
    }

    public void setPullDownRefreshEnable(boolean pullDownRefreshEnable) {
        this.pullDownRefreshEnable = pullDownRefreshEnable;
    }

    private View content() {
        return getChildAt(header == null ? 0 : 1);
    }

    public void beginRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (header != null) {
            header.setPadding(0, 0, 0, 0);
            holder.changeToRefreshing();
        }
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        if (refreshing && header != null) {
            holder.onEndRefreshing();
            header.setPadding(0, -headerHeight, 0, 0);
            holder.changeToIdle();
        }
        refreshing = false;
    }

    /**
     * Starts loading more when nothing else runs and the delegate takes it.
     */
    public void beginLoadingMore() {
        if (refreshing || loadingMore || footer == null || delegate == null || !delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            return;
        }
        loadingMore = true;
        if (showLoadingMoreView) {
            footer.setVisibility(VISIBLE);
        }
    }

    public void endLoadingMore() {
        loadingMore = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    private boolean canPull() {
        return pullDownRefreshEnable && header != null && !refreshing && !content().canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop
                && !content().canScrollVertically(1)) {
            beginLoadingMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop && canPull();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return super.onTouchEvent(ev);
        }
        int pulled = (int) ((ev.getY() - downY) / 1.8f);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                header.setPadding(0, Math.max(-headerHeight, pulled - headerHeight), 0, 0);
                holder.handleScale(Math.min(1f, Math.max(0f, pulled / (float) Math.max(1, headerHeight))), pulled);
                if (pulled >= headerHeight) {
                    holder.changeToReleaseRefresh();
                } else {
                    holder.changeToPullDown();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulled >= headerHeight) {
                    beginRefreshing();
                    return true;
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                header.setPadding(0, -headerHeight, 0, 0);
                holder.changeToIdle();
                return true;
            default:
                return true;
        }
    }
}
