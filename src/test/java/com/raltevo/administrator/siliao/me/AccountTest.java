/*
 * Tests the account screen against the in-process backend. newUser inserts a new user row with its
 * own phone number and logs it in, and account() opens the screen and waits until that phone is
 * shown. Each test then changes one field through the real sub-screens, popups, dialogs or
 * activity results. It checks both the store row and the value shown when the screen is opened
 * again. The static phone field links newUser to account(), so newUser has to run first;
 * AddressTest reuses both helpers.
 */
package com.raltevo.administrator.siliao.me;

import com.raltevo.administrator.siliao.TestSupport;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.PickTime.view.WheelView;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.AppHelper;
import com.raltevo.administrator.siliao.si_me.ui.AddressSelectActivity;
import com.raltevo.administrator.siliao.si_me.ui.HangYeSelectActivity;
import com.raltevo.administrator.siliao.si_me.ui.HangYeSelectActivity1;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_XiuGaiNiChengActivity;
import com.raltevo.administrator.siliao.si_me.ui.WodeErweimaActivity;
import com.raltevo.administrator.siliao.si_me.ui.WodezhanghuActivity;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

import javax.imageio.ImageIO;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * My account (WodezhanghuActivity) as the Me tab opens it: nickname and real name, sex, birthday,
 * industry, region, avatar and my QR code, each stored on the backend and shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** A user of its own (password 123456), logged in through the login screen; its row. */
    static JSONObject newUser(String phone) {
        // Saved for account(), which waits for this number to appear on screen.
        AccountTest.phone = phone;
        backend();
        Store st = Backend.store();
        JSONObject u;
        synchronized (st) {
            // Inserted under the store lock. sex 1 is shown as 男 and birthday 1990-01-01 is what
            // the date tests replace. secret is the phone number, which showsMyQrCode expects at
            // the end of the decoded text, and qrcode is a seeded image path built from the phone.
            u = st.insert("users", "mobile", phone, "password", "123456", "nickname", "新用户", "realname", "", "head_img", "",
                    "sex", 1, "birthday", "1990-01-01", "region_name", "", "industry_name", "", "secret", phone,
                    "qrcode", "uploads/seed/qr_" + phone + ".png", "intimate", 0, "banned", 0);
        }
        // Logs in through the login screen as this user, so the token kept in preferences belongs
        // to this row.
        login(phone, "123456");
        return u;
    }

    /**
     * Holds one phone number per test; it is written by newUser and read by the wait in account(),
     * including when AddressTest calls them.
     */
    static String phone;

    /** The account screen once it shows the logged-in user (from the cache at first; it reloads on resume). */
    static WodezhanghuActivity account() {
        // Adds the backtitle extra that the Me tab passes when it opens this screen.
        WodezhanghuActivity account = launch(WodezhanghuActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WodezhanghuActivity.class).putExtra("backtitle", "我的"));
        // The screen first shows cached user info; waiting for tv_mobile to match this test's
        // phone makes sure it shows the current user and not an earlier one.
        waitFor(() -> text(account, R.id.tv_mobile).equals(phone));
        return account;
    }

    /** Taps the list row that shows the text, as the adapters wire their rows. */
    static void tapRow(ListView list, String text) {
        // The adapter is set once the list data has loaded.
        waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row from the adapter with no convertView, so the search does not depend
            // on which children the ListView has laid out. The click works because the adapter
            // attaches the row's listener in getView.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.tv)).getText().toString().equals(text)) {
                click(row);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void changesNicknameAndRealName() {
        JSONObject u = newUser("13900000911");
        WodezhanghuActivity account = account();
        click(account, R.id.rl_wode_nicheng);
        WoDe_XiuGaiNiChengActivity edit = follow(account, WoDe_XiuGaiNiChengActivity.class);
        assertEquals("新用户", text(edit, R.id.et_wode_xiugainicheng));
        type(edit, R.id.et_wode_xiugainicheng, "小十一");
        click(edit, R.id.bt_wode_xiugainicheng);
        // Waits for the edit screen to close after saving before the next edit is opened.
        waitFor(edit::isFinishing);
        click(account, R.id.rl_name);
        WoDe_XiuGaiNiChengActivity name = follow(account, WoDe_XiuGaiNiChengActivity.class);
        assertEquals("修改姓名", text(name, R.id.title_title_txt));
        type(name, R.id.et_wode_xiugainicheng, "王十一");
        click(name, R.id.bt_wode_xiugainicheng);
        waitFor(name::isFinishing);
        assertEquals("小十一", u.getString("nickname"));
        assertEquals("王十一", u.getString("realname"));
        // A new account screen shows both saved values once it has reloaded the user.
        WodezhanghuActivity again = account();
        waitFor(() -> text(again, R.id.tv_nicheng).equals("小十一") && text(again, R.id.tv_name).equals("王十一"));
    }

    @Test
    public void aNameNeedsTwoPlainCharacters() {
        JSONObject u = newUser("13900000912");
        WoDe_XiuGaiNiChengActivity edit = launch(WoDe_XiuGaiNiChengActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WoDe_XiuGaiNiChengActivity.class).putExtra("name", "新用户"));
        // "小" is one character and "小$" contains a symbol; both are turned down with the same
        // toast, which says a nickname must be 2 to 10 characters.
        for (String bad : new String[] {"小", "小$"}) {
            // Clearing the last toast makes the wait below see only the toast from this attempt.
            ShadowToast.reset();
            type(edit, R.id.et_wode_xiugainicheng, bad);
            click(edit, R.id.bt_wode_xiugainicheng);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("昵称必须为2-10个字符", ShadowToast.getTextOfLatestToast());
        }
        // After both refusals the screen stays open and the row keeps its nickname.
        assertFalse(edit.isFinishing());
        assertEquals("新用户", u.getString("nickname"));
    }

    @Test
    public void changesSexAndBirthday() {
        JSONObject u = newUser("13900000913");
        WodezhanghuActivity account = account();
        assertEquals("男", text(account, R.id.tv_sex));
        click(account, R.id.rl_sex);
        // tv2 is the popup's second choice, which is stored as sex 2 and shown as 女.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv2));
        waitFor(() -> u.getIntValue("sex") == 2 && text(account, R.id.tv_sex).equals("女"));
        click(account, R.id.rl_time);
        // Wheel indexes start at 0. A year index of current year − 1985 lands on 1985, so index 0
        // is the current year. Month index 4 is 05 and day index 9 is 10, which gives 1985-05-10.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wv_birth_year)).setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) - 1985);
        ((WheelView) dialog.findViewById(R.id.wv_birth_month)).setCurrentItem(4);
        ((WheelView) dialog.findViewById(R.id.wv_birth_day)).setCurrentItem(9);
        click(dialog.findViewById(R.id.btn_myinfo_sure));
        waitFor(() -> "1985-05-10".equals(u.getString("birthday")));
        assertFalse(dialog.isShowing());
        waitFor(() -> text(account, R.id.tv_time).equals("1985-05-10"));
    }

    @Test
    public void aBirthdayConfirmedWithoutOneSetIsTheDateTheWheelsShow() {
        JSONObject u = newUser("13900000920");
        // Clears the birthday under the store lock before the screen opens, so the user it loads
        // has none.
        synchronized (Backend.store()) {
            u.put("birthday", "");
        }
        WodezhanghuActivity account = account();
        waitFor(() -> text(account, R.id.tv_time).isEmpty());
        click(account, R.id.rl_time);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_myinfo_sure));
        // With no birthday set, the wheels rest on index 0 for each field, meaning the current
        // year, January and day 1; confirming saves that date.
        String shown = Calendar.getInstance().get(Calendar.YEAR) + "-01-01";
        waitFor(() -> shown.equals(u.getString("birthday")));
    }

    @Test
    public void aRefusedChangeKeepsTheShownValue() {
        JSONObject u = newUser("13900000919");
        WodezhanghuActivity account = account();
        // With an empty token the change is refused with the "请先登录" toast; the row keeps sex 1 and
        // the label stays 男.
        PreferenceUtils.putString("token", "");
        ShadowToast.reset();
        click(account, R.id.rl_sex);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv2));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, u.getIntValue("sex"));
        assertEquals("男", text(account, R.id.tv_sex));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheChangeSentAgain() {
        JSONObject u = newUser("13900000918");
        WodezhanghuActivity account = account();
        String old = PreferenceUtils.getString("token", "");
        synchronized (Backend.store()) {
            Backend.store().tokens.get(old).expires = 0;
        }
        click(account, R.id.rl_sex);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv2));
        waitFor(() -> u.getIntValue("sex") == 2);
        assertNotEquals(old, PreferenceUtils.getString("token", ""));
    }

    @Test
    public void picksTheIndustryInTwoLevels() {
        JSONObject u = newUser("13900000914");
        WodezhanghuActivity account = account();
        click(account, R.id.rl_hangye);
        HangYeSelectActivity top = follow(account, HangYeSelectActivity.class);
        // Tapping a top-level industry opens the second level for it.
        tapRow(top.findViewById(R.id.list), "信息技术");
        HangYeSelectActivity1 second = follow(top, HangYeSelectActivity1.class);
        tapRow(second.findViewById(R.id.list), "软件");
        // Picking the second level closes both screens and stores the two names joined by a
        // hyphen.
        waitFor(second::isFinishing);
        assertTrue(top.isFinishing());
        assertEquals("信息技术-软件", u.getString("industry_name"));
        WodezhanghuActivity again = account();
        waitFor(() -> text(again, R.id.tv_hangye).equals("信息技术-软件"));
    }

    @Test
    public void picksTheRegionProvinceThenCity() {
        JSONObject u = newUser("13900000915");
        WodezhanghuActivity account = account();
        click(account, R.id.rl_diqu);
        AddressSelectActivity provinces = follow(account, AddressSelectActivity.class);
        tapRow(provinces.findViewById(R.id.list), "广东省");
        // The same activity is opened again for the city level.
        AddressSelectActivity cities = follow(provinces, AddressSelectActivity.class);
        tapRow(cities.findViewById(R.id.list), "深圳市");
        waitFor(cities::isFinishing);
        assertTrue(provinces.isFinishing());
        // The picked city's code is stored in region, while the screen shows the province and the
        // city separated by a space.
        assertEquals(440300, u.getIntValue("region"));
        WodezhanghuActivity again = account();
        waitFor(() -> text(again, R.id.tv_diqu).equals("广东省 深圳市"));
    }

    @Test
    public void uploadsAPickedAndCroppedAvatar() throws Exception {
        JSONObject u = newUser("13900000916");
        WodezhanghuActivity account = account();
        // The permission request is made as soon as the screen opens, before anything is tapped.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(account).getLastRequestedPermission().requestedPermissions);
        click(account, R.id.rl_touxiang);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_xiangce));
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returning a content Uri from the picker makes the screen start the crop intent.
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap cropped = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        // The bitmap returned in the data extra is what the screen uploads.
        shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // head_img first changes to an uploads/ path; the next wait also requires the cached
        // jlcache_userinfo to carry that same path.
        waitFor(() -> u.getString("head_img").startsWith("uploads/"));
        waitFor(() -> u.getString("head_img").equals(
                JSON.parseObject(AppHelper.getInstance(account).getCache("jlcache_userinfo")).getString("head_img")));
        // Reads the uploaded file back from the backend's address and checks its first byte.
        try (InputStream in = new URL(Backend.start() + "/" + u.getString("head_img")).openStream()) {
            assertEquals(0xFF, in.read());
        }
    }

    @Test
    public void showsMyQrCode() throws Exception {
        newUser("13900000917");
        WodezhanghuActivity account = account();
        click(account, R.id.rl_erweima);
        WodeErweimaActivity qr = follow(account, WodeErweimaActivity.class);
        assertEquals("我的二维码", text(qr, R.id.title_title_txt));
        assertEquals("新用户", text(qr, R.id.tv_name));
        // The path arrives as the erweima extra and must equal the qrcode value newUser stored.
        String path = qr.getIntent().getStringExtra("erweima");
        assertEquals("uploads/seed/qr_13900000917.png", path);
        // Loads the image over HTTP from the backend and decodes it with ZXing; the text must end
        // with the qrcode page path carrying the secret that newUser set to the phone.
        BufferedImage img = ImageIO.read(new URL(Backend.start() + "/" + path));
        int[] pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(img.getWidth(), img.getHeight(), pixels)))).getText();
        assertTrue(code, code.endsWith("/home/qrcode.html?secret=13900000917"));
    }
}
