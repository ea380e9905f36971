/*
 * Tests HomeListActivity's paged lists: the lecture list reached from the community menu, and an
 * article list opened directly whose category is padded with extra rows so that a second page is
 * needed. addArticles and removeArticles add rows to the store's articles table, and later strip
 * them, by title prefix under the store's lock; the paging test removes its rows in finally. row,
 * text and rows read the list through its adapter with header and footer views left out, and
 * dragUpAtTheEnd scrolls to the last position and sends an upward drag to request the next page.
 */
package com.raltevo.administrator.siliao.community;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.si_community.ui.HomeListActivity;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;

/**
 * The content lists of HomeListActivity: 未病养生 (cid 1, articles) and 养生讲堂 (cid 7, videos),
 * ten rows a page from /api/home/lists.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListReadTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** The row at position i (after the list's headers) as the list's adapter draws it. */
    /** Adds count older articles of category 1 titled prefix + 1 … prefix + count. */
    static void addArticles(String prefix, int count) {
        Store st = Backend.store();
        synchronized (st) {
            for (int i = 1; i <= count; i++) {
                // add_time counts down with i, so 分页1 gets 1599999999 and 分页9 gets 1599999991, the
                // oldest; the paging test expects 分页9 as the last row.
                st.insert("articles", "type", 1, "cid", 1, "title", prefix + i, "content", "", "labels", new String[0],
                        "add_time", 1600000000 - i, "hot_num", 0, "is_delete", 0);
            }
        }
    }

    /** Removes the articles addArticles added with that prefix. */
    static void removeArticles(String prefix) {
        Store st = Backend.store();
        synchronized (st) {
            // Matching is by title prefix alone.
            st.table("articles").removeIf(a -> a.getString("title").startsWith(prefix));
        }
    }

    static View row(ListView list, int i) {
        // The header count is added so that i counts data rows from 0; the null convertView makes
        // the adapter build a fresh row.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list's rows without its footer. */
    static int rows(ListView list) {
        // For example, ten data rows plus one footer and no header give 11 - 1 - 0 = 10.
        return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    /** Scrolls to the end of the list and drags it up, as a user asks for more. */
    static void dragUpAtTheEnd(View layout, ListView list) {
        // The last adapter position, footer included, is selected so that the drag starts at the
        // end of the list, as a user asking for more would.
        list.setSelection(list.getAdapter().getCount() - 1);
        TestSupport.idle();
        long t = SystemClock.uptimeMillis();
        // A press at y 400, a move to 200 and a release make a 200 px drag upwards.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        TestSupport.idle();
    }

    @Test
    public void lecturesFromTheMenuListVideosAndOpenOne() {
        TestSupport.fresh();
        MainNewActivity main = CommunityHomeReadTest.home();
        TestSupport.click(main, R.id.ll2q);
        HomeListActivity lectures = TestSupport.follow(main, HomeListActivity.class);
        ListView list = lectures.findViewById(R.id.list);
        TestSupport.waitFor(() -> list.getAdapter() != null && rows(list) > 0);
        assertEquals("养生讲堂", TestSupport.text(lectures, R.id.title_title_txt));
        // Three rows with no_more shown means the lecture list fits in a single page.
        assertEquals(3, rows(list));
        View first = row(list, 0);
        assertEquals("八段锦教学", text(first, R.id.tv3));
        // The label carries two trailing spaces, as the tags on the home tab do.
        assertEquals("运动  ", text(first, R.id.tv4));
        assertEquals(View.VISIBLE, lectures.findViewById(R.id.no_more).getVisibility());
        TestSupport.click(first.findViewById(R.id.item_rl));
        Intent next = TestSupport.nextStarted(lectures);
        assertEquals(ShiPingXiangQingActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
    }

    @Test
    public void articlesPageByTenUntilAShortPage() {
        TestSupport.fresh();
        TestSupport.backend();
        addArticles("分页", 9);
        try {
            // The Intent is built by hand with name and backtitle extras, so the list opens
            // without going through the home tab.
            Intent intent = new Intent().putExtra("name", "未病养生").putExtra("backtitle", "社区");
            intent.setClassName("com.raltevo.administrator.siliao", HomeListActivity.class.getName());
            HomeListActivity articles = TestSupport.launch(HomeListActivity.class, intent);
            ListView list = articles.findViewById(R.id.list);
            // Waiting for exactly ten rows checks that the first page stops at ten even though
            // more articles exist.
            TestSupport.waitFor(() -> list.getAdapter() != null && rows(list) == 10);
            assertEquals(" [未病养生] 春季养生先养肝", text(row(list, 0), R.id.tv1));
            // Row 2 is expected to show with item_rl hidden.
            assertEquals(View.GONE, row(list, 2).findViewById(R.id.item_rl).getVisibility());
            // After a full page no_more stays hidden, since another page may follow.
            assertEquals(View.GONE, articles.findViewById(R.id.no_more).getVisibility());

            dragUpAtTheEnd(articles.findViewById(R.id.refreshLayout), list);
            // The second page adds two rows, fewer than ten, bringing the total to 12 and making
            // no_more visible.
            TestSupport.waitFor(() -> rows(list) == 12);
            // The " [未病养生] " prefix is stripped so that only the title is compared.
            assertEquals("分页9", text(row(list, 11), R.id.tv1).replace(" [未病养生] ", ""));
            assertEquals(View.VISIBLE, articles.findViewById(R.id.no_more).getVisibility());

            TestSupport.click(row(list, 1).findViewById(R.id.rl_view));
            Intent next = TestSupport.nextStarted(articles);
            assertEquals(WenzhangDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("2", next.getStringExtra("id"));
        } finally {
            // The padding rows are removed even if an assertion fails, so later tests see the seed
            // articles only.
            removeArticles("分页");
        }
    }
}
