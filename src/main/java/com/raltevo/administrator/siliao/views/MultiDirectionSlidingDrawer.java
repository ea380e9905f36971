/*
 * A vertical LinearLayout whose first child is the content and whose second child is the handle.
 * The content starts GONE, and a click on the handle toggles it. Opening shows the content and
 * slides it down from one full height above its place; closing slides it back up and hides it only
 * when the animation ends. The opened flag is the only state. It is set before each animation
 * starts, and the open and close listeners fire at that moment rather than after the slide.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * 自上而下展开的抽屉。第一个子控件是内容，第二个是把手；点击把手展开或收起内容。
 * 初始为收起状态。
 */
public class MultiDirectionSlidingDrawer extends LinearLayout {

    private static final int DURATION = 300;

    /**
     * Set at the start of each transition, so a toggle during an animation reverses direction from
     * the intended state.
     */
    private boolean opened = false;
    private OnDrawerCloseListener closeListener;
    private OnDrawerOpenListener openListener;

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setVisibility(GONE);
        // Without a second child there is no handle, and the drawer moves only when animateOpen or
        // animateToggle is called in code.
        if (getChildCount() > 1) {
            getChildAt(1).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateToggle();
                }
            });
        }
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
        this.openListener = listener;
    }

    /**
     * 带动画地切换展开与收起
     */
    public void animateToggle() {
        if (opened) {
            close();
        } else {
            animateOpen();
        }
    }

    /**
     * 带动画地展开，已展开时不做处理
     */
    public void animateOpen() {
        if (opened) {
            return;
        }
        opened = true;
        View content = getChildAt(0);
        content.setVisibility(VISIBLE);
        content.startAnimation(slide(-1f, 0f));
        if (openListener != null) {
            openListener.onDrawerOpened();
        }
    }

    private void close() {
        opened = false;
        final View content = getChildAt(0);
        Animation animation = slide(0f, -1f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If the drawer was reopened before this slide ended, the content must stay
                // visible.
                if (!opened) {
                    content.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        content.startAnimation(animation);
        if (closeListener != null) {
            closeListener.onDrawerClosed();
        }
    }

    private Animation slide(float fromY, float toY) {
        // Offsets are fractions of the content's own height: -1 is one full height above its
        // place, and 0 is its laid-out position.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * 收起时回调
     */
    public interface OnDrawerCloseListener {
        void onDrawerClosed();
    }

    /**
     * 展开时回调
     */
    public interface OnDrawerOpenListener {
        void onDrawerOpened();
    }
}
