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
        HttpHelper.post(request.getUrl(), request.getParams(), new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
                com.raltevo.administrator.siliao.api.JsonResult json = com.raltevo.administrator.siliao.api.JsonResult.getJsonResult(response.result);
                if (json.getErrCode() == 0) {
                    callback.onSuccess(new JsonResult<Object>(request.parse(json.getData())));
                } else {
                    callback.onErrorCode(json.getMessage(), json.getErrCode());
                }
                callback.onFinish();
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                callback.onError(msg);
                callback.onFinish();
            }
        });
    }
}
