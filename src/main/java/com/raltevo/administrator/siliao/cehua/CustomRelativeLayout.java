/*
 * RelativeLayout that keeps touches away from its children while the linked DragLayout panel is
 * not closed, and closes the panel when the finger lifts. setDragLayout must be called before any
 * touch arrives, because both handlers read dragLayout without a null check.
 */
package com.raltevo.administrator.siliao.cehua;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {
	private DragLayout dragLayout;

	public CustomRelativeLayout(Context context) {
		super(context);
	}

	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setDragLayout(DragLayout dragLayout) {
		this.dragLayout = dragLayout;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (dragLayout.getStatus() != DragLayout.DragStatus.CLOSE) {// 如果面板没有关闭，就拦截
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every event of the gesture, DOWN included, keeps the later MOVE and
		// UP events coming here, so the UP can close the panel.
		if (dragLayout.getStatus() != DragLayout.DragStatus.CLOSE) {// 如果面板没有关闭，抬起手指时关闭面板
			if (event.getAction() == MotionEvent.ACTION_UP) {
				dragLayout.close();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

}
