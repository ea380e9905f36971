package com.raltevo.administrator.siliao.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Com.raltevo.administrator.siliao.utils
 * JsonUtils
 * 用来工具Json字符串与JavaBean之间的相互转换
 */

public class JsonUtils {

    /**
     * 把Json字符串转换成JavaBean对象
     *
     * @param json Json字符串
     * @param t    对应的JavaBean类
     * @return 返回对应的JavaBean
     */
    public static <T> T parseObject(String json, Class<T> t) {
        // Input goes straight to fastjson, so null or malformed JSON behaves however fastjson handles it.
        return JSON.parseObject(json, t);
    }

    /**
     * 把Json字符串转换成指定JavaBean的数组
     *
     * @param json  Json数组字符串
     * @param clazz 对应的JavaBean类
     * @return 返回对应的JavaBean类的数组
     */
    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

}
