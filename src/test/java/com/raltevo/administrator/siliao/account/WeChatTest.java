/*
 * Tests WeChat login by replaying the SDK's answer instead of a real WeChat app. answeredByWeChat
 * packs a SendAuth.Resp into the bundle that MMessageActV2 sends, launches WXEntryActivity with
 * the intent this produces, then pauses and resumes the login screen so it acts on the code. The
 * tests cover the app being absent, a bound WeChat user, a new one who binds a phone, and a phone
 * already bound elsewhere.
 */
package com.raltevo.administrator.siliao.account;

import com.raltevo.administrator.siliao.TestSupport;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.si_phonenum.ui.LoginActivity;
import com.raltevo.administrator.siliao.si_phonenum.ui.WoDe_ShoJiHaoActivity;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static com.raltevo.administrator.siliao.account.LoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * The login screen after WeChat has answered its login request with the code: the answer
     * comes through the SDK's channel to WXEntryActivity, then the login screen resumes.
     */
    static LoginActivity answeredByWeChat(String code) {
        backend();
        // setup takes the login screen through create, start and resume before the answer exists,
        // as when it sent the request.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // MMessageActV2.send starts an activity in the app's package; that intent is taken from
        // the queue and launched as WXEntryActivity.
        launch(WXEntryActivity.class, shadowOf(app).getNextStartedActivity());
        // The pause and resume cycle lets the login screen react to the code that WXEntryActivity
        // received; the tests wait on that reaction.
        controller.pause().resume();
        return controller.get();
    }

    @Test
    public void withoutTheWeChatAppTheScreenSaysSo() {
        fresh();
        LoginActivity login = launch(LoginActivity.class, null);
        // No WeChat app is installed under Robolectric, so the tap only shows the toast and logs
        // nobody in.
        click(login, R.id.login_wx);
        waitForToast("您没有安装微信");
        assertFalse(PreferenceUtils.getBoolean("is_login", false));
    }

    @Test
    public void boundWeChatUserIsLoggedIn() {
        fresh();
        // As the assertions in this class show, the store's openid is the code prefixed with
        // "wx-". This code therefore matches user 2, whose openid is "wx-openid-2".
        LoginActivity login = answeredByWeChat("openid-2");
        waitFor(login::isFinishing);
        assertEquals("2", PreferenceUtils.getString("user_id", ""));
        // The shared static wxCode is cleared once the login has used it.
        assertEquals("", LoginActivity.wxCode);
    }

    @Test
    public void newWeChatUserBindsAPhone() {
        fresh();
        // The main screen is opened first to check at the end that binding does not finish it. Its
        // own started activities are cleared so that next picks up the bind screen.
        MainNewActivity main = launch(MainNewActivity.class, null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginActivity login = answeredByWeChat("code-821");
        WoDe_ShoJiHaoActivity bind = next(login, WoDe_ShoJiHaoActivity.class);
        // The bind screen receives the WeChat answer as the serializable "wxdata" extra.
        assertTrue(bind.getIntent().getSerializableExtra("wxdata") != null);
        assertEquals("确认绑定", text(bind, R.id.bt_wode_shijihao_queren));
        type(bind, R.id.et_mima, "wx8210");
        code(bind, "13900000821", "bind");
        click(bind, R.id.bt_wode_shijihao_queren);
        waitFor(() -> PreferenceUtils.getBoolean("is_login", false));
        JSONObject user = Backend.store().first("users", "openid", "wx-code-821");
        assertEquals("13900000821", user.getString("mobile"));
        assertEquals("wx8210", user.getString("password"));
        assertEquals(user.getString("id"), PreferenceUtils.getString("user_id", ""));
        assertTrue(bind.isFinishing() && login.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void bindRefusesAPhoneBoundToAnotherWeChat() {
        fresh();
        WoDe_ShoJiHaoActivity bind = next(answeredByWeChat("code-822"), WoDe_ShoJiHaoActivity.class);
        type(bind, R.id.et_wode_shojihao_xinshojihao, "13800000002");
        click(bind, R.id.et_wode_shojihao_huoqu);
        // Requesting a code before any password is typed only shows the password hint on the
        // screen.
        assertEquals("请输入6位以上的密码", text(bind, R.id.tv_wode_shojihao_tishi));
        type(bind, R.id.et_mima, "wx8220");
        code(bind, "13800000002", "bind");
        click(bind, R.id.bt_wode_shijihao_queren);
        waitForToast("该手机以绑定微信号");
        // After the refusal, user 2 keeps its original openid and nobody is logged in.
        assertEquals("wx-openid-2", Backend.store().row("users", 2).getString("openid"));
        assertFalse(PreferenceUtils.getBoolean("is_login", false));
    }
}
