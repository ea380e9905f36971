/*
 * Part of the stand-in backend (no part of the app): profile, home and lookups.
 */
package backend;

import static backend.Backend.array;
import static backend.Backend.obj;
import static backend.Backend.on;
import static backend.Req.check;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Profile, badges, messages, version, the hourly tips, home page, banners, customer service,
 * feedback, industries, the area tree and reports.
 */
class MemberRoutes {
    static final String[] USER_FIELDS = {"nickname", "realname", "mobile", "head_img", "sex", "birthday", "region_name",
            "industry_name", "qrcode", "intimate", "intimate_start", "intimate_end", "secret"};

    /**
     * Draws the user's friend QR code (the qrcode.html link with the user's secret)
     * at the path the profile's qrcode names, unless it is there.
     */
    static void qrcode(JSONObject u) throws Exception {
        String path = u.getString("qrcode");
        File f = new File(Backend.uploads, path == null ? "" : path.replaceFirst("^uploads/", ""));
        if (path != null && path.startsWith("uploads/") && !f.isFile()) {
            BitMatrix m = new QRCodeWriter().encode("http://www.clinic-app.example/home/qrcode.html?secret=" + u.getString("secret"),
                    BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 240 * 240; i++) {
                img.setRGB(i % 240, i / 240, m.get(i % 240, i / 240) ? 0 : 0xFFFFFF);
            }
            f.getParentFile().mkdirs();
            ImageIO.write(img, "png", f);
        }
    }

    static void register() {
        on("/api/member/index", r -> {
            JSONObject u = r.user();
            qrcode(u);
            JSONObject out = obj("user_id", u.getIntValue("id"));
            for (String key : USER_FIELDS) {
                out.put(key, u.get(key));
            }
            return out;
        });
        on("/api/member/operation", r -> {
            JSONObject u = r.user();
            JSONObject param = JSON.parseObject(r.s("param"));
            check(param != null && !param.isEmpty(), "参数错误");
            for (String key : param.keySet()) {
                String v = param.getString(key);
                if (key.equals("region")) {
                    List<String> names = new ArrayList<>();
                    for (JSONObject a = r.st.row("areas", v); a != null; a = r.st.row("areas", a.get("parentid"))) {
                        names.add(0, a.getString("areaname"));
                    }
                    check(!names.isEmpty(), "地区不存在");
                    u.put("region_name", String.join(" ", names));
                } else if (key.equals("industry")) {
                    JSONObject ind = r.st.row("industries", v);
                    check(ind != null && ind.getIntValue("pid") != 0, "行业不存在");
                    u.put("industry_name", r.st.row("industries", ind.get("pid")).getString("industry_name") + "-" + ind.getString("industry_name"));
                } else {
                    check(key.matches("nickname|realname|birthday|sex|intimate|intimate_start|intimate_end"), "不能修改" + key);
                    check(!key.equals("nickname") || !v.trim().isEmpty(), "昵称不能为空");
                }
                boolean number = key.matches("sex|intimate.*|region|industry");
                check(!number || v.matches("\\d+"), "参数错误");
                u.put(key, number ? (Object) Integer.valueOf(v) : v);
            }
            return null;
        });
        on("/api/member/set_head", r -> {
            JSONObject u = r.user();
            check(r.files.containsKey("head_img"), "请选择头像");
            u.put("head_img", r.files.get("head_img"));
            return obj("head_img", u.get("head_img"));
        });
        on("/api/circles", r -> {
            int uid = r.uid();
            JSONObject u = r.st.user(uid);
            List<JSONObject> fresh = new ArrayList<>();
            for (JSONObject d : FriendRoutes.visible(r.st, uid)) {
                if (d.getIntValue("user_id") != uid && d.getIntValue("id") > u.getIntValue("dynamic_seen")) {
                    fresh.add(d);
                }
            }
            JSONObject expert = r.st.first("experts", "user_id", uid, "status", 1);
            return obj("message_count", r.st.where("messages", "user_id", uid, "is_read", 0).size(),
                    "feedme_count", r.st.where("feedme", "user_id", uid, "is_read", 0).size(),
                    "consult_count", r.st.where("consults", "user_id", uid, "is_read", 0).size(),
                    "expert_count", expert == null ? 0 : r.st.where("consults", "consult_type", "expert", "object_id", expert.get("id"), "expert_read", 0).size(),
                    "apply_count", r.st.where("applies", "frend_id", uid, "is_agree", 0).size(),
                    "dynamic_count", fresh.size(),
                    "dynamic_head_img", fresh.isEmpty() ? "" : r.st.user(fresh.get(0).getIntValue("user_id")).getString("head_img"));
        });
        on("/api/member/message", r -> Store.desc(r.st.where("messages", "user_id", r.uid()), "add_time"));
        on("/api/member/message_read", r -> {
            int uid = r.uid();
            for (Object id : array(r.s("id"))) {
                JSONObject m = r.st.first("messages", "id", id, "user_id", uid);
                check(m != null, "消息不存在");
                m.put("is_read", 1);
            }
            return null;
        });
        on("/api/member/message_del", r -> {
            int uid = r.uid();
            for (Object id : array(r.s("id"))) {
                check(r.st.delete("messages", "id", id, "user_id", uid), "消息不存在");
            }
            return null;
        });
        on("/api/home/version", r -> {
            JSONObject v = (JSONObject) r.st.table("version").get(0).clone();
            v.put("dowloadUrl", Backend.base + v.getString("dowloadUrl"));
            return v;
        });
        on("/api/home/si", r -> {
            Calendar c = Calendar.getInstance();
            int now = (c.get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12;
            JSONObject test = r.viewer() == 0 ? null : TestingRoutes.latest(r.st, r.viewer());
            String cons = test == null ? "平和质" : test.getString("conclusion");
            List<JSONObject> hours = r.st.table("si");
            JSONArray notify = new JSONArray();
            for (int i = 0; i < 12; i++) {
                JSONObject h = hours.get((now + i) % 12);
                notify.add(obj("hour", h.get("hour"), "cons", obj("cons", cons), "diet", h.get("diet"), "motion", h.get("motion"),
                        "rest", h.get("rest"), "health", h.get("health"), "diet_sort", 1, "motion_sort", 2, "rest_sort", 3, "health_sort", 4));
            }
            return obj("hour", obj("hour", hours.get(now).get("hour"), "descrition", hours.get(now).get("descrition")), "notify", notify);
        });
        on("/api/home/index", r -> {
            JSONArray question = new JSONArray();
            for (JSONObject q : CommunityRoutes.list(r.st, 4, 0).subList(0, 3)) {
                question.add(CommunityRoutes.question(r.st, q, 0));
            }
            return obj("banner", r.st.where("banners", "pid", 1), "menu", r.st.table("menu"),
                    "article", CommunityRoutes.list(r.st, 1, 0).subList(0, 3), "video", CommunityRoutes.list(r.st, 2, 0).subList(0, 3),
                    "question", question);
        });
        on("/api/home/banner", r -> r.st.where("banners", "pid", r.s("pid")));
        on("/api/home/service", r -> r.st.table("kefu").get(0));
        on("/api/home/feedback", r -> {
            check(!r.s("content").isEmpty(), "请填写反馈内容");
            r.st.insert("feedback", "contact", r.s("contact"), "content", r.s("content"), "source", r.s("source"),
                    "imgs", new ArrayList<>(r.files.values()), "add_time", Backend.now());
            return null;
        });
        on("/api/home/industry", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject top : r.st.where("industries", "pid", 0)) {
                JSONArray child = new JSONArray();
                for (JSONObject c : r.st.where("industries", "pid", top.get("id"))) {
                    child.add(obj("id", c.get("id"), "industry_name", c.get("industry_name")));
                }
                out.add(obj("id", top.get("id"), "industry_name", top.get("industry_name"), "child", child));
            }
            return out;
        });
        on("/api/address/areaList", r -> {
            r.uid();
            JSONArray out = new JSONArray();
            for (JSONObject a : r.st.where("areas", "parentid", r.i("pid"))) {
                out.add(obj("id", a.getString("id"), "areaname", a.get("areaname"), "has_child", r.st.has("areas", "parentid", a.get("id"))));
            }
            return out;
        });
        on("/api/report/ready", r -> {
            r.uid();
            return obj("lists", r.st.table("reasons"));
        });
        on("/api/report", r -> {
            int uid = r.uid();
            check(!array(r.s("reason")).isEmpty() || !r.s("content").isEmpty(), "请选择举报原因");
            r.st.insert("reports", "user_id", uid, "type", r.s("type"), "report_id", r.i("report_id"), "reason", array(r.s("reason")),
                    "content", r.s("content"), "imgs", new ArrayList<>(r.files.values()), "add_time", Backend.now());
            return null;
        });
    }
}
