package com.sina.weibo.sdk.utils;

import java.util.UUID;

/**
 * Stands in for the Weibo SDK's Utility.
 */
public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
