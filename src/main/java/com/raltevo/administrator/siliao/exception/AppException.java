/*
 * Unchecked base exception for the app; its four constructors pass the message and cause straight
 * to RuntimeException, so callers need not declare it.
 */
package com.raltevo.administrator.siliao.exception;

public class AppException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public AppException()
    {
        super();
    }

    public AppException(String detailMessage)
    {
        super(detailMessage);
    }

    public AppException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }

    public AppException(Throwable throwable)
    {
        super(throwable);
    }
}
