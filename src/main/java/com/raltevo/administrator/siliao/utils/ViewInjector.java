/*
 * Fills the fields marked with ViewInject by looking up their view ids under a root view. It can
 * also register the target object as the click listener of those views. Only fields declared
 * directly on the object's runtime class are scanned, so inherited fields are skipped.
 */
package com.raltevo.administrator.siliao.utils;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Com.raltevo.administrator.siliao.utils
 * ViewInjector
 * 快速View注入：
 * 省去了findViewById
 * 可以实现简单的View事件绑定，目前只接受了View的OnClick事件
 */

public class ViewInjector {

    /**
     * 注入View
     * 从给定的根节点中查找带有{@link ViewInject}注解的属性对应的View
     * {@link ViewInject#clickable()}
     *
     * @param object 需要注入的类
     * @param root   查找的根节点
     */
    public static void injectViews(Object object, View root) {
        // 得到Class
        Class clazz = object.getClass();


        // 拿到所有该对象的属性
        Field[] fields = clazz.getDeclaredFields();

        // 遍历属性
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                // 拿到该属性上的注解
                ViewInject viewInjectAnno = field.getAnnotation(ViewInject.class);

                // 判断该属性上是否有我们的自定义注解
                if (viewInjectAnno != null) {
                    // 通过拿到的注解拿到参数值
                    int viewId = viewInjectAnno.viewId();
                    // When clickable is true, the object itself must implement
                    // View.OnClickListener. The listener is bound before the field is assigned, so
                    // a failed cast leaves the field unset as well.
                    boolean clickable = viewInjectAnno.clickable();

                    // A failure on one field is printed and the loop moves on to the next field.
                    // Such failures include a missing view, a target that is not an
                    // OnClickListener, or a type mismatch.
                    try {
                        // 允许赋值
                        field.setAccessible(true);

                        // 如果可点击，那么把注入的对象作为OnClickListener绑定
                        if (clickable) root.findViewById(viewId).setOnClickListener((View.OnClickListener) object);

                        // 赋值为拿到的对应的View
                        field.set(object, root.findViewById(viewId));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 注入的Activity
     *
     * @param activity 根据DecorView处理的Activity
     */
    public static void injectViews(Activity activity) {
        // Activities use their window's decor view as the root, so ids anywhere in the window are
        // found.
        injectViews(activity, activity.getWindow().getDecorView());
    }
}
