package com.netlib.core.exception;

import com.b.a.b.b;

/**
 * Stands in for the exception of the com.netlib.core HTTP client.
 */
public class HttpException extends b {

    public HttpException(b e) {
        super(e.getMessage(), e.getCause());
    }
}
