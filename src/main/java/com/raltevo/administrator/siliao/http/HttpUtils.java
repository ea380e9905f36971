package com.raltevo.administrator.siliao.http;

import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.utils.NetworkUtil;

/**
 * Sends a RequestBuilder's request through HttpHelper and reports to the callback: onStart, then
 * onSuccess (errCode 0, data parsed), onErrorCode (any other errCode) or onError (no reply), then
 * onFinish. Without a network nothing is sent and only onNetworkError is called.
 */
public class HttpUtils {

    public static void post(final RequestBuilder request, final HttpCallback callback) {
        if (!NetworkUtil.isNetworkAvailable()) {
            callback.onNetworkError();
            return;
        }
        callback.onStart();
        HttpHelper.post(request.getUrl(), request.getParams(), new com.b.a.c.a.d<String>() {
            @Override
            public void a(com.b.a.c.d<String> response) {
                com.raltevo.administrator.siliao.api.JsonResult json = com.raltevo.administrator.siliao.api.JsonResult.getJsonResult(response.a);
                if (json.getErrCode() == 0) {
                    callback.onSuccess(new JsonResult<Object>(request.parse(json.getData())));
                } else {
                    callback.onErrorCode(json.getMessage(), json.getErrCode());
                }
                callback.onFinish();
            }

            @Override
            public void a(com.b.a.b.b error, String msg) {
                callback.onError(msg);
                callback.onFinish();
            }
        });
    }
}
