/*
 * Part of the stand-in backend (no part of the app): the paths of the older
 * screens joined to the program (base.RequestBuilder).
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Uploaded health records ("records"), the five-organ test ("organ_questions" per organ id 16-20
 * in "organs"; a ticked question scores its score, the result is the share of the organ's total,
 * 40 and up the organ leans; one result per month unless kept), the history and comparison of
 * self-tests, relatives' tests, replies about me, article submissions and the help centre.
 */
class OlderRoutes {

    static void register() {
        on("/api/archives/uploaded", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject a : Store.desc(r.st.where("records", "user_id", r.uid()), "add_time")) {
                list.add(obj("id", a.get("id"), "title", a.get("title"), "remark", a.get("remark"), "imgs", a.get("imgs")));
            }
            return obj("list", list);
        });
        on("/api/archives/upload", r -> {
            int uid = r.uid();
            check(!r.s("title").isEmpty(), "请输入档案标题");
            r.st.insert("records", "user_id", uid, "title", r.s("title"), "remark", r.s("remarks"), "imgs", new ArrayList<>(r.files.values()), "add_time", now());
            return null;
        });
        on("/api/archives/uploaded_del", r -> {
            check(r.st.delete("records", "id", r.i("id"), "user_id", r.uid()), "档案不存在");
            return null;
        });
        on("/api/testing/organ", r -> {
            int uid = r.uid();
            JSONObject organ = organ(r);
            JSONArray lists = new JSONArray();
            for (JSONObject q : r.st.where("organ_questions", "par_id", organ.get("id"))) {
                if (lists.isEmpty() || !lists.getJSONObject(lists.size() - 1).getString("parts_name").equals(q.getString("parts_name"))) {
                    lists.add(obj("parts_name", q.get("parts_name"), "list", new JSONArray()));
                }
                lists.getJSONObject(lists.size() - 1).getJSONArray("list").add(obj("subject_id", q.get("id"), "title", q.get("title"),
                        "explain", q.get("explain"), "emphases", q.get("emphases"), "option", Arrays.asList(obj("score", 0), obj("score", q.get("score")))));
            }
            JSONObject last = lastOrgan(r.st, uid, organ);
            int[] cycle = month();
            return obj("cycle", obj("conclusion", last == null ? "" : last.get("conclusion"), "start_time", cycle[0], "end_time", cycle[1],
                    "last_time", last == null ? 0 : last.get("add_time")), "lists", lists);
        });
        on("/api/testing/organ_compute", r -> {
            int uid = r.uid();
            JSONObject organ = organ(r);
            int sum = 0;
            int total = 0;
            JSONArray answers = new JSONArray();
            for (JSONObject q : r.st.where("organ_questions", "par_id", organ.get("id"))) {
                total += q.getIntValue("score");
            }
            for (Object o : array(r.s("answers"))) {
                JSONObject a = (JSONObject) o;
                JSONObject q = r.st.first("organ_questions", "id", a.get("id"), "par_id", organ.get("id"));
                check(q != null && (a.getIntValue("score") == 0 || a.getIntValue("score") == q.getIntValue("score")), "答案无效");
                sum += a.getIntValue("score");
                answers.add(obj("id", q.get("id"), "score", a.getIntValue("score")));
            }
            check(!answers.isEmpty(), "请先答题");
            int score = total == 0 ? 0 : sum * 100 / total;
            JSONObject last = lastOrgan(r.st, uid, organ);
            JSONObject t = r.i("is_recover") == 1 && last != null && last.getIntValue("add_time") >= month()[0] ? last
                    : r.st.insert("tests", "user_id", uid, "test_type", "organ", "is_mine", 0, "main", 0, "lean", new JSONArray());
            t.putAll(obj("test_name", r.s("test_name"), "test_label", r.s("test_label"), "sex", r.i("sex"), "add_time", now(), "par_id", organ.get("id"),
                    "cate_name", organ.get("name"), "score", score, "answers", answers,
                    "conclusion", score >= 40 ? organ.get("weak") : organ.get("name") + "脏平和"));
            return TestingRoutes.result(r.st, t);
        });
        on("/api/testing/history", r -> {
            JSONArray out = new JSONArray();
            for (String type : new String[] {"organ", "cons"}) {
                JSONArray logs = new JSONArray();
                for (JSONObject t : Store.desc(r.st.where("tests", "user_id", r.uid(), "is_mine", 0, "test_type", type), "add_time")) {
                    logs.add(obj("id", t.get("id"), "add_time", t.get("add_time"), "conclusion", t.get("conclusion"),
                            "cate_name", type.equals("cons") ? "九型体质" : t.get("cate_name")));
                }
                out.add(obj("type", type, "logs_time", logs.isEmpty() ? 0 : logs.getJSONObject(0).get("add_time"), "logs", logs));
            }
            return out;
        });
        on("/api/testing/compare", r -> {
            int uid = r.uid();
            List<JSONObject> tests = new ArrayList<>();
            for (Object id : array(r.s("ids"))) {
                JSONObject t = r.st.first("tests", "id", id, "user_id", uid);
                check(t != null && t.containsKey("answers"), "测试记录不存在");
                tests.add(t);
            }
            check(!tests.isEmpty() && tests.size() <= 2, "请选择测试记录");
            JSONObject first = tests.get(0);
            JSONObject second = tests.size() > 1 ? tests.get(1) : null;
            String type = first.getString("test_type");
            check(second == null || type.equals(second.getString("test_type")), "只能对比同类自测");
            JSONObject info = obj("sex", first.get("sex"), "test_type", type, "add_time_0", first.get("add_time"), "conclusion_0", first.get("conclusion"),
                    "con_id_0", first.get("main"), "add_time_1", second == null ? 0 : second.get("add_time"),
                    "conclusion_1", second == null ? "" : second.get("conclusion"), "con_id_1", second == null ? 0 : second.get("main"));
            JSONArray groups = new JSONArray();
            JSONArray biger = new JSONArray();
            JSONArray smaller = new JSONArray();
            for (Object o : first.getJSONArray("answers")) {
                int id = ((JSONObject) o).getIntValue("id");
                JSONObject q = r.st.row(type.equals("cons") ? "test_questions" : "organ_questions", id);
                String group = type.equals("cons") ? r.st.row("constitutions", q.get("cons_id")).getString("cons_name") : q.getString("parts_name");
                JSONObject item = obj("subject_id", id, "con_id", q.getIntValue("cons_id"), "cate_id", 0, "sex", q.get("sex") == null ? 0 : q.get("sex"),
                        "scoring", 1, "title", q.get("title"), "option_type", "", "explain", "", "emphases", q.getIntValue("emphases"),
                        "parts_id", q.getIntValue("parts_id"), "normal", 0, "cons_name", type.equals("cons") ? group : "",
                        "score_0", ((JSONObject) o).getIntValue(type.equals("cons") ? "option" : "score"), "score_1", score(second, id));
                if (groups.isEmpty() || !groups.getJSONObject(groups.size() - 1).getString("name").equals(group)) {
                    groups.add(obj("name", group, "id", q.getIntValue("cons_id"), "parts_id", q.getIntValue("parts_id"),
                            "cons_name", type.equals("cons") ? group : "", "parts_name", type.equals("cons") ? "" : group, "list", new JSONArray(), "subjects", new JSONArray()));
                }
                groups.getJSONObject(groups.size() - 1).getJSONArray(type.equals("cons") ? "subjects" : "list").add(item);
                if (second != null && item.getIntValue("score_1") != item.getIntValue("score_0")) {
                    (item.getIntValue("score_1") > item.getIntValue("score_0") ? biger : smaller).add(item);
                }
            }
            return obj("info", info, "list", groups, "biger", biger, "smaller", smaller, "advice", new JSONArray());
        });
        on("/api/testing/relatives", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject t : Store.desc(r.st.where("tests", "user_id", r.uid(), "is_mine", 1), "add_time")) {
                out.add(obj("id", t.get("id"), "add_time", t.get("add_time"), "conclusion", t.get("conclusion"), "test_name", t.get("test_name"),
                        "type", t.get("test_type"), "share", obj("img", "", "share", "快来做个体质自测吧", "url", "home/test/show.html?id=" + t.get("id"))));
            }
            return out;
        });
        on("/api/member/related", r -> {
            int uid = r.uid();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : Store.desc(new ArrayList<>(r.st.table("comments")), "id")) {
                JSONObject a = r.st.row("articles", c.get("art_id"));
                JSONObject parent = r.st.row("comments", c.get("parent_id"));
                boolean toMe = parent != null ? c.getIntValue("reply_user_id") == uid : a.getIntValue("user_id") == uid;
                if (toMe && c.getIntValue("user_id") != uid) {
                    JSONObject item = CommunityRoutes.item(r.st, a, uid);
                    JSONObject o = obj("art_id", a.get("id"), "article_delete", a.get("is_delete"), "type", a.get("type"), "thumb", item.get("thumb"),
                            "title", a.get("title"), "nickname", r.st.user(c.getIntValue("user_id")).get("nickname"), "content", c.get("content"),
                            "add_time", c.get("add_time"));
                    if (parent != null) {
                        o.put("parent_comment", CommunityRoutes.comment(r.st, parent, uid));
                    }
                    out.add(o);
                }
            }
            return page(r, out, "data");
        });
        on("/api/article/upload_img", r -> {
            r.uid();
            check(r.files.containsKey("img"), "请选择图片");
            return obj("img", r.files.get("img"), "key", r.s("key"));
        });
        on("/api/article/release", r -> {
            int uid = r.uid();
            check(!r.s("title").isEmpty() && !r.s("content").isEmpty(), "请输入标题和内容");
            r.st.insert("submissions", "user_id", uid, "title", r.s("title"), "content", r.s("content"), "type", r.s("type"), "add_time", now());
            return null;
        });
        on("/api/home/help", r -> {
            JSONArray lists = new JSONArray();
            for (JSONObject h : r.st.table("help")) {
                lists.add(obj("help_id", h.get("id"), "title", h.get("title")));
            }
            return obj("lists", lists);
        });
        on("/web/help.html", r -> {
            JSONObject h = r.st.row("help", r.i("help_id"));
            return h == null ? PageRoutes.missing() : PageRoutes.html(h.getString("title"), h.getString("content"));
        });
    }

    /** An organ result as the result screen reads it (MainBean). */
    static JSONObject main(Store st, JSONObject t) {
        JSONObject organ = st.row("organs", t.get("par_id"));
        return obj("cons_name", t.get("conclusion"), "score", t.get("score"), "add_time", t.get("add_time"), "analysis", organ.get("analysis"),
                "clinical", "", "article_text", "", "goods_text", "", "shop_text", organ.get("proposal"), "article_label", new JSONArray(), "goods_label", new JSONArray());
    }

    static JSONObject organ(Req r) {
        JSONObject organ = r.st.row("organs", r.i("par_id"));
        check(organ != null, "参数错误");
        return organ;
    }

    /** The user's latest result for that organ, or null. */
    static JSONObject lastOrgan(Store st, int uid, JSONObject organ) {
        List<JSONObject> tests = Store.desc(st.where("tests", "user_id", uid, "test_type", "organ", "par_id", organ.get("id")), "add_time");
        return tests.isEmpty() ? null : tests.get(0);
    }

    /** This calendar month's first and last second (the organ test's cycle). */
    static int[] month() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
        int start = (int) (c.getTimeInMillis() / 1000);
        c.add(Calendar.MONTH, 1);
        return new int[] {start, (int) (c.getTimeInMillis() / 1000) - 1};
    }

    /** The answer's score for question id in test t (its option 1-5 for a constitution test), 0 when absent. */
    static int score(JSONObject t, int id) {
        if (t != null) {
            for (Object o : t.getJSONArray("answers")) {
                if (((JSONObject) o).getIntValue("id") == id) {
                    return ((JSONObject) o).getIntValue(t.getString("test_type").equals("cons") ? "option" : "score");
                }
            }
        }
        return 0;
    }
}
