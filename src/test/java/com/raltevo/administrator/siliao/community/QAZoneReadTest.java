/*
 * Drives the Q&A zone opened from the community home. The test waits for the tab row and the
 * question list, checks the title, the four tab names and three seeded questions, then filters by
 * tapping tabs. After the fourth tab, every row's category text must contain that tab's name. The
 * known question's row opens WenDaXiangQingActivity with id 7. Tapping the second tab then swaps
 * the list to another category. titles gathers one view's text from every row through
 * HomeListReadTest's row and rows helpers.
 */
package com.raltevo.administrator.siliao.community;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.si_community.ui.HomeListActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.raltevo.administrator.siliao.community.HomeListReadTest.row;
import static com.raltevo.administrator.siliao.community.HomeListReadTest.rows;
import static com.raltevo.administrator.siliao.community.HomeListReadTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Q&amp;A zone (HomeListActivity1): category tabs from /api/home/catelist behind a local
 * "全部", the questions of the chosen tab from /api/home/quit_lists.
 */
@RunWith(RobolectricTestRunner.class)
public class QAZoneReadTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** The text of the view with that id in each row. */
    static List<String> titles(ListView list, int id) {
        // Keeps row order, so indexOf on the result gives the position that row(list, i) expects.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            out.add(text(row(list, i), id));
        }
        return out;
    }

    @Test
    public void tabsFilterTheQuestionsByCategory() {
        TestSupport.fresh();
        MainNewActivity main = CommunityHomeReadTest.home();
        TestSupport.click(main.findViewById(R.id.frame03).findViewById(R.id.rl1));
        HomeListActivity1 zone = TestSupport.follow(main, HomeListActivity1.class);
        ViewGroup tabs = zone.findViewById(R.id.ll_views);
        ListView list = zone.findViewById(R.id.list);
        // Four tabs means the local first tab plus three from the category list. Waiting on all
        // three conditions avoids reading a half-loaded screen.
        TestSupport.waitFor(() -> tabs.getChildCount() == 4 && list.getAdapter() != null && rows(list) > 0);
        assertEquals("问答专区", TestSupport.text(zone, R.id.title_title_txt));
        String[] names = {"全部", "饮食", "运动", "睡眠"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        }
        assertTrue(titles(list, R.id.tv1).containsAll(java.util.Arrays.asList("失眠怎么办", "饭后散步好吗", "早餐吃什么养胃")));

        // Index 3 is the fourth name in names.
        TestSupport.click(tabs.getChildAt(3));
        // A question from another category disappearing signals that the filtered list has
        // arrived.
        TestSupport.waitFor(() -> !titles(list, R.id.tv1).contains("饭后散步好吗"));
        assertTrue(titles(list, R.id.tv1).contains("失眠怎么办"));
        for (int i = 0; i < rows(list); i++) {
            // Every remaining row's tv2 must carry the chosen tab's category name.
            assertTrue(text(row(list, i), R.id.tv2).contains("睡眠"));
        }
        View sleep = row(list, titles(list, R.id.tv1).indexOf("失眠怎么办"));
        assertEquals("李四", text(sleep, R.id.tv4));
        TestSupport.click(sleep.findViewById(R.id.rl_view));
        // nextStarted reads the intent the zone started, without launching it.
        Intent next = TestSupport.nextStarted(zone);
        assertEquals(WenDaXiangQingActivity.class.getName(), next.getComponent().getClassName());
        // The question id travels as the string extra "id".
        assertEquals("7", next.getStringExtra("id"));

        // Switching to the second tab must bring its question back and drop the earlier tab's
        // question.
        TestSupport.click(tabs.getChildAt(1));
        TestSupport.waitFor(() -> titles(list, R.id.tv1).contains("早餐吃什么养胃"));
        assertFalse(titles(list, R.id.tv1).contains("失眠怎么办"));
    }
}
