package com.b.a;

import android.os.Handler;
import android.os.Looper;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.b.b_2;
import com.b.a.c.c;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stands in for xUtils 2's HttpUtils (obfuscated com.b.a.a): sends each request with
 * HttpURLConnection on its own worker thread and hands the callbacks to the main looper.
 * When the system property siliao.server is set (e.g. http://127.0.0.1:8080), it replaces
 * the scheme, host and port of every request URL.
 */
public class a_2 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int timeout;

    public a_2() {
        this(15000);
    }

    /**
     * @param connTimeout connect and read timeout in milliseconds
     */
    public a_2(int connTimeout) {
        this.timeout = connTimeout;
    }

    /**
     * Cache expiry for GET answers; answers are not cached here, so every request goes out.
     */
    public a_2 a(long expiry) {
        return this;
    }

    /**
     * Sends a request; form fields go in the body for POST and in the query string for GET.
     */
    public <T> void a(final b_2.a method, final String url, final c params, final d<T> callback) {
        MAIN.post(new Runnable() {
            public void run() {
                callback.a();
            }
        });
        Thread worker = new Thread(new Runnable() {
            public void run() {
                send(method, url, params == null ? new c() : params, callback);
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
    private <T> void send(b_2.a method, String url, c params, final d<T> callback) {
        try {
            String address = target(url);
            boolean post = method == b_2.a.POST;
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
                            callback.a(body.length, done, true);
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
                        callback.a(new com.b.a.c.d<T>((T) text));
                    } else {
                        callback.a(new b("HTTP " + code, null), text);
                    }
                }
            });
        } catch (final Exception e) {
            MAIN.post(new Runnable() {
                public void run() {
                    callback.a(new b(e.toString(), e), e.getMessage());
                }
            });
        }
    }
}
