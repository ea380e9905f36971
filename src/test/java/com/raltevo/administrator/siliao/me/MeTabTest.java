/*
 * Robolectric tests of the Me tab on the home screen. Each test opens the home screen, switches to
 * the last tab of its bottom bar, and taps entries, checking through the shadow activity which
 * screen each tap starts. One test seeds the backend with a user, a feedme row with is_read 0 and
 * an applies row to that user with is_agree 0 to check the badges. One runs logged out and follows
 * an entry through login and back, and one walks the invite share popup.
 */
package com.raltevo.administrator.siliao.me;

import com.raltevo.administrator.siliao.TestSupport;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.other.WBShareActivity;
import com.raltevo.administrator.siliao.si_expert.ui.WoDe_WoShiZhuanJiaActivity1;
import com.raltevo.administrator.siliao.si_friend.ui.QingyouDongtaiActivity;
import com.raltevo.administrator.siliao.si_friend.ui.WoDe_QingYouActivity;
import com.raltevo.administrator.siliao.si_home.fragment.FragmentHome;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.si_me.ui.JianKangDangAnActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDeZiXunActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_GuanZhuActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_ShoCangActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_WoDePingLun;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_WoDeWenDaActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_XiaoXi;
import com.raltevo.administrator.siliao.si_me.ui.WodezhanghuActivity;
import com.raltevo.administrator.siliao.si_me.ui.ZiceListActivity;
import com.raltevo.administrator.siliao.si_other.ui.KeFuActivity;
import com.raltevo.administrator.siliao.si_other.ui.WoDe_SheZhiActivity;
import com.raltevo.administrator.siliao.si_other.ui.YiJianFankuiActivity;
import com.raltevo.administrator.siliao.si_phonenum.ui.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab of the home screen: the logged-in user with the badges, each entry and the screen it
 * opens, the login detour when logged out, and the invite share choices.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Set by meTab() so the test body can read the activities the home screen starts.
     */
    MainNewActivity main;

    /** Opens the home screen, taps its 我的 tab and returns the tab's view. */
    View meTab() {
        main = launch(MainNewActivity.class, null);
        return meTab(main);
    }

    /** Taps the 我的 tab of the home screen and returns the tab's view (the start's permission request set aside). */
    static View meTab(MainNewActivity main) {
        ViewGroup bar = main.findViewById(R.id.bottom_layout);
        // The Me tab is the last child of the bottom bar.
        click(bar.getChildAt(bar.getChildCount() - 1));
        // Opening the screen can queue other started activities; they are drained, idling in
        // between, so later nextStarted calls see only what the test's own taps start.
        while (nextStarted(main) != null) {
            idle();
        }
        // The tab's view is the view of the FragmentHome fragment; without one the test fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentHome) {
                return f.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserWithBadgesAndOpensEachEntry() {
        backend();
        Store st = Backend.store();
        int uid;
        synchronized (st) {
            uid = st.insert("users", "mobile", "13900000901", "password", "123456", "nickname", "小九", "banned", 0).getIntValue("id");
            // An unread feedme row and an applies row from user 2 to the new user, not yet agreed,
            // give the badges something to show.
            st.insert("feedme", "user_id", uid, "from_id", 1, "dyn_id", 1, "obj_type", "like", "content", "", "is_read", 0, "add_time", 1);
            st.insert("applies", "user_id", 2, "frend_id", uid, "group_id", 0, "message", "", "source", "", "is_agree", 0, "add_time", 1);
        }
        login("13900000901", "123456");
        View me = meTab();
        // Nickname and badge count load asynchronously, so the test waits for both before
        // asserting.
        waitFor(() -> text(me, R.id.wode_nicheng_txt).equals("小九") && text(me, R.id.tv_qinyous).equals("1"));
        assertEquals("13900000901", text(me, R.id.wode_dianhua_txt));
        assertEquals(View.VISIBLE, me.findViewById(R.id.rl_loging_true).getVisibility());
        // With these rows new_message is shown and new_message1 stays hidden.
        assertEquals(View.VISIBLE, me.findViewById(R.id.new_message).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.new_message1).getVisibility());
        // Each pair maps an entry's view id to the activity its tap must start; nextStarted
        // consumes each started intent, so every check sees only the latest tap's.
        Object[][] entries = {{R.id.rl_loging_true, WodezhanghuActivity.class}, {R.id.wode_shezi_img, WoDe_SheZhiActivity.class},
                {R.id.wode_xinxin_img, WoDe_XiaoXi.class}, {R.id.wode_zicedangan_ll, ZiceListActivity.class},
                {R.id.wode_jiankangguanli_ll, JianKangDangAnActivity.class}, {R.id.wode_wodeqinyou_ll, WoDe_QingYouActivity.class},
                {R.id.rl1, QingyouDongtaiActivity.class}, {R.id.rl11, WoDeZiXunActivity.class}, {R.id.rl2, WoDe_WoDeWenDaActivity.class},
                {R.id.rl3, WoDe_WoDePingLun.class}, {R.id.rl4, WoDe_GuanZhuActivity.class}, {R.id.rl5, WoDe_ShoCangActivity.class},
                {R.id.rl8, YiJianFankuiActivity.class}, {R.id.rl9, KeFuActivity.class}};
        for (Object[] entry : entries) {
            click(me.findViewById((Integer) entry[0]));
            assertEquals(((Class<?>) entry[1]).getName(), nextStarted(main).getComponent().getClassName());
        }
        // The message screen also gets apply_count, here 1 for the single unagreed applies row.
        click(me.findViewById(R.id.wode_xinxin_img));
        assertEquals(1, nextStarted(main).getIntExtra("apply_count", 0));
        click(me.findViewById(R.id.rl10));
        // This entry does not start its screen at once, so the test polls for a started activity
        // before reading it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(WoDe_WoShiZhuanJiaActivity1.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void loggedOutAnEntryLogsInFirstAndThenOpens() {
        fresh();
        View me = meTab();
        // Logged out, the login prompt row is shown in place of the user row.
        assertEquals(View.VISIBLE, me.findViewById(R.id.rl_loging_false).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.rl_loging_true).getVisibility());
        click(me.findViewById(R.id.rl_loging_false));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // While logged out, tapping rl2 starts login for a result rather than its own screen.
        click(me.findViewById(R.id.rl2));
        ShadowActivity.IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        // The test runs the login screen itself with the intent main asked for, then hands its
        // result code and data back to main, as the framework would on return.
        LoginActivity login = launch(LoginActivity.class, toLogin.intent);
        type(login, R.id.et1, "13800000001");
        type(login, R.id.et2, "123456");
        click(login, R.id.btn_denglu);
        waitFor(login::isFinishing);
        shadowOf(main).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Given the login result, main goes on to open the screen of the entry first tapped.
        assertEquals(WoDe_WoDeWenDaActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void invitesThroughTheShareChoices() {
        login();
        View me = meTab();
        click(me.findViewById(R.id.rl7));
        // The popup captured after the first tap is used again for the second choice, so the test
        // relies on the same popup content being shown again.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(popup.findViewById(R.id.ll1));
        Intent weibo = nextStarted(main);
        assertEquals(WBShareActivity.class.getName(), weibo.getComponent().getClassName());
        // The shared url ends with the home qrcode path.
        assertTrue(weibo.getStringExtra("url").endsWith("//home/qrcode"));
        click(me.findViewById(R.id.rl7));
        click(popup.findViewById(R.id.ll4));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Choice ll4 answers with the share-error toast.
        assertEquals("分享异常", ShadowToast.getTextOfLatestToast());
    }
}
