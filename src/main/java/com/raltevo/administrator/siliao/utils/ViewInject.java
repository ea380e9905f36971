package com.raltevo.administrator.siliao.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Com.raltevo.administrator.siliao.utils
 * ViewInject
 * 快速View注入的注解
 */

@Retention(RetentionPolicy.RUNTIME)//注解生命周期：运行时
@Target(ElementType.FIELD)//注解作用范围：成员对象
// 想要实现快速View注入，首先需要声明一个注解
public @interface ViewInject {

    /**
     * 要初始化的View的id
     *
     * @return id
     */
    int viewId();

    /**
     * 是否绑定onClick事件
     *
     * @return 是否可以Click
     */
    boolean clickable() default false;
}
