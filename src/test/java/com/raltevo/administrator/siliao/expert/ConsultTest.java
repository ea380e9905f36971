/*
 * Tests the consultation screens against the in-process backend. The store helpers write users,
 * consults and logs straight into Backend.store() while holding its lock. The tests then drive the
 * list, chat, rating and archive screens, and read the store back to check what the server kept.
 * Rows are built by calling the adapter's getView directly, and chat messages are taken from the
 * adapter, skipping footers. Each test that creates a user gives it its own phone number, so that
 * user's consult is the only one it has.
 */
package com.raltevo.administrator.siliao.expert;

import com.raltevo.administrator.siliao.TestSupport;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_expert.model.ZixunListModel;
import com.raltevo.administrator.siliao.si_expert.ui.ZhuanJianXinXiActivity;
import com.raltevo.administrator.siliao.si_expert.ui.ZiXun_PinJiaActivity;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentWoDeZiXun02;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentWoDeZiXun03;
import com.raltevo.administrator.siliao.si_me.ui.JianKangDangAnActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDeZiXunActivity;
import com.raltevo.administrator.siliao.si_me.ui.ZiXunXiangQingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's consultations: the three lists, the chat with an expert, shop or staff member (start,
 * reopen, text and photo, older messages, end), rating an ended expert consult, and the health
 * archive whose doctors can be consulted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActiveKeyboard.class)
public class ConsultTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Inserts a user with password 123456 and returns the new row id. The nickname takes the phone
     * from index 7 on, e.g. 13700001701 gives 用户1701. A phone shorter than 7 characters throws.
     */
    static int newUser(String phone) {
        backend();
        Store st = Backend.store();
        // Holds the store's lock while inserting, as every store helper here does.
        synchronized (st) {
            return st.insert("users", "mobile", phone, "password", "123456", "nickname", "用户" + phone.substring(7), "head_img", "", "sex", 1,
                    "birthday", "", "region_name", "", "industry_name", "", "secret", "c" + phone, "qrcode", "uploads/qr" + phone + ".png", "intimate", 0, "banned", 0).getIntValue("id");
        }
    }

    /** A consult of the user with logs "问题1".."问题n" from the user. */
    static int consult(int uid, String type, int objectId, int status, int logs) {
        Store st = Backend.store();
        synchronized (st) {
            // end_time is set only for status above 1, and expert_read is 0 only below 2.
            // last_time and last_content describe the newest log, e.g. logs = 35 gives 1700020035
            // and 问题35.
            int id = st.insert("consults", "user_id", uid, "consult_type", type, "object_id", objectId, "status", status, "add_time", 1700020000,
                    "end_time", status > 1 ? 1700020500 : 0, "last_time", 1700020000 + logs, "last_content", "问题" + logs, "is_read", 1,
                    "expert_read", status < 2 ? 0 : 1).getIntValue("id");
            // Logs are numbered from 1 with add_time one second apart, so 问题1 is the oldest. logs
            // = 0 adds none.
            for (int i = 1; i <= logs; i++) {
                st.insert("consult_logs", "consult_id", id, "sender", "A", "log_type", "text", "content", "问题" + i, "add_time", 1700020000 + i);
            }
            return id;
        }
    }

    /** Answers the photo picker the screen started with one picture. */
    static void pickPhoto(Activity screen) throws Exception {
        // Writes a real 40×30 PNG into the app's cache, so the screen reads and uploads an actual
        // image file.
        File f = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF2DB5A3);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getPath());
        // The picker must be the screen's next started activity. The reply passes the file path
        // under SELECTED_PHOTOS.
        Intent picker = nextStarted(screen);
        assertNotNull(picker);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
    }

    /** The content view of the popup shown last. */
    static View popup() {
        // Only correct when the popup under test was the last one shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The text of the view with that id in the list's row. */
    static String rowText(ListView list, int row, int id) {
        // getView with a null convertView builds a fresh row, independent of what is on screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** The texts of the view with that id in every row of the list that has one. */
    static List<String> rowTexts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows whose layout lacks the view are skipped rather than failing the cast.
            View v = list.getAdapter().getView(i, null, list).findViewById(id);
            if (v != null) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The view of the screen's fragment of that class. */
    static View tab(FragmentActivity screen, Class<?> type) {
        // Finds only attached fragments, which is why the tests click a tab before calling this.
        // If none matches, an AssertionError is thrown.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The chat's messages as stored, newest first. */
    static List<ZixunListModel> messages(Activity chat) {
        ListView list = chat.findViewById(R.id.list);
        List<ZixunListModel> out = new ArrayList<>();
        // The adapter counts footer views too, but they are not messages, so they are left out.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add((ZixunListModel) list.getAdapter().getItem(i));
        }
        return out;
    }

    /** Types a message and presses Enter on the soft keyboard. */
    static void send(Activity chat, String message) {
        EditText et = chat.findViewById(R.id.et);
        et.setText(message);
        // Only the ACTION_DOWN of Enter is dispatched. ActiveKeyboard makes the input method
        // report active so the chat acts on it.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    static List<JSONObject> logs(int consultId) {
        Store st = Backend.store();
        synchronized (st) {
            // Reads the logs from the store, to check what the server kept rather than what the
            // screen shows.
            return st.where("consult_logs", "consult_id", consultId);
        }
    }

    @Test
    public void listsMyConsultsByExpertShopAndStaffAndReopensOne() {
        // Uses the default login and its seeded consults, so counts are checked as lower bounds,
        // not exact.
        login();
        WoDeZiXunActivity mine = launch(WoDeZiXunActivity.class, null);
        ListView experts = mine.findViewById(R.id.list);
        waitFor(() -> experts.getAdapter().getCount() >= 2);
        assertTrue(rowTexts(experts, R.id.item_tv1).contains("晚上泡脚有帮助"));
        assertTrue(rowTexts(experts, R.id.item_tv2).containsAll(java.util.Arrays.asList("咨询中", "已完成")));
        click(mine, R.id.btn3);
        ListView shops = tab(mine, FragmentWoDeZiXun03.class).findViewById(R.id.list);
        // The shop row is found by its last message, not by position.
        int row = rowTexts(shops, R.id.item_tv1).indexOf("好的，谢谢");
        assertEquals("已完成", rowText(shops, row, R.id.item_tv2));
        click(mine, R.id.btn2);
        assertTrue(((ListView) tab(mine, FragmentWoDeZiXun02.class).findViewById(R.id.list)).getAdapter().getCount() >= 1);
        // Reopening the finished shop consult must show the ended notice and hide the input bar
        // ll_bottom3.
        shops.performItemClick(null, row, row);
        ZiXunXiangQingActivity chat = follow(mine, ZiXunXiangQingActivity.class);
        waitFor(() -> text(chat, R.id.tv).startsWith("本次咨询已结束"));
        assertTrue(chat.findViewById(R.id.tv).isShown());
        assertEquals(View.GONE, chat.findViewById(R.id.ll_bottom3).getVisibility());
        assertEquals(java.util.Arrays.asList("周末营业吗？", "好的，谢谢"), rowTexts(chat.findViewById(R.id.list), R.id.item_tv).subList(0, 2));
    }

    @Test
    public void startsAConsultWithAnExpertAndSendsTextAndAPhoto() throws Exception {
        // A new user has no consults, so the one found after sending is the one this chat created.
        int uid = newUser("13700001701");
        login("13700001701", "123456");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ZhuanJianXinXiActivity.class).putExtra("expert_id", "1");
        ZhuanJianXinXiActivity info = launch(ZhuanJianXinXiActivity.class, in);
        waitFor(() -> text(info, R.id.tv1).equals("刘华"));
        click(info, R.id.btn_zixun);
        ZiXunXiangQingActivity chat = follow(info, ZiXunXiangQingActivity.class);
        waitFor(() -> chat.findViewById(R.id.ll_bottom3).getVisibility() == View.VISIBLE);
        // An empty message is refused on the screen with a toast. The log count of 1 after the
        // next send confirms nothing was stored for it.
        send(chat, "");
        waitFor(() -> "发送消息不能为空".equals(ShadowToast.getTextOfLatestToast()));
        send(chat, "医生您好");
        JSONObject c = Backend.store().first("consults", "user_id", uid);
        // Waits until the server holds the log and the newest message has a positive id.
        waitFor(() -> logs(c.getIntValue("id")).size() == 1 && messages(chat).get(0).getId() > 0);
        click(chat, R.id.img);
        // The image button starts the photo picker, which pickPhoto answers. The upload becomes
        // the consult's second log.
        pickPhoto(chat);
        waitFor(() -> logs(c.getIntValue("id")).size() == 2);
        ListView list = chat.findViewById(R.id.list);
        waitFor(() -> messages(chat).get(0).getId() > 0 && messages(chat).get(1).getId() > 0);
        assertEquals("医生您好", rowText(list, 0, R.id.item_tv));
        // The photo row shows the image view instead of text.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.img_content).getVisibility());
        assertEquals("expert", c.getString("consult_type"));
        assertEquals(1, c.getIntValue("object_id"));
        assertEquals(1, c.getIntValue("status"));
        assertEquals("img", logs(c.getIntValue("id")).get(1).getString("log_type"));
        // The stored photo log has type img and an uploads/ path, not the local cache path.
        assertTrue(logs(c.getIntValue("id")).get(1).getString("content").startsWith("uploads/"));
    }

    @Test
    public void reopensAConsultLoadsOlderMessagesAndEndsIt() {
        int uid = newUser("13700001702");
        // An open staff consult with 35 logs, more than the 30 the chat loads at first.
        int id = consult(uid, "staff", 1, 1, 35);
        login("13700001702", "123456");
        WoDeZiXunActivity mine = launch(WoDeZiXunActivity.class, null);
        click(mine, R.id.btn2);
        ListView staff = tab(mine, FragmentWoDeZiXun02.class).findViewById(R.id.list);
        waitFor(() -> staff.getAdapter().getCount() == 1);
        staff.performItemClick(null, 0, 0);
        ZiXunXiangQingActivity chat = follow(mine, ZiXunXiangQingActivity.class);
        // The first load holds 问题6 to 问题35, 35 − 30 + 1 = 6, with 问题6 at index 29.
        waitFor(() -> messages(chat).size() == 30);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_bottom1).getVisibility());
        assertEquals("问题6", messages(chat).get(29).getContent());
        ((BGARefreshLayout) chat.findViewById(R.id.refreshLayout)).beginRefreshing();
        // The pull-to-refresh above asks for older messages. It is done once the remaining 5, 问题1
        // to 问题5, are added.
        waitFor(() -> messages(chat).size() == 35);
        ListView list = chat.findViewById(R.id.list);
        assertEquals("问题1", rowText(list, 0, R.id.item_tv));
        assertEquals("问题35", rowText(list, 34, R.id.item_tv));
        // tv1 in the open-chat bar opens a popup whose popu_tv2 ends the consult.
        click(chat.findViewById(R.id.ll_bottom1).findViewById(R.id.tv1));
        click(popup().findViewById(R.id.popu_tv2));
        waitFor(() -> text(chat, R.id.tv).startsWith("本次咨询已结束"));
        assertTrue(chat.findViewById(R.id.tv).isShown());
        assertEquals(View.GONE, chat.findViewById(R.id.ll_bottom1).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.ll_bottom2).getVisibility());
        JSONObject c = Backend.store().row("consults", id);
        // Ending stores status 3 and a non-zero end_time.
        assertEquals(3, c.getIntValue("status"));
        assertTrue(c.getIntValue("end_time") > 0);
    }

    @Test
    public void aMessageTheServerRefusesIsMarkedFailedAndCanBeDropped() {
        int uid = newUser("13700001703");
        // An open shop consult with one log, opened directly through the zixun_id and type extras.
        int id = consult(uid, "shop", 1, 1, 1);
        login("13700001703", "123456");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ZiXunXiangQingActivity.class).putExtra("zixun_id", "" + id).putExtra("type", "shop");
        ZiXunXiangQingActivity chat = launch(ZiXunXiangQingActivity.class, in);
        waitFor(() -> messages(chat).size() == 1);
        // tv2 in ll_bottom1 switches to the text input bar ll_bottom3.
        click(chat.findViewById(R.id.ll_bottom1).findViewById(R.id.tv2));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_bottom3).getVisibility());
        // Changing the stored status behind the screen makes the server refuse the next message.
        Backend.store().row("consults", id).put("status", 3);
        send(chat, "还在吗");
        ListView list = chat.findViewById(R.id.list);
        // A refused message is marked with send id -1.
        waitFor(() -> messages(chat).get(0).getSend_id() == -1);
        View failed = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.error_tv).getVisibility());
        click(failed.findViewById(R.id.error_tv));
        // Choosing btn2 in the error popup drops the message. The screen is back to one message,
        // and the store still holds only the original log.
        click(popup().findViewById(R.id.btn2));
        assertEquals(1, messages(chat).size());
        assertEquals(1, logs(id).size());
    }

    @Test
    public void ratesAnEndedExpertConsultAndTheRatingShowsOnIt() {
        int uid = newUser("13700001704");
        // Status 2 is an ended expert consult that is not yet rated, listed as 待评价.
        int id = consult(uid, "expert", 1, 2, 1);
        login("13700001704", "123456");
        WoDeZiXunActivity mine = launch(WoDeZiXunActivity.class, null);
        ListView experts = mine.findViewById(R.id.list);
        waitFor(() -> experts.getAdapter().getCount() == 1);
        assertEquals("待评价", rowText(experts, 0, R.id.item_tv2));
        experts.performItemClick(null, 0, 0);
        ZiXunXiangQingActivity chat = follow(mine, ZiXunXiangQingActivity.class);
        // ll_bottom2 is the bar for an ended consult, and its tv4 opens the rating screen.
        waitFor(() -> chat.findViewById(R.id.ll_bottom2).getVisibility() == View.VISIBLE);
        click(chat, R.id.tv4);
        ZiXun_PinJiaActivity rate = follow(chat, ZiXun_PinJiaActivity.class);
        android.view.ViewGroup labels = rate.findViewById(R.id.ll1);
        waitFor(() -> labels.getChildCount() == 3);
        assertEquals("刘华", text(rate, R.id.tv1));
        click(rate, R.id.title_you_txt);
        // Submitting with no label selected is refused with 请选择标签.
        waitFor(() -> "请选择标签".equals(ShadowToast.getTextOfLatestToast()));
        // Child 1 of the star row is the second star, so the rating becomes 2. The test then
        // expects 回复较慢 as the first label.
        click(((android.view.ViewGroup) rate.findViewById(R.id.ll)).getChildAt(1));
        assertEquals("回复较慢", ((TextView) labels.getChildAt(0)).getText().toString());
        click(labels.getChildAt(0));
        type(rate, R.id.et, "回复有点慢");
        click(rate, R.id.title_you_txt);
        // Submitting finishes the screen. The stored consult gets status 3 and a comment with star
        // 2 and the chosen labels.
        waitFor(rate::isFinishing);
        JSONObject c = Backend.store().row("consults", id);
        assertEquals(3, c.getIntValue("status"));
        assertEquals(2, c.getJSONObject("comment").getIntValue("star"));
        assertEquals("[\"回复较慢\"]", c.getJSONObject("comment").getJSONArray("labels").toJSONString());
        Intent again = new Intent(RuntimeEnvironment.getApplication(), ZiXunXiangQingActivity.class).putExtra("zixun_id", "" + id).putExtra("type", "expert");
        ZiXunXiangQingActivity rated = launch(ZiXunXiangQingActivity.class, again);
        ListView list = rated.findViewById(R.id.list);
        // The rated chat adds one footer, the rating card, at position 1 after its single message.
        waitFor(() -> list.getFooterViewsCount() == 1);
        View card = list.getAdapter().getView(1, null, list);
        // Two stars show as 一般 on the card, beside the label and the typed text.
        assertEquals("一般", ((TextView) card.findViewById(R.id.item_tv)).getText().toString());
        assertEquals("回复较慢", ((TextView) card.findViewById(R.id.item_tv3)).getText().toString());
        assertEquals("回复有点慢", ((TextView) card.findViewById(R.id.item_tv4)).getText().toString());
        assertEquals(View.GONE, rated.findViewById(R.id.ll_bottom2).getVisibility());
    }

    @Test
    public void theArchiveShowsFourListsAndADoctorCanBeConsulted() {
        login();
        JianKangDangAnActivity archive = launch(JianKangDangAnActivity.class, null);
        ListView doctors = archive.findViewById(R.id.list1);
        waitFor(() -> doctors.getAdapter() != null);
        // The first tab lists the doctors, whose tv2 texts are 推拿 and 针灸.
        assertEquals(java.util.Arrays.asList("推拿", "针灸"), rowTexts(doctors, R.id.tv2));
        int[] tabs = {R.id.btn2, R.id.btn3, R.id.btn4};
        String[] types = {"体检", "用药", "回访"};
        for (int i = 0; i < 3; i++) {
            click(archive, tabs[i]);
            // The fragment of tab btn(i + 2) is taken at index i + 1, after the doctors' fragment
            // at index 0.
            ListView list = archive.getSupportFragmentManager().getFragments().get(i + 1).getView().findViewById(R.id.list1);
            assertEquals(java.util.Collections.singletonList(types[i]), rowTexts(list, R.id.tv2));
        }
        // Back on the doctors' tab. Consulting the second doctor, whose account is gone, shows
        // only a toast and starts nothing.
        click(archive, R.id.btn1);
        doctors.performItemClick(null, 1, 1);
        click(popup().findViewById(R.id.popu_tv));
        waitFor(() -> "该医师账号已注销".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(archive));
        // The first doctor, 周医师, must open a staff chat with id 1.
        doctors.performItemClick(null, 0, 0);
        assertEquals("周医师", ((TextView) popup().findViewById(R.id.tv3)).getText().toString());
        click(popup().findViewById(R.id.popu_tv));
        // peekNextStartedActivity reads the intent without consuming it, so follow below can still
        // open it.
        Intent consult = shadowOf(archive).peekNextStartedActivity();
        assertEquals(1, consult.getIntExtra("id", 0));
        assertEquals("staff", consult.getStringExtra("type"));
        // The consult count is taken before the chat opens. It must be unchanged afterwards, so
        // opening this chat must not add a consult row.
        int consults = Backend.store().where("consults", "user_id", 1).size();
        ZiXunXiangQingActivity chat = follow(archive, ZiXunXiangQingActivity.class);
        waitFor(() -> chat.findViewById(R.id.ll_bottom3).getVisibility() == View.VISIBLE);
        assertEquals(consults, Backend.store().where("consults", "user_id", 1).size());
    }
}
