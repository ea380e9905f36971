/*
 * Drives password login, SMS-code login and the login screen's checks through Robolectric, then
 * checks PreferenceUtils and the backend store's token table. The static helpers here are also
 * imported by the other account tests. newUser inserts a user row. accountScreen logs that user in
 * and opens the account screen. code fills the verification form with the code read back from the
 * store. next waits for the activity a screen starts and opens it.
 */
package com.raltevo.administrator.siliao.account;

import com.raltevo.administrator.siliao.TestSupport;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_me.ui.WodezhanghuActivity;
import com.raltevo.administrator.siliao.si_phonenum.ui.LoginActivity;
import com.raltevo.administrator.siliao.si_phonenum.ui.WoDe_ShoJiHaoActivity;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ConcurrentModificationException;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** A user of the test's own with password 123456; returns its id. */
    static int newUser(String phone) {
        backend();
        Store st = Backend.store();
        // The insert holds the store's monitor, the same lock the tests take before changing rows,
        // so it does not interleave with other code that synchronizes on the store.
        synchronized (st) {
            // The nickname uses the digits after the seventh, so "13900000803" gives "0803". The
            // secret is "x" plus the phone, which makes it distinct per phone. The returned id is
            // what tests later compare with user_id and with token owners.
            return st.insert("users", "mobile", phone, "password", "123456", "nickname", "用户" + phone.substring(7),
                    "realname", "", "head_img", "", "sex", 1, "birthday", "", "region_name", "", "industry_name", "",
                    "secret", "x" + phone, "qrcode", "", "openid", "", "banned", 0).getIntValue("id");
        }
    }

    /**
     * A new user logged in, on the account screen with its profile shown. What that screen starts
     * by itself (the permission request) is not followed.
     */
    static WodezhanghuActivity accountScreen(String phone) {
        newUser(phone);
        login(phone, "123456");
        WodezhanghuActivity account = launch(WodezhanghuActivity.class, null);
        // The profile counts as shown only once tv_mobile holds the same phone, so the wait spans
        // the screen's own request.
        waitFor(() -> text(account, R.id.tv_mobile).equals(phone));
        // Clears the queue of started activities so the permission request the screen launches is
        // not picked up by a later follow or next call.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return account;
    }

    /** Types the phone, asks for a code and types the one the backend sent. */
    static void code(WoDe_ShoJiHaoActivity screen, String phone, String type) {
        type(screen, R.id.et_wode_shojihao_xinshojihao, phone);
        click(screen, R.id.et_wode_shojihao_huoqu);
        // The hint must begin with the fixed prefix plus the last four digits, e.g. "0003" for
        // 13800000003. Waiting for it ensures the backend has sent the code before the store is
        // asked for it.
        waitFor(() -> text(screen, R.id.tv_wode_shojihao_tishi).startsWith("已像您尾号" + phone.substring(7)));
        // The type selects which sent code to read; the tests pass login, reg, forget, edit, old,
        // new and bind.
        type(screen, R.id.et_wode_shojihao_yanzhengma, Backend.store().sms(phone, type));
    }

    /** Waits for the screen the activity starts after an answer, and opens it. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // peekNextStartedActivity leaves the intent in the queue, so follow can still take it
        // afterwards.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    /** The message the loading dialog shows as its result. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" while no dialog exists yet, so a waitFor polling this does not fail early.
        // The cast relies on the dialog's layout holding dialog_tv.
        return d == null ? "" : ((TextView) d.findViewById(R.id.dialog_tv)).getText().toString();
    }

    /** ToastUtils shows each toast from a thread of its own, so the list can grow while it is read. */
    static void waitForToast(String text) {
        waitFor(() -> {
            try {
                return ShadowToast.showedToast(text);
            } catch (ConcurrentModificationException e) {
                // A read that collides with a new toast counts as not shown yet, and waitFor polls
                // again.
                return false;
            }
        });
    }

    @Test
    public void passwordLoginStoresTheLoginAndClosesTheScreen() {
        fresh();
        LoginActivity login = launch(LoginActivity.class, null);
        // The phone must already belong to user id 2 with password 123456, as the assertions below
        // require.
        type(login, R.id.et1, "13800000002");
        type(login, R.id.et2, "123456");
        click(login, R.id.btn_denglu);
        waitFor(login::isFinishing);
        assertTrue(PreferenceUtils.getBoolean("is_login", false));
        assertEquals("2", PreferenceUtils.getString("user_id", ""));
        // The token saved in preferences must be a key of the store's token map, owned by uid 2.
        assertEquals(2, Backend.store().tokens.get(PreferenceUtils.getString("token", "")).uid);
    }

    @Test
    public void loginScreenChecksFieldsAndShowsTheAnswer() {
        fresh();
        LoginActivity login = launch(LoginActivity.class, null);
        // The order of the steps matters: an empty phone fails the phone check first, then a valid
        // phone with an empty password fails the length check, and only then does a wrong password
        // reach the backend, whose answer shows in the dialog.
        click(login, R.id.btn_denglu);
        waitForToast("请输入正确的手机号码");
        type(login, R.id.et1, "13800000001");
        click(login, R.id.btn_denglu);
        waitForToast("密码最低为6位数");

        type(login, R.id.et2, "654321");
        click(login, R.id.btn_denglu);
        waitFor(() -> dialogText().equals("密码错误"));
        // This phone is expected to belong to a banned user: the login is refused with a toast
        // rather than the dialog.
        type(login, R.id.et1, "13800000005");
        type(login, R.id.et2, "123456");
        click(login, R.id.btn_denglu);
        waitForToast("您的账号已被封停，如有疑问请咨询客服！");
        // After the refusal the loading dialog is closed, the screen stays open and no login is
        // stored.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertFalse(PreferenceUtils.getBoolean("is_login", false));
    }

    @Test
    public void smsCodeLogin() {
        fresh();
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.login_code);
        // login_code opens the shared verification screen, which takes the phone-login title here.
        WoDe_ShoJiHaoActivity sms = follow(login, WoDe_ShoJiHaoActivity.class);
        assertEquals("手机号登录", text(sms, R.id.title_title_txt));
        code(sms, "13800000003", "login");
        click(sms, R.id.bt_wode_shijihao_queren);
        waitFor(() -> PreferenceUtils.getBoolean("is_login", false));
        assertEquals("3", PreferenceUtils.getString("user_id", ""));
        // A successful code login closes both the verification screen and the login screen beneath
        // it.
        assertTrue(sms.isFinishing() && login.isFinishing());
    }
}
