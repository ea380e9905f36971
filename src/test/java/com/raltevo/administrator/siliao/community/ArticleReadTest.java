/*
 * Reads article screens through the UI and compares what they show with the backend store's rows.
 * The main comparisons are comment and like counts, comment authors and reply counts, and the
 * extras a tapped comment carries. It also checks that an unknown article id leaves comments
 * closed and that a banned reader is logged out. The row and text helpers come from
 * HomeListReadTest.
 */
package com.raltevo.administrator.siliao.community;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.si_community.model.WenZhangPingLunModel;
import com.raltevo.administrator.siliao.si_community.ui.PingLunActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQing_PingLunActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.si_phonenum.ui.LoginActivity;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.community.HomeListReadTest.row;
import static com.raltevo.administrator.siliao.community.HomeListReadTest.rows;
import static com.raltevo.administrator.siliao.community.HomeListReadTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article (WenzhangDetailActivity): its body in a WebView from /home/article/content, author
 * and counts from /api/home/art_info; all its comments (PingLunActivity) and what a comment opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleReadTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    static WenzhangDetailActivity article(String id) {
        // The intent has no context, so it names the component by package and class.
        Intent intent = new Intent().putExtra("id", id);
        intent.setClassName("com.raltevo.administrator.siliao", WenzhangDetailActivity.class.getName());
        return TestSupport.launch(WenzhangDetailActivity.class, intent);
    }

    /** The page a WebView would show, fetched from the backend at the loaded URL's path. */
    static String page(WebView web) throws Exception {
        // Only the path and query of the loaded URL (getFile) are kept and fetched from backend(),
        // so the host the app used does not matter.
        URL url = new URL(shadowOf(web).getLastLoadedUrl());
        try (InputStream in = new URL(TestSupport.backend() + url.getFile()).openStream()) {
            // The \A delimiter makes the whole stream one token. An empty body would make next()
            // throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void articleFromHomeShowsItsPageAuthorAndCounts() throws Exception {
        TestSupport.fresh();
        MainNewActivity main = CommunityHomeReadTest.home();
        // The first child of ll1s is expected to be article 1, as the loaded URL checked below
        // confirms.
        TestSupport.click(((android.view.ViewGroup) main.findViewById(R.id.ll1s)).getChildAt(0));
        WenzhangDetailActivity article = TestSupport.follow(main, WenzhangDetailActivity.class);
        // more turns visible once the article's answer has arrived, so the fields below are filled
        // by then.
        TestSupport.waitFor(() -> article.findViewById(R.id.more).getVisibility() == View.VISIBLE);
        WebView web = article.findViewById(R.id.web);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/home/article/content?id=1"));
        assertTrue(page(web).contains("春季万物生发，养生重在养肝"));
        Store st = Backend.store();
        assertEquals("私疗编辑部", TestSupport.text(article, R.id.tv_names));
        // The comment count covers every comment with art_id 1. The like count keeps only likes
        // with comment_id 0, which are likes on the article rather than on a comment.
        assertEquals("" + st.where("comments", "art_id", 1).size(), TestSupport.text(article, R.id.item_tv2));
        assertEquals("" + st.where("likes", "art_id", 1, "comment_id", 0).size(), TestSupport.text(article, R.id.item_tv3));
    }

    @Test
    public void allCommentsListTheArticlesCommentsAndOpenOne() {
        TestSupport.fresh();
        WenzhangDetailActivity article = article("1");
        TestSupport.waitFor(() -> article.findViewById(R.id.more).getVisibility() == View.VISIBLE);
        TestSupport.click(article, R.id.ll_pinglun);
        PingLunActivity comments = TestSupport.follow(article, PingLunActivity.class);
        ListView list = comments.findViewById(R.id.jllist);
        TestSupport.waitFor(() -> list.getAdapter() != null && rows(list) > 0);
        assertEquals("春季养生先养肝", TestSupport.text(comments, R.id.title2));
        assertEquals("私疗编辑部", TestSupport.text(comments, R.id.author));
        // The row is found by its text, not by position, so the order the list uses does not
        // matter. indexOf gives -1 if no row has that text.
        int first = QAZoneReadTest.titles(list, R.id.item_shipingxiangqing_neirong).indexOf("写得很好，受用了");
        View row = row(list, first);
        assertEquals("李四", text(row, R.id.item_shipingxiangqing_name));
        // The reply count shown is the number of comments whose parent_id is 1.
        assertEquals("查看全部" + Backend.store().where("comments", "parent_id", 1).size() + "条评论", text(row, R.id.item_shipingxiangqing_tiaoshu));

        // ListView positions count header views, so the header count is added to the adapter row
        // index.
        list.performItemClick(row, list.getHeaderViewsCount() + first, 0);
        Intent next = TestSupport.nextStarted(comments);
        assertEquals(WenDaXiangQing_PingLunActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        // The started intent carries the article id and the tapped comment's model, whose id is 1.
        assertEquals(1, ((WenZhangPingLunModel.DataBean) next.getSerializableExtra("data")).getId());
    }

    @Test
    public void aMissingArticleKeepsItsCommentsClosed() {
        TestSupport.fresh();
        WenzhangDetailActivity article = article("999");
        // its answer (an error) shows nothing
        TestSupport.answered();
        // Article 999 gets an error answer, so more stays GONE.
        assertEquals(View.GONE, article.findViewById(R.id.more).getVisibility());
        TestSupport.click(article, R.id.ll_pinglun);
        // Tapping comments on such an article only shows the load-failure toast.
        TestSupport.waitFor(() -> "加载数据失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBannedReaderIsLoggedOut() {
        // User 3 is banned by writing the row directly under the store lock, and the finally block
        // sets banned back to 0 so later tests can log in as that user.
        TestSupport.login("13800000003", "123456");
        JSONObject user = Backend.store().user(3);
        synchronized (Backend.store()) {
            user.put("banned", 1);
        }
        try {
            WenzhangDetailActivity article = article("2");
            // The default true means the wait ends only once is_login is stored as false.
            TestSupport.waitFor(() -> !PreferenceUtils.getBoolean("is_login", true));
            assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(article).getComponent().getClassName());
        } finally {
            synchronized (Backend.store()) {
                user.put("banned", 0);
            }
        }
    }
}
