/*
 * Robolectric tests of the favourites screen against the in-process backend store: each test seeds
 * a user and their collects rows, logs in, launches the screen and drives its four tabbed
 * fragments. The static helpers find a tab's list once its adapter reaches an expected count,
 * rebuild rows straight from the adapter, and tap a row to check the activity it starts;
 * FollowsTest reuses list, row and text. The lists show the newest collect first, so the order in
 * which rows are seeded fixes the order in which they appear.
 */
package com.raltevo.administrator.siliao.me;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_goods.ui.ShangPinXiangQingActivity;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentShoChan01;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentShoChan02;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentShoChan03;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentShoChan04;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_ShoCangActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * My favourites (the Me tab's 我收藏的): goods, articles, videos and questions, each opening its
 * screen; uncollecting, and goods that are off sale or removed.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @After
    public void settleAnswers() {
        settle();
    }

    /** A new user with these collects ({type, id} in order, newest last), logged in. */
    static int user(String phone, Object[][] collects) {
        backend();
        Store st = Backend.store();
        int uid;
        // The inserts run while holding the store's monitor, the same lock the tests take whenever
        // they change the store directly.
        synchronized (st) {
            uid = st.insert("users", "mobile", phone, "password", "123456", "nickname", "收藏者", "banned", 0).getIntValue("id");
            for (int i = 0; i < collects.length; i++) {
                // add_time grows with the index, so the last entry is the newest: five collects
                // get 1700009000 through 1700009004.
                st.insert("collects", "user_id", uid, "type", collects[i][0], "collect_id", collects[i][1], "add_time", 1700009000 + i);
            }
        }
        login(phone, "123456");
        return uid;
    }

    /** The list of the tab's fragment once it holds that many rows (header and footer included). */
    static ListView list(FragmentActivity screen, Class<? extends Fragment> tab, int rows) {
        // A one-element array lets the polling lambda hand the found list back, since a lambda
        // cannot assign a local variable.
        ListView[] found = new ListView[1];
        waitFor(() -> {
            // Fragments are searched again on every poll because a tab's fragment and its view may
            // exist only after the tab has been opened; a fragment whose view is still null is
            // skipped.
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    found[0] = f.getView().findViewById(R.id.list);
                }
            }
            // The count includes header and footer, so one favourite makes 3 rows and two make 4;
            // waiting for the exact count keeps a test from reading the list before its data has
            // arrived.
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getCount() == rows;
        });
        return found[0];
    }

    static View row(ListView list, int position) {
        // A fresh view is built from the adapter with no recycled view, so it reflects the
        // adapter's current data even for a row off screen; position 0 is the header and 1 the
        // first favourite.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the row and returns the screen it opened, asserting its class. */
    static Intent open(WoDe_ShoCangActivity screen, View row, Class<?> expected) {
        click(row.findViewById(R.id.rl1));
        Intent next = nextStarted(screen);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void eachTabListsItsFavouritesAndOpensThem() {
        // Seeded oldest to newest, with one entry per tab except two articles; the question tab
        // later opens the quit entry's id 8.
        user("13900002001", new Object[][] {{"quit", 8}, {"video", 5}, {"article", 10}, {"article", 2}, {"goods", 1}});
        WoDe_ShoCangActivity screen = launch(WoDe_ShoCangActivity.class, null);
        assertEquals("我收藏的", text(screen.getWindow().getDecorView(), R.id.title_title_txt));
        View goods = row(list(screen, FragmentShoChan01.class, 3), 1);
        assertEquals("枸杞原浆", text(goods, R.id.tv1));
        assertEquals("1", open(screen, goods, ShangPinXiangQingActivity.class).getStringExtra("id"));

        click(screen, R.id.btn2);
        ListView articles = list(screen, FragmentShoChan02.class, 4);
        // Newest first: article 2 was collected after article 10, so it is row 1 and article 10 is
        // row 2.
        assertEquals(" [未病养生] 阳虚体质怎么调", text(row(articles, 1), R.id.tv1));
        assertEquals("2", open(screen, row(articles, 1), WenzhangDetailActivity.class).getStringExtra("id"));
        // The row for article 10 stays in the list but shows the deleted-article notice.
        assertEquals(View.VISIBLE, row(articles, 2).findViewById(R.id.item_tvs).getVisibility());
        assertEquals("该文章已被删除", text(row(articles, 2), R.id.item_tvs));

        click(screen, R.id.btn3);
        View video = row(list(screen, FragmentShoChan03.class, 3), 1);
        assertEquals("穴位按摩入门", text(video, R.id.tv1));
        assertEquals("5", open(screen, video, ShiPingXiangQingActivity1.class).getStringExtra("id"));

        click(screen, R.id.btn4);
        View question = row(list(screen, FragmentShoChan04.class, 3), 1);
        assertEquals("饭后散步好吗", text(question, R.id.tv1));
        assertEquals("8", open(screen, question, WenDaXiangQingActivity.class).getStringExtra("id"));
    }

    @Test
    public void goodsOffSaleOrRemovedAreMarkedAndUncollectingRemovesTheRow() {
        // Newest first, the rows are goods 3, 4 and 99: goods 3 shows no notice, goods 4 is marked
        // off sale and goods 99 removed.
        int uid = user("13900002002", new Object[][] {{"goods", 99}, {"goods", 4}, {"goods", 3}});
        WoDe_ShoCangActivity screen = launch(WoDe_ShoCangActivity.class, null);
        ListView goods = list(screen, FragmentShoChan01.class, 5);
        assertEquals(View.GONE, row(goods, 1).findViewById(R.id.item_tvs).getVisibility());
        assertEquals("该商品已下架", text(row(goods, 2), R.id.item_tvs));
        assertEquals("该商品已被删除", text(row(goods, 3), R.id.item_tvs));
        click(row(goods, 3).findViewById(R.id.img_delete));
        // This content view is kept and clicked again later, so the second uncollect relies on the
        // same popup content being shown again.
        View confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("此操作不可恢复，你将删除本条收藏的商品，确认删除？", text(confirm, R.id.popu_tv3));
        click(confirm.findViewById(R.id.popu_tv2));
        // Uncollecting goods 99 takes the list from 5 rows to 4, and the store no longer holds
        // that collect.
        waitFor(() -> goods.getAdapter().getCount() == 4);
        assertEquals(0, Backend.store().has("collects", "user_id", uid, "type", "goods", "collect_id", 99));
        Store st = Backend.store();
        synchronized (st) {
            // The collect for goods 4 is removed straight from the store, so the screen's next
            // uncollect of that row has nothing to delete.
            st.delete("collects", "user_id", uid, "type", "goods", "collect_id", 4);
        }
        click(row(goods, 2).findViewById(R.id.img_delete));
        click(confirm.findViewById(R.id.popu_tv2));
        // That failed uncollect shows a dialog instead of changing the list, so the row count
        // stays at 4.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && "没有收藏".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv)).getText().toString()));
        assertEquals(4, goods.getAdapter().getCount());
    }
}
