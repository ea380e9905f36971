package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.progressmanager.body.ProgressInfo;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Stands in for me.jessyan ProgressManager over okhttp: a client made through {@link #with}
 * reports the download progress of each URL that {@link #b} handed out to its listener, on the
 * main thread, at most every 150 ms and once at the end. Like the app's other HTTP stand-ins it
 * sends requests to the system property siliao.server's scheme, host and port when that is set.
 */
public class ProgressManager {

    private static final ProgressManager INSTANCE = new ProgressManager();
    private static final long REFRESH_TIME = 150;

    private final Map<String, ProgressListener> listeners = new HashMap<String, ProgressListener>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int count;

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the URL to download from, marked (in its fragment, which is not sent) so that its
     * progress goes to this listener.
     */
    public synchronized String addDiffResponseListenerOnSameUrl(String originUrl, ProgressListener listener) {
        String key = "progress" + (++count);
        listeners.put(key, listener);
        return originUrl + "#" + key;
    }

    private synchronized ProgressListener listener(String url) {
        return url == null ? null : listeners.get(url.substring(url.lastIndexOf('#') + 1));
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(new Interceptor() {
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String server = System.getProperty("siliao.server");
                if (server != null && !server.isEmpty()) {
                    HttpUrl s = HttpUrl.parse(server);
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme(s.scheme()).host(s.host()).port(s.port()).build()).build();
                }
                Response response = chain.proceed(request);
                ProgressListener listener = listener("#" + request.url().fragment());
                return listener == null ? response
                        : response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
            }
        });
    }

    /**
     * Tells the listener of the URL that its download failed.
     */
    public void notifyOnErorr(String url, final Exception e) {
        final ProgressListener listener = listener(url);
        if (listener != null) {
            main.post(new Runnable() {
                public void run() {
                    listener.onError(-1, e);
                }
            });
        }
    }

    private class ProgressBody extends ResponseBody {

        private final ResponseBody body;
        private final ProgressListener listener;
        private final long id = SystemClock.elapsedRealtime();
        private BufferedSource source;

        ProgressBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        public MediaType contentType() {
            return body.contentType();
        }

        public long contentLength() {
            return body.contentLength();
        }

        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long current;
                    long each;
                    long last = SystemClock.elapsedRealtime();
                    boolean finished;

                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n;
                        try {
                            n = super.read(sink, byteCount);
                        } catch (final IOException e) {
                            main.post(new Runnable() {
                                public void run() {
                                    listener.onError(id, e);
                                }
                            });
                            throw e;
                        }
                        if (n > 0) {
                            current += n;
                            each += n;
                        }
                        long now = SystemClock.elapsedRealtime();
                        if (!finished && (n == -1 || now - last >= REFRESH_TIME)) {
                            finished = n == -1;
                            final ProgressInfo info = new ProgressInfo(id, current, contentLength(), each,
                                    now - last, n == -1);
                            main.post(new Runnable() {
                                public void run() {
                                    listener.onProgress(info);
                                }
                            });
                            each = 0;
                            last = now;
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
