package com.sina.weibo.sdk.c;

import java.util.UUID;

/**
 * Stands in for the Weibo SDK's Utility (obfuscated com.sina.weibo.sdk.c.i).
 */
public class i {

    /**
     * generateGUID
     */
    public static String a() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
