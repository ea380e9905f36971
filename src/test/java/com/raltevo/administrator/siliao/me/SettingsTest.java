/*
 * Drives the settings screen as it is reached from the Me tab, against the backend. settings()
 * launches the main screen, waits until the Me tab shows the account's phone, taps the settings
 * icon and follows the started intent. Each test first creates its own user through
 * AccountTest.newUser. The tests cover the intimate switch as stored on the user row, cache
 * clearing, the two web pages, the update check with a temporarily raised version row, and logout;
 * popup() reads the latest popup window's content view.
 */
package com.raltevo.administrator.siliao.me;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.service.UpdateService;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.si_other.ui.WebActivity;
import com.raltevo.administrator.siliao.si_other.ui.WoDe_SheZhiActivity;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Scanner;

import backend.Backend;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings as the Me tab opens them: the 亲密 switch, clearing the cache, the about and agreement
 * pages, the update check and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void settle() {
        // Qualified because this method is itself named settle, and a bare call would resolve to
        // it and recurse.
        TestSupport.settle();
    }

    /** The settings screen opened from the Me tab once the tab has loaded the profile. */
    static WoDe_SheZhiActivity settings() {
        MainNewActivity main = launch(MainNewActivity.class, null);
        View me = MeTabTest.meTab(main);
        // The matching phone text shows the profile has loaded, so the settings icon is clicked on
        // a loaded tab.
        waitFor(() -> MeTabTest.text(me, R.id.wode_dianhua_txt).equals(AccountTest.phone));
        click(me.findViewById(R.id.wode_shezi_img));
        return follow(main, WoDe_SheZhiActivity.class);
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void switchesIntimateOnAndOff() {
        // u is the user's backend row, and the switch is checked by waiting for its intimate field
        // to change.
        JSONObject u = AccountTest.newUser("13900000921");
        WoDe_SheZhiActivity settings = settings();
        assertEquals(View.GONE, settings.findViewById(R.id.tv_tishi).getVisibility());
        click(settings, R.id.swbtn);
        waitFor(() -> u.getIntValue("intimate") == 1);
        // The hint tv_tishi is shown only while the switch is on.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_tishi).getVisibility());
        click(settings, R.id.swbtn);
        waitFor(() -> u.getIntValue("intimate") == 0);
        assertEquals(View.GONE, settings.findViewById(R.id.tv_tishi).getVisibility());
    }

    @Test
    public void clearsTheCache() throws Exception {
        AccountTest.newUser("13900000922");
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        try (RandomAccessFile f = new RandomAccessFile(junk, "rw")) {
            // A 4096-byte file in the cache directory makes the shown cache size non-zero before
            // the screen opens.
            f.setLength(4096);
        }
        WoDe_SheZhiActivity settings = settings();
        assertNotEquals("0KB", text(settings, R.id.wode_qingchuhuancun_txt));
        click(settings, R.id.wode_qingchuhuancun_rl);
        // Clearing finishes within the click, so no wait is needed before the size reads 0KB and
        // the file is gone.
        assertEquals("0KB", text(settings, R.id.wode_qingchuhuancun_txt));
        assertFalse(junk.exists());
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("清除缓存成功", ((TextView) result.findViewById(R.id.dialog_tv)).getText().toString());
    }

    @Test
    public void opensAboutUsAndTheUserAgreement() throws Exception {
        AccountTest.newUser("13900000923");
        WoDe_SheZhiActivity settings = settings();
        // Each pair is a row id and the single-page id its web page must load: 2 for about and 1
        // for the agreement.
        int[][] pages = {{R.id.wode_guanyuwomen_rl, 2}, {R.id.wode_yonghuxieyi_rl, 1}};
        for (int[] page : pages) {
            click(settings, page[0]);
            WebActivity web = follow(settings, WebActivity.class);
            String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
            // Only the ending of the loaded URL is checked, so the host part can be anything.
            assertTrue(url, url.endsWith("/home/single?id=" + page[1]));
            String title = text(web, R.id.title_title_txt);
            // The page is fetched again from the backend's base URL plus the path from /home/
            // onward. The \A delimiter makes next() return the whole body, which must contain the
            // title the screen shows.
            try (InputStream in = new URL(Backend.start() + url.substring(url.indexOf("/home/"))).openStream()) {
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(title));
            }
        }
    }

    @Test
    public void checksForUpdatesAndDownloadsANewerVersion() {
        AccountTest.newUser("13900000924");
        WoDe_SheZhiActivity settings = settings();
        assertEquals("当前版本：V1.0", text(settings, R.id.tv));
        click(settings, R.id.rl);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // While the stored version equals the app's, the check only shows a toast.
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
        JSONObject version = Backend.store().table("version").get(0);
        // The shared version row is raised to code 2 under the store's lock. The finally block
        // restores 1 and 1.0, so the latest-version case above holds again for later tests on the
        // same store.
        synchronized (Backend.store()) {
            version.put("versionCode", "2");
            version.put("versionName", "1.1");
        }
        try {
            click(settings, R.id.rl);
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            assertEquals("最新版本：V1.1", ((TextView) popup().findViewById(R.id.tv1)).getText().toString());
            // btn2 in the update popup starts UpdateService, with the apk URL under the backend's
            // base as downurl.
            click(popup().findViewById(R.id.btn2));
            Intent download = shadowOf(settings).getNextStartedService();
            assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
            assertEquals(Backend.start() + "/uploads/siliao.apk", download.getStringExtra("downurl"));
        } finally {
            synchronized (Backend.store()) {
                version.put("versionCode", "1");
                version.put("versionName", "1.0");
            }
        }
    }

    @Test
    public void logsOutAfterConfirming() {
        AccountTest.newUser("13900000925");
        WoDe_SheZhiActivity settings = settings();
        click(settings, R.id.btn_next);
        assertEquals("确定退出", ((TextView) popup().findViewById(R.id.popu_tv1)).getText().toString());
        click(popup().findViewById(R.id.popu_tv1));
        // The default of true means a missing key also fails the check, so logout must store
        // false.
        assertFalse(PreferenceUtils.getBoolean("is_login", true));
        // Confirming also finishes the settings screen.
        assertTrue(settings.isFinishing());
    }
}
