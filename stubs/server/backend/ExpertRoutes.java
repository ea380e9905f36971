/*
 * Part of the stand-in backend (no part of the app): experts and consults.
 */
package backend;

import static backend.Backend.array;
import static backend.Backend.now;
import static backend.Backend.obj;
import static backend.Backend.on;
import static backend.Backend.page;
import static backend.Req.check;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Expert applications and profiles ("experts", status 0 reviewing, 1 approved, 2 rejected; edits
 * wait in "expert_updates"), consults with an expert, shop or staff member ("consults", status 0
 * new, 1 in progress, 2 ended awaiting rating, 3 done) and their messages ("consult_logs", sender
 * A the user, B the other side), and ratings.
 */
class ExpertRoutes {
    static final String[] FIELDS = {"name", "age", "sex", "mobile", "positional", "skilful", "aptitude", "institution", "tel", "address",
            "remarks", "id_positive", "id_opposite", "id_face", "head_img"};

    static void register() {
        on("/api/expert/lists", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : r.st.where("experts", "status", 1, "is_close", 0)) {
                if (r.s("department").isEmpty() || e.getJSONArray("department").contains(r.s("department"))) {
                    out.add(card(r.st, e));
                }
            }
            return page(r, out, "result");
        });
        on("/api/expert/item", r -> {
            JSONObject e = r.st.first("experts", "id", r.i("expert_id"), "status", 1);
            check(e != null, "专家不存在");
            JSONObject o = card(r.st, e);
            o.put("is_collect", r.st.has("collects", "user_id", r.viewer(), "type", "expert", "collect_id", e.get("id")));
            return o;
        });
        on("/expert/apply/ready", r -> obj("lists", r.st.table("departments")));
        on("/expert/apply/upload", r -> {
            check(r.files.containsKey("img"), "请选择图片");
            return obj("img", r.files.get("img"), "key", r.s("key"));
        });
        on("/expert/apply", r -> {
            JSONObject u = r.st.first("users", "mobile", r.s("mobile"));
            check(u != null, "请先用该手机号注册");
            JSONObject e = r.st.first("experts", "user_id", u.get("id"));
            check(e == null || e.getIntValue("status") == 2, "已提交过申请");
            JSONObject form = obj();
            fill(r, form);
            if (e == null) {
                e = r.st.insert("experts", "user_id", u.get("id"), "is_close", 0, "is_update", 0, "department_id", 0, "add_time", now());
            }
            e.putAll(form);
            e.putAll(obj("status", 0, "refuse", "", "review_time", 0));
            return card(r.st, e);
        });
        on("/expert/apply/show", r -> {
            JSONObject e = r.st.first("experts", "user_id", r.i("user_id"));
            if (e == null) {
                throw new Backend.Fail(1000, "您还没有申请专家认证");
            }
            return card(r.st, e);
        });
        on("/expert/home/update_info", r -> {
            JSONObject e = own(r, false);
            JSONObject o = card(r.st, e);
            List<JSONObject> updates = r.st.where("expert_updates", "expert_id", e.get("id"));
            if (e.getIntValue("is_update") == 1 && !updates.isEmpty()) {
                JSONObject up = (JSONObject) updates.get(updates.size() - 1).clone();
                up.remove("id");
                up.put("imgs", imgs(up.getJSONArray("imgs")));
                o.putAll(up);
            }
            return o;
        });
        on("/expert/home", r -> card(r.st, own(r, true)));
        on("/expert/home/update", r -> {
            JSONObject e = own(r, true);
            JSONObject form = obj();
            fill(r, form);
            JSONObject up = r.st.insert("expert_updates", "expert_id", e.get("id"), "status", 0, "refuse", "", "add_time", now());
            up.putAll(form);
            e.put("is_update", 1);
            JSONObject o = card(r.st, e);
            o.putAll(up);
            o.put("imgs", imgs(up.getJSONArray("imgs")));
            return o;
        });
        on("/expert/home/item", r -> {
            JSONObject e = own(r, true);
            JSONObject o = card(r.st, e);
            o.put("consult_lists", consults(r.st, e, "[01]", 0));
            return o;
        });
        on("/expert/consult/history", r -> consults(r.st, own(r, true), r.i("uid") == 0 ? "[23]" : "\\d", r.i("uid")));
        on("/expert/consult/item", r -> log(r, consult(r, true), "expert_read"));
        on("/expert/consult/send", r -> send(r, consult(r, true), "B"));
        on("/api/expert/comment", r -> comments(r, r.i("expert_id")));
        on("/expert/home/comment", r -> comments(r, own(r, true).getIntValue("id")));
        on("/api/consult", r -> {
            JSONObject out = obj("expert", new JSONArray(), "shop", new JSONArray(), "staff", new JSONArray());
            for (JSONObject c : Store.desc(r.st.where("consults", "user_id", r.uid()), "last_time")) {
                out.getJSONArray(c.getString("consult_type")).add(bean(c, "is_read"));
            }
            return out;
        });
        on("/api/consult/create", r -> {
            int uid = r.uid();
            String type = r.s("consult_type");
            check(type.matches("expert|shop|staff") && party(r.st, type, r.i("object_id")) != null, "咨询对象不存在");
            JSONObject c = null;
            for (JSONObject open : r.st.where("consults", "user_id", uid, "consult_type", type, "object_id", r.i("object_id"))) {
                c = open.getIntValue("status") < 2 ? open : c;
            }
            if (c == null) {
                c = r.st.insert("consults", "user_id", uid, "consult_type", type, "object_id", r.i("object_id"), "status", 0, "add_time", now(),
                        "end_time", 0, "last_time", now(), "last_content", "", "is_read", 1, "expert_read", 1);
            }
            r.p.put("consult_id", c.getString("id"));
            return log(r, c, "is_read");
        });
        on("/api/consult/item", r -> log(r, consult(r, false), "is_read"));
        on("/api/consult/send", r -> send(r, consult(r, false), "A"));
        on("/api/consult/close", r -> {
            JSONObject c = consult(r, false);
            check(c.getIntValue("status") < 2, "咨询已结束");
            c.putAll(obj("status", c.getString("consult_type").equals("expert") ? 2 : 3, "end_time", now()));
            return obj("consult_type", c.get("consult_type"), "end_time", c.get("end_time"));
        });
        on("/api/consult/ready", r -> {
            JSONObject c = consult(r, false);
            check(c.getString("consult_type").equals("expert"), "该咨询不能评价");
            JSONObject out = obj("info", card(r.st, party(r.st, "expert", c.getIntValue("object_id"))));
            for (int tier = 1; tier <= 3; tier++) {
                JSONArray labels = new JSONArray();
                for (JSONObject l : r.st.where("comment_labels", "tier", tier)) {
                    labels.add(obj("label_name", l.get("label_name")));
                }
                out.put("labels_" + tier, labels);
            }
            return out;
        });
        on("/api/consult/comment", r -> {
            JSONObject c = consult(r, false);
            check(c.getIntValue("status") == 2, "该咨询不能评价");
            check(r.i("star") >= 1 && r.i("star") <= 3, "请选择满意度");
            c.putAll(obj("status", 3, "comment", obj("star", r.i("star"), "content", r.s("content"), "labels", array(r.s("labels")), "add_time", now())));
            return null;
        });
    }

    /** An expert as the lists, the expert pages and the application screens read it (ZhuanJiaModel). */
    static JSONObject card(Store st, JSONObject e) {
        JSONObject o = (JSONObject) e.clone();
        List<JSONObject> consults = st.where("consults", "consult_type", "expert", "object_id", e.get("id"));
        int rated = 0;
        int good = 0;
        int unread = 0;
        for (JSONObject c : consults) {
            rated += c.containsKey("comment") ? 1 : 0;
            good += c.containsKey("comment") && c.getJSONObject("comment").getIntValue("star") == 1 ? 1 : 0;
            unread += c.getIntValue("expert_read") == 0 ? 1 : 0;
        }
        o.putAll(obj("expert_id", e.get("id"), "imgs", imgs(e.getJSONArray("imgs")), "consult_count", consults.size(), "comment_num", rated,
                "satisfaction_rate", rated == 0 ? 100 : good * 100 / rated, "unread", unread, "consult_lists", new JSONArray(), "is_collect", 0));
        return o;
    }

    static JSONArray imgs(JSONArray paths) {
        JSONArray out = new JSONArray();
        for (Object p : paths) {
            out.add(obj("img", p));
        }
        return out;
    }

    /** Copies the application fields of the request into row e. */
    static void fill(Req r, JSONObject e) {
        check(!r.s("name").isEmpty(), "请输入姓名");
        check(r.s("mobile").matches("1\\d{10}"), "手机号格式不正确");
        check(!array(r.s("department")).isEmpty(), "请选择科室");
        for (String key : FIELDS) {
            e.put(key, key.matches("age|sex") ? (Object) r.i(key) : r.s(key));
        }
        e.put("department", array(r.s("department")));
        e.put("imgs", array(r.s("imgs")));
    }

    /** The caller's expert row; approved only when asked. */
    static JSONObject own(Req r, boolean approved) {
        JSONObject e = r.st.first("experts", "user_id", r.uid());
        check(e != null, "您还没有申请专家认证");
        check(!approved || e.getIntValue("status") == 1, "专家认证未通过");
        return e;
    }

    /** The other side of a consult: an approved expert, a shop or an open staff account, as name and head_img. */
    static JSONObject party(Store st, String type, int id) {
        if (type.equals("expert")) {
            return st.first("experts", "id", id, "status", 1);
        }
        JSONObject p = st.row(type.equals("shop") ? "shops" : "staff", id);
        if (p == null || type.equals("staff") && p.getIntValue("staf_close") == 1) {
            return null;
        }
        JSONObject o = (JSONObject) p.clone();
        o.putAll(type.equals("shop") ? obj("name", p.get("shop_name"), "head_img", p.get("shop_logo")) : obj("name", p.get("real_name")));
        return o;
    }

    /** The consult of the request, as its user (A) or as its expert (B). */
    static JSONObject consult(Req r, boolean expert) {
        JSONObject c = r.st.row("consults", r.i("consult_id"));
        boolean ok = c != null && (expert ? c.getString("consult_type").equals("expert") && c.getIntValue("object_id") == own(r, true).getIntValue("id")
                : c.getIntValue("user_id") == r.uid());
        check(ok, "咨询不存在");
        return c;
    }

    static JSONArray consults(Store st, JSONObject e, String status, int uid) {
        JSONArray out = new JSONArray();
        for (JSONObject c : Store.desc(st.where("consults", "consult_type", "expert", "object_id", e.get("id")), "last_time")) {
            if (c.getString("status").matches(status) && (uid == 0 || c.getIntValue("user_id") == uid)) {
                out.add(bean(c, "expert_read"));
            }
        }
        return out;
    }

    /** A consult in a list, is_read from the reader's side. */
    static JSONObject bean(JSONObject c, String readKey) {
        return obj("consult_id", c.get("id"), "user_id", c.get("user_id"), "consult_type", c.get("consult_type"), "object_id", c.get("object_id"),
                "add_time", c.get("add_time"), "status", c.get("status"), "end_time", c.get("end_time"), "last_time", c.get("last_time"),
                "last_content", c.get("last_content"), "is_read", c.get(readKey));
    }

    /** A page of 30 messages, newest first, below the request's maxid (ZixunModel); marks it read for the reader. */
    static JSONObject log(Req r, JSONObject c, String readKey) {
        c.put(readKey, 1);
        JSONArray log = new JSONArray();
        int maxid = r.i("maxid");
        for (JSONObject m : Store.desc(r.st.where("consult_logs", "consult_id", c.get("id")), "id")) {
            if (log.size() < 30 && (r.i("maxid") == 0 || m.getIntValue("id") < r.i("maxid"))) {
                log.add(message(r.st, c, m));
                maxid = m.getIntValue("id");
            }
        }
        JSONObject o = bean(c, readKey);
        o.putAll(obj("maxid", maxid, "log", log));
        if (c.containsKey("comment")) {
            o.put("comment", c.get("comment"));
        }
        return o;
    }

    static JSONObject message(Store st, JSONObject c, JSONObject m) {
        JSONObject who = m.getString("sender").equals("A") ? st.user(c.getIntValue("user_id")) : party(st, c.getString("consult_type"), c.getIntValue("object_id"));
        return obj("id", m.get("id"), "sender", m.get("sender"), "log_type", m.get("log_type"), "content", m.get("content"),
                "nickname", who == null ? "" : who.containsKey("nickname") ? who.get("nickname") : who.get("name"),
                "head_img", who == null || who.getString("head_img") == null ? "" : who.get("head_img"), "add_time", m.get("add_time"), "send_id", 0);
    }

    static JSONObject send(Req r, JSONObject c, String sender) {
        check(c.getIntValue("status") < 2, "咨询已结束");
        boolean img = r.s("log_type").equals("img");
        String content = img ? r.files.get("content") : r.s("content");
        check(content != null && !content.isEmpty(), img ? "请选择图片" : "请输入内容");
        JSONObject m = r.st.insert("consult_logs", "consult_id", c.get("id"), "sender", sender, "log_type", img ? "img" : "text", "content", content, "add_time", now());
        c.putAll(obj("status", 1, "last_time", now(), "last_content", img ? "[图片]" : content, sender.equals("A") ? "expert_read" : "is_read", 0));
        return message(r.st, c, m);
    }

    static JSONObject comments(Req r, int expertId) {
        List<JSONObject> rated = new ArrayList<>();
        int[] counts = new int[4];
        for (JSONObject c : Store.desc(r.st.where("consults", "consult_type", "expert", "object_id", expertId), "end_time")) {
            if (c.containsKey("comment")) {
                JSONObject comment = c.getJSONObject("comment");
                counts[comment.getIntValue("star")]++;
                if (r.i("star") == 0 || r.i("star") == comment.getIntValue("star")) {
                    rated.add(comment);
                }
            }
        }
        JSONObject o = page(r, rated, "lists");
        o.putAll(obj("comment_count", counts[1] + counts[2] + counts[3], "count_1", counts[1], "count_2", counts[2], "count_3", counts[3]));
        return o;
    }
}
