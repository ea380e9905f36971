package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Stands in for SmartRefreshLayout 1.0 (com.scwang): a vertical layout around one content view. Pulling the content down past the
 * header refreshes; moving up at the bottom of the content loads more while that is enabled.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final int touchSlop;
    private final int headerHeight;
    private TextView header;
    private TextView footer;
    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean loadmoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(0);
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
        header = bar("下拉刷新");
        header.setVisibility(GONE);
        addView(header, 0);
        footer = bar("加载中...");
        footer.setVisibility(GONE);
        addView(footer);
    }

    /**
     * Shows the header this high; 0 hides it.
     */
    private void showHeader(int height) {
        header.getLayoutParams().height = height;
        header.setVisibility(height > 0 ? VISIBLE : GONE);
        header.requestLayout();
    }

    private TextView bar(String text) {
        TextView bar = new TextView(getContext());
        bar.setText(text);
        bar.setGravity(Gravity.CENTER);
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return bar;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
    }

    public void setEnableLoadmore(boolean enabled) {
        loadmoreEnabled = enabled;
    }

    public void setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
    }

    /**
     * Shows the header and tells the listener.
     */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setText("正在刷新...");
        // The header jumps straight to full height; the library animates it open.
        showHeader(headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public void finishRefresh() {
        refreshing = false;
        header.setText("下拉刷新");
        // Hides the header at once, whereas the library animates it closed.
        showHeader(0);
    }

    public void finishRefresh(boolean success) {
        // success is ignored here; the library's header shows a success or failure state before
        // closing.
        finishRefresh();
    }

    public void finishLoadmore() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    private void loadMore() {
        if (refreshing || loadingMore || !loadmoreEnabled || !(refreshListener instanceof OnRefreshLoadmoreListener)) {
            return;
        }
        loadingMore = true;
        footer.setVisibility(VISIBLE);
        ((OnRefreshLoadmoreListener) refreshListener).onLoadmore(this);
    }

    /**
     * Whether the content, or a list or scroll view inside it, can scroll in direction (-1 up).
     */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canPull() {
        return refreshEnabled && !refreshing && refreshListener != null
                && !canScroll(getChildAt(1), -1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop
                && !canScroll(getChildAt(1), 1)) {
            // Loading more starts only on an upward drag at the end of the content. Merely
            // scrolling a list to its end, which triggers the library's automatic load-more, does
            // nothing here.
            loadMore();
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
                showHeader(Math.max(0, pulled));
                header.setText(pulled >= headerHeight ? "释放立即刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
                if (pulled >= headerHeight) {
                    autoRefresh();
                    return true;
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                finishRefresh();
                return true;
            default:
                return true;
        }
    }
}
