package com.lidroid.xutils.http;

/**
 * Stands in for xUtils 2's ResponseInfo (com.lidroid.xutils).
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
