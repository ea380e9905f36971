package com.raltevo.administrator.siliao.utils;

/**
 * Com.raltevo.administrator.siliao.utils
 * StringUtils
 * 字符串判空
 */

public class StringUtils {
    private static String seedKey = "sampleuser";
    private static String seedValue = "13245";

    /**
     * Treats the four-letter text "null" as empty, the same as a null reference or an empty
     * string.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || "".equals(str) || "null".equals(str);
    }
}
