package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stands in for com.baoyz SwipeMenuListView: a ListView whose rows slide aside on a horizontal
 * swipe and show the menu the creator made; a tap on a menu item goes to the listener.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Only DIRECTION_LEFT is defined here; the library also has DIRECTION_RIGHT (-1), so a caller
     * has to pass -1 directly to get the menu on the left.
     */
    public static final int DIRECTION_LEFT = 1;

    public interface OnMenuItemClickListener {

        /**
         * False closes the menu.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator creator;
    private OnMenuItemClickListener listener;
    private int direction = 1;
    private float downX;
    private float downY;
    private boolean swiping;
    private boolean swallowing;
    private Row touched;
    private Row open;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 1: swiping left opens the menu on the right; -1: swiping right opens it on the left.
     */
    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            {
                adapter.registerDataSetObserver(new DataSetObserver() {
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    public void onInvalidated() {
                        notifyDataSetInvalidated();
                    }
                });
            }

            public int getCount() {
                return adapter.getCount();
            }

            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                Row row = (Row) convertView;
                View content = adapter.getView(position, row == null ? null : row.content, parent);
                if (row == null || row.content != content) {
                    row = new Row(content);
                }
                row.position = position;
                row.close();
                return row;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                swallowing = false;
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touched = child instanceof Row ? (Row) child : null;
                if (open != null && open != touched) {
                    open.close();
                    swallowing = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && !swallowing && touched != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    // Any swipe past the touch slop in the opening direction opens the menu,
                    // however short. The row does not move until release, and opening or closing
                    // is an instant translation. The library slides the menu out with the finger
                    // and animates it open or shut on release.
                    if (dx * direction < 0) {
                        touched.open();
                    } else {
                        touched.close();
                    }
                    swiping = false;
                    return true;
                }
                break;
        }
        return swiping || swallowing || super.dispatchTouchEvent(ev);
    }

    /**
     * One row: the adapter's view over the menu, slid aside while the menu shows.
     */
    private class Row extends FrameLayout {

        final View content;
        final LinearLayout menuView;
        int position;

        Row(View content) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            final SwipeMenu menu = new SwipeMenu();
            if (creator != null) {
                creator.create(menu);
            }
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                TextView tv = new TextView(getContext());
                tv.setText(item.title);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(item.titleSize);
                tv.setTextColor(item.titleColor);
                if (item.background != 0) {
                    tv.setBackgroundResource(item.background);
                }
                final int index = i;
                tv.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (listener != null && !listener.onMenuItemClick(position, menu, index)) {
                            close();
                        }
                    }
                });
                menuView.addView(tv, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    direction > 0 ? Gravity.RIGHT : Gravity.LEFT));
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void open() {
            if (open != null && open != this) {
                open.close();
            }
            menuView.setVisibility(VISIBLE);
            menuView.measure(0, 0);
            content.setTranslationX(-direction * menuView.getMeasuredWidth());
            open = this;
        }

        void close() {
            menuView.setVisibility(GONE);
            content.setTranslationX(0);
            if (open == this) {
                open = null;
            }
        }
    }
}
