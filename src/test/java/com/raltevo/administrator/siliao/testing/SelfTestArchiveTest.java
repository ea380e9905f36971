/*
 * Robolectric tests for the self-test archive screen, reading the Store rows seeded by test()
 * through the ListViews of its two tabs. The first tab lists my own tests (is_mine 0): the newest
 * first, then a history footer that expands to the older ones. The second tab, a FragmentZiCe02,
 * lists tests done for relatives (is_mine 1). Rows are built straight from each adapter, and their
 * share and open controls are tapped to check the intents they start.
 */
package com.raltevo.administrator.siliao.testing;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_friend.ui.ZhuanFaDongTaiActivity;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentZiCe02;
import com.raltevo.administrator.siliao.si_me.ui.ZiceListActivity;
import com.raltevo.administrator.siliao.si_testing.ui.JieGuoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static org.junit.Assert.*;

/**
 * The self-test archive (我的自测档案, the Me tab's row): the latest test and the history for
 * myself, the tests for relatives, each opening its result or its share choices.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfTestArchiveTest {

    /**
     * JUnit runs this after every test, failures included.
     */
    @After
    public void settleAnswers() {
        settle();
    }

    /** A test of the user: constitution main with that score, taken at that time. */
    static void test(int uid, String name, String label, int mine, int main, String cons, int time) {
        Store st = Backend.store();
        synchronized (st) {
            // Every seeded test has sex 1, score 60, an empty lean array and type "cons"; main and
            // conclusion vary per call, and add_time sets the order.
            st.insert("tests", "user_id", uid, "test_name", name, "test_label", label, "test_type", "cons", "is_mine", mine, "sex", 1,
                    "add_time", time, "main", main, "score", 60, "lean", new com.alibaba.fastjson.JSONArray(), "conclusion", cons);
        }
    }

    /** The list in that view once it holds that many rows. */
    static ListView list(View root, int rows) {
        ListView list = root.findViewById(R.id.list);
        // The row count includes the footer, so the wait ends only once the adapter has reached
        // that exact size.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** The row's view at that position (the footer counts as the last). */
    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh view for that position.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void showsTheLatestThenTheHistoryForMeAndTestsForOthersEachOpeningItsResult() {
        backend();
        Store st = Backend.store();
        int uid;
        synchronized (st) {
            uid = st.insert("users", "mobile", "13900001911", "password", "123456", "nickname", "小档", "realname", "小档", "sex", 1,
                    "banned", 0).getIntValue("id");
        }
        // Two of my own tests (times 1700009000 and 1700009500) and two relatives' tests
        // (1700009200 and 1700009100) are seeded.
        test(uid, "小档", "本人", 0, 2, "气虚质", 1700009000);
        test(uid, "小档", "本人", 0, 5, "痰湿质", 1700009500);
        test(uid, "妈妈", "母亲", 1, 4, "阴虚质", 1700009200);
        test(uid, "儿子", "儿子", 1, 6, "湿热质", 1700009100);
        login("13900001911", "123456");
        ZiceListActivity archive = launch(ZiceListActivity.class, null);
        assertEquals("我的自测档案", text(archive, R.id.title_title_txt));
        // Two rows at first: the newest own test, 痰湿质 at 1700009500, and the history footer.
        ListView mine = list(archive.getWindow().getDecorView(), 2);
        assertEquals("痰湿质", ((TextView) row(mine, 0).findViewById(R.id.tv1)).getText().toString());
        View history = row(mine, 1);
        assertEquals("查看历史自测", ((TextView) history.findViewById(R.id.tv)).getText().toString());
        click(history);
        // Expanding the history adds the older test, 气虚质, at position 1 and hides the footer.
        waitFor(() -> mine.getAdapter().getCount() == 3);
        assertEquals(View.GONE, history.getVisibility());
        View older = row(mine, 1);
        assertEquals("气虚质", ((TextView) older.findViewById(R.id.tv1)).getText().toString());
        click(older.findViewById(R.id.img2));
        // Sharing one's own test uses the "我的..." text, while a relative's test below uses
        // "我为<name>做的...".
        click(ConstitutionTest.popup().findViewById(R.id.ll1));
        Intent forward = nextStarted(archive);
        assertEquals(ZhuanFaDongTaiActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals("我的体质自测报告，快来瞅一瞅！", forward.getStringExtra("name"));
        click(older.findViewById(R.id.rl));
        JieGuoActivity result = follow(archive, JieGuoActivity.class);
        waitFor(() -> text(result, R.id.tvs1).equals("您的体质为气虚质"));

        click(archive, R.id.btn2);
        View others = null;
        // The loop keeps the last FragmentZiCe02 found among the attached fragments.
        for (Fragment f : archive.getSupportFragmentManager().getFragments()) {
            others = f instanceof FragmentZiCe02 ? f.getView() : others;
        }
        // The relatives are ordered newest first: 妈妈 (1700009200) before 儿子 (1700009100).
        ListView relatives = list(others, 2);
        View mother = row(relatives, 0);
        // tv2 joins the name and label with "-" before a tab, so only the part before the first
        // tab is compared.
        assertEquals("妈妈-母亲", ((TextView) mother.findViewById(R.id.tv2)).getText().toString().split("\t")[0]);
        click(mother.findViewById(R.id.img2));
        click(ConstitutionTest.popup().findViewById(R.id.ll1));
        assertEquals("我为妈妈做的体质自测报告，快来瞅一瞅！", nextStarted(archive).getStringExtra("name"));
        click(row(relatives, 1).findViewById(R.id.img2));
        click(ConstitutionTest.popup().findViewById(R.id.ll1));
        assertEquals("我为儿子做的体质自测报告，快来瞅一瞅！", nextStarted(archive).getStringExtra("name"));
        click(mother.findViewById(R.id.rl));
        JieGuoActivity hers = follow(archive, JieGuoActivity.class);
        waitFor(() -> text(hers, R.id.tv_name).equals("妈妈-母亲"));
    }

    @Test
    public void withoutTestsTheArchiveShowsItsEmptyState() {
        backend();
        Store st = Backend.store();
        synchronized (st) {
            // This user has no tests, and no realname or sex.
            st.insert("users", "mobile", "13900001912", "password", "123456", "nickname", "空档", "banned", 0);
        }
        login("13900001912", "123456");
        ZiceListActivity archive = launch(ZiceListActivity.class, null);
        View loading = archive.findViewById(R.id.rl_loading);
        waitFor(() -> loading.getVisibility() == View.VISIBLE && ((ListView) archive.findViewById(R.id.list)).getAdapter() != null);
        // The only row in the list is the one the empty state shows.
        assertEquals(1, ((ListView) archive.findViewById(R.id.list)).getAdapter().getCount());
    }
}
