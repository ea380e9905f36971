/*
 * Checks the community tab of MainNewActivity against the seeded backend. It covers the labels in
 * the menu and in the article, video and question blocks, the activity and extras each tap starts,
 * a pull-to-refresh that picks up changed data, and the fallback to a saved copy when the server
 * cannot be reached. Each test calls TestSupport.fresh first and reads started Intents through
 * TestSupport.nextStarted. home launches the activity and returns only after the bottom bar is
 * visible. label reads a row's text, while clickBanner and pull drive the banner ViewPager and the
 * refresh layout through real view calls and touch events.
 */
package com.raltevo.administrator.siliao.community;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.app.AppHelper;
import com.raltevo.administrator.siliao.si_community.ui.HomeListActivity;
import com.raltevo.administrator.siliao.si_community.ui.HomeListActivity1;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.ShoSuoActivity;
import com.raltevo.administrator.siliao.si_community.ui.WebActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_home.fragment.FragmentHome2;
import com.raltevo.administrator.siliao.si_home.model.HomeModel;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;

/**
 * The community tab (FragmentHomeNew with FragmentHome1-3): /api/home/index shown as banner,
 * menu and the article, video and question blocks; what each opens; pull to refresh; the cached
 * copy when the backend can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityHomeReadTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    static MainNewActivity home() {
        MainNewActivity main = TestSupport.launch(MainNewActivity.class, null);
        // Tests read the blocks straight after home returns, so it waits for the bottom bar to
        // become visible first.
        TestSupport.waitFor(() -> main.findViewById(R.id.rl_buttom).getVisibility() == View.VISIBLE);
        return main;
    }

    static String label(ViewGroup parent, int child) {
        // Child indices start at 0, and the text is the grandchild at index 1; a child that is not
        // a ViewGroup throws ClassCastException, and one with fewer than two children gives a null
        // and then a NullPointerException.
        return ((TextView) ((ViewGroup) parent.getChildAt(child)).getChildAt(1)).getText().toString();
    }

    @Test
    public void homeShowsMenuAndBlocksAndOpensTheirContent() {
        TestSupport.fresh();
        MainNewActivity main = home();
        ViewGroup menu = main.findViewById(R.id.ll_select);
        assertEquals("节气养生", label(menu, 3));
        assertEquals("健康商城", label(menu, 4));
        View articles = main.findViewById(R.id.frame01);
        assertEquals("春季养生先养肝", label(articles.findViewById(R.id.ll1s), 0));
        View videos = main.findViewById(R.id.frame02);
        assertEquals("八段锦教学", TestSupport.text(main, R.id.tv1));
        // The expected hot count is read from articles row 4 in the store rather than written out,
        // so a change to the seed value does not break the test.
        assertEquals(Backend.store().row("articles", 4).getString("hot_num"), ((TextView) videos.findViewById(R.id.tv_num1)).getText().toString());
        ViewGroup questions = main.findViewById(R.id.frame03).findViewById(R.id.lists);
        assertEquals(3, questions.getChildCount());
        View sleep = questions.getChildAt(0);
        // The question is found by its title rather than by its position; if no row matches,
        // getChildAt returns null past the last child and the loop ends in a NullPointerException.
        for (int i = 1; !((TextView) sleep.findViewById(R.id.tv1)).getText().toString().equals("失眠怎么办"); i++) {
            sleep = questions.getChildAt(i);
        }
        // The tag label is expected with two trailing spaces, exactly as the block renders it.
        assertEquals("睡眠  ", ((TextView) sleep.findViewById(R.id.tv2)).getText().toString());
        // With this seed data the fourth and fifth blocks stay hidden.
        assertEquals(View.GONE, main.findViewById(R.id.frame04).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.frame05).getVisibility());

        // The second article row must start a screen with id "2"; only the extra is checked here,
        // not the target class.
        TestSupport.click(((ViewGroup) articles.findViewById(R.id.ll1s)).getChildAt(1));
        assertEquals("2", TestSupport.nextStarted(main).getStringExtra("id"));
        TestSupport.click(videos.findViewById(R.id.rl3));
        Intent video = TestSupport.nextStarted(main);
        assertEquals(ShiPingXiangQingActivity1.class.getName(), video.getComponent().getClassName());
        assertEquals("5", video.getStringExtra("id"));
        TestSupport.click(sleep);
        Intent question = TestSupport.nextStarted(main);
        assertEquals(WenDaXiangQingActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("7", question.getStringExtra("id"));
        TestSupport.click(main, R.id.ll_shosuo);
        assertEquals(ShoSuoActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void withTwoVideosEachTileOpensTheVideoItShows() {
        TestSupport.fresh();
        MainNewActivity main = home();
        FragmentHome2 block = (FragmentHome2) main.getSupportFragmentManager().findFragmentById(R.id.frame02);
        // Feeds the video block the first two type 2 articles, round-tripped through fastjson into
        // HomeModel.VideoBean, to exercise the two-video layout without changing the backend.
        block.showVideos(JSON.parseArray(JSON.toJSONString(Backend.store().where("articles", "type", 2).subList(0, 2)), HomeModel.VideoBean.class));
        View videos = main.findViewById(R.id.frame02);
        // With two videos, tile rl2 is hidden; each remaining tile is paired with the TextView
        // expected to show its title, rl3 with tv2 and rl4 with tv3.
        assertEquals(View.GONE, videos.findViewById(R.id.rl2).getVisibility());
        int[][] tiles = {{R.id.rl3, R.id.tv2}, {R.id.rl4, R.id.tv3}};
        for (int[] tile : tiles) {
            TestSupport.click(videos.findViewById(tile[0]));
            String id = TestSupport.nextStarted(main).getStringExtra("id");
            // The title shown must belong to the article whose id the tap sent, so a tile cannot
            // show one video and open another.
            assertEquals(Backend.store().row("articles", id).getString("title"), TestSupport.text(main, tile[1]));
        }
    }

    @Test
    public void menuOpensTheListsAndToastsTheRest() {
        TestSupport.fresh();
        MainNewActivity main = home();
        TestSupport.click(main, R.id.ll1q);
        // For ll1q only the name extra 未病养生 is checked, not the target class.
        assertEquals("未病养生", TestSupport.nextStarted(main).getStringExtra("name"));
        TestSupport.click(main, R.id.ll2q);
        Intent lectures = TestSupport.nextStarted(main);
        assertEquals(HomeListActivity.class.getName(), lectures.getComponent().getClassName());
        assertEquals("养生讲堂", lectures.getStringExtra("name"));
        // The rl1 header of the article block must open the same list as ll1q, and the video
        // block's rl1 the same list as ll2q.
        TestSupport.click(main.findViewById(R.id.frame01).findViewById(R.id.rl1));
        assertEquals("未病养生", TestSupport.nextStarted(main).getStringExtra("name"));
        TestSupport.click(main.findViewById(R.id.frame02).findViewById(R.id.rl1));
        assertEquals("养生讲堂", TestSupport.nextStarted(main).getStringExtra("name"));
        TestSupport.click(main, R.id.ll3q);
        assertEquals(HomeListActivity1.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
        TestSupport.click(main, R.id.ll5q);
        // ll5q is checked only through the text of the latest toast.
        TestSupport.waitFor(() -> "该功能暂未开放，敬请期待".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachBannerTypeOpensItsTarget() {
        TestSupport.fresh();
        MainNewActivity main = home();
        // Each row holds the class expected for banner page i, then an extra's name and value, or
        // nulls where only the class is checked.
        Object[][] expected = {{WenzhangDetailActivity.class, "id", "1"},
                {WebActivity1.class, "url", "http://www.clinic-app.example/home/single?id=2"},
                {HomeListActivity1.class, null, null}, {ShiPingXiangQingActivity1.class, "id", "5"},
                {WenDaXiangQingActivity.class, "id", "8"}, {HomeListActivity.class, "name", "未病养生"},
                {HomeListActivity.class, "name", "养生讲堂"}};
        // The ViewPager is the first child of roll_view_pager, and its page count must equal the
        // number of expected rows, so every banner page gets tapped.
        assertEquals(expected.length, ((ViewPager) ((ViewGroup) main.findViewById(R.id.roll_view_pager)).getChildAt(0)).getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            clickBanner(main, i);
            Intent next = TestSupport.nextStarted(main);
            assertEquals(((Class<?>) expected[i][0]).getName(), next.getComponent().getClassName());
            if (expected[i][1] != null) {
                assertEquals(expected[i][2], next.getStringExtra((String) expected[i][1]));
            }
        }
    }

    @Test
    public void pullingDownShowsTheBackendsNewData() {
        TestSupport.fresh();
        MainNewActivity main = home();
        Store st = Backend.store();
        // The fourth menu row is changed in place in the store, and both the write and the restore
        // run while holding the store's monitor, the same lock addArticles takes.
        JSONObject nav = st.table("menu").get(3);
        String name = nav.getString("nav_name");
        try {
            synchronized (st) {
                nav.put("nav_name", "名医在线");
            }
            // The refresh must show the new name, which proves the pull reloaded from the backend
            // rather than reusing the first load.
            pull(main.findViewById(R.id.refreshLayout));
            TestSupport.waitFor(() -> "名医在线".equals(label(main.findViewById(R.id.ll_select), 3)));
        } finally {
            synchronized (st) {
                nav.put("nav_name", name);
            }
        }
    }

    @Test
    public void aFailedLoadShowsTheCachedHome() {
        TestSupport.fresh();
        // With home_data removed, whatever copy the offline launch shows can only come from the
        // online home() call that follows.
        AppHelper.getInstance(RuntimeEnvironment.getApplication()).remove("home_data");
        home();
        String server = System.getProperty("siliao.server");
        System.setProperty("siliao.server", "http://127.0.0.1:1");
        try {
            MainNewActivity offline = home();
            // The article title still shows, so the offline launch rendered the copy kept from the
            // first launch.
            assertEquals("春季养生先养肝", label(offline.findViewById(R.id.ll1s), 0));
        } finally {
            System.setProperty("siliao.server", server);
        }
    }

    /** Turns the banner to page i and taps it. */
    static void clickBanner(MainNewActivity main, int i) {
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.roll_view_pager)).getChildAt(0);
        // smoothScroll false jumps straight to the page, and idle lets layout run before child
        // positions are read.
        pager.setCurrentItem(i, false);
        TestSupport.idle();
        for (int c = 0; c < pager.getChildCount(); c++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset;
            // with 1080 px pages and page 2 current, scrollX is 2160 and only the child laid out
            // at left 2160 is clicked.
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                TestSupport.click(pager.getChildAt(c));
            }
        }
    }

    /** A finger dragging the content down by 400 px and letting go. */
    static void pull(View layout) {
        // All events share downTime t, and each event time grows with y, so the gesture reads as
        // one continuous drag.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves run from y 120 to 500 in steps of 20, twenty events in all, ending 400 px below
        // the press at 100.
        for (int y = 120; y <= 500; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 500, 0));
        // idle lets the refresh that the release triggers run before the caller starts waiting on
        // its result.
        TestSupport.idle();
    }
}
