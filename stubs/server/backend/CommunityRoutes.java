/*
 * Part of the stand-in backend (no part of the app): community.
 */
package backend;

import static backend.Backend.array;
import static backend.Backend.obj;
import static backend.Backend.on;
import static backend.Backend.page;
import static backend.Req.check;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Articles (type 1, cid 1), videos (type 2, cid 7) and questions (type 4, cid a list of children
 * of category 3) in table "articles"; comments, likes and collects.
 */
class CommunityRoutes {
    /**
     * Indexed by a row's type column: 1 article, 2 video, 4 quit. The empty names at 0 and 3 match
     * no collect type, so target rejects rows of those types.
     */
    static final String[] TYPES = {"", "article", "video", "", "quit"};

    /**
     * Reads pass r.viewer() for the viewer's flags and writes require r.uid(). Every list answers
     * through Backend.page, so page and pagenum apply to all of them.
     */
    static void register() {
        on("/api/home/lists", r -> {
            List<JSONObject> out = new ArrayList<>();
            // Keeps undeleted rows whose cid equals the requested category, newest add_time first,
            // each shaped by item for the viewer.
            for (JSONObject a : Store.desc(r.st.where("articles", "cid", r.i("cid"), "is_delete", 0), "add_time")) {
                out.add(item(r.st, a, r.viewer()));
            }
            return page(r, out, "data");
        });
        // The child categories of pid, returned as stored.
        on("/api/home/catelist", r -> r.st.where("cates", "pid", r.i("pid")));
        on("/api/home/quit_lists", r -> {
            List<JSONObject> out = new ArrayList<>();
            // cid 3 is the question parent, so it means every question. Any other cid keeps the
            // questions that list it among their categories.
            for (JSONObject a : list(r.st, 4, r.i("cid") == 3 ? 0 : r.i("cid"))) {
                out.add(question(r.st, a, r.viewer()));
            }
            return page(r, out, "data");
        });
        on("/api/home/search", r -> {
            check(!r.s("keyword").isEmpty(), "请输入关键字");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : Store.desc(r.st.where("articles", "is_delete", 0), "add_time")) {
                // Case-sensitive substring match on title and content together. Questions are
                // shaped by question, everything else by item.
                if ((a.getString("title") + a.getString("content")).contains(r.s("keyword"))) {
                    out.add(a.getIntValue("type") == 4 ? question(r.st, a, r.viewer()) : item(r.st, a, r.viewer()));
                }
            }
            return page(r, out, "data");
        });
        on("/api/home/art_info", r -> {
            // The ban check runs before the lookup, so a banned viewer gets 1009 even for a
            // missing id.
            int viewer = reader(r);
            JSONObject a = content(r.st, r.i("id"));
            // hot_num rises on the stored row before item copies it, so the answer already counts
            // this view.
            a.put("hot_num", a.getIntValue("hot_num") + 1);
            return item(r.st, a, viewer);
        });
        // Unlike art_info, reading a question neither checks for a ban nor raises hot_num.
        on("/api/home/quit_info", r -> question(r.st, content(r.st, r.i("id")), r.viewer()));
        on("/api/home/comment_lists", r -> {
            int viewer = reader(r);
            // Called only to fail on a missing article.
            content(r.st, r.i("id"));
            List<JSONObject> out = new ArrayList<>();
            // Top-level comments only, highest id first. Replies come nested inside each one
            // through comment.
            for (JSONObject c : Store.desc(r.st.where("comments", "art_id", r.i("id"), "parent_id", 0), "id")) {
                out.add(comment(r.st, c, viewer));
            }
            JSONObject page = page(r, out, "data");
            // shownum is the count of all top-level comments, not of this page.
            page.put("shownum", out.size());
            return page;
        });
        on("/api/home/reply_lists", r -> {
            List<JSONObject> out = new ArrayList<>();
            // Direct replies to one comment of the article, highest id first.
            for (JSONObject c : Store.desc(r.st.where("comments", "art_id", r.i("id"), "parent_id", r.i("comment_id")), "id")) {
                out.add(comment(r.st, c, r.viewer()));
            }
            return page(r, out, "data");
        });
        on("/api/home/comment_info", r -> {
            JSONObject c = r.st.row("comments", r.i("comment_id"));
            check(c != null, "评论不存在");
            return comment(r.st, c, r.viewer());
        });
        on("/api/article/comment", r -> {
            int uid = r.uid();
            JSONObject a = content(r.st, r.i("article_id"));
            check(!r.s("content").isEmpty(), "请输入评论内容");
            // A parent must be a comment on the same article. Its author becomes reply_user_id,
            // which stays 0 for a top-level comment.
            JSONObject parent = r.i("parent_id") == 0 ? null : r.st.first("comments", "id", r.i("parent_id"), "art_id", a.get("id"));
            check(r.i("parent_id") == 0 || parent != null, "评论不存在");
            r.st.insert("comments", "art_id", a.getIntValue("id"), "user_id", uid, "content", r.s("content"),
                    "parent_id", r.i("parent_id"), "reply_user_id", parent == null ? 0 : parent.getIntValue("user_id"), "add_time", Backend.now());
            return null;
        });
        on("/api/article/likes", r -> {
            int uid = r.uid();
            content(r.st, r.i("article_id"));
            // comment_id 0 likes the article itself; any other value must name an existing
            // comment. The same user, article and comment can be liked only once.
            check(r.i("comment_id") == 0 || r.st.row("comments", r.i("comment_id")) != null, "评论不存在");
            check(r.st.has("likes", "user_id", uid, "art_id", r.i("article_id"), "comment_id", r.i("comment_id")) == 0, "您已经点过赞了");
            r.st.insert("likes", "user_id", uid, "art_id", r.i("article_id"), "comment_id", r.i("comment_id"));
            return null;
        });
        on("/api/member/collect", r -> {
            int uid = r.uid();
            // The target must exist with the matching type, so an article id sent as video is
            // refused. Each user may collect a given type and id only once.
            check(target(r.st, r.s("type"), r.i("collect_id")) != null, "收藏的内容不存在");
            check(r.st.has("collects", "user_id", uid, "type", r.s("type"), "collect_id", r.i("collect_id")) == 0, "已经收藏过了");
            r.st.insert("collects", "user_id", uid, "type", r.s("type"), "collect_id", r.i("collect_id"), "add_time", Backend.now());
            return null;
        });
        on("/api/member/cancel_collect", r -> {
            // The check fails with the no-collect message when delete removes nothing.
            check(r.st.delete("collects", "user_id", r.uid(), "type", r.s("type"), "collect_id", r.i("collect_id")), "没有收藏");
            return null;
        });
        on("/api/member/collect_list", r -> {
            int uid = r.uid();
            String type = r.s("type");
            JSONArray lists = new JSONArray();
            // Newest collect first, each shaped by its type. A type outside article, video, quit,
            // goods, shop and expert adds nothing.
            for (JSONObject c : Store.desc(r.st.where("collects", "user_id", uid, "type", type), "add_time")) {
                JSONObject t = target(r.st, type, c.getIntValue("collect_id"));
                int id = c.getIntValue("collect_id");
                if (type.matches("article|video|quit")) {
                    lists.add(type.equals("quit") ? question(r.st, t, uid) : item(r.st, t, uid));
                } else if (type.equals("goods")) {
                    // A goods row that no longer exists still appears, as a placeholder with
                    // is_delete 1 and an empty name. Missing shops and experts are left out.
                    lists.add(t == null ? obj("goods_id", id, "goods_name", "", "goods_price", "0.00", "goods_thumb", "", "is_delete", 1, "is_show", 0)
                            : obj("goods_id", id, "goods_name", t.get("goods_name"), "goods_price", t.get("goods_price"),
                            "goods_thumb", t.get("goods_thumb"), "is_delete", 0, "is_show", t.get("is_show")));
                } else if (type.equals("shop") && t != null) {
                    lists.add(obj("shop_id", id, "shop_name", t.get("shop_name"), "shop_logo", t.get("shop_logo"), "descrition", t.get("descrition")));
                } else if (type.equals("expert") && t != null) {
                    lists.add(ExpertRoutes.card(r.st, t));
                }
            }
            return obj("lists", lists);
        });
        on("/api/member/release_quiz", r -> {
            int uid = r.uid();
            // cid arrives as JSON text such as [5,6] and is stored as an array, which list and
            // question read. A malformed value parses to empty and is refused below.
            JSONArray cid = array(r.s("cid"));
            check(!r.s("title").isEmpty(), "请输入问题标题");
            check(!cid.isEmpty(), "请选择分类");
            // imgs holds the relative paths that save returned for every uploaded file, whatever
            // its field name.
            r.st.insert("articles", "type", 4, "cid", cid, "title", r.s("title"), "content", r.s("content"), "user_id", uid,
                    "imgs", new ArrayList<>(r.files.values()), "labels", new JSONArray(), "add_time", Backend.now(), "hot_num", 0, "is_delete", 0);
            return null;
        });
        on("/api/member/my_comment", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : Store.desc(r.st.where("comments", "user_id", r.uid()), "id")) {
                JSONObject a = r.st.row("articles", c.get("art_id"));
                // parent_comment carries only the parent's author nickname, or null for a
                // top-level comment.
                JSONObject p = r.st.row("comments", c.get("parent_id"));
                // Each comment is laid over its article's item, shaped for viewer 0. id, content
                // and add_time become the comment's, while the article's title and author stay.
                JSONObject o = item(r.st, a, 0);
                o.putAll(obj("id", c.get("id"), "art_id", a.get("id"), "content", c.get("content"), "add_time", c.get("add_time"),
                        "parent_id", c.get("parent_id"), "parent_comment", p == null ? null : obj("nickname", r.st.user(p.getIntValue("user_id")).get("nickname"))));
                out.add(o);
            }
            return page(r, out, "data");
        });
        on("/api/member/my_quit", r -> {
            int uid = r.uid();
            List<JSONObject> out = new ArrayList<>();
            // The caller's own undeleted questions, newest first.
            for (JSONObject a : Store.desc(r.st.where("articles", "type", 4, "user_id", uid, "is_delete", 0), "add_time")) {
                out.add(question(r.st, a, uid));
            }
            return page(r, out, "data");
        });
    }

    /** Content rows of a type, newest first; for questions cid 0 means all, else one category. */
    static List<JSONObject> list(Store st, int type, int cid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : Store.desc(st.where("articles", "type", type, "is_delete", 0), "add_time")) {
            // A question's cid is a JSON array of category ids, so membership is tested with
            // contains.
            if (cid == 0 || a.getJSONArray("cid").contains(cid)) {
                out.add(a);
            }
        }
        return out;
    }

    /** The viewer of a public read (0 when logged out); a banned one gets 1009 as on its own calls. */
    static int reader(Req r) {
        // Only a banned value of 1 refuses; any other value lets the read go on.
        if (r.st.user(r.viewer()).getIntValue("banned") == 1) {
            throw new Backend.Fail(1009, "账号已被禁用");
        }
        return r.viewer();
    }

    /**
     * Lets the article routes turn a missing id into the not-found message instead of working on
     * null.
     */
    static JSONObject content(Store st, int id) {
        JSONObject a = st.row("articles", id);
        check(a != null, "内容不存在");
        return a;
    }

    /** The row a collect of that type points at, or null. */
    static JSONObject target(Store st, String type, int id) {
        if (type.matches("article|video|quit")) {
            JSONObject a = st.row("articles", id);
            return a != null && TYPES[a.getIntValue("type")].equals(type) ? a : null;
        }
        // goods keeps its table name, while shop and expert take an s, giving shops and experts.
        // Any other type has no target.
        return type.matches("goods|shop|expert") ? st.row(type.equals("goods") ? type : type + "s", id) : null;
    }

    /** An article or video as the lists and details read it (HomeListsModel.DataBean). */
    static JSONObject item(Store st, JSONObject a, int viewer) {
        // Works on a clone, so the keys added and removed below stay out of the stored row.
        JSONObject o = (JSONObject) a.clone();
        int id = a.getIntValue("id");
        // Only an integer cid names one category. A question's array of ids leaves cate null,
        // which gives the Q&A label.
        JSONObject cate = a.get("cid") instanceof Integer ? st.row("cates", a.get("cid")) : null;
        JSONObject asker = st.user(a.getIntValue("user_id"));
        JSONArray labels = a.getJSONArray("labels");
        // author and author_head come from the row when it has them, else from the poster.
        // comment_num counts replies too, while likes_num and is_likes count only likes with
        // comment_id 0, the article's own. Empty labels become one empty string.
        o.putAll(obj("cate_name", cate == null ? "问答专区" : cate.get("cate_name"), "author", a.containsKey("author") ? a.get("author") : asker.get("nickname"),
                "author_head", a.containsKey("author_head") ? a.get("author_head") : asker.get("head_img"), "nickname", asker.get("nickname"),
                "head_img", asker.get("head_img"), "comment_num", st.where("comments", "art_id", id).size(),
                "likes_num", st.where("likes", "art_id", id, "comment_id", 0).size(), "is_likes", st.has("likes", "user_id", viewer, "art_id", id, "comment_id", 0),
                "is_collect", st.has("collects", "user_id", viewer, "type", TYPES[a.getIntValue("type")], "collect_id", id),
                "art_common", new JSONArray(), "labels", labels.isEmpty() ? new JSONArray(Collections.singletonList("")) : labels));
        // Keys the client reads always exist, as empty text when the row lacks them.
        for (String key : new String[] {"content", "descrition", "article_label", "thumb"}) {
            o.putIfAbsent(key, "");
        }
        // cid and imgs leave the copy; question rebuilds its fields from the stored row a.
        o.remove("cid");
        o.remove("imgs");
        return o;
    }

    /** A question as the Q&amp;A lists and details read it (HomeLists2Model.DataBean). */
    static JSONObject question(Store st, JSONObject a, int viewer) {
        // Starts from item and adds art_common, one id and name per category, and art_imgs, each
        // stored path wrapped as thumb. thumb becomes the first image, or empty text when there is
        // none.
        JSONObject o = item(st, a, viewer);
        JSONArray common = new JSONArray();
        for (Object cid : a.getJSONArray("cid")) {
            common.add(obj("id", cid, "cate_name", st.row("cates", cid).get("cate_name")));
        }
        JSONArray imgs = new JSONArray();
        for (Object img : a.getJSONArray("imgs")) {
            imgs.add(obj("thumb", img));
        }
        o.putAll(obj("art_common", common, "art_imgs", imgs, "thumb", imgs.isEmpty() ? "" : a.getJSONArray("imgs").get(0)));
        return o;
    }

    /** A comment with its replies (WenZhangPingLunModel.DataBean, PinglunModel1.DataBean). */
    static JSONObject comment(Store st, JSONObject c, int viewer) {
        JSONObject u = st.user(c.getIntValue("user_id"));
        JSONArray replys = new JSONArray();
        // Replies one level down: rows whose parent_id is this comment's id, each naming its
        // author and the author it answers.
        for (JSONObject reply : st.where("comments", "parent_id", c.get("id"))) {
            replys.add(obj("id", reply.get("id"), "user_id", reply.get("user_id"), "nickname", st.user(reply.getIntValue("user_id")).get("nickname"),
                    "reply_nickname", st.user(reply.getIntValue("reply_user_id")).get("nickname"), "parent_id", c.get("id"), "content", reply.get("content")));
        }
        JSONObject a = st.row("articles", c.get("art_id"));
        // type falls back to 1 when the article is gone. likes_num counts every like on this
        // comment, and is_likes counts the viewer's.
        return obj("id", c.get("id"), "art_id", c.get("art_id"), "type", a == null ? 1 : a.get("type"), "user_id", c.get("user_id"),
                "nickname", u.get("nickname"), "head_img", u.get("head_img"), "content", c.get("content"), "add_time", c.get("add_time"),
                "likes_num", st.where("likes", "comment_id", c.get("id")).size(), "is_likes", st.has("likes", "user_id", viewer, "comment_id", c.get("id")),
                "reply_num", replys.size(), "replys", replys);
    }
}
