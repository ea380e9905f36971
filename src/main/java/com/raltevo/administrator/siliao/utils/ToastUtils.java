/*
 * Shows short toasts from any thread by posting each one to the main looper. There are overloads
 * for text and for string resources, plus a shortcut for the generic error message. showExitHint
 * instead builds a custom styled view and shows it directly on the calling thread.
 */
package com.raltevo.administrator.siliao.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.MainApp;

/**
 * Com.raltevo.administrator.siliao.utils
 * ToastUtils
 * Toast提示工具
 */

public class ToastUtils {

    private static Toast toast;
    /**
     * new Handler() binds to the looper of the thread that initializes this class, and it throws
     * during class loading if that thread has no looper.
     */
    private static Handler handler = new Handler();
    // 取消缓存的Toast
    private static Runnable cancelToastTask = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };

    /*
     * 常规显示
     * 只需要声明一个Toast，并指定显示文本和时间
     */
    public static void showToast(final Context context, final String text) {
        // Each call posts to the main looper, so Toast can be used from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            // 在线程中使用Toast
            @Override
            public void run() {
                // Concatenating with "" makes a null text show as "null" instead of throwing.
                Toast.makeText(context, "" + text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(final Context context, final int resId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            // 在线程中使用Toast
            @Override
            public void run() {
                Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 显示异常报错信息
    public static void showExceptionToast() {
        // Uses the application context, so it can be called without an activity.
        showToast(MainApp.getAppContext(), R.string.prompt_exception);
    }

    // 显示自定义的Toast提示
    @SuppressLint("NewApi")
    public static void showExitHint(Context context) {
        // Unlike showToast, this is not posted to the main looper, so callers must be on a thread
        // with a looper, normally the main thread.
        Toast toast = new Toast(context);

        TextView tv = new TextView(context);
        tv.setText("再点一次返回键退出私疗");
        tv.setAlpha(1.0f);
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        // The height is 40 dp converted to pixels. The horizontal padding of 30 and the bottom
        // offset of 250 are raw pixels.
        tv.setHeight(LoginUtils.dpToPx(MainApp.getAppContext(), 40f));
        tv.setTextColor(context.getResources().getColor(R.color.white));
        // setBackground needs API 16, which is why the NewApi lint warning is suppressed.
        tv.setBackground(context.getResources().getDrawable(R.drawable.edit_bg));
        tv.setPaddingRelative(30, 0, 30, 0);
        tv.setGravity(Gravity.CENTER);
        toast.setView(tv);
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
