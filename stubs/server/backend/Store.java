/*
 * Part of the stand-in backend (no part of the app): its in-memory state, seeded from seed.json.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Tables of rows (fastjson JSONObjects, so Map&lt;String, Object&gt;) by name, as seed.json gives
 * them, plus SMS codes, verified codes and tokens. Rows are matched on String.valueOf of values.
 */
public class Store {
    /** Access tokens last this long; an expired one can be refreshed for 30 days. */
    static final long TOKEN_MILLIS = 2 * 3600 * 1000L;

    public final Map<String, List<JSONObject>> tables = new HashMap<>();
    /** The last SMS code sent per "phone type" (also printed as "SMS phone type code"). */
    public final Map<String, String> sms = new HashMap<>();
    /** "phone type" pairs whose code was verified, with the time (millis) until they count. */
    final Map<String, Long> verified = new HashMap<>();
    /** Access tokens to their user and expiry. */
    public final Map<String, Token> tokens = new HashMap<>();
    private final Random random = new Random();

    /** An access token's user and expiry (millis). */
    public static class Token {
        public int uid;
        public long expires;
        long refreshUntil;
        /** The client_id of the login, and whether a later login from another client replaced it. */
        String client;
        boolean elsewhere;
    }

    static Store load() throws IOException {
        Store st = new Store();
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            JSONObject seed = JSON.parseObject(new String(Backend.read(in), StandardCharsets.UTF_8));
            for (String name : seed.keySet()) {
                st.tables.put(name, seed.getJSONArray(name).toJavaList(JSONObject.class));
            }
        }
        return st;
    }

    /** A table by name (created empty when new). */
    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Rows whose values equal the given key/value pairs. */
    public List<JSONObject> where(String table, Object... kv) {
        List<JSONObject> out = new ArrayList<>();
        rows:
        for (JSONObject row : table(table)) {
            for (int i = 0; i < kv.length; i += 2) {
                if (!String.valueOf(row.get((String) kv[i])).equals(String.valueOf(kv[i + 1]))) {
                    continue rows;
                }
            }
            out.add(row);
        }
        return out;
    }

    /** The first matching row, or null. */
    public JSONObject first(String table, Object... kv) {
        List<JSONObject> rows = where(table, kv);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The row with that id, or null. */
    public JSONObject row(String table, Object id) {
        return first(table, "id", id);
    }

    /** 1 when a matching row exists, else 0 (for flags such as is_collect). */
    public int has(String table, Object... kv) {
        return first(table, kv) == null ? 0 : 1;
    }

    /** Adds a row with the next id and the given values. */
    public JSONObject insert(String table, Object... kv) {
        JSONObject row = new JSONObject(true);
        row.put("id", table(table).stream().mapToInt(r -> r.getIntValue("id")).max().orElse(0) + 1);
        for (int i = 0; i < kv.length; i += 2) {
            row.put((String) kv[i], kv[i + 1]);
        }
        table(table).add(row);
        return row;
    }

    /** Removes matching rows; true when any went. */
    public boolean delete(String table, Object... kv) {
        return table(table).removeAll(where(table, kv));
    }

    /** Rows sorted by an int key, largest first. */
    static List<JSONObject> desc(List<JSONObject> rows, String key) {
        rows.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue(key)).reversed());
        return rows;
    }

    /** A user row; an unknown id gives a blank user so names read "". */
    public JSONObject user(int id) {
        JSONObject u = row("users", id);
        return u != null ? u : Backend.obj("id", 0, "nickname", "", "head_img", "", "mobile", "");
    }

    /** The last SMS code sent to phone for type, or null. */
    public String sms(String phone, String type) {
        return sms.get(phone + " " + type);
    }

    String sendCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone + " " + type, code);
        System.out.println("SMS " + phone + " " + type + " " + code);
        return code;
    }

    /** Checks a code against the last one sent; a match counts as verified for ten minutes. */
    boolean verify(String phone, String type, String code) {
        boolean ok = !code.isEmpty() && code.equals(sms(phone, type));
        if (ok) {
            verified.put(phone + " " + type, System.currentTimeMillis() + 600000);
        }
        return ok;
    }

    boolean verified(String phone, String type) {
        Long until = verified.get(phone + " " + type);
        return until != null && until > System.currentTimeMillis();
    }

    /** Issues an access token for the user. */
    String issue(int uid) {
        Token t = new Token();
        t.uid = uid;
        t.expires = System.currentTimeMillis() + TOKEN_MILLIS;
        t.refreshUntil = t.expires + 30 * 24 * 3600 * 1000L;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, t);
        return token;
    }
}
