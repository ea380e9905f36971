/*
 * Part of the stand-in backend (no part of the app): one request's parameters, files and caller.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request: form, multipart and query parameters in p, uploaded files in files (field name to
 * stored relative path), and the caller checked against its token.
 */
public class Req {
    public final Map<String, String> p = new HashMap<>();
    public final Map<String, String> files = new LinkedHashMap<>();
    final Store st;

    Req(Store st) {
        this.st = st;
    }

    /** A parameter, "" when absent. */
    public String s(String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    /** An int parameter, 0 when absent or not a number. */
    public int i(String key) {
        try {
            return Integer.parseInt(s(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The caller of a logged-in call: no token gives 1001, a token that is not
     * this user's gives 1008, one replaced by a login elsewhere 1007, an expired one 2001, a banned
     * user 1009.
     */
    public int uid() {
        if (s("access_token").isEmpty()) {
            throw new Backend.Fail(1001, "请先登录");
        }
        Store.Token t = st.tokens.get(s("access_token"));
        if (t == null || t.uid != i("user_id")) {
            throw new Backend.Fail(1008, "登录已失效，请重新登录");
        }
        if (t.elsewhere) {
            throw new Backend.Fail(1007, "账号已在其他设备登录");
        }
        if (t.expires < System.currentTimeMillis()) {
            throw new Backend.Fail(2001, "令牌已过期");
        }
        if (st.user(t.uid).getIntValue("banned") == 1) {
            throw new Backend.Fail(1009, "账号已被禁用");
        }
        return t.uid;
    }

    /** The caller's user row (a logged-in call). */
    public JSONObject user() {
        return st.user(uid());
    }

    /** The user id a public read sends to personalise flags (0 when logged out). */
    public int viewer() {
        return i("user_id");
    }

    /** Fails with 1002 and the message unless ok. */
    static void check(boolean ok, String message) {
        if (!ok) {
            throw new Backend.Fail(1002, message);
        }
    }
}
