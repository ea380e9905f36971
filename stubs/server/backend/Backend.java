/*
 * Stand-in backend for the tests and the start (no part of the app): one in-memory HTTP server
 * that answers the app's paths with the {errCode, message, data} envelope of
 * api.JsonResult, from state seeded by seed.json. Routes live in one class per area.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The server, its route registry, the envelope, body parsing and uploads.
 */
public class Backend {

    /** Answers one path: returns the data of a success (null for none), or throws Fail. */
    public interface Route {
        /**
         * A Raw result is sent as it is, with its own content type. Any other result, null
         * included, becomes the data of a success envelope with errCode 0.
         */
        Object call(Req r) throws Exception;
    }

    /** An error answer: errCode and message of the envelope. */
    public static class Fail extends RuntimeException {
        /**
         * Becomes errCode. The code 404 also sets the HTTP status to 404; every other code is sent
         * with status 200.
         */
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A non-JSON answer (HTML pages, files). */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /**
     * Filled by the register methods during start, before the server accepts requests. handle
     * looks routes up by exact path after collapsing slashes.
     */
    static final Map<String, Route> ROUTES = new HashMap<>();
    /**
     * A fresh temporary directory per start; save writes into it and file reads from it.
     */
    static File uploads;
    /**
     * Non-null once started. start returns it unchanged on later calls, so the store and routes
     * load only once per JVM.
     */
    static String base;
    private static Store store;
    /**
     * Prefix for stored upload names, so two uploads with the same file name do not collide.
     */
    private static int uploadCount;

    /** Starts the server once per JVM on 127.0.0.1:0, sets "siliao.server" and returns its base URL. */
    public static synchronized String start() {
        if (base != null) {
            return base;
        }
        try {
            store = Store.load();
            uploads = Files.createTempDirectory("siliao-uploads").toFile();
            AccountRoutes.register();
            MemberRoutes.register();
            CommunityRoutes.register();
            TestingRoutes.register();
            FriendRoutes.register();
            ShopRoutes.register();
            ExpertRoutes.register();
            PageRoutes.register();
            OlderRoutes.register();
            // Port 0 lets the system pick a free port, which is read back below to build base.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", Backend::handle);
            // Four daemon threads, so the server does not keep the JVM alive. handle still runs
            // routes one at a time under the store lock.
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException e) {
            // base stays null on failure, so a later call tries the whole start again.
            throw new IllegalStateException(e);
        }
        System.setProperty("siliao.server", base);
        return base;
    }

    /** The in-memory state, for routes and for tests to inspect. */
    public static Store store() {
        return store;
    }

    static void on(String path, Route route) {
        ROUTES.put(path, route);
    }

    static void handle(HttpExchange ex) throws IOException {
        // Runs of slashes collapse to one. A base URL ending in a slash joined with a path
        // starting with one, as //api/user/login, still matches /api/user/login.
        String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        Req r = new Req(store);
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            // Query fields are parsed first and body fields afterwards into the same r.p, so a
            // body field with the same name is put last.
            form(r, ex.getRequestURI().getRawQuery());
            byte[] body = read(ex.getRequestBody());
            // String.valueOf turns a missing header into the text null, so startsWith needs no
            // null check.
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            // The boundary may be quoted or bare and ends at a quote or semicolon, as in
            // multipart/form-data; boundary=abc.
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            if (ct.startsWith("multipart/") && m.find()) {
                multipart(r, body, m.group(1));
            } else {
                form(r, new String(body, StandardCharsets.UTF_8));
            }
            Route route = ROUTES.get(path);
            // Locking the store makes routes run one at a time across the four threads, so they
            // can read and change shared state without their own locking.
            synchronized (store) {
                // A path with no route falls through to file, which serves an upload, an APK or a
                // seed image, or throws Fail 404.
                Object data = route == null ? file(path) : route.call(r);
                type = data instanceof Raw ? ((Raw) data).type : type;
                out = data instanceof Raw ? ((Raw) data).body : envelope(0, "成功", data);
            }
        } catch (Fail f) {
            out = envelope(f.code, f.getMessage(), null);
            // A Fail still answers through the envelope; only 404 changes the HTTP status.
            status = f.code == 404 ? 404 : 200;
        } catch (Exception e) {
            e.printStackTrace();
            // Other exceptions, including those from parsing the request, answer errCode 500 with
            // the exception's text, still at status 200.
            out = envelope(500, "服务器错误: " + e, null);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // The length is the exact byte count, since the whole answer is built before the headers
        // go out.
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] envelope(int code, String message, Object data) {
        // true makes the object keep insertion order, so the keys come out as errCode, message,
        // data.
        JSONObject o = new JSONObject(true);
        o.put("errCode", code);
        o.put("message", message);
        o.put("data", data);
        // With circular-reference detection off, an object reached twice is written out in full
        // each time instead of as a $ref reference.
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    /** An uploaded file, the APK, or a generated solid PNG for a seeded image path. */
    static Raw file(String path) throws IOException {
        if (path.startsWith("/uploads/")) {
            // substring(9) strips the nine characters of /uploads/, leaving the stored name that
            // save returned.
            File f = new File(uploads, path.substring(9));
            if (f.isFile()) {
                return new Raw("application/octet-stream", Files.readAllBytes(f.toPath()));
            }
            // An APK path with no stored file gets a small fixed body under the package-archive
            // type.
            if (path.endsWith(".apk")) {
                return new Raw("application/vnd.android.package-archive", new byte[] {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
            }
            if (path.startsWith("/uploads/seed/")) {
                BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                // The hue comes from the low eight bits of the path's hash, so one path always
                // gets the same colour. The loop fills all 16 × 16 = 256 pixels, at column i % 16
                // and row i / 16.
                Color c = new Color(Color.HSBtoRGB((path.hashCode() & 255) / 255f, 0.5f, 0.85f));
                for (int i = 0; i < 256; i++) {
                    img.setRGB(i % 16, i / 16, c.getRGB());
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ImageIO.write(img, "png", bytes);
                return new Raw("image/png", bytes.toByteArray());
            }
        }
        throw new Fail(404, "没有这个接口: " + path);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Parses text such as a=1&b=2. A pair with no = or with an empty key, as b or =x, is skipped,
     * and URLDecoder turns + into a space.
     */
    static void form(Req r, String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static void multipart(Req r, byte[] b, String boundary) throws IOException {
        // ISO-8859-1 maps each character to one byte, which is what the byte search in indexOf
        // compares.
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        for (int pos = indexOf(b, sep, 0); pos >= 0; ) {
            // start skips the separator and the CRLF after it. The part header ends at the first
            // blank line, and the value ends two bytes before the next separator, dropping that
            // CRLF.
            int start = pos + sep.length + 2;
            int next = indexOf(b, sep, start);
            int body = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            // The closing --boundary-- has no separator after it, so the loop stops there.
            if (next < 0 || body < 0) {
                break;
            }
            String head = new String(b, start, body - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(b, body + 4, next - 2);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            // A part without filename is a form field. A part with one is saved, and r.files maps
            // its field name to the relative path save returns.
            if (name != null && file == null) {
                r.p.put(name, new String(value, StandardCharsets.UTF_8));
            } else if (name != null) {
                r.files.put(name, save(file, value));
            }
            pos = next;
        }
    }

    static String attr(String head, String key) {
        // The space or semicolon required before the key keeps name from matching inside
        // filename=, whose preceding letter is e.
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] b, byte[] sub, int from) {
        // Plain byte search starting at from, clamped to 0. Gives -1 when sub is not found or is
        // longer than what remains.
        outer:
        for (int i = Math.max(from, 0); i <= b.length - sub.length; i++) {
            for (int j = 0; j < sub.length; j++) {
                if (b[i + j] != sub[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Stores an upload and returns its relative path (served back at "/" + that path). */
    static synchronized String save(String name, byte[] bytes) throws IOException {
        // synchronized keeps each counter value unique across threads. getName drops any directory
        // part, and every character but letters, digits, underscore and dot becomes _, so my
        // photo.jpg as the third upload is stored as 3_my_photo.jpg.
        String stored = (++uploadCount) + "_" + new File(name).getName().replaceAll("[^\\w.]", "_");
        Files.write(new File(uploads, stored).toPath(), bytes);
        return "uploads/" + stored;
    }

    /** A JSON object from alternating keys and values. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        // Keys must be Strings and come in pairs with values; insertion order is kept.
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** Page style: echoes page, with displayTotal, allTotal and the rows under key. */
    static JSONObject page(Req r, List<?> rows, String key) {
        // A page below 1 becomes 1 and a pagenum of 0 or less becomes 10. Example: 25 rows at page
        // 3 with size 10 slice rows 20 to 25, so displayTotal is 5 and allTotal 25; page 4 gives
        // an empty slice.
        int page = Math.max(r.i("page"), 1);
        int size = r.i("pagenum") > 0 ? r.i("pagenum") : 10;
        // Copied out of subList, which is only a view of rows.
        List<?> slice = new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        return obj("page", page, "displayTotal", slice.size(), "allTotal", rows.size(), key, slice);
    }

    /** Unix seconds now. */
    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** A JSON array parameter such as "[1,2]", empty when absent or malformed. */
    static JSONArray array(String text) {
        try {
            // A null result is replaced by an empty array and a RuntimeException from parsing is
            // caught, so callers never get null.
            JSONArray a = JSON.parseArray(text);
            return a == null ? new JSONArray() : a;
        } catch (RuntimeException e) {
            return new JSONArray();
        }
    }
}
