/*
 * Covers registration, forgotten password and the account screen's password change, each running
 * from the verification screen to the password screen. Each test ends by reading the backend store
 * to check the user row, its password and, after registration, its groups. The code and screen
 * helpers come from LoginTest and TestSupport.
 */
package com.raltevo.administrator.siliao.account;

import com.raltevo.administrator.siliao.TestSupport;
import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_me.ui.WodezhanghuActivity;
import com.raltevo.administrator.siliao.si_phonenum.ui.LoginActivity;
import com.raltevo.administrator.siliao.si_phonenum.ui.WoDe_ShoJiHaoActivity;
import com.raltevo.administrator.siliao.si_phonenum.ui.WoDe_XiuGaiMiMaActivity;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static com.raltevo.administrator.siliao.account.LoginTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** Types the new password twice and submits it. */
    static void submit(WoDe_XiuGaiMiMaActivity screen, String password) {
        type(screen, R.id.et_2, password);
        type(screen, R.id.et_3, password);
        click(screen, R.id.btn_tijiao);
        waitFor(screen::isFinishing);
    }

    @Test
    public void registerThenLogIn() {
        fresh();
        LoginActivity login = launch(LoginActivity.class, null);
        // tv2 starts registration, which leads to the verification screen and then the "reg" code.
        click(login, R.id.tv2);
        WoDe_ShoJiHaoActivity verify = follow(login, WoDe_ShoJiHaoActivity.class);
        code(verify, "13900000801", "reg");
        click(verify, R.id.bt_wode_shijihao_queren);
        WoDe_XiuGaiMiMaActivity password = next(verify, WoDe_XiuGaiMiMaActivity.class);
        assertEquals("设置密码", text(password, R.id.title_title_txt));
        submit(password, "abc123");
        JSONObject user = Backend.store().first("users", "mobile", "13900000801");
        // A fresh registration leaves three groups rows for the new user.
        assertEquals(3, Backend.store().where("groups", "user_id", user.get("id")).size());

        // The login screen is still open under the finished registration screens, so the new
        // password is tried on it directly.
        type(login, R.id.et1, "13900000801");
        type(login, R.id.et2, "abc123");
        click(login, R.id.btn_denglu);
        waitFor(() -> PreferenceUtils.getBoolean("is_login", false));
        assertEquals(user.getString("id"), PreferenceUtils.getString("user_id", ""));
    }

    @Test
    public void registerRefusesAKnownPhoneAndUnequalPasswords() {
        fresh();
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.tv2);
        WoDe_ShoJiHaoActivity verify = follow(login, WoDe_ShoJiHaoActivity.class);
        // 13800000001 is already registered, so asking for a code gets a refusal in the dialog.
        type(verify, R.id.et_wode_shojihao_xinshojihao, "13800000001");
        click(verify, R.id.et_wode_shojihao_huoqu);
        waitFor(() -> dialogText().equals("该手机号已注册"));
        // The button keeps its starting label after the refusal, so no countdown began.
        assertEquals("获取验证码", text(verify, R.id.et_wode_shojihao_huoqu));

        code(verify, "13900000802", "reg");
        click(verify, R.id.bt_wode_shijihao_queren);
        WoDe_XiuGaiMiMaActivity password = next(verify, WoDe_XiuGaiMiMaActivity.class);
        type(password, R.id.et_2, "abc123");
        type(password, R.id.et_3, "abc124");
        click(password, R.id.btn_tijiao);
        // Unequal passwords are caught on the screen: the message shows inline, the screen stays
        // open and no user row is created.
        assertEquals("新密码两次输入不一致", text(password, R.id.tv_wode_xiugaimima));
        assertFalse(password.isFinishing());
        assertNull(Backend.store().first("users", "mobile", "13900000802"));
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        int id = newUser("13900000803");
        fresh();
        LoginActivity login = launch(LoginActivity.class, null);
        // tv3 starts the forgotten-password flow, which uses the "forget" code.
        click(login, R.id.tv3);
        WoDe_ShoJiHaoActivity verify = follow(login, WoDe_ShoJiHaoActivity.class);
        code(verify, "13900000803", "forget");
        click(verify, R.id.bt_wode_shijihao_queren);
        WoDe_XiuGaiMiMaActivity password = next(verify, WoDe_XiuGaiMiMaActivity.class);
        assertEquals("确认重置", text(password, R.id.btn_tijiao));
        submit(password, "new803");
        // The store keeps the password exactly as typed, so it is compared as plain text.
        assertEquals("new803", Backend.store().row("users", id).getString("password"));
    }

    @Test
    public void changePasswordFromTheAccountScreenLogsOut() {
        WodezhanghuActivity account = accountScreen("13900000804");
        click(account, R.id.rl_wode_xiugaimima);
        WoDe_ShoJiHaoActivity verify = follow(account, WoDe_ShoJiHaoActivity.class);
        // Opened from the account screen, the phone field is disabled; the code is requested for
        // the logged-in number.
        assertFalse(verify.findViewById(R.id.et_wode_shojihao_xinshojihao).isEnabled());
        code(verify, "13900000804", "edit");
        click(verify, R.id.bt_wode_shijihao_queren);
        WoDe_XiuGaiMiMaActivity password = next(verify, WoDe_XiuGaiMiMaActivity.class);
        assertEquals("修改密码", text(password, R.id.title_title_txt));
        submit(password, "new804");
        assertEquals("new804", Backend.store().first("users", "mobile", "13900000804").getString("password"));
        // The default true makes this pass only when is_login is stored as false, not merely
        // absent.
        assertFalse(PreferenceUtils.getBoolean("is_login", true));
        // The password change also starts the login screen, and follow fails if it is not the next
        // started activity.
        follow(password, LoginActivity.class);
    }
}
