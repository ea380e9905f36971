/*
 * Part of the stand-in backend (no part of the app): friends and their feed.
 */
package backend;

import static backend.Backend.array;
import static backend.Backend.now;
import static backend.Backend.obj;
import static backend.Backend.on;
import static backend.Req.check;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend groups, search, applications, friendships (one row per direction in "friends"), the QR
 * card, and the feed: posts ("dynamics"), their comments, likes and the author's "feedme" items.
 */
class FriendRoutes {

    static void register() {
        on("/api/frends", r -> {
            int uid = r.uid();
            JSONArray groups = new JSONArray();
            for (JSONObject g : r.st.where("groups", "user_id", uid)) {
                JSONArray list = new JSONArray();
                for (JSONObject f : r.st.where("friends", "user_id", uid, "group_id", g.get("id"))) {
                    list.add(card(r.st, uid, f.getIntValue("frend_id")));
                }
                groups.add(obj("id", g.get("id"), "group_name", g.get("group_name"), "frends_count", list.size(), "frends", list));
            }
            return obj("frends", groups);
        });
        on("/api/frends/search", r -> {
            int uid = r.uid();
            String key = r.s("keyword");
            check(!key.isEmpty(), "请输入手机号或昵称");
            JSONArray out = new JSONArray();
            for (JSONObject u : r.st.table("users")) {
                boolean byPhone = u.getString("mobile").equals(key);
                if (u.getIntValue("id") != uid && (byPhone || u.getString("nickname").contains(key))) {
                    int status = status(r.st, uid, u.getIntValue("id"));
                    out.add(obj("user_id", u.get("id"), "nickname", u.get("nickname"), "head_img", u.get("head_img"), "sex", u.get("sex"),
                            "source", byPhone ? "手机号搜索" : "昵称搜索", "status", status == 2 ? 1 : status == 1 ? 2 : 0));
                }
            }
            return out;
        });
        on("/api/frends/add", r -> {
            int uid = r.uid();
            int to = r.i("frend_id");
            check(to != uid && r.st.row("users", to) != null, "用户不存在");
            check(r.st.has("groups", "id", r.i("group_id"), "user_id", uid) == 1, "请选择分组");
            check(status(r.st, uid, to) != 2, "你们已经是亲友了");
            check(status(r.st, uid, to) != 1, "已发送过申请，请等待对方验证");
            r.st.insert("applies", "user_id", uid, "frend_id", to, "group_id", r.i("group_id"), "remark", r.s("remark"),
                    "message", r.s("message"), "source", r.s("source"), "is_agree", 0, "add_time", now());
            return null;
        });
        on("/api/frends/applyList", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : Store.desc(r.st.where("applies", "frend_id", r.uid()), "add_time")) {
                JSONObject u = r.st.user(a.getIntValue("user_id"));
                out.add(obj("apply_id", a.get("id"), "user_id", u.get("id"), "nickname", u.get("nickname"), "head_img", u.get("head_img"), "sex", u.get("sex"),
                        "source", a.get("source"), "message", a.get("message"), "is_agree", a.get("is_agree")));
            }
            return out;
        });
        on("/api/frends/agree", r -> {
            int uid = r.uid();
            JSONObject a = apply(r, uid);
            check(r.st.has("groups", "id", r.i("group_id"), "user_id", uid) == 1, "请选择分组");
            a.put("is_agree", 1);
            befriend(r.st, uid, a.getIntValue("user_id"), r.i("group_id"), r.s("remark"));
            befriend(r.st, a.getIntValue("user_id"), uid, a.getIntValue("group_id"), a.getString("remark"));
            return null;
        });
        on("/api/frends/refuse", r -> {
            apply(r, r.uid()).put("is_agree", 2);
            return null;
        });
        on("/api/frends/screen", r -> {
            int uid = r.uid();
            JSONArray users = new JSONArray();
            JSONArray lists = new JSONArray();
            for (Object o : array(r.s("lists"))) {
                JSONObject c = (JSONObject) o;
                String tel = c.getString("tel") == null ? "" : c.getString("tel").replaceAll("[^0-9]", "");
                JSONObject u = r.st.first("users", "mobile", tel);
                if (u == null) {
                    lists.add(obj("name", c.getString("name"), "tel", tel, "is_send", r.st.has("invites", "user_id", uid, "tel", tel)));
                } else if (u.getIntValue("id") != uid) {
                    int status = status(r.st, uid, u.getIntValue("id"));
                    users.add(obj("user_id", u.get("id"), "nickname", u.get("nickname"), "name", c.getString("name"), "mobile", tel,
                            "head_img", u.get("head_img"), "status", status == 2 ? 1 : status == 1 ? 2 : 0));
                }
            }
            return obj("users", users, "lists", lists);
        });
        on("/api/frends/invitation", r -> {
            int uid = r.uid();
            check(r.s("tel").matches("1\\d{10}"), "手机号格式不正确");
            r.st.insert("invites", "user_id", uid, "tel", r.s("tel"), "add_time", now());
            return null;
        });
        on("/api/qr", r -> {
            JSONObject u = r.st.first("users", "secret", r.s("secret"));
            check(u != null, "二维码无效");
            return card(r.st, r.viewer(), u.getIntValue("id"));
        });
        on("/api/frends/opreation", r -> {
            JSONObject f = r.st.first("friends", "user_id", r.uid(), "frend_id", r.i("frend_id"));
            check(f != null, "你们还不是亲友");
            f.putAll(obj("remark", r.s("remark"), "label", r.s("label"), "shield", r.i("shield"), "hide", r.i("hide")));
            return null;
        });
        on("/api/frends/pullBlack", r -> {
            int uid = r.uid();
            check(r.st.delete("friends", "user_id", uid, "frend_id", r.i("black_id")), "你们还不是亲友");
            r.st.delete("friends", "user_id", r.i("black_id"), "frend_id", uid);
            return null;
        });
        on("/api/dynamic", r -> {
            int uid = r.uid();
            List<JSONObject> all = visible(r.st, uid);
            if (r.i("maxid") == 0 && !all.isEmpty()) {
                r.st.user(uid).put("dynamic_seen", all.get(0).getIntValue("id"));
            }
            JSONArray data = new JSONArray();
            int maxid = r.i("maxid");
            for (JSONObject d : all) {
                if (data.size() < Math.max(r.i("pagenum"), 1) && (r.i("maxid") == 0 || d.getIntValue("id") < r.i("maxid"))) {
                    data.add(dynamic(r.st, d, uid));
                    maxid = d.getIntValue("id");
                }
            }
            return obj("message_count", r.st.where("feedme", "user_id", uid, "is_read", 0).size(), "maxid", maxid,
                    "pagenum", r.i("pagenum"), "data", data);
        });
        on("/api/dynamic/release", r -> {
            int uid = r.uid();
            check(!r.s("content").isEmpty() || !r.files.isEmpty(), "请输入内容");
            r.st.insert("dynamics", "user_id", uid, "obj_type", "mood", "obj_id", 0, "shown_desc", "", "content", r.s("content"),
                    "imgs", new ArrayList<>(r.files.values()), "power", r.i("power"), "frends", array(r.s("frends")), "add_time", now());
            return null;
        });
        on("/api/dynamic/visible", r -> {
            int uid = r.uid();
            JSONArray out = new JSONArray();
            for (JSONObject f : r.st.where("friends", "user_id", uid)) {
                JSONObject u = r.st.user(f.getIntValue("frend_id"));
                out.add(obj("user_id", u.get("id"), "nickname", u.get("nickname"), "head_img", u.get("head_img"), "remark", f.get("remark")));
            }
            return out;
        });
        on("/api/dynamic/share", r -> {
            int uid = r.uid();
            String type = r.s("obj_type");
            check(type.equals("test") ? r.st.row("tests", r.i("obj_id")) != null : CommunityRoutes.target(r.st, type, r.i("obj_id")) != null, "分享的内容不存在");
            r.st.insert("dynamics", "user_id", uid, "obj_type", type, "obj_id", r.i("obj_id"), "shown_desc", r.s("shown_desc"), "content", "",
                    "imgs", new JSONArray(), "power", r.i("power"), "frends", array(r.s("frends")), "add_time", now());
            return null;
        });
        on("/api/dynamic/mood_info", r -> dynamic(r.st, post(r, r.uid(), false), r.uid()));
        on("/api/dynamic/likes", r -> {
            int uid = r.uid();
            JSONObject d = post(r, uid, false);
            if (!r.st.delete("dyn_likes", "dyn_id", d.get("id"), "user_id", uid)) {
                r.st.insert("dyn_likes", "dyn_id", d.get("id"), "user_id", uid);
                feed(r.st, d, uid, "like", "");
            }
            return null;
        });
        on("/api/dynamic/comment", r -> {
            int uid = r.uid();
            JSONObject d = post(r, uid, false);
            check(!r.s("content").isEmpty(), "请输入评论内容");
            check(r.i("parent_id") == 0 || r.st.has("dyn_comments", "id", r.i("parent_id"), "dyn_id", d.get("id")) == 1, "评论不存在");
            r.st.insert("dyn_comments", "dyn_id", d.get("id"), "user_id", uid, "parent_id", r.i("parent_id"),
                    "reply_user_id", r.i("reply_user_id"), "content", r.s("content"), "add_time", now());
            feed(r.st, d, uid, "comment", r.s("content"));
            return null;
        });
        on("/api/dynamic/destory", r -> {
            JSONObject d = post(r, r.uid(), true);
            r.st.table("dynamics").remove(d);
            for (String t : new String[] {"dyn_comments", "dyn_likes", "feedme"}) {
                r.st.delete(t, "dyn_id", d.get("id"));
            }
            return null;
        });
        on("/api/dynamic/feedme", r -> {
            int uid = r.uid();
            JSONArray data = new JSONArray();
            int maxid = r.i("maxid");
            for (JSONObject f : Store.desc(r.st.where("feedme", "user_id", uid), "id")) {
                if (data.size() < Math.max(r.i("pagenum"), 1) && (r.i("maxid") == 0 || f.getIntValue("id") < r.i("maxid"))) {
                    JSONObject u = r.st.user(f.getIntValue("from_id"));
                    f.put("is_read", 1);
                    data.add(obj("id", f.get("id"), "obj_type", f.get("obj_type"), "nickname", u.get("nickname"), "head_img", u.get("head_img"),
                            "add_time", f.get("add_time"), "comment_info", obj("content", f.get("content")),
                            "dynamic_info", dynamic(r.st, r.st.row("dynamics", f.get("dyn_id")), uid)));
                    maxid = f.getIntValue("id");
                }
            }
            return obj("maxid", maxid, "data", data);
        });
        on("/api/dynamic/feedme_delete", r -> {
            check(r.st.delete("feedme", "id", r.i("id"), "user_id", r.uid()), "消息不存在");
            return null;
        });
    }

    /** 2 friends, 1 an application from a to b is pending, else 0. */
    static int status(Store st, int a, int b) {
        return st.has("friends", "user_id", a, "frend_id", b) == 1 ? 2 : st.has("applies", "user_id", a, "frend_id", b, "is_agree", 0);
    }

    /** The person card (QingYouModel FrendsBean2) of user id as viewer sees it. */
    static JSONObject card(Store st, int viewer, int id) {
        JSONObject u = st.user(id);
        JSONObject f = st.first("friends", "user_id", viewer, "frend_id", id);
        JSONObject o = obj("user_id", id, "frend_id", id, "frend_status", viewer == id ? 0 : status(st, viewer, id),
                "remark", "", "label", "", "shield", 0, "hide", 0);
        for (String key : new String[] {"nickname", "head_img", "sex", "birthday", "region_name", "industry_name", "mobile"}) {
            o.put(key, u.get(key));
        }
        if (f != null) {
            o.putAll(obj("remark", f.get("remark"), "label", f.get("label"), "shield", f.get("shield"), "hide", f.get("hide")));
        }
        return o;
    }

    static JSONObject apply(Req r, int uid) {
        JSONObject a = r.st.first("applies", "id", r.i("apply_id"), "frend_id", uid, "is_agree", 0);
        check(a != null, "申请不存在或已处理");
        return a;
    }

    static void befriend(Store st, int uid, int to, int group, String remark) {
        if (st.has("friends", "user_id", uid, "frend_id", to) == 0) {
            st.insert("friends", "user_id", uid, "frend_id", to, "group_id", group, "remark", remark, "label", "", "shield", 0, "hide", 0);
        }
    }

    /** Posts uid sees, newest first: own, and friends' unless shielded, hidden or not shared with uid. */
    static List<JSONObject> visible(Store st, int uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : Store.desc(new ArrayList<>(st.table("dynamics")), "id")) {
            int author = d.getIntValue("user_id");
            JSONObject mine = st.first("friends", "user_id", uid, "frend_id", author);
            JSONObject theirs = st.first("friends", "user_id", author, "frend_id", uid);
            if (author == uid || mine != null && theirs != null && mine.getIntValue("shield") == 0 && theirs.getIntValue("hide") == 0
                    && (d.getIntValue("power") == 0 || d.getJSONArray("frends").contains(uid))) {
                out.add(d);
            }
        }
        return out;
    }

    /** The post with the request's id as uid may see it; own only when asked. */
    static JSONObject post(Req r, int uid, boolean own) {
        JSONObject d = r.st.row("dynamics", r.i("id"));
        check(d != null && (own ? d.getIntValue("user_id") == uid : visible(r.st, uid).contains(d)), "动态不存在");
        return d;
    }

    static void feed(Store st, JSONObject d, int from, String type, String content) {
        if (d.getIntValue("user_id") != from) {
            st.insert("feedme", "user_id", d.get("user_id"), "from_id", from, "dyn_id", d.get("id"), "obj_type", type,
                    "content", content, "is_read", 0, "add_time", now());
        }
    }

    /** A post as the feed reads it (DongTaiModel). */
    static JSONObject dynamic(Store st, JSONObject d, int viewer) {
        JSONObject u = st.user(d.getIntValue("user_id"));
        JSONArray imgs = new JSONArray();
        for (Object img : d.getJSONArray("imgs")) {
            imgs.add(obj("img", img));
        }
        JSONObject info = obj("content", d.get("content"), "imgs", imgs, "title", "", "thumb", "", "add_time", d.get("add_time"),
                "is_delete", 0, "is_mine", 0, "test_label", "", "test_name", "");
        String type = d.getString("obj_type");
        if (type.equals("test")) {
            JSONObject t = st.row("tests", d.get("obj_id"));
            info.putAll(t == null ? obj("is_delete", 1) : obj("test_name", t.get("test_name"), "test_label", t.get("test_label"), "is_mine", t.get("is_mine"),
                    "title", t.get("conclusion")));
        } else if (!type.equals("mood")) {
            JSONObject a = CommunityRoutes.target(st, type, d.getIntValue("obj_id"));
            info.putAll(a == null ? obj("is_delete", 1) : obj("title", a.get("title"), "add_time", a.get("add_time"), "is_delete", a.get("is_delete"),
                    "thumb", a.getIntValue("type") == 4 ? CommunityRoutes.question(st, a, 0).get("thumb") : a.get("thumb")));
        }
        JSONArray comments = new JSONArray();
        for (JSONObject c : st.where("dyn_comments", "dyn_id", d.get("id"), "parent_id", 0)) {
            JSONArray replys = new JSONArray();
            for (JSONObject reply : st.where("dyn_comments", "parent_id", c.get("id"))) {
                replys.add(obj("id", reply.get("id"), "user_id", reply.get("user_id"), "nickname", st.user(reply.getIntValue("user_id")).get("nickname"),
                        "reply_nickname", st.user(reply.getIntValue("reply_user_id")).get("nickname"), "parent_id", c.get("id"), "content", reply.get("content")));
            }
            JSONObject cu = st.user(c.getIntValue("user_id"));
            comments.add(obj("id", c.get("id"), "art_id", d.get("id"), "user_id", c.get("user_id"), "nickname", cu.get("nickname"), "head_img", cu.get("head_img"),
                    "content", c.get("content"), "add_time", c.get("add_time"), "likes_num", 0, "is_likes", 0, "replys", replys));
        }
        return obj("id", d.get("id"), "user_id", d.get("user_id"), "nickname", u.get("nickname"), "head_img", u.get("head_img"), "add_time", d.get("add_time"),
                "obj_type", type, "obj_id", d.get("obj_id"), "shown_desc", d.get("shown_desc"),
                "is_like", st.has("dyn_likes", "dyn_id", d.get("id"), "user_id", viewer), "comment_num", st.where("dyn_comments", "dyn_id", d.get("id")).size(),
                "comments", comments, "info", info);
    }
}
