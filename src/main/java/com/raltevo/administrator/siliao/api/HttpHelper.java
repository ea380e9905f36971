/*
 * Sends GET and POST requests through one shared xUtils client, and the response string goes to
 * the caller's callback. Both public verbs call the same private method. That method logs the
 * query string, and also logs the request body when it is under 2000 characters. It then sends the
 * request only if the network check passes.
 */
package com.raltevo.administrator.siliao.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.raltevo.administrator.siliao.utils.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * Http requests, support http get and http post.
 */
public class HttpHelper {

	/**
	 * One client is shared by every request, so the cache expiry set in request applies to all of
	 * them; 15000 is the connection timeout in milliseconds.
	 */
	private static HttpUtils client = new HttpUtils(15000);

	public static RequestParams createParams() {
		return new RequestParams();
	}

	public static void get(String url, RequestParams params, RequestCallBack<String> responseCallback) {
		HttpHelper.request(HttpRequest.HttpMethod.GET, url, params, responseCallback);
	}

	public static void post(String url, RequestParams params, RequestCallBack<String> responseCallback) {
		HttpHelper.request(HttpRequest.HttpMethod.POST, url, params, responseCallback);
	}

	private static void request(HttpRequest.HttpMethod httpMethod, String url, RequestParams params,
			RequestCallBack<String> responseCallback) {
		// This is reapplied before each send, so every request uses a 20-second cache expiry.
		client.configCurrentHttpCacheExpiry(20000L);
		LogUtils.allowD = true;
		if (params != null) {
			if (params.getQueryStringParams() != null) {
				LogUtils.d(url + params.getQueryStringParams().toString());
			}
			HttpEntity entity = params.getEntity();
			if (entity != null) {
				try {
					// The body is written into a buffer only to get a printable copy for the log;
					// the request still sends params itself.
					ByteArrayOutputStream output = new ByteArrayOutputStream(
							(int) entity.getContentLength());
					entity.writeTo(output);
					String sbackup = output.toString();
					if (sbackup.length() < 2000) {
						LogUtils.e(url + sbackup);
					}
				} catch (IOException e) {
				    e.printStackTrace();
				}
			}
		} else {
			// Null params are replaced with an empty set so that send always gets a non-null
			// object.
			params = new RequestParams();
		}

		// With no network the request is dropped, and the callback is never called.
		if (NetworkUtil.isNetworkAvailable()) {
			client.send(httpMethod, url, params, responseCallback);
		}
	}

}
