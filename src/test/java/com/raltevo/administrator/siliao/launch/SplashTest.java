/*
 * Drives the launcher activity under Robolectric along its two routes and through its banner taps.
 * TestSupport launches activities, idles the looper and follows each started activity, and
 * Backend.store() is used to read the seeded rows or rewrite them for a while. A first launch is
 * forced by setting login_num to 0 and dropping the cached luncher_banner, so the splash fetches
 * its banner again. After two seconds of idle time it starts the guide; without that reset it goes
 * to the main screen. The banner test changes the shared pid-2 row under the store's lock and puts
 * its type and action back in a finally block.
 */
package com.raltevo.administrator.siliao.launch;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.app.AppHelper;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WebActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.si_other.ui.LuncherActivity;
import com.raltevo.administrator.siliao.si_other.ui.YinDaoYeActivity;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The program's start: the splash with its pid-2 banner, the guide pages on the first launch, the
 * main screen on later ones, and the screens a splash banner opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * JUnit runs this after every test in the class, whether the test passed or failed, so each
     * test hands its leftovers to TestSupport.settle.
     */
    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void firstLaunchShowsTheBannerThenTheGuideWhoseLastPageOpensTheMainScreen() throws Exception {
        TestSupport.fresh();
        PreferenceUtils.putInt("login_num", 0);
        // With the cached banner gone, the splash must request its banner again, so the image
        // checked below comes from the pid-2 row.
        AppHelper.getInstance(RuntimeEnvironment.getApplication()).remove("luncher_banner");
        LuncherActivity splash = TestSupport.launch(LuncherActivity.class, null);
        ImageView img = (ImageView) splash.findViewById(R.id.img);
        // The click listener is set once the banner reply has been handled, so waiting for it
        // means the image load has been asked for.
        TestSupport.waitFor(img::hasOnClickListeners);
        // Only the path suffix is checked, because the host part comes from the backend's base
        // address.
        assertTrue(requestedImage(img).endsWith("/uploads/seed/splash2.png"));

        // Moves the looper clock forward by the splash's two-second delay, which lets it start the
        // next screen.
        TestSupport.idleFor(2000);
        YinDaoYeActivity guide = TestSupport.follow(splash, YinDaoYeActivity.class);
        assertEquals(1, PreferenceUtils.getInt("login_num", 0));
        View on = guide.findViewById(R.id.yindaoye_dianji_bt);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vPager);
        for (int page = 1; page < 4; page++) {
            assertEquals(View.GONE, on.getVisibility());
            pager.setCurrentItem(page);
            // Idling lets the pager's page-change callback run before the button's visibility is
            // read.
            TestSupport.idle();
        }
        assertEquals(View.VISIBLE, on.getVisibility());
        TestSupport.click(on);
        TestSupport.follow(guide, MainNewActivity.class);
    }

    @Test
    public void laterLaunchesOpenTheMainScreenWithItsTabsAndTheCommunityHome() {
        TestSupport.fresh();
        // login_num is left as fresh() sets it, and this launch leads to MainNewActivity rather
        // than the guide.
        LuncherActivity splash = TestSupport.launch(LuncherActivity.class, null);
        TestSupport.idleFor(2000);
        MainNewActivity main = TestSupport.follow(splash, MainNewActivity.class);
        // Each row in ll1s is a LinearLayout whose second child is the title TextView; this cast
        // chain depends on that row layout.
        TextView firstArticle = (TextView) ((LinearLayout) ((LinearLayout) main.findViewById(R.id.ll1s)).getChildAt(0)).getChildAt(1);
        // Titles arrive after a network load, so the lookup below waits for the text to be
        // non-empty.
        TestSupport.waitFor(() -> firstArticle.getText().length() > 0);
        // Finds the store row by the title shown on screen, then checks that the article listed
        // first has type 1.
        JSONObject article = Backend.store().first("articles", "title", firstArticle.getText().toString());
        assertEquals(1, article.getIntValue("type"));
        TextView firstMenu = (TextView) ((LinearLayout) ((LinearLayout) main.findViewById(R.id.ll_select)).getChildAt(0)).getChildAt(1);
        // The first tab in ll_select must show the nav_name of the first row in the menu table.
        assertEquals(Backend.store().table("menu").get(0).getString("nav_name"), firstMenu.getText().toString());
        // texts flattens every label in the bottom bar, so the check does not depend on tab order;
        // the collected text doubles as the failure message.
        String tabs = texts(main.findViewById(R.id.bottom_layout));
        assertTrue(tabs, tabs.contains("社区") && tabs.contains("我的"));
    }

    /** Only the first pid-2 banner counts; type 5 opens nothing. */
    @Test
    public void aSplashBannerOpensTheScreenOfItsType() {
        // Each row gives the banner type, its action, the activity expected to start (null when
        // nothing should) and the extra that carries the action. Type 1 passes a URL as url, types
        // 2 to 4 pass the id string as id, and type 5 starts nothing.
        Object[][] cases = {
                {1, "http://www.clinic-app.example/home/single?id=2", WebActivity1.class, "url"},
                {2, "1", WenzhangDetailActivity.class, "id"},
                {3, "4", ShiPingXiangQingActivity1.class, "id"},
                {4, "7", WenDaXiangQingActivity.class, "id"},
                {5, "3", null, null}};
        Store st = Backend.store();
        // Keeps the row's own type and action so that the finally block can restore them.
        JSONObject banner = st.first("banners", "pid", 2);
        Object type = banner.get("type");
        Object action = banner.get("action");
        try {
            for (Object[] c : cases) {
                // Row writes in these tests are made under the store's monitor, which is the lock
                // the tests also hold while reading.
                synchronized (st) {
                    banner.put("type", c[0]);
                    banner.put("action", c[1]);
                }
                // Each case starts from fresh state with the banner cache cleared, so the splash
                // loads the changed row and not the previous case's banner.
                TestSupport.fresh();
                AppHelper.getInstance(RuntimeEnvironment.getApplication()).remove("luncher_banner");
                LuncherActivity splash = TestSupport.launch(LuncherActivity.class, null);
                ImageView img = (ImageView) splash.findViewById(R.id.img);
                TestSupport.waitFor(img::hasOnClickListeners);
                TestSupport.click(img);
                // Returns null when the click started nothing, which the type-5 case expects.
                Intent next = TestSupport.nextStarted(splash);
                if (c[2] == null) {
                    assertNull(next);
                } else {
                    assertEquals(((Class<?>) c[2]).getName(), next.getComponent().getClassName());
                    // The extra holds the action string unchanged, for example "4" under id for
                    // the type-3 case.
                    assertEquals(c[1], next.getStringExtra((String) c[3]));
                }
            }
        } finally {
            // Restores the seeded values even when an assertion failed, since the other tests read
            // this row.
            synchronized (st) {
                banner.put("type", type);
                banner.put("action", action);
            }
        }
    }

    /** The address Glide was asked to load into the view (its full-size request, beside the thumbnail). */
    private static String requestedImage(ImageView view) throws Exception {
        // Glide's request coordinator sits in the view's tag; its private full field holds the
        // full-size request, and that request's private model field is what was passed to load.
        // Both field names are Glide internals read by reflection.
        Object coordinator = view.getTag();
        Field full = coordinator.getClass().getDeclaredField("full");
        full.setAccessible(true);
        Object request = full.get(coordinator);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    /**
     * Walks the tree depth first and appends each TextView's text followed by a space; any other
     * view that is not a ViewGroup adds "". Two tabs labelled 社区 and 我的 give "社区 我的 ".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        String all = "";
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all += texts(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return all;
    }
}
