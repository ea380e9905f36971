/*
 * Implements a vertical picker that stacks every adapter row in an off-window LinearLayout and
 * shifts the canvas so the current row sits at the centre. Only currentItem and a pixel offset
 * describe the position. Drags and Scroller fling steps both go through scrollBy, which turns
 * whole row heights of offset into item changes and clamps at both ends. justify then snaps to the
 * nearest row. Callbacks run in this order: onScrollingStarted on the first drag or fling step,
 * onChanged on each item change, onScrollingFinished when justify ends the scroll.
 */
package com.raltevo.administrator.siliao.PickTime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示 visibleItems 项，当前项居中并用两条横线标出。
 * 拖动或快速滑动改变当前项，松手后对齐到最近的一项。
 * 当前项每次改变回调 ChangingListener，滚动开始和对齐结束回调 ScrollListener。
 */
public class WheelView extends View {

    private WheelAdapter adapter;
    /**
     * Sets the measured height: row height times this count.
     */
    private int visibleItems = 5;
    private int currentItem = 0;
    /** 相对当前项居中位置的偏移（像素），正值表示内容向下移 */
    private float offset = 0;
    /**
     * Built lazily by items(); null means it is rebuilt on next use.
     */
    private LinearLayout itemsLayout;
    /**
     * True from startScrolling until justify, so each scroll callback fires once per gesture.
     */
    private boolean scrolling = false;
    /**
     * Last Scroller Y already applied; flings start at 0, so successive differences are per-frame
     * deltas.
     */
    private int lastFlingY;

    private final List<ChangingListener> changingListeners = new ArrayList<ChangingListener>();
    private final List<ScrollListener> scrollingListeners = new ArrayList<ScrollListener>();
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFCCCCCC);
        // A line width of one density-independent pixel, in pixels.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling so the finger catches the wheel where it is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is previous minus current Y, so negating it gives downward movement,
                // matching offset's positive-is-down sign.
                scrollBy(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastFlingY = 0;
                // Y range is unbounded; scrollBy does the clamping and stops the scroller at an
                // end.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                // The redraw this requests drives computeScroll, which consumes the fling frame by
                // frame.
                invalidate();
                return true;
            }
        });
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Drops the old rows so the next items() call builds them from the new adapter.
        itemsLayout = null;
        offset = 0;
        // Clamps the kept index into the new adapter's range, firing onChanged if it moves; with
        // an empty adapter the index is left untouched.
        changeItem(currentItem);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 项号越界时取最近的有效项
     */
    public void setCurrentItem(int index) {
        // The new row is drawn exactly centred; with no items the index is ignored.
        offset = 0;
        changeItem(index);
        invalidate();
    }

    public void addChangingListener(ChangingListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(ScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Clamps the index, e.g. with 5 items 7 becomes 4 and -2 becomes 0. currentItem is updated
     * before listeners run, so they see the new value; an unchanged index notifies no one.
     */
    private void changeItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (ChangingListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    /**
     * 所有项的视图竖直排在一个不挂到窗口上的布局里，绘制时按当前项平移
     */
    private LinearLayout items() {
        if (itemsLayout == null && adapter != null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                itemsLayout.addView(adapter.getItem(i, null, itemsLayout),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        return itemsLayout;
    }

    /**
     * Uses the first row's measured height for all rows; returns 0 before measuring, and scrolling
     * and drawing then do nothing.
     */
    private int itemHeight() {
        LinearLayout layout = items();
        if (layout == null || layout.getChildCount() == 0) {
            return 0;
        }
        return layout.getChildAt(0).getMeasuredHeight();
    }

    private void measureItems(int widthSpec) {
        LinearLayout layout = items();
        if (layout != null) {
            // An UNSPECIFIED height lets the column take the full natural height of all rows.
            layout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // A width that is not EXACTLY becomes AT_MOST the given size, so rows wrap their width
        // without exceeding what the parent offers.
        measureItems(widthMode == MeasureSpec.EXACTLY ? widthMeasureSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST));
        int width = items() == null ? 0 : items().getMeasuredWidth();
        // E.g. 40 px rows and 5 visible items ask for 200 px; resolveSize then fits that to the
        // parent's spec.
        int height = itemHeight() * visibleItems;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LinearLayout layout = items();
        if (layout != null) {
            // Re-measures at the exact final width so rows that match their parent span the whole
            // wheel.
            measureItems(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY));
            layout.layout(0, 0, right - left, layout.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LinearLayout layout = items();
        int itemHeight = itemHeight();
        if (layout == null || itemHeight == 0) {
            return;
        }
        // Catches a layout that has not been run at the current width, such as right after an
        // adapter swap, before drawing.
        if (layout.getWidth() != getWidth()) {
            onLayout(false, 0, 0, getWidth(), getHeight());
        }
        float center = getHeight() / 2f;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // E.g. height 200, row 40, currentItem 3, offset 0: center 100, shift 100 − 3.5 × 40 =
        // −40, so row 3 (120–160) lands at 80–120, around the centre.
        canvas.translate(0, center - (currentItem + 0.5f) * itemHeight + offset);
        layout.draw(canvas);
        canvas.restore();
        // The two lines bound the centre row, at 80 and 120 in that example.
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the view disabled or no adapter set, touches are still consumed but ignored.
        if (!isEnabled() || adapter == null) {
            return true;
        }
        // GestureDetector reports an UP as handled only when it fires a fling, so a plain
        // drag-and-release or tap snaps here; a fling snaps in computeScroll instead.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // E.g. CurrY going 0, 35, 60 gives deltas of 35 and then 25.
            scrollBy(y - lastFlingY);
            lastFlingY = y;
            // Also true right after scrollBy forced the scroller to stop at an end, so the wheel
            // snaps at once.
            if (scroller.isFinished()) {
                justify();
            } else {
                invalidate();
            }
        }
    }

    /**
     * Start callbacks fire only on the first drag or fling step of a scroll.
     */
    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (ScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * 移动 delta 像素；每移过一整项，当前项随之改变，到两端为止
     */
    private void scrollBy(float delta) {
        int itemHeight = itemHeight();
        if (itemHeight == 0) {
            return;
        }
        offset += delta;
        // Truncates toward zero, e.g. row 40, currentItem 3, offset 10 + delta 75 = 85: steps 2,
        // target 1, offset 85 − 80 = 5; offset −50 gives steps −1, target 4, offset −10.
        int steps = (int) (offset / itemHeight);
        // Content moving down reveals earlier rows, so the index falls as offset grows; the result
        // is clamped to the ends.
        int target = Math.max(0, Math.min(itemsCount() - 1, currentItem - steps));
        offset -= (currentItem - target) * itemHeight;
        changeItem(target);
        // The first row cannot move below the centre, nor the last above it; the remainder is
        // dropped and any fling stopped.
        if ((currentItem == 0 && offset > 0) || (currentItem == itemsCount() - 1 && offset < 0)) {
            offset = 0;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    /**
     * 对齐到最近的一项，并结束本次滚动
     */
    private void justify() {
        int itemHeight = itemHeight();
        // scrollBy leaves |offset| below one row, so one step suffices: e.g. row 40, offset 25
        // moves to currentItem − 1, while exactly 20 stays.
        if (itemHeight > 0 && Math.abs(offset) > itemHeight / 2f) {
            changeItem(currentItem - (offset > 0 ? 1 : -1));
        }
        offset = 0;
        invalidate();
        // A tap with no scroll snaps without calling any listener.
        if (scrolling) {
            scrolling = false;
            for (ScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
