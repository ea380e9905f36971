/*
 * Tests the change-phone flow and how the app handles token problems on a signed-in call, each
 * triggered by requesting a code on the verification screen. changePhone opens that screen with
 * the extras the account screen passes. post sends a raw form request to the backend to stand for
 * a login from another device.
 */
package com.raltevo.administrator.siliao.account;

import com.raltevo.administrator.siliao.TestSupport;
import android.content.Intent;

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

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static com.raltevo.administrator.siliao.account.LoginTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** The change-phone screen as the account screen opens it. */
    static WoDe_ShoJiHaoActivity changePhone(String phone) {
        // The mobile and backtitle extras put the screen in the mode the account screen opens, the
        // one that verifies the current number with the "old" code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WoDe_ShoJiHaoActivity.class);
        intent.putExtra("mobile", phone);
        intent.putExtra("backtitle", "我的账户");
        return launch(WoDe_ShoJiHaoActivity.class, intent);
    }

    @Test
    public void changePhoneNumber() {
        WodezhanghuActivity account = accountScreen("13900000811");
        click(account, R.id.rl_wode_shojihaoma);
        WoDe_ShoJiHaoActivity old = follow(account, WoDe_ShoJiHaoActivity.class);
        // The first screen checks the current number, and the screen it starts asks for the new
        // one with the "new" code.
        code(old, "13900000811", "old");
        click(old, R.id.bt_wode_shijihao_queren);
        WoDe_ShoJiHaoActivity newer = next(old, WoDe_ShoJiHaoActivity.class);
        assertEquals("新手机号", text(newer, R.id.title_title_txt));
        code(newer, "13900000812", "new");
        click(newer, R.id.bt_wode_shijihao_queren);
        waitFor(newer::isFinishing);
        // The logged-in user's row now carries the new number, matched through user_id.
        assertEquals(PreferenceUtils.getString("user_id", ""), Backend.store().first("users", "mobile", "13900000812").getString("id"));
        assertTrue(old.isFinishing());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRepeated() {
        int id = newUser("13900000813");
        login("13900000813", "123456");
        String token = PreferenceUtils.getString("token", "");
        Store st = Backend.store();
        synchronized (st) {
            // An expires of 0 makes the stored token count as expired; the write holds the store
            // lock.
            st.tokens.get(token).expires = 0;
        }
        WoDe_ShoJiHaoActivity screen = changePhone("13900000813");
        click(screen, R.id.et_wode_shojihao_huoqu);
        waitFor(() -> text(screen, R.id.tv_wode_shojihao_tishi).startsWith("已像您尾号"));
        // The code request still went through: an SMS exists, the old token is gone, and
        // preferences hold a new token for the same user. The call was therefore repeated after a
        // refresh.
        assertNotNull(st.sms("13900000813", "old"));
        assertFalse(st.tokens.containsKey(token));
        assertEquals(id, st.tokens.get(PreferenceUtils.getString("token", "")).uid);
    }

    @Test
    public void loginErrorsLogOutAndOpenTheLoginScreen() throws Exception {
        // The toasts are indexed by code - 1007, so codes 1007, 1008 and 1009 take the three
        // entries in order.
        String[] toasts = {"您的账号已在其他设备登录，请重新登录！", "您的账号登录已过期，请重新登录！", "您的账号已被封停，如有疑问请咨询客服！"};
        for (int code = 1007; code <= 1009; code++) {
            // Each code gets its own fresh user: 1007 gives 13900000814, 1008 gives 13900000815
            // and 1009 gives 13900000816.
            String phone = "139000008" + (code - 1007 + 14);
            int id = newUser(phone);
            login(phone, "123456");
            // The three setups are a second login for the same phone from another client_id, a
            // token the store does not know, and a ban written into the user row.
            if (code == 1007) {
                post("/api/user/login", "phone=" + phone + "&password=123456&grant_type=android&client_id=other-device");
            } else if (code == 1008) {
                PreferenceUtils.putString("token", "unknown");
            } else {
                synchronized (Backend.store()) {
                    Backend.store().row("users", id).put("banned", 1);
                }
            }
            WoDe_ShoJiHaoActivity screen = changePhone(phone);
            click(screen, R.id.et_wode_shojihao_huoqu);
            waitForToast(toasts[code - 1007]);
            // Each case must log out, close the screen and start the login screen.
            assertFalse(PreferenceUtils.getBoolean("is_login", true));
            assertTrue(screen.isFinishing());
            follow(screen, LoginActivity.class);
        }
    }

    /** A call from another device. */
    static void post(String path, String body) throws Exception {
        // backend() yields the base URL string the path is appended to.
        HttpURLConnection c = (HttpURLConnection) new URL(backend() + path).openConnection();
        // With output enabled, writing the body makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and reads the status; any status other than 200 fails
        // the test.
        assertEquals(200, c.getResponseCode());
    }
}
