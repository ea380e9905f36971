package com.b.a.c.a;

import com.b.a.b.HttpException;
import com.b.a.b.b;
import com.b.a.c.ResponseInfo;

/**
 * Stands in for xUtils 2's RequestCallBack under its real name in the obfuscated package.
 */
public abstract class RequestCallBack<T> extends d<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    public final void a(com.b.a.c.d<T> responseInfo) {
        onSuccess(new ResponseInfo<T>(responseInfo.a));
    }

    public final void a(b error, String msg) {
        onFailure(new HttpException(error), msg);
    }
}
