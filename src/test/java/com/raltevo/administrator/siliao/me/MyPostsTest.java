/*
 * Checks the user's own questions screen and own comments screen against the backend store. user()
 * creates a fresh account and returns its id, and each test seeds rows for it, logs in and
 * launches the screen. list() waits for an exact adapter count, and open() clicks a view and
 * checks the started screen and its string id extra. The comments test also follows a reply into
 * its thread and likes the parent comment there.
 */
package com.raltevo.administrator.siliao.me;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQing_PingLunActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_WoDePingLun;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_WoDeWenDaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static com.raltevo.administrator.siliao.me.FavouritesTest.text;
import static org.junit.Assert.*;

/**
 * My questions and my comments (the Me tab's rows): each lists the user's own and opens the
 * content it belongs to.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

    @After
    public void settleAnswers() {
        // Calls TestSupport.settle through the static import; this method has a different name, so
        // the call does not come back to it.
        settle();
    }

    static int user(String phone) {
        backend();
        Store st = Backend.store();
        synchronized (st) {
            return st.insert("users", "mobile", phone, "password", "123456", "nickname", "发帖人", "banned", 0).getIntValue("id");
        }
    }

    static ListView list(android.app.Activity screen, int rows) {
        ListView list = screen.findViewById(R.id.list);
        // Waits until the adapter is set and its count equals rows exactly, so a list that is
        // still loading fails the wait.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    static Intent open(android.app.Activity screen, View view, Class<?> expected, String id) {
        click(view);
        // The id extra is compared as a string, which is why callers pass numeric ids as "" + id.
        Intent next = nextStarted(screen);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
        return next;
    }

    @Test
    public void myQuestionsListMineAndOpenEach() {
        int uid = user("13900002021");
        int id;
        Store st = Backend.store();
        synchronized (st) {
            // A type 4 article in category 6, written by this user, is the one question the screen
            // should list.
            id = st.insert("articles", "type", 4, "cid", new JSONArray().fluentAdd(6), "title", "夜里总醒怎么办", "content", "每晚醒三次",
                    "user_id", uid, "imgs", new JSONArray(), "labels", new JSONArray(), "add_time", 1600000000, "hot_num", 0, "is_delete", 0)
                    .getIntValue("id");
        }
        login("13900002021", "123456");
        WoDe_WoDeWenDaActivity screen = launch(WoDe_WoDeWenDaActivity.class, null);
        assertEquals("我的问答", text(screen.getWindow().getDecorView(), R.id.title_title_txt));
        ListView list = list(screen, 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("夜里总醒怎么办", text(row, R.id.tv1));
        // Tapping rl_view opens the question's detail screen with its id.
        open(screen, row.findViewById(R.id.rl_view), WenDaXiangQingActivity.class, "" + id);
    }

    @Test
    public void myCommentsCountAndOpenTheirContentOrThread() {
        int uid = user("13900002022");
        int parent;
        Store st = Backend.store();
        synchronized (st) {
            // The parent comment on article 10 belongs to user 2, not the test user, so it is the
            // comment being replied to and is not among the user's own.
            parent = st.insert("comments", "art_id", 10, "user_id", 2, "content", "先看看", "parent_id", 0, "reply_user_id", 0,
                    "add_time", 1700009000).getIntValue("id");
            st.insert("comments", "art_id", 5, "user_id", uid, "content", "跟着练了", "parent_id", 0, "reply_user_id", 0, "add_time", 1700009001);
            st.insert("comments", "art_id", 8, "user_id", uid, "content", "慢走就好", "parent_id", 0, "reply_user_id", 0, "add_time", 1700009002);
            // This newest comment replies to the parent, so it appears at position 1 with its text
            // prefixed by the replied user's nickname.
            st.insert("comments", "art_id", 10, "user_id", uid, "content", "同感", "parent_id", parent, "reply_user_id", 2, "add_time", 1700009003);
        }
        login("13900002022", "123456");
        WoDe_WoDePingLun screen = launch(WoDe_WoDePingLun.class, null);
        ListView list = list(screen, 5);
        // The total counts only the three comments written by this user.
        assertEquals("共3条评论", text(screen.getWindow().getDecorView(), R.id.all_num));
        View reply = list.getAdapter().getView(1, null, list);
        assertEquals("回复 李四 : 同感", text(reply, R.id.item_tv1));
        // Inside a reply row, item_ll opens the article the comment is on (art_id 10), while
        // tapping the row itself opens the parent comment's thread.
        open(screen, reply.findViewById(R.id.item_ll), WenzhangDetailActivity.class, "10");
        WenDaXiangQing_PingLunActivity thread = launch(WenDaXiangQing_PingLunActivity.class,
                open(screen, reply, WenDaXiangQing_PingLunActivity.class, "" + parent));
        // commentData is read by reflection; once it is set, the thread has loaded and the like
        // button can be clicked.
        waitFor(() -> ReflectionHelpers.getField(thread, "commentData") != null);
        click(thread, R.id.ll_zhan);
        waitFor(() -> Backend.store().has("likes", "user_id", uid, "comment_id", parent) == 1);
        // The like is stored against both the article and the parent comment.
        assertEquals(1, Backend.store().has("likes", "user_id", uid, "art_id", 10, "comment_id", parent));
        // Rows 2 and 3 are comments on articles 8 and 5, and each opens a different detail screen,
        // so the screen chosen follows the article, not the comment.
        open(screen, list.getAdapter().getView(2, null, list).findViewById(R.id.item_ll), WenDaXiangQingActivity.class, "8");
        open(screen, list.getAdapter().getView(3, null, list).findViewById(R.id.item_ll), ShiPingXiangQingActivity1.class, "5");
    }
}
