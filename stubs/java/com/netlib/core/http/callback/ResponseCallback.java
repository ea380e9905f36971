package com.netlib.core.http.callback;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.netlib.core.exception.HttpException;
import com.netlib.core.http.ResponseData;

/**
 * Stands in for the callback of the com.netlib.core HTTP client, over the obfuscated
 * xUtils 2 callback that api.HttpHelper takes.
 */
public abstract class ResponseCallback<T> extends d<T> {

    public abstract void onSuccess(ResponseData<T> responseData);

    public abstract void onFailure(HttpException error, String msg);

    public final void a(com.b.a.c.d<T> responseInfo) {
        onSuccess(new ResponseData<T>(responseInfo.a));
    }

    public final void a(b error, String msg) {
        onFailure(new HttpException(error), msg);
    }
}
