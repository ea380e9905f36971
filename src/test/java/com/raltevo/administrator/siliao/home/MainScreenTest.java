/*
 * Robolectric tests of the main screen and of the settings' update check, run against the
 * in-process backend store. Each test logs in or starts fresh through TestSupport, launches
 * MainNewActivity or WoDe_SheZhiActivity, and compares what is shown with rows in the store: the
 * si table for the hourly tips, messages for the red dot, the token map for renewal, and the
 * version row for updates. withVersion rewrites the version row only while its body runs and
 * restores it in a finally block, so later tests see the row as it was. shown checks that exactly
 * one tab fragment is visible before returning it.
 */
package com.raltevo.administrator.siliao.home;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.si_community.ui.FaBuWenDaActivity;
import com.raltevo.administrator.siliao.si_home.fragment.FragmentHome;
import com.raltevo.administrator.siliao.si_home.fragment.FragmentHomeNew;
import com.raltevo.administrator.siliao.si_home.fragment.Fragment_Si;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.si_other.ui.WoDe_SheZhiActivity;
import com.raltevo.administrator.siliao.service.UpdateService;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.MyViewRight;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Calendar;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: its three tabs and the ask button, the hourly tips of /api/home/si in the
 * drawer and the 私 tab, the red dot of /api/circles, and the update check with its download.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void theTabsSwitchAndTheAskButtonOpensTheQuestionForm() {
        TestSupport.login();
        MainNewActivity main = TestSupport.launch(MainNewActivity.class, null);
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottom_layout);
        View ask = main.findViewById(R.id.img_wenda);
        // The last bar child is the Me tab, FragmentHome, where the ask button is hidden.
        TestSupport.click(bar.getChildAt(bar.getChildCount() - 1));
        assertEquals(FragmentHome.class, shown(main).getClass());
        assertEquals(View.GONE, ask.getVisibility());
        // home_img switches to the 私 tab.
        TestSupport.click(main, R.id.home_img);
        assertEquals(Fragment_Si.class, shown(main).getClass());
        TestSupport.click(bar.getChildAt(0));
        assertEquals(FragmentHomeNew.class, shown(main).getClass());
        assertEquals(View.VISIBLE, ask.getVisibility());
        TestSupport.click(ask);
        assertEquals("社区", TestSupport.follow(main, FaBuWenDaActivity.class).getIntent().getStringExtra("backtitle"));
    }

    @Test
    public void theAskButtonWantsALogin() {
        TestSupport.fresh();
        MainNewActivity main = TestSupport.launch(MainNewActivity.class, null);
        // Each call takes one started activity; the loop only drains them, so the later assertNull
        // sees only what the ask button starts.
        while (TestSupport.nextStarted(main) != null) {
            // the permission request of the start
        }
        TestSupport.click(main, R.id.img_wenda);
        assertEquals("您还没有登录哦！", waitForToast());
        // Without a login the ask button only shows the toast and opens no screen.
        assertNull(TestSupport.nextStarted(main));
    }

    @Test
    public void theHourlyTipsFillTheDrawerAndTheSiTab() {
        TestSupport.login();
        synchronized (Backend.store()) {
            Backend.store().insert("tests", "user_id", 1, "test_name", "张三", "test_label", "本人", "test_type", "organ", "is_mine", 0, "sex", 1,
                    "add_time", (int) (System.currentTimeMillis() / 1000), "main", 0, "score", 60, "lean", new JSONArray(), "par_id", 20,
                    "cate_name", "肾", "conclusion", "肾气亏虚");
        }
        MainNewActivity main = TestSupport.launch(MainNewActivity.class, null);
        View drawer = main.findViewById(R.id.sliding);
        TextView cons = (TextView) drawer.findViewById(R.id.tv1);
        TestSupport.waitFor(() -> cons.getText().length() > 0);
        assertEquals("阳虚质", cons.getText().toString());
        // The si row is picked by two-hour period: (hour + 1) / 2 % 12 gives 0 at 23:00 and at
        // 0:00, 1 at 1:00 and 2:00, and 11 at 21:00 and 22:00.
        JSONObject hour = Backend.store().table("si").get((Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12);
        // The drawer shows the tip on one of two sides, so the side that is visible chooses which
        // ids to read.
        boolean left = drawer.findViewById(R.id.rl1).getVisibility() == View.VISIBLE;
        assertTrue(text(drawer, left ? R.id.tvs1 : R.id.tvs2).startsWith(hour.getString("hour") + "时："));
        assertEquals(hour.getString("diet"), text(drawer, left ? R.id.tv2 : R.id.tv5));
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.ll).getVisibility());
        // Clicking rls3 shows the rls1 panel.
        TestSupport.click(main, R.id.rls3);
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.rls1).getVisibility());

        TestSupport.click(main, R.id.home_img);
        View si = shown(main).getView();
        assertEquals(hour.getString("hour") + "时：" + hour.getString("descrition"), text(si, R.id.tv_hour));
        assertEquals(cons.getText().toString(), text(si, R.id.tv_cons));
        // an empty advice (the diet of 寅 and 戌) is left out of the tips
        assertEquals(!hour.getString("diet").isEmpty(), text(si, R.id.tv_tips).startsWith("饮食：" + hour.getString("diet")));
    }

    /** The drawer's hour wheel draws its centre line on the border of its dark and white halves. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHourWheelsCentreLineLiesBetweenItsHalves() {
        MyViewRight wheel = new MyViewRight(RuntimeEnvironment.getApplication());
        float centre = wheel.getResources().getDimension(R.dimen.x125);
        // A square of twice the centre distance puts the wheel's middle at (centre, centre);
        // NATIVE graphics mode draws real pixels into the bitmap.
        wheel.layout(0, 0, (int) (2 * centre), (int) (2 * centre));
        Bitmap picture = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(picture));
        // at 150 degrees, between two labels, the white half shows nothing else
        for (float r = 0.32f * centre; r < 0.6f * centre; r++) {
            // With y growing downward, 150 degrees points to the lower left. For a centre of 100
            // px and r = 40, x = round(100 − 34.64) = 65 and y = round(100 + 20) = 120.
            int x = Math.round(centre + r * (float) Math.cos(Math.toRadians(150)));
            int y = Math.round(centre + r * (float) Math.sin(Math.toRadians(150)));
            assertEquals("pixel at radius " + r, Color.WHITE, picture.getPixel(x, y));
        }
    }

    /** A new user's unread message lights the dot; once read, the dot goes on the next return. */
    @Test
    public void theRedDotShowsWhatIsNewForTheUser() {
        Store st = Backend.store();
        JSONObject message;
        synchronized (st) {
            JSONObject user = st.first("users", "mobile", "13911110007");
            // An earlier run may already hold this mobile number, so the user is reused rather
            // than inserted twice.
            if (user == null) {
                user = st.insert("users", "mobile", "13911110007", "password", "123456", "nickname", "新用户", "head_img", "");
            }
            message = st.insert("messages", "user_id", user.get("id"), "title", "订单已发货", "type", "order", "type_id", 1, "content", "订单已发货", "is_read", 0, "add_time", 1700000000);
        }
        TestSupport.login("13911110007", "123456");
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).setup();
        View dot = controller.get().findViewById(R.id.views);
        TestSupport.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        synchronized (st) {
            // Marked read under the store's lock; pause and resume then make the screen ask for
            // the badges again.
            message.put("is_read", 1);
        }
        controller.pause().resume();
        TestSupport.waitFor(() -> dot.getVisibility() == View.GONE);
    }

    /** An expired token (2001) is refreshed and the badges asked for again. */
    @Test
    public void anExpiredTokenIsRefreshedBeforeTheBadgesShow() {
        TestSupport.login();
        String token = PreferenceUtils.getString("token", "");
        // An expires of 0 makes the token expired in the store before the screen's first request.
        Backend.store().tokens.get(token).expires = 0;
        MainNewActivity main = TestSupport.launch(MainNewActivity.class, null);
        View dot = main.findViewById(R.id.views);
        TestSupport.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        // The stored token has been replaced by the renewed one.
        assertTrue(!token.equals(PreferenceUtils.getString("token", "")));
    }

    @Test
    public void aNewerVersionOffersTheUpdateWhichDownloadsAndHandsTheFileToTheInstaller() {
        TestSupport.fresh();
        // The store reports version 8 (8.0), not forced, for the duration of the body.
        withVersion("8", "8.0", 0, () -> {
            MainNewActivity main = TestSupport.launch(MainNewActivity.class, null);
            TestSupport.idleFor(200);
            View popup = waitForPopup();
            assertEquals("最新版本：V8.0", ((TextView) popup.findViewById(R.id.tv1)).getText().toString());
            TestSupport.click(popup.findViewById(R.id.btn2));
            // The popup's update button starts UpdateService with the download address built from
            // the backend's base address.
            Intent start = shadowOf(main).getNextStartedService();
            assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
            assertEquals(TestSupport.backend() + "/uploads/siliao.apk", start.getStringExtra("downurl"));

            // The service is created and started by hand because Robolectric does not run a
            // service that an activity starts.
            Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // Waits for the download to finish, shown as a notification title ending in 下载完成.
            TestSupport.waitFor(() -> title(manager).endsWith("下载完成"));
            TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The installer gets a content URI from the app's FileProvider authority, typed as an
            // Android package.
            assertEquals("com.raltevo.administrator.siliao.fileprovider", install.getData().getAuthority());
            assertEquals("application/vnd.android.package-archive", install.getType());
            TestSupport.waitFor(() -> notification(manager).contentIntent != null);
            // Tapping the notification opens the same URI as the installer.
            assertEquals(install.getData(), shadowOf(notification(manager).contentIntent).getSavedIntent().getData());
            File apk = new File(android.os.Environment.getExternalStorageDirectory(), "siliao/apk/私疗用户版8.0.apk");
            assertTrue(apk.length() > 0);
            // Reading through the content resolver must give exactly the bytes of the file that
            // was downloaded.
            try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
                ByteArrayOutputStream read = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Stops when read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    read.write(buffer, 0, n);
                }
                assertArrayEquals(Files.readAllBytes(apk.toPath()), read.toByteArray());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** From the settings: the latest version says so, a forced update's popup leaves no way but updating or quitting. */
    @Test
    public void theSettingsCheckForAnUpdate() {
        TestSupport.login();
        WoDe_SheZhiActivity settings = TestSupport.launch(WoDe_SheZhiActivity.class, null);
        TestSupport.click(settings, R.id.rl);
        // With the version row unchanged, the check reports that this is already the latest
        // version.
        assertEquals("已经是最新版本了", waitForToast());
        withVersion("9", "9.0", 1, () -> {
            TestSupport.click(settings, R.id.rl);
            View popup = waitForPopup();
            assertEquals("最新版本：V9.0", ((TextView) popup.findViewById(R.id.tv1)).getText().toString());
            // In the forced popup, btn1 leaves by finishing the settings screen.
            TestSupport.click(popup.findViewById(R.id.btn1));
            assertTrue(settings.isFinishing());
        });
    }

    /** The text of a view found under root (the drawer's ids recur in the tabs' layouts). */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void withVersion(String code, String name, int forced, Runnable body) {
        Store st = Backend.store();
        JSONObject version = st.table("version").get(0);
        // Copies the row before changing it, so that putAll in the finally block puts back the
        // three overwritten keys even if the body fails.
        JSONObject old = (JSONObject) version.clone();
        synchronized (st) {
            version.put("versionCode", code);
            version.put("versionName", name);
            version.put("forced_update", forced);
        }
        try {
            body.run();
        } finally {
            synchronized (st) {
                version.putAll(old);
            }
        }
    }

    private static Fragment shown(MainNewActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Tab fragments live in fragment_content; hidden tabs stay added, so only a fragment
            // that is not hidden counts as shown.
            if (f.getId() == R.id.fragment_content && f.isAdded() && !f.isHidden()) {
                assertNull("two tabs shown", visible);
                visible = f;
            }
        }
        assertNotNull(visible);
        return visible;
    }

    private static View waitForPopup() {
        TestSupport.waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static Notification notification(NotificationManager manager) {
        // The download test looks only at the first notification that was posted.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static String title(NotificationManager manager) {
        // Returns "" while no notification exists, so waitFor keeps polling; a missing title
        // becomes "null" through String.valueOf.
        return shadowOf(manager).size() == 0 ? "" : String.valueOf(notification(manager).extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String waitForToast() {
        // Waits until some toast has appeared, then returns the text of the latest one.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
