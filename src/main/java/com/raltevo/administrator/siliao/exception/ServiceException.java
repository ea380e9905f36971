/*
 * Unchecked AppException subtype, marked in its Javadoc as a business error; each constructor
 * forwards its message and cause unchanged, so catching AppException also catches it.
 */
package com.raltevo.administrator.siliao.exception;

/**
 * 业务异常
 *
 */
public class ServiceException extends AppException
{

    private static final long serialVersionUID = 1L;

    public ServiceException()
    {
        super();
    }

    public ServiceException(String detailMessage)
    {
        super(detailMessage);
    }

    public ServiceException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }

    public ServiceException(Throwable throwable)
    {
        super(throwable);
    }

}
