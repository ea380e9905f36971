/*
 * Part of the stand-in backend (no part of the app): accounts.
 */
package backend;

import static backend.Backend.obj;
import static backend.Backend.on;
import static backend.Req.check;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * Password and SMS login, codes, registration, passwords, phone change, WeChat, tokens. A login
 * from another client_id marks the user's older tokens as used elsewhere (1007). The WeChat
 * sign-in calls (/sns/...) get a plain stand-in: the code "X" stands for the WeChat user "wx-X".
 */
class AccountRoutes {

    /**
     * Adds each account path to Backend's route table. Backend.start calls this before the server
     * starts. Every handler reads its fields through r.s and r.i and refuses through check or
     * Backend.Fail.
     */
    static void register() {
        on("/api/user/login", r -> {
            // Login by phone. A code field, when present, switches the check from the stored
            // password to the SMS code the store holds for this phone under type login.
            JSONObject u = r.st.first("users", "mobile", r.s("phone"));
            check(u != null, "该手机号未注册");
            if (r.p.containsKey("code")) {
                check(r.s("code").equals(r.st.sms(r.s("phone"), "login")), "验证码错误");
            } else {
                check(r.s("password").equals(u.getString("password")), "密码错误");
            }
            return login(r, u);
        });
        on("/api/user/refresh", r -> {
            Store.Token t = r.st.tokens.get(r.s("access_token"));
            // Any mismatch gives errCode 1008: an unknown token, a token of another user_id, one
            // past refreshUntil, or one already flagged as used elsewhere by a login from another
            // client.
            if (t == null || t.uid != r.i("user_id") || t.refreshUntil < System.currentTimeMillis() || t.elsewhere) {
                throw new Backend.Fail(1008, "登录已失效，请重新登录");
            }
            // The old token is dropped before the new one is issued. The client carries over, so a
            // later login from the same client_id does not flag the new token as used elsewhere.
            r.st.tokens.remove(r.s("access_token"));
            String token = r.st.issue(t.uid);
            r.st.tokens.get(token).client = t.client;
            return obj("access_token", token);
        });
        on("/api/user/sendcode", r -> {
            String phone = r.s("phone");
            String type = r.s("type");
            // The phone must be 11 digits starting with 1. Type reg needs an unknown phone, types
            // forget, edit and login need a known one, and any other type skips the existence
            // check.
            check(phone.matches("1\\d{10}"), "手机号格式不正确");
            boolean known = r.st.first("users", "mobile", phone) != null;
            check(!type.equals("reg") || !known, "该手机号已注册");
            check(!type.matches("forget|edit|login") || known, "该手机号未注册");
            r.st.sendCode(phone, type);
            return null;
        });
        on("/api/member/send_code", r -> {
            JSONObject u = r.user();
            String phone = r.s("mobile");
            check(phone.matches("1\\d{10}"), "手机号格式不正确");
            // Type old must be the caller's own bound number and type new an unregistered one;
            // /api/member/replace later asks for the new number to be verified under type new.
            check(!r.s("type").equals("old") || phone.equals(u.getString("mobile")), "不是当前绑定的手机号");
            check(!r.s("type").equals("new") || r.st.first("users", "mobile", phone) == null, "该手机号已注册");
            r.st.sendCode(phone, r.s("type"));
            return null;
        });
        on("/api/user/verf_code", r -> {
            check(r.st.verify(r.s("phone"), r.s("type"), r.s("code")), "验证码错误");
            return null;
        });
        on("/api/user/register", r -> {
            String phone = r.s("phone");
            // Needs a phone already verified under type reg. The nickname takes the last four
            // digits, since substring(7) of an 11-digit phone leaves four.
            check(r.st.verified(phone, "reg"), "请先验证手机号");
            check(r.st.first("users", "mobile", phone) == null, "该手机号已注册");
            check(r.s("password").length() >= 6, "密码至少6位");
            check(r.s("password").equals(r.s("repassword")), "两次密码不一致");
            newUser(r.st, phone, r.s("password"), "用户" + phone.substring(7), "", 1);
            return null;
        });
        on("/api/user/forget", r -> {
            JSONObject u = r.st.first("users", "mobile", r.s("phone"));
            check(u != null, "该手机号未注册");
            // Unlike edit_pw, resetting a forgotten password leaves the user's tokens in place.
            check(r.s("code").equals(r.st.sms(r.s("phone"), "forget")), "验证码错误");
            check(r.s("password").length() >= 6, "密码至少6位");
            u.put("password", r.s("password"));
            return null;
        });
        on("/api/member/edit_pw", r -> {
            JSONObject u = r.user();
            check(r.s("phone").equals(u.getString("mobile")), "不是当前绑定的手机号");
            check(r.s("code").equals(r.st.sms(r.s("phone"), "edit")), "验证码错误");
            check(r.s("newpassword").length() >= 6, "密码至少6位");
            u.put("password", r.s("newpassword"));
            // Every token of this user is removed, the caller's own included, so the client must
            // log in again with the new password.
            r.st.tokens.values().removeIf(t -> t.uid == u.getIntValue("id"));
            return null;
        });
        on("/api/member/replace", r -> {
            JSONObject u = r.user();
            check(r.s("oldmobile").equals(u.getString("mobile")), "原手机号不正确");
            // Only the mobile changes; password, openid and tokens stay as they are.
            check(r.st.verified(r.s("newmobile"), "new"), "请先验证新手机号");
            check(r.st.first("users", "mobile", r.s("newmobile")) == null, "该手机号已注册");
            u.put("mobile", r.s("newmobile"));
            return null;
        });
        on("/api/user/weixinLogin", r -> {
            // An empty openid skips the lookup, because users made by newUser store an empty
            // openid. errCode 1005 tells the client to bind a phone.
            JSONObject u = r.s("openid").isEmpty() ? null : r.st.first("users", "openid", r.s("openid"));
            if (u == null) {
                throw new Backend.Fail(1005, "请绑定手机号");
            }
            return login(r, u);
        });
        on("/api/user/weixinRegister", r -> {
            String phone = r.s("phone");
            check(!r.s("openid").isEmpty(), "缺少openid");
            check(r.st.verified(phone, "bind"), "请先验证手机号");
            JSONObject u = r.st.first("users", "mobile", phone);
            // A phone already bound to WeChat gives 1000. A known phone without WeChat keeps its
            // password and only gets the openid. An unknown phone becomes a new user with the
            // WeChat nickname, head image and sex.
            if (u != null && !u.getString("openid").isEmpty()) {
                throw new Backend.Fail(1000, "该手机号已绑定微信");
            }
            if (u == null) {
                check(r.s("password").length() >= 6, "密码至少6位");
                u = newUser(r.st, phone, r.s("password"), r.s("nickname"), r.s("headimgurl"), r.i("sex"));
            }
            u.put("openid", r.s("openid"));
            return login(r, u);
        });
        on("/sns/oauth2/access_token", r -> wx(r.s("code").isEmpty() ? obj("errcode", 40029, "errmsg", "invalid code")
                : obj("access_token", "at-wx-" + r.s("code"), "expires_in", 7200, "openid", "wx-" + r.s("code"))));
        // Only a token equal to "at-" + openid is accepted. The pair from the exchange above
        // passes, since at-wx-abc is at- plus wx-abc.
        on("/sns/userinfo", r -> wx(!r.s("access_token").equals("at-" + r.s("openid")) ? obj("errcode", 40001, "errmsg", "invalid credential")
                : obj("openid", r.s("openid"), "nickname", "微信用户", "sex", 1, "headimgurl", "")));
    }

    /** WeChat's own JSON, without the envelope. */
    static Backend.Raw wx(JSONObject o) {
        return new Backend.Raw("application/json; charset=utf-8", JSON.toJSONBytes(o));
    }

    static JSONObject login(Req r, JSONObject u) {
        // A banned user is refused with 1009 before any token is touched.
        if (u.getIntValue("banned") == 1) {
            throw new Backend.Fail(1009, "账号已被禁用");
        }
        int uid = u.getIntValue("id");
        String client = r.s("client_id");
        // Each token of this user from a different client_id is flagged elsewhere, and |= keeps a
        // flag once set. Example: user 5 logs in from client A, then from B; A's token now fails
        // refresh with 1008.
        r.st.tokens.values().forEach(t -> t.elsewhere |= t.uid == uid && !client.equals(t.client));
        String token = r.st.issue(uid);
        // The client is recorded on the new token so that the comparison above and the refresh
        // route can read it.
        r.st.tokens.get(token).client = client;
        return obj("user_id", uid, "access_token", token);
    }

    /** A new user with a unique QR secret and the three friend groups. */
    static JSONObject newUser(Store st, String phone, String password, String nickname, String head, int sex) {
        // Eight characters of a random UUID. The qrcode path lies under uploads/seed/, for which
        // Backend.file serves a generated PNG when no stored upload has that name.
        String secret = UUID.randomUUID().toString().substring(0, 8);
        // Sex is 2 only when 2 is passed, otherwise 1. Birthday is today's ISO date with the
        // leading zero of a one-digit month or day removed, so -03-05 becomes -3-5.
        JSONObject u = st.insert("users", "mobile", phone, "password", password, "nickname", nickname, "realname", "",
                "head_img", head, "sex", sex == 2 ? 2 : 1, "birthday", java.time.LocalDate.now().toString().replace("-0", "-"), "region", 0, "region_name", "", "industry", 0,
                "industry_name", "", "secret", secret, "qrcode", "uploads/seed/qr_" + secret + ".png", "intimate", 0,
                "intimate_start", 22, "intimate_end", 7, "openid", "", "banned", 0);
        for (String name : new String[] {"家人", "朋友", "同事"}) {
            st.insert("groups", "user_id", u.getIntValue("id"), "group_name", name);
        }
        return u;
    }
}
