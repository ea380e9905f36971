/*
 * Part of the stand-in backend (no part of the app): health tests and archives.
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
 * The nine-constitution test: questions per sex ("test_questions", sex 0 for both), answers A-E
 * scoring 1-5, each constitution's score (sum - n) / 4n * 100; the highest is the main one, the
 * others from 40 up lean. Results are kept in "tests"; the health archive in "archives".
 */
class TestingRoutes {
    static final String OPTIONS = "ABCDE";
    static final String[] LABELS = {"没有", "很少", "有时", "经常", "总是"};

    static void register() {
        on("/api/testing", r -> {
            r.uid();
            JSONArray lists = new JSONArray();
            for (JSONObject q : questions(r.st, r.i("sex"))) {
                lists.add(obj("id", q.get("id"), "title", q.get("title")));
            }
            JSONArray options = new JSONArray();
            for (int i = 0; i < LABELS.length; i++) {
                options.add(obj("name", OPTIONS.substring(i, i + 1), "value", LABELS[i]));
            }
            return obj("sex", r.i("sex"), "lists", lists, "options", options);
        });
        on("/api/testing/cons_compute", r -> {
            int uid = r.uid();
            check(!r.s("test_name").isEmpty(), "请填写测试对象");
            List<JSONObject> asked = questions(r.st, r.i("sex"));
            int[] sum = new int[10];
            int[] count = new int[10];
            JSONArray answers = new JSONArray();
            for (Object o : array(r.s("answers"))) {
                JSONObject a = (JSONObject) o;
                JSONObject q = r.st.row("test_questions", a.get("id"));
                int score = OPTIONS.indexOf(String.valueOf(a.get("option"))) + 1;
                check(q != null && asked.contains(q) && score > 0, "答案无效");
                answers.add(obj("id", q.get("id"), "option", score));
                sum[q.getIntValue("cons_id")] += score;
                count[q.getIntValue("cons_id")]++;
            }
            int main = 0;
            int[] scores = new int[10];
            for (int c = 1; c < 10; c++) {
                scores[c] = count[c] == 0 ? 0 : (sum[c] - count[c]) * 100 / (count[c] * 4);
                main = count[c] > 0 && (main == 0 || scores[c] > scores[main]) ? c : main;
            }
            check(main != 0, "请先答题");
            JSONArray lean = new JSONArray();
            for (int c = 1; c < 10; c++) {
                if (c != main && scores[c] >= 40) {
                    lean.add(c);
                }
            }
            JSONObject t = r.st.insert("tests", "user_id", uid, "test_name", r.s("test_name"), "test_label", r.s("test_label"), "test_type", "cons",
                    "is_mine", r.i("is_mine"), "sex", r.i("sex"), "add_time", now(), "main", main, "score", scores[main], "lean", lean,
                    "answers", answers, "conclusion", r.st.row("constitutions", main).get("cons_name"));
            return result(r.st, t);
        });
        on("/api/testing/show", r -> {
            JSONObject t = r.st.first("tests", "id", r.i("id"), "user_id", r.uid());
            check(t != null, "测试记录不存在");
            return result(r.st, t);
        });
        on("/api/testing/cons_message", r -> {
            r.uid();
            check(r.st.row("constitutions", r.i("id")) != null, "体质不存在");
            return cons(r.st, r.i("id"), 0, now());
        });
        on("/api/testing/lists", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject t : Store.desc(r.st.where("tests", "user_id", r.uid(), "is_mine", r.i("is_mine")), "add_time")) {
                if (r.i("is_new") == 0 || out.isEmpty()) {
                    out.add(obj("id", t.get("id"), "test_name", t.get("test_name"), "test_label", t.get("test_label"), "test_type", t.get("test_type"),
                            "is_mine", t.get("is_mine"), "add_time", t.get("add_time"), "conclusion", t.get("conclusion")));
                }
            }
            return out;
        });
        on("/api/archives", r -> {
            JSONObject out = obj();
            for (int i = 1; i <= 4; i++) {
                JSONArray list = new JSONArray();
                for (JSONObject a : Store.desc(r.st.where("archives", "user_id", r.uid(), "list", i), "operation_time")) {
                    JSONObject o = (JSONObject) a.clone();
                    JSONObject staff = r.st.row("staff", a.get("staff_id"));
                    o.put("staf_close", staff == null ? 1 : staff.getIntValue("staf_close"));
                    list.add(o);
                }
                out.put("list_" + i, list);
            }
            return out;
        });
    }

    /** The questions asked of that sex, in order. */
    static List<JSONObject> questions(Store st, int sex) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject q : st.table("test_questions")) {
            if (q.getIntValue("sex") == 0 || q.getIntValue("sex") == sex) {
                out.add(q);
            }
        }
        return out;
    }

    /** The user's latest constitution test for themself, or null. */
    static JSONObject latest(Store st, int uid) {
        List<JSONObject> tests = Store.desc(st.where("tests", "user_id", uid, "is_mine", 0, "test_type", "cons"), "add_time");
        return tests.isEmpty() ? null : tests.get(0);
    }

    static JSONObject result(Store st, JSONObject t) {
        JSONArray lean = new JSONArray();
        for (Object id : t.getJSONArray("lean")) {
            lean.add(obj("id", id, "cons_name", st.row("constitutions", id).get("cons_name")));
        }
        return obj("info", obj("id", t.get("id"), "test_name", t.get("test_name"), "test_label", t.get("test_label"), "test_type", t.get("test_type"),
                "is_mine", t.get("is_mine"), "sex", t.get("sex"), "add_time", t.get("add_time"), "test_cate", t.getIntValue("par_id"),
                "cate_name", t.getOrDefault("cate_name", "")),
                "main", t.getString("test_type").equals("organ") ? OlderRoutes.main(st, t) : cons(st, t.getIntValue("main"), t.getIntValue("score"),
                        t.getIntValue("add_time")), "lean", lean);
    }

    /** A constitution's description with its articles and goods (MainBean). */
    static JSONObject cons(Store st, int id, int score, int time) {
        JSONObject c = (JSONObject) st.row("constitutions", id).clone();
        JSONArray articles = new JSONArray();
        for (Object a : c.getJSONArray("articles")) {
            JSONObject row = st.row("articles", a);
            articles.add(obj("id", a, "title", row.get("title"), "type", row.get("type")));
        }
        JSONArray goods = new JSONArray();
        for (Object g : c.getJSONArray("goods")) {
            goods.add(obj("goods_id", g, "goods_name", st.row("goods", g).get("goods_name")));
        }
        c.putAll(obj("score", score, "add_time", time, "article_label", articles, "goods_label", goods));
        return c;
    }
}
