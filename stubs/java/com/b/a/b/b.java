package com.b.a.b;

/**
 * Stands in for xUtils 2's HttpException (obfuscated com.b.a.b.b): a failed request.
 */
public class b extends Exception {

    public b(String message, Throwable cause) {
        super(message, cause);
    }
}
