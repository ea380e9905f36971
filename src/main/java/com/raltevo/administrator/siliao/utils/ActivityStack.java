/*
 * Keeps a process-wide stack of activities so screens can be finished one at a time, by class, all
 * except one class, or all at once, and so the app can be exited. The stack is a static field that
 * addActivity creates lazily, so every finish method needs addActivity to have run first. The
 * singleton from getInstance holds no state of its own. finishActivity both finishes and removes
 * an activity, and the class-based loops reuse it for each match.
 */
package com.raltevo.administrator.siliao.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

/**
 * Com.raltevo.administrator.siliao.utils
 * ActivityStack
 * Activity堆栈管理结构
 */

public class ActivityStack {

    private static Stack<Activity> activityStack = null;

    /*
     * 加载Instance管理器
     */
    public static ActivityStack getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 添加Activity到管理器
     *
     * @param activity 需要添加到管理器的Activity
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 结束当前Activity
     * 这里应该拿到当前Activity的栈顶元素来进行结束操作
     */
    public void finishLastActivity() {
        // lastElement is the most recently added activity, and it throws if the stack is empty.
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * 结束指定的Activity
     *
     * @param activity 要结束的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    /**
     * 结束指定类的Activity
     *
     * @param clazz 要结束的Activity的类
     */
    public void finishActivitiesOf(Class<?> clazz) {
        // 倒序遍历，移除元素时不会跳过下一个
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            // The class must match exactly, so a subclass of clazz is not finished. The index
            // walks downward because finishActivity removes the element, which shifts every later
            // one.
            if (activityStack.get(i).getClass().equals(clazz)) {
                finishActivity(activityStack.get(i));
            }
        }
    }

    /**
     * 结束堆栈所有Activity除了指定类的
     *
     * @param clazz 要保留的Activity的类
     */
    public void finishActivitiesExcept(Class<?> clazz) {
        // 倒序遍历，移除元素时不会跳过下一个
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (!activityStack.get(i).getClass().equals(clazz)) {
                finishActivity(activityStack.get(i));
            }
        }
    }

    /**
     * 结束所有的Activity
     */
    public void finishAllActivities() {
        // A forward loop is fine here because finish alone does not remove anything from the
        // stack; the entries are dropped once, by clear.
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear(); // 清空堆栈
    }

    /**
     * 退出App
     */
    public void exitApp(Context context) {
        try {
            finishAllActivities();

            ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE))
                    .killBackgroundProcesses(context.getPackageName());
        } catch (Exception e) {
            // If finishing or killing fails in any way, this falls back to ending the VM directly.
            System.exit(0);
        }
    }

    /**
     * 提供Instance
     */
    private static class SingletonHolder {
        private static final ActivityStack instance = new ActivityStack();
    }
}
