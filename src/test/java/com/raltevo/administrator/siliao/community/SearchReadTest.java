/*
 * Robolectric tests of the search screen. Each test types into the keyword field, then polls with
 * waitFor until the list or the empty-state views reflect the reply. Rows are read through the
 * helpers from HomeListReadTest and QAZoneReadTest. The paging tests seed extra articles and
 * remove them in finally, so other tests keep their usual data.
 */
package com.raltevo.administrator.siliao.community;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.si_community.ui.ShoSuoActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.raltevo.administrator.siliao.community.HomeListReadTest.addArticles;
import static com.raltevo.administrator.siliao.community.HomeListReadTest.dragUpAtTheEnd;
import static com.raltevo.administrator.siliao.community.HomeListReadTest.removeArticles;
import static com.raltevo.administrator.siliao.community.HomeListReadTest.row;
import static com.raltevo.administrator.siliao.community.HomeListReadTest.rows;
import static com.raltevo.administrator.siliao.community.HomeListReadTest.text;
import static com.raltevo.administrator.siliao.community.QAZoneReadTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Search (ShoSuoActivity): each keyword typed asks /api/home/search; the count and the rows of
 * articles, videos and questions; an emptied field or no result shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchReadTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void typingShowsTheCountAndRowsThatOpenTheirContent() {
        // The screen is reached through the home screen's ll_shosuo entry, so this also checks
        // that entry starts ShoSuoActivity.
        TestSupport.fresh();
        MainNewActivity main = CommunityHomeReadTest.home();
        TestSupport.click(main, R.id.ll_shosuo);
        ShoSuoActivity search = TestSupport.follow(main, ShoSuoActivity.class);
        ListView list = search.findViewById(R.id.listview);
        TestSupport.type(search, R.id.et, "养");
        // The adapter may still be null before the first reply, so it is checked before rows(list)
        // is called.
        TestSupport.waitFor(() -> list.getAdapter() != null && rows(list) > 0);
        // The label must match the rendered row count, e.g. 3 rows give "共3条结果", rather than a
        // fixed number.
        assertEquals("共" + rows(list) + "条结果", TestSupport.text(search, R.id.all_num));
        assertTrue(titles(list, R.id.item_tv1).contains(" [未病养生] 春季养生先养肝"));
        int question = titles(list, R.id.item_tv1).indexOf(" [问答专区] 早餐吃什么养胃");
        View row = row(list, question);
        assertEquals("饮食  ", text(row, R.id.item_tv2));
        assertTrue(text(row, R.id.item_tv3).contains("张三    0回复"));

        // The tap goes to the row's inner ll view. The intent it starts must target
        // WenDaXiangQingActivity and carry the question id "9" as a string extra.
        TestSupport.click(row.findViewById(R.id.ll));
        Intent next = TestSupport.nextStarted(search);
        assertEquals(WenDaXiangQingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("id"));
    }

    @Test
    public void anEmptiedKeywordOrNoResultShowsTheEmptyState() {
        TestSupport.fresh();
        ShoSuoActivity search = TestSupport.launch(ShoSuoActivity.class, null);
        ListView list = search.findViewById(R.id.listview);
        TestSupport.type(search, R.id.et, "太极");
        TestSupport.waitFor(() -> list.getAdapter() != null && rows(list) == 1);
        // The asserts that follow use no waitFor, so the empty state and the hidden loading view
        // are expected as soon as the field is emptied.
        TestSupport.type(search, R.id.et, "");
        assertEquals(View.GONE, search.findViewById(R.id.all_num).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.not_data).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.http_loading).getVisibility());

        TestSupport.type(search, R.id.et, "没有这样的内容");
        TestSupport.waitFor(() -> search.findViewById(R.id.not_data).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
        assertEquals(View.GONE, search.findViewById(R.id.all_num).getVisibility());
    }

    @Test
    public void aNewKeywordAfterLoadingMoreStartsAtPageOne() {
        TestSupport.fresh();
        TestSupport.backend();
        // Twelve matching articles make a first page of 10 and a second page of 2, as the waits
        // below expect.
        addArticles("药膳第", 12);
        try {
            ShoSuoActivity search = TestSupport.launch(ShoSuoActivity.class, null);
            ListView list = search.findViewById(R.id.listview);
            TestSupport.type(search, R.id.et, "药膳");
            TestSupport.waitFor(() -> list.getAdapter() != null && rows(list) == 10);
            // Dragging up at the list's end on the refresh layout asks for page two, bringing the
            // total to 12.
            dragUpAtTheEnd(search.findViewById(R.id.freshLayout), list);
            TestSupport.waitFor(() -> rows(list) == 12);
            TestSupport.type(search, R.id.et, "药膳第1");
            // The expected 4 rows, rather than a count added onto the 12 already shown, show that
            // the new keyword replaced the list from page one.
            TestSupport.waitFor(() -> rows(list) == 4);
            assertEquals("共4条结果", TestSupport.text(search, R.id.all_num));
            assertEquals(View.GONE, search.findViewById(R.id.rl_loading).getVisibility());
        } finally {
            // Runs even when an assertion fails, so the seeded articles never leak into other
            // tests.
            removeArticles("药膳第");
        }
    }

    @Test
    public void loadingMoreAfterAFullLastPageKeepsTheRows() {
        TestSupport.fresh();
        TestSupport.backend();
        // Exactly 10 matches fill the first page, so page two has nothing left to return.
        addArticles("药膳篇", 10);
        try {
            ShoSuoActivity search = TestSupport.launch(ShoSuoActivity.class, null);
            ListView list = search.findViewById(R.id.listview);
            TestSupport.type(search, R.id.et, "药膳篇");
            TestSupport.waitFor(() -> list.getAdapter() != null && rows(list) == 10);
            dragUpAtTheEnd(search.findViewById(R.id.freshLayout), list);
            // The row count is not expected to change, so the test waits for the reply with
            // answered() instead of polling for a count. The 10 rows must survive the empty page.
            TestSupport.answered();
            assertEquals(10, rows(list));
            View empty = search.findViewById(R.id.not_data);
            assertTrue(empty == null || !empty.isShown());
        } finally {
            removeArticles("药膳篇");
        }
    }
}
