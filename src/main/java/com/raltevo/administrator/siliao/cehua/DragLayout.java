/*
 * Drags the second child sideways with ViewDragHelper, between 0 and range, which is 60% of this
 * layout's width. The helper reports each new left edge into mainLeft. onLayout puts the view back
 * at that edge after every layout pass. On release the helper settles the view open or closed, and
 * computeScroll keeps that animation going frame by frame. mainView is read in onFinishInflate, so
 * nothing can be dragged in a layout built without inflation.
 */
package com.raltevo.administrator.siliao.cehua;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑面板：第一个子控件是左侧菜单，第二个是主内容。向右拖动主内容露出菜单，
 * 松手时按位置和速度打开或关闭。
 */
public class DragLayout extends FrameLayout {

	public enum DragStatus {
		CLOSE, OPEN, DRAG
	}

	/**
	 * Created in the constructor and bound to this layout; it takes all touch events through
	 * onInterceptTouchEvent and onTouchEvent.
	 */
	private final ViewDragHelper dragHelper;
	private View mainView;
	/**
	 * Furthest left edge the main view may reach. It is 0 until the first onSizeChanged, so any
	 * drag before then is clamped to 0.
	 */
	private int range;
	/**
	 * Current left edge of the main view as last reported by the helper. It is the single source
	 * of truth that getStatus and onLayout read.
	 */
	private int mainLeft;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
			@Override
			public boolean tryCaptureView(View child, int pointerId) {
				// Only the main content is draggable; touches on the menu child are never
				// captured.
				return child == mainView;
			}

			@Override
			public int clampViewPositionHorizontal(View child, int left, int dx) {
				// Keeps the view within 0..range, for example width 1000 gives range 600, a left
				// of -20 becomes 0 and a left of 700 becomes 600.
				return Math.max(0, Math.min(range, left));
			}

			@Override
			public int getViewHorizontalDragRange(View child) {
				return range;
			}

			@Override
			public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
				mainLeft = left;
			}

			@Override
			public void onViewReleased(View releasedChild, float xvel, float yvel) {
				// Any rightward fling opens and any leftward fling closes, whatever the position.
				// With zero speed the midpoint decides, for example with range 600 a left of 301
				// opens and 300 closes.
				boolean open = xvel > 0 || (xvel == 0 && mainLeft > range / 2);
				dragHelper.settleCapturedViewAt(open ? range : 0, 0);
				// Starts redraws so computeScroll runs and advances the settle animation.
				invalidate();
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Index 1 means the layout needs at least two children. With fewer, mainView is null and
		// no child ever matches tryCaptureView.
		mainView = getChildAt(1);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		range = (int) (w * 0.6f);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mainView != null) {
			// FrameLayout's layout returns the child to its usual position, so shift it back by
			// the difference, for example mainLeft 600 and getLeft 0 moves it 600 to the right.
			mainView.offsetLeftAndRight(mainLeft - mainView.getLeft());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dragHelper.processTouchEvent(event);
		// Returning true keeps the rest of the gesture coming here, which the helper needs to
		// follow the drag.
		return true;
	}

	@Override
	public void computeScroll() {
		// continueSettling returns true while the view is still moving, and each true schedules
		// the next frame.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	public DragStatus getStatus() {
		if (mainLeft == 0) {
			return DragStatus.CLOSE;
		}
		// Any position strictly between 0 and range counts as DRAG, including a settle animation
		// that is still running.
		return mainLeft == range ? DragStatus.OPEN : DragStatus.DRAG;
	}

	/**
	 * 平滑地关闭面板
	 */
	public void close() {
		// smoothSlideViewTo returns true only when the view still has to move, so an already
		// closed panel schedules no frames.
		if (mainView != null && dragHelper.smoothSlideViewTo(mainView, 0, 0)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}
}
