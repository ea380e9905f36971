/*
 * Checks how the app reacts to JPush: the alias it sets for a logged-in user and clears on logout,
 * and which screen a tapped notification starts for each type in its extra JSON. opened()
 * broadcasts a notification-opened intent carrying the JSON, runs the main looper and takes the
 * next started activity, or null if there is none. Each test begins from TestSupport.fresh() or
 * login(). Two tests launch the started screen to check that it loads its consult messages or its
 * solar-term page, and the last repeats the cache clearing check with a file of known size.
 */
package com.raltevo.administrator.siliao.push;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_expert.model.ZixunListModel;
import com.raltevo.administrator.siliao.si_expert.ui.ZhuanjiaZiXunActivity;
import com.raltevo.administrator.siliao.si_friend.ui.WoDe_QingYouActivity;
import com.raltevo.administrator.siliao.si_goods.ui.OrderDetailActivity;
import com.raltevo.administrator.siliao.si_goods.ui.ShangPinXiangQingActivity;
import com.raltevo.administrator.siliao.si_me.ui.YanZhengXiaoXiActivity;
import com.raltevo.administrator.siliao.si_me.ui.ZiXunXiangQingActivity;
import com.raltevo.administrator.siliao.si_other.ui.LuncherActivity;
import com.raltevo.administrator.siliao.si_other.ui.WebActivity2;
import com.raltevo.administrator.siliao.si_other.ui.WoDe_SheZhiActivity;
import com.raltevo.administrator.siliao.views.JLWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push: the alias the app gives JPush, and the screen an opened notification leads to; clearing the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @After
    public void settle() {
        // Qualified because this method is itself named settle, and a bare call would resolve to
        // it and recurse.
        TestSupport.settle();
    }

    @Test
    public void theAliasIsTheLoggedInUserAndEmptyAfterLoggingOut() {
        TestSupport.login();
        // Cleared first, so the assertion below passes only if launching the launcher sets the
        // alias.
        JPushInterface.alias = null;
        TestSupport.launch(LuncherActivity.class, null);
        // For the logged-in account the alias is "1"; logging out through the settings popup then
        // sets it to the empty string.
        assertEquals("1", JPushInterface.alias);
        WoDe_SheZhiActivity settings = TestSupport.launch(WoDe_SheZhiActivity.class, null);
        TestSupport.click(settings, R.id.btn_next);
        TestSupport.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popu_tv1));
        assertEquals("", JPushInterface.alias);
    }

    @Test
    public void anOpenedNotificationOpensTheScreenOfItsType() {
        TestSupport.fresh();
        assertEquals(YanZhengXiaoXiActivity.class.getName(), opened("{\"type\":1}").getComponent().getClassName());
        assertEquals(WoDe_QingYouActivity.class.getName(), opened("{\"type\":2}").getComponent().getClassName());
        // Types 3, 4 and 5 all open the order detail, each passing args from the JSON as an int
        // extra.
        for (int type = 3; type <= 5; type++) {
            Intent order = opened("{\"type\":" + type + ",\"args\":4}");
            assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
            assertEquals(4, order.getIntExtra("args", 0));
        }
        // Type 21 opens the expert consult screen and passes zixunId as the int extra zixun_id.
        Intent expert = opened("{\"type\":21,\"zixunId\":1}");
        assertEquals(ZhuanjiaZiXunActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals(1, expert.getIntExtra("zixun_id", 0));
        // Type 99 picks the screen by kind and passes id as a string extra: "5" here, from the
        // number 5.
        String[][] kinds = {{"article", WenzhangDetailActivity.class.getName()},
                {"video", ShiPingXiangQingActivity1.class.getName()}, {"goods", ShangPinXiangQingActivity.class.getName()}};
        for (String[] kind : kinds) {
            Intent item = opened("{\"type\":99,\"kind\":\"" + kind[0] + "\",\"id\":5}");
            assertEquals(kind[1], item.getComponent().getClassName());
            assertEquals("5", item.getStringExtra("id"));
        }
    }

    /** A push of type 20 opens the chat of that consult, with its messages. */
    @Test
    public void aConsultPushOpensItsChat() {
        TestSupport.login();
        // typeName is sent along with zixunId 2, and only the started screen is checked before it
        // is launched.
        Intent consult = opened("{\"type\":20,\"zixunId\":2,\"typeName\":\"shop\"}");
        assertEquals(ZiXunXiangQingActivity.class.getName(), consult.getComponent().getClassName());
        ZiXunXiangQingActivity chat = TestSupport.launch(ZiXunXiangQingActivity.class, consult);
        ListView list = chat.findViewById(R.id.list);
        // Footer views are subtracted, so exactly two consult messages must load; item 0 is the
        // one whose content is compared.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        assertEquals("好的，谢谢", ((ZixunListModel) list.getAdapter().getItem(0)).getContent());
    }

    /** The solar-term page is reached only from a push of type 88. */
    @Test
    public void aSolarTermPushOpensItsPage() {
        TestSupport.fresh();
        // The term name comes from the first seeded solarterms row, so the test does not depend on
        // a fixed name.
        String name = Backend.store().table("solarterms").get(0).getString("name");
        Intent push = opened("{\"type\":88,\"name\":\"" + name + "\"}");
        assertEquals(WebActivity2.class.getName(), push.getComponent().getClassName());
        WebActivity2 page = TestSupport.launch(WebActivity2.class, push);
        // The page takes its title from the name, and the web view loads the solarterm path with
        // the name as its query.
        assertEquals(name, TestSupport.text(page, R.id.title_title_txt));
        assertEquals("http://www.healthapp.example//home/article/solarterm?name=" + name,
                shadowOf((JLWebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    /** A notification only received, an unknown type or an unknown kind opens nothing. */
    @Test
    public void otherPushesOpenNothing() {
        TestSupport.fresh();
        Application app = RuntimeEnvironment.getApplication();
        // An intent with the received action, even carrying a valid type 1 extra, must start
        // nothing; only the opened action leads to a screen.
        Intent received = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        received.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        received.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":1}");
        app.sendBroadcast(received);
        TestSupport.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Type 6 and kind shop are outside the handled cases, so opened() returns null for both.
        assertNull(opened("{\"type\":6}"));
        assertNull(opened("{\"type\":99,\"kind\":\"shop\",\"id\":1}"));
    }

    /** 清除缓存 in the settings empties the app's cache folders (here 2 KB of cached images). */
    @Test
    public void theSettingsClearTheCache() throws Exception {
        TestSupport.fresh();
        // The file sits in a nested folder of the cache directory, and its 2048 bytes show as
        // 2.00KB, which is 2048 / 1024 with two decimals.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/1.0");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        WoDe_SheZhiActivity settings = TestSupport.launch(WoDe_SheZhiActivity.class, null);
        assertEquals("2.00KB", TestSupport.text(settings, R.id.wode_qingchuhuancun_txt));
        TestSupport.click(settings, R.id.wode_qingchuhuancun_rl);
        assertEquals("0KB", TestSupport.text(settings, R.id.wode_qingchuhuancun_txt));
        assertEquals("清除缓存成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv)).getText().toString());
        // The file itself is deleted, not just the shown size reset.
        assertTrue(!cached.exists());
    }

    /** Sends what the JPush stand-in delivers when the user taps a notification; the screen started. */
    private static Intent opened(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(push);
        // Idling runs the receiver and any work it posted before the queue of started activities
        // is read.
        TestSupport.idle();
        // getNextStartedActivity removes the intent it returns, so each call sees only the screen
        // its own broadcast started; null means nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }
}
