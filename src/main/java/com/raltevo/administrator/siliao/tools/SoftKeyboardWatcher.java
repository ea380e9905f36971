/*
 * Watches the decor view's visible display height on every global layout and reports the soft
 * keyboard showing or hiding when that height changes by more than 200 pixels. The first layout
 * only records the height as the baseline. After that, a drop of more than 200 calls
 * onKeyboardShow with the difference, a rise of more than 200 calls onKeyboardHide, and either one
 * moves the baseline.
 */
package com.raltevo.administrator.siliao.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

//设定一个阈值做判断，当可视区域高度变化超过阈值就可以了（建议取200）。

public class SoftKeyboardWatcher {
    private OnSoftKeyBoardChangeListener listener;
    /**
     * Despite its name, holds the last accepted visible frame height used as the baseline; 0 means
     * no layout has been seen yet.
     */
    int keyboardHeight;
    private View decorView;

    public SoftKeyboardWatcher(final Activity activity) {
        decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);

                int sh = r.height();
                if (keyboardHeight == 0) {
                    keyboardHeight = sh;
                } else {
                    // A change of 200 or less leaves the baseline alone, so small steps add up
                    // until they cross the threshold. Example: baseline 1800 and new height 1000
                    // differ by 800, so onKeyboardShow(800) runs and the baseline becomes 1000.
                    if (keyboardHeight != sh) {
                        //键盘弹出
                        if (keyboardHeight - sh > 200) {
                            if (listener != null) {
                                listener.onKeyboardShow(keyboardHeight - sh);
                            }
                            keyboardHeight = sh;
                        }
                        //键盘收起
                        else if (sh - keyboardHeight > 200) {
                            if (listener != null) {
                                listener.onKeyboardHide(sh - keyboardHeight);
                            }
                            keyboardHeight = sh;
                        }
                    }
                }

            }
        };
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);

    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * attach keeps no reference to the watcher; it stays reachable through the layout listener
     * registered with the view tree, which uses its fields.
     */
    public static void attach(Activity context, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyboardWatcher(context).setOnSoftKeyBoardChangeListener(listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        public void onKeyboardShow(int keyboardHeight);

        public void onKeyboardHide(int keyboardHeight);
    }
}
