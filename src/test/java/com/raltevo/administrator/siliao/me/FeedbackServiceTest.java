/*
 * Robolectric tests of the feedback screen and the customer-service screen. The feedback tests
 * type into its two fields and submit, then check the backend store for the saved feedback row,
 * or, on bad input, the toast shown and that nothing was stored. The service test taps the phone
 * entry and the QQ entry and checks the intents they start, before and after a QQ package is
 * registered with the shadow package manager.
 */
package com.raltevo.administrator.siliao.me;

import com.raltevo.administrator.siliao.TestSupport;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_other.ui.KeFuActivity;
import com.raltevo.administrator.siliao.si_other.ui.YiJianFankuiActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import backend.Backend;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback with a photo (compressed by Luban, then uploaded) and its checks; customer service with
 * its phone and QQ entries.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackServiceTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Waits until any toast has been shown and returns the latest one's text; the shadow keeps the
     * last toast, so callers reset ShadowToast before expecting a new one.
     */
    static String toast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sendsFeedbackWithACompressedPhoto() throws Exception {
        login();
        YiJianFankuiActivity feedback = launch(YiJianFankuiActivity.class, null);
        GridView grid = feedback.findViewById(R.id.gridView);
        // Tapping the image in the grid's first cell starts the photo picker for a result.
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.qinyou_fadongtai_img));
        Intent picker = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // A 2000 by 1000 PNG at full quality gives the compression step a large image to work on.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The picker's answer is fed back with the path list under SELECTED_PHOTOS; with one photo
        // added the grid counts 2 cells.
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        assertEquals(2, grid.getAdapter().getCount());
        type(feedback, R.id.et1, "13812345678");
        type(feedback, R.id.et2, "希望增加夜间模式");
        click(feedback, R.id.btn_tijiao);
        // The screen finishing marks the submission as done; only then is the store read.
        waitFor(feedback::isFinishing);
        JSONObject row = Backend.store().first("feedback", "content", "希望增加夜间模式");
        assertEquals("13812345678", row.getString("contact"));
        assertEquals("user", row.getString("source"));
        assertEquals(1, row.getJSONArray("imgs").size());
        // The stored image path is resolved against the backend's base URL and fetched; its first
        // two bytes, 0xFF 0xD8, are the JPEG start-of-image marker, so what was stored is a JPEG
        // rather than the original PNG.
        try (InputStream in = new URL(Backend.start() + "/" + row.getJSONArray("imgs").getString(0)).openStream()) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void feedbackNeedsAPhoneNumberAndContent() {
        login();
        YiJianFankuiActivity feedback = launch(YiJianFankuiActivity.class, null);
        // A five-digit number is refused with the phone-number toast even though content is filled
        // in.
        type(feedback, R.id.et1, "12345");
        type(feedback, R.id.et2, "没有发出的反馈");
        click(feedback, R.id.btn_tijiao);
        assertEquals("请输入正确的手机号", toast());
        // Without this reset the second toast() call would return at once with the first message.
        ShadowToast.reset();
        type(feedback, R.id.et1, "13812345678");
        type(feedback, R.id.et2, "");
        click(feedback, R.id.btn_tijiao);
        assertEquals("请输入完整信息", toast());
        // Neither refusal closes the screen or stores a feedback row.
        assertFalse(feedback.isFinishing());
        assertNull(Backend.store().first("feedback", "content", "没有发出的反馈"));
    }

    @Test
    public void customerServiceDialsAndOpensQq() {
        fresh();
        KeFuActivity kefu = launch(KeFuActivity.class, null);
        assertEquals("联系客服", text(kefu, R.id.title_title_txt));
        ListView list = kefu.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        // The first list item holds a nested group of entries, and its first child is the phone
        // entry.
        View phone = ((android.view.ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.lis)).getChildAt(0);
        assertEquals("400-800-0000", ((TextView) phone.findViewById(R.id.item_tv1)).getText().toString());
        click(phone);
        Intent dial = nextStarted(kefu);
        // The phone entry opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-0000", dial.getDataString());
        View qq = list.getAdapter().getView(1, null, list);
        assertEquals("客服-客服小私", ((TextView) qq.findViewById(R.id.item_tv1)).getText().toString());
        list.performItemClick(qq, 1, 1);
        // With no QQ package installed, the QQ entry answers with an install-QQ toast.
        assertEquals("请先安装腾讯QQ！", toast());
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        // Registering a package under QQ's package name makes the same click start a view intent
        // for the QQ chat link.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qqApp);
        list.performItemClick(qq, 1, 1);
        Intent chat = nextStarted(kefu);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000001", chat.getDataString());
    }
}
