package com.lidroid.xutils.exception;

import com.b.a.b.b;

/**
 * Stands in for xUtils 2's HttpException (com.lidroid.xutils).
 */
public class HttpException extends b {

    public HttpException(b e) {
        super(e.getMessage(), e.getCause());
    }
}
