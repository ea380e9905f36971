package com.lidroid.xutils.exception;

/**
 * Stands in for xUtils 2's HttpException: a failed request.
 */
public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
