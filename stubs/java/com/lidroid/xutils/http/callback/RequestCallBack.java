package com.lidroid.xutils.http.callback;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Stands in for xUtils 2's RequestCallBack (com.lidroid.xutils), over the obfuscated callback
 * that api.HttpHelper takes.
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
