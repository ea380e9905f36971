/*
 * Part of the stand-in backend (no part of the app): the pages WebViews and
 * share links open, as plain HTML.
 */
package backend;

import static backend.Backend.on;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Article and goods bodies, single pages, solar terms, shared test results, the download page
 * and the friend QR page.
 */
class PageRoutes {

    static void register() {
        on("/home/article/content", r -> article(r));
        on("/home/article/item", r -> article(r));
        on("/home/article/goods", r -> {
            JSONObject g = r.st.row("goods", r.i("id"));
            return g == null ? missing() : html(g.getString("goods_name"), g.getString("content"));
        });
        on("/home/single", r -> {
            JSONObject p = r.st.row("pages", r.i("id"));
            return p == null ? missing() : html(p.getString("title"), p.getString("content"));
        });
        on("/home/article/solarterm", r -> {
            JSONObject t = r.st.first("solarterms", "name", r.s("name"));
            return t == null ? missing() : html(t.getString("name"), t.getString("content"));
        });
        on("/home/test/show.html", r -> {
            JSONObject t = r.st.row("tests", r.i("id"));
            return t == null ? missing() : html("九型体质自测", t.getString("test_name") + "的体质：" + t.getString("conclusion") + "（" + t.getString("score") + "分）");
        });
        on("/home/qrcode", r -> html("下载私疗", "<a href=\"" + Backend.base + r.st.table("version").get(0).getString("dowloadUrl") + "\">下载安卓版</a>"));
        on("/home/qrcode.html", r -> {
            JSONObject u = r.st.first("users", "secret", r.s("secret"));
            return u == null ? missing() : html(u.getString("nickname"), "用私疗扫一扫，加我为亲友");
        });
    }

    static Backend.Raw article(Req r) {
        JSONObject a = r.st.row("articles", r.i("id"));
        return a == null || a.getIntValue("is_delete") == 1 ? missing() : html(a.getString("title"), a.getString("content"));
    }

    static Backend.Raw missing() {
        return html("没有找到", "内容不存在或已删除");
    }

    static Backend.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>";
        return new Backend.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
