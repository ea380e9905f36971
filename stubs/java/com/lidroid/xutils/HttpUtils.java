package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stands in for xUtils 2's HttpUtils: sends each request with
 * HttpURLConnection on its own worker thread and hands the callbacks to the main looper.
 * When the system property siliao.server is set (e.g. http://127.0.0.1:8080), it replaces
 * the scheme, host and port of every request URL.
 */
public class HttpUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int timeout;

    public HttpUtils() {
        this(15000);
    }

    /**
     * @param connTimeout connect and read timeout in milliseconds
     */
    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    /**
     * Cache expiry for GET answers; answers are not cached here, so every request goes out.
     */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    /**
     * Sends a request; form fields go in the body for POST and in the query string for GET.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<T> callback) {
        MAIN.post(new Runnable() {
            public void run() {
                callback.onStart();
            }
        });
        Thread worker = new Thread(new Runnable() {
            public void run() {
                execute(method, url, params == null ? new RequestParams() : params, callback);
            }
        }, "http " + url);
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * The URL as sent: siliao.server, when set, in place of scheme, host and port (and repeated
     * slashes in the path made one).
     */
    private static String target(String url) throws java.net.MalformedURLException {
        String server = System.getProperty("siliao.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        URL u = new URL(url);
        return server.replaceAll("/+$", "") + u.getPath().replaceAll("/{2,}", "/")
                + (u.getQuery() == null ? "" : "?" + u.getQuery());
    }

    @SuppressWarnings("unchecked")
    private <T> void execute(HttpRequest.HttpMethod method, String url, RequestParams params,
            final RequestCallBack<T> callback) {
        try {
            String address = target(url);
            boolean post = method == HttpRequest.HttpMethod.POST;
            if (!post && !params.fields().isEmpty()) {
                address += (address.contains("?") ? "&" : "?") + params.formBody();
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            if (post) {
                final byte[] body = params.body();
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(body.length);
                conn.setRequestProperty("Content-Type", params.contentType());
                OutputStream out = conn.getOutputStream();
                for (int off = 0; off < body.length; off += 8192) {
                    out.write(body, off, Math.min(8192, body.length - off));
                    final long done = Math.min(off + 8192, body.length);
                    MAIN.post(new Runnable() {
                        public void run() {
                            callback.onLoading(body.length, done, true);
                        }
                    });
                }
                out.close();
            }
            final int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
                in.close();
            }
            final String text = buf.toString("UTF-8");
            conn.disconnect();
            MAIN.post(new Runnable() {
                public void run() {
                    if (code < 300) {
                        callback.onSuccess(new ResponseInfo<T>((T) text));
                    } else {
                        callback.onFailure(new HttpException("HTTP " + code, null), text);
                    }
                }
            });
        } catch (final Exception e) {
            MAIN.post(new Runnable() {
                public void run() {
                    callback.onFailure(new HttpException(e.toString(), e), e.getMessage());
                }
            });
        }
    }
}
