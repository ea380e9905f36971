package com.lidroid.xutils.http;

/**
 * Stands in for xUtils 2's RequestParams (com.lidroid.xutils); implemented by the obfuscated
 * com.b.a.c.c that api.HttpHelper creates.
 */
public interface RequestParams extends com.b.a.c.RequestParams {

    default void addBodyParameter(String name, String value) {
        b(name, value);
    }
}
