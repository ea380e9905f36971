package com.raltevo.administrator.siliao.api;

import com.b.a.a_2;
import com.b.a.c.a.d;
import com.b.a.c.b.b_2;
import com.b.a.c.c;
import com.raltevo.administrator.siliao.utils.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * Http requests, support http get and http post.
 */
public class HttpHelper {

	private static a_2 client = new a_2(15000);

	public static c createParams() {
		return new c();
	}

	public static void get(String url, c params, d<String> responseCallback) {
		HttpHelper.request(b_2.a.GET, url, params, responseCallback);
	}

	public static void post(String url, c params, d<String> responseCallback) {
		HttpHelper.request(b_2.a.POST, url, params, responseCallback);
	}

	public static void post(String url, com.b.a.c.RequestParams params, d<String> responseCallback) {
		HttpHelper.post(url, (c) params, responseCallback);
	}

	private static void request(b_2.a httpMethod, String url, c params,
			d<String> responseCallback) {
		client.a(20000L);
		com.b.a.e.c.b = true;
		// When params is null, an empty instance is used so the request call never gets null.
		if (params != null) {
			if (params.d() != null) {
				com.b.a.e.c.a(url + params.d().toString());
			}
			HttpEntity entity = params.c();
			if (entity != null) {
				try {
					ByteArrayOutputStream output = new ByteArrayOutputStream(
							(int) entity.getContentLength());
					entity.writeTo(output);
					String sbackup = output.toString();
					// Only bodies shorter than 2000 characters are passed on.
					if (sbackup.length() < 2000) {
						com.b.a.e.c.b(url + sbackup);
					}
				} catch (IOException e) {
				    e.printStackTrace();
				}
			}
		} else {
			params = new c();
		}

		// With no network, nothing is sent and the callback is never invoked.
		if (NetworkUtil.isNetworkAvailable()) {
			client.a(httpMethod, url, params, responseCallback);
		}
	}

}
