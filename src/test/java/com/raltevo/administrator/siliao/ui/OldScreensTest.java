/*
 * Robolectric tests for the screens under ui/, each run from the user's side against the Backend
 * store. Every test starts logged in through login() in @Before. Two tests then insert their own
 * user and log in as that user so they have a clean test history. Tests seed store rows, tap
 * through screens, feed results such as picked photos back to activities, then check the store
 * rows, the started intents, popups and preferences. The private helpers at the end find views in
 * a tree by exact text, and takeHeartTest is shared by the tests that submit the organ test.
 */
package com.raltevo.administrator.siliao.ui;

import com.raltevo.administrator.siliao.TestSupport;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.DataCache;
import com.raltevo.administrator.siliao.entity.YuWoXiangGuanModel;
import com.raltevo.administrator.siliao.si_community.ui.WebActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQing_PingLunActivity;
import com.raltevo.administrator.siliao.si_friend.ui.ZhuanFaDongTaiActivity;
import com.raltevo.administrator.siliao.si_phonenum.ui.LoginActivity;
import com.raltevo.administrator.siliao.si_testing.model.JiuxingJieguoModel;
import com.raltevo.administrator.siliao.si_testing.ui.JieGuoActivity;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import backend.Backend;

import static com.raltevo.administrator.siliao.TestSupport.click;
import static com.raltevo.administrator.siliao.TestSupport.follow;
import static com.raltevo.administrator.siliao.TestSupport.idle;
import static com.raltevo.administrator.siliao.TestSupport.launch;
import static com.raltevo.administrator.siliao.TestSupport.nextStarted;
import static com.raltevo.administrator.siliao.TestSupport.text;
import static com.raltevo.administrator.siliao.TestSupport.type;
import static com.raltevo.administrator.siliao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older screens joined to the program (ui/), each job as the user does it after logging in as
 * user 1: uploaded health records, comparing two self-tests, relatives' records, the five-organ
 * test, publishing an article, replies about me and the help centre.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    /**
     * JUnit runs this after every test, even a failing one.
     */
    @After
    public void settle() {
        TestSupport.settle();
    }

    @Before
    public void logIn() {
        TestSupport.login();
    }

    @Test
    public void uploadsARecordWithPhotos() throws Exception {
        JiankangDangAnActivity hub = launch(JiankangDangAnActivity.class, null);
        click(hub, R.id.title_you_txt);
        ShangChuanDangAnActivity form = follow(hub, ShangChuanDangAnActivity.class);
        type(form, R.id.et1, "血常规");
        type(form, R.id.et2, "各项正常");
        pickPhoto(form, addCell(form));
        click(form, R.id.btn_tijiao);
        waitFor(form::isFinishing);
        // The record is looked up by user_id 1 and title, and its one image comes from the single
        // photo picked.
        JSONObject row = Backend.store().first("records", "user_id", 1, "title", "血常规");
        assertEquals("各项正常", row.getString("remark"));
        assertEquals(1, row.getJSONArray("imgs").size());
    }

    @Test
    public void aRecordNeedsATitleAndAPhoto() throws Exception {
        ShangChuanDangAnActivity form = launch(ShangChuanDangAnActivity.class, null);
        type(form, R.id.et1, "没有图片");
        click(form, R.id.btn_tijiao);
        // Without a photo the form shows the toast, stays open and writes no row.
        assertEquals("请输入完整信息", waitForToast());
        assertFalse(form.isFinishing());
        assertEquals(null, Backend.store().first("records", "title", "没有图片"));
    }

    @Test
    public void opensARecordAndDeletesIt() {
        // The empty remark is what makes the detail screen show its no-remark text below.
        JSONObject seeded = Backend.store().insert("records", "user_id", 1, "title", "待删除的档案", "remark", "", "imgs",
                new com.alibaba.fastjson.JSONArray(), "add_time", 1);
        JiankangDangAnActivity hub = launch(JiankangDangAnActivity.class, null);
        click(hub, R.id.card3);
        DangAnListActivity list = follow(hub, DangAnListActivity.class);
        ListView rows = list.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        int count = rows.getAdapter().getCount();
        int position = positionOf(rows, "待删除的档案");
        click(rows.getAdapter().getView(position, null, rows));
        // The list starts the detail screen for a result, so the test launches that same intent
        // itself.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        DangAnXQActivity detail = launch(DangAnXQActivity.class, open);
        assertEquals("待删除的档案", text(detail, R.id.tv1));
        assertEquals("该档案没有添加备注", text(detail, R.id.tv2));
        click(detail, R.id.title_you_txt);
        waitFor(detail::isFinishing);
        // The detail screen finishes with result code 10086 after the backend row has been
        // deleted.
        assertEquals(10086, shadowOf(detail).getResultCode());
        assertEquals(null, Backend.store().row("records", seeded.get("id")));
        // The detail's result is handed back to the list, which then drops the deleted row without
        // reloading.
        shadowOf(list).receiveResult(open, 10086, shadowOf(detail).getResultIntent());
        assertEquals(count - 1, rows.getAdapter().getCount());
        assertEquals(-1, positionOf(rows, "待删除的档案"));
    }

    @Test
    public void comparesTwoConstitutionTests() {
        DangAnDuibiActivity compare = launch(DangAnDuibiActivity.class, null);
        // The add buttons are only tapped once the history has loaded.
        waitFor(() -> compare.historyList != null);
        click(compare, R.id.img_add1);
        View popup = latestPopup();
        // The first popup lists categories; choosing 九型体质 shows its tests, from which 阳虚质 is
        // picked.
        click(rowWithText(popup, R.id.item_rl, "九型体质"));
        click(rowWithText(popup, R.id.item_rl, "阳虚质"));
        waitFor(() -> compare.model != null);
        click(compare, R.id.img_add2);
        click(rowWithText(latestPopup(), R.id.item_rl, "气虚质"));
        // The comparison rows are read only after both ids are set and the first conclusion has
        // arrived.
        waitFor(() -> compare.id1 != 0 && compare.id2 != 0 && compare.model.getInfo().getConclusion_1() != null
                && !compare.model.getInfo().getConclusion_1().isEmpty());
        assertEquals("阳虚质", text(compare, R.id.top_title1));
        assertEquals("气虚质", text(compare, R.id.top_title2));
        LinearLayout rows = compare.findViewById(R.id.lin_content);
        assertTrue(rows.getChildCount() > 0);
        assertEquals(View.VISIBLE, compare.findViewById(R.id.lin_duibi).getVisibility());
        int all = rows.getChildCount();
        click(compare, R.id.tv_right_bar);
        // With id 0, rowWithText returns the text view itself, which carries the click.
        click(rowWithText(compare.findViewById(R.id.popu), 0, "暂无改变"));
        assertEquals("暂无改变", text(compare, R.id.tv_right_bar));
        // The 暂无改变 filter hides some of the comparison rows.
        assertTrue(rows.getChildCount() < all);
    }

    /** With five-organ tests only, the organ panel still opens their records. */
    @Test
    public void picksAnOrganTestWhenNoConstitutionTestExists() {
        int heart;
        synchronized (Backend.store()) {
            int me = Backend.store().insert("users", "mobile", "13900001702", "password", "123456", "nickname", "五脏人",
                    "head_img", "", "sex", 1, "banned", 0).getIntValue("id");
            // This user's only test is an organ test with cate_name 心, so the picker has nothing
            // but the organ panel to show.
            heart = Backend.store().insert("tests", "user_id", me, "test_type", "organ", "is_mine", 0, "cate_name", "心",
                    "conclusion", "心气不足", "add_time", 1700000000).getIntValue("id");
        }
        TestSupport.login("13900001702", "123456");
        DangAnDuibiActivity compare = launch(DangAnDuibiActivity.class, null);
        waitFor(() -> compare.historyList != null);
        click(compare, R.id.img_add1);
        // The search is limited to item_ll and returns the TextView reading 心.
        View label = rowWithText(latestPopup().findViewById(R.id.item_ll), 0, "心");
        // The third ancestor of the label is the organ's row; its second child shows the record
        // count, "1条" for the one seeded test.
        ViewGroup organ = (ViewGroup) label.getParent().getParent().getParent();
        assertEquals("1条", ((TextView) organ.getChildAt(1)).getText().toString());
        // The first child of the label's grandparent is tapped to open that organ's records.
        click(((ViewGroup) label.getParent().getParent()).getChildAt(0));
        click(rowWithText(latestPopup(), R.id.item_rl, "心气不足"));
        assertEquals(heart, compare.id1);
    }

    @Test
    public void listsRelativesRecordsAndForwardsOne() {
        QinYouDangAnActivity records = launch(QinYouDangAnActivity.class, null);
        ListView list = records.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Within a row, tv2 shows the relative's conclusion.
        View row = list.getAdapter().getView(positionOf(list, "妈妈"), null, list);
        assertEquals("阴虚质", ((TextView) row.findViewById(R.id.tv2)).getText().toString());
        click(row);
        // Tapping the row opens the share popup, and ll1 in it forwards.
        click(latestPopup().findViewById(R.id.ll1));
        Intent forward = nextStarted(records);
        assertEquals(ZhuanFaDongTaiActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals("test", forward.getStringExtra("type"));
        assertTrue(forward.getStringExtra("name").startsWith("妈妈是阴虚质"));
    }

    @Test
    public void takesTheHeartTestAndOverwritesWithinTheCycle() {
        JiuxingJieguoModel first = takeHeartTest(false);
        assertEquals("organ", first.getInfo().getTest_type());
        // Stored organ tests are those with par_id 16; the last one is the test just submitted.
        List<JSONObject> kept = Backend.store().where("tests", "user_id", 1, "test_type", "organ", "par_id", 16);
        JSONObject latest = kept.get(kept.size() - 1);
        assertEquals(first.getInfo().getId(), latest.getIntValue("id"));
        assertEquals(first.getMain().getCons_name(), latest.getString("conclusion"));
        // The second submit answers the overwrite prompt, so the row count and the test id stay
        // the same.
        JiuxingJieguoModel second = takeHeartTest(true);
        assertEquals(kept.size(), Backend.store().where("tests", "user_id", 1, "test_type", "organ", "par_id", 16).size());
        assertEquals(first.getInfo().getId(), second.getInfo().getId());
        JieGuoActivity result = launch(JieGuoActivity.class, new Intent(RuntimeEnvironment.getApplication(), JieGuoActivity.class).putExtra("data", second));
        click(result, R.id.bt_ceshi);
        WuzangCeshiActivity retest = follow(result, WuzangCeshiActivity.class);
        assertEquals("心脏自测", text(retest, R.id.title_title_txt));
        LinearLayout questions = retest.findViewById(R.id.lin_content);
        // The retest loads one view per organ_questions row with par_id 16.
        waitFor(() -> questions.getChildCount() == Backend.store().where("organ_questions", "par_id", 16).size());
    }

    /** A statement ticked, then unticked before the overwriting submit, is stored as not ticked. */
    @Test
    public void aStatementUntickedBeforeOverwritingScoresNothing() {
        int me;
        synchronized (Backend.store()) {
            me = Backend.store().insert("users", "mobile", "13900001701", "password", "123456", "nickname", "自测人",
                    "head_img", "", "sex", 1, "banned", 0).getIntValue("id");
        }
        TestSupport.login("13900001701", "123456");
        // The first submit makes sure the second one meets the overwrite prompt.
        takeHeartTest(false);
        WuZangShoYeActivity home = launch(WuZangShoYeActivity.class, null);
        click(home, R.id.view4);
        WuzangCeshiActivity test = follow(home, WuzangCeshiActivity.class);
        LinearLayout questions = test.findViewById(R.id.lin_content);
        waitFor(() -> questions.getChildCount() > 1);
        click(questions.getChildAt(0).findViewById(R.id.tick_view_nan));
        click(questions.getChildAt(1).findViewById(R.id.tick_view_nan));
        click(test, R.id.img_tijiao);
        // Dismissing the prompt cancels that submit, so the statement can be unticked before
        // submitting again.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        click(questions.getChildAt(0).findViewById(R.id.tick_view_nan));
        click(test, R.id.img_tijiao);
        // popu_tv2 confirms the overwrite, as takeHeartTest does.
        click(latestPopup().findViewById(R.id.popu_tv2));
        waitFor(test::isFinishing);
        List<JSONObject> kept = Backend.store().where("tests", "user_id", me, "test_type", "organ", "par_id", 16);
        assertEquals(1, kept.size());
        for (Object o : kept.get(0).getJSONArray("answers")) {
            JSONObject answer = (JSONObject) o;
            // In the one kept row, only the answer with id 2 scores 1 and every other answer
            // scores 0.
            assertEquals(answer.getIntValue("id") == 2 ? 1 : 0, answer.getIntValue("score"));
        }
    }

    /** Starting again over a saved draft drops the draft and keeps the user logged in. */
    @Test
    public void startingAgainOverADraftKeepsTheUserLoggedIn() {
        DataCache cache = DataCache.get(RuntimeEnvironment.getApplication());
        // The draft is a JSON list of blocks stored under the editor's cache key.
        cache.put("jlcache_fabuwenzhang", "[{\"type\":\"CONTENT\",\"content\":\"旧草稿\",\"time\":1}]");
        launch(FabuWenzhangActivity.class, null);
        // Time is advanced so that the draft prompt has been shown.
        TestSupport.idleFor(300);
        View prompt = latestPopup();
        assertEquals("重新开始", ((TextView) prompt.findViewById(R.id.popu_tv1)).getText().toString());
        click(prompt.findViewById(R.id.popu_tv1));
        // The default false means a missing is_login key fails the assertion as well.
        assertTrue(PreferenceUtils.getBoolean("is_login", false));
        // Starting again leaves an empty string under the draft key.
        assertEquals("", cache.get("jlcache_fabuwenzhang"));
    }

    /** Ticks the first statement of the heart test and submits; overwrite answers the cycle prompt. */
    private JiuxingJieguoModel takeHeartTest(boolean overwrite) {
        WuZangShoYeActivity home = launch(WuZangShoYeActivity.class, null);
        click(home, R.id.view4);
        WuzangCeshiActivity test = follow(home, WuzangCeshiActivity.class);
        assertEquals("心脏自测", text(test, R.id.title_title_txt));
        LinearLayout questions = test.findViewById(R.id.lin_content);
        waitFor(() -> questions.getChildCount() > 0);
        // Submitting is hidden as INVISIBLE until at least one statement is ticked.
        assertEquals(View.INVISIBLE, test.findViewById(R.id.img_tijiao).getVisibility());
        click(questions.getChildAt(0).findViewById(R.id.tick_view_nan));
        assertEquals(View.VISIBLE, test.findViewById(R.id.img_tijiao).getVisibility());
        click(test, R.id.img_tijiao);
        if (overwrite) {
            View prompt = latestPopup();
            // The prompt is recognised by its text containing 是否覆盖, and popu_tv2 confirms it.
            assertTrue(((TextView) prompt.findViewById(R.id.popu_tv3)).getText().toString().contains("是否覆盖"));
            click(prompt.findViewById(R.id.popu_tv2));
        }
        waitFor(test::isFinishing);
        // peekNextStartedActivity reads the started intent without consuming it.
        Intent result = shadowOf(test).peekNextStartedActivity();
        assertEquals(JieGuoActivity.class.getName(), result.getComponent().getClassName());
        // The result model travels as the serializable "data" extra, which is what a
        // JieGuoActivity can be launched with directly.
        return (JiuxingJieguoModel) result.getSerializableExtra("data");
    }

    @Test
    public void writesAnArticleWithAPictureAndPublishesIt() throws Exception {
        FabuWenzhangActivity editor = launch(FabuWenzhangActivity.class, null);
        assertEquals("发布文章", text(editor, R.id.title_title_txt));
        type(editor, R.id.et_title, "三伏天养生");
        click(editor, R.id.tv_custom_edit_insert_content);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The dialog's first EditText in tree order takes the paragraph text.
        EditText input = findFirst(popup.getWindow().getDecorView(), EditText.class);
        input.setText("多喝温水，少吃冷饮。");
        click(findButton(popup.getWindow().getDecorView(), "确定"));
        click(editor, R.id.tv_custom_edit_insert_img);
        // The add control is null because the insert-image tap already started the picker.
        pickPhoto(editor, null);
        // Two editor children means the paragraph and the picture are both in place.
        waitFor(() -> ((ViewGroup) editor.findViewById(R.id.et_custom_editor)).getChildCount() == 2);
        click(editor, R.id.tv_custom_edit_insert_preview);
        Intent preview = nextStarted(editor);
        assertEquals(WedActivity2.class.getName(), preview.getComponent().getClassName());
        // The preview intent is launched by hand, and its screen is where the article is
        // submitted.
        WedActivity2 submit = launch(WedActivity2.class, preview);
        assertEquals("三伏天养生", text(submit, R.id.tv_title));
        click(submit, R.id.title_you_txt);
        waitFor(submit::isFinishing);
        JSONObject sent = Backend.store().first("submissions", "title", "三伏天养生");
        assertTrue(sent.getString("content").contains("<p>多喝温水，少吃冷饮。"));
        // The picture is uploaded, and its path under /uploads/ appears in the HTML content.
        assertTrue(sent.getString("content").contains("/uploads/"));
        assertEquals("", sent.getString("type"));
    }

    @Test
    public void showsRepliesAboutMeAndOpensTheThread() {
        synchronized (Backend.store()) {
            // The new comment by user 3 on article 9 has parent_id 0, making it a top-level
            // comment.
            Backend.store().insert("comments", "art_id", 9, "user_id", 3, "content", "早餐喝小米粥。", "parent_id", 0, "reply_user_id", 0,
                    "add_time", 1700004500);
        }
        YuWoXiangGuanActivity mine = launch(YuWoXiangGuanActivity.class, null);
        ListView list = mine.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int position = positionOf(list, "可以试试酸枣仁汤。");
        click(list.getAdapter().getView(position, null, list));
        Intent thread = nextStarted(mine);
        assertEquals(WenDaXiangQing_PingLunActivity.class.getName(), thread.getComponent().getClassName());
        // A reply row opens the thread with the parent comment as its "data" extra; here that
        // comment has type 4.
        YuWoXiangGuanModel.ParentCommentBean mineComment = (YuWoXiangGuanModel.ParentCommentBean) thread.getSerializableExtra("data");
        assertEquals("睡前泡脚，少看手机。", mineComment.getContent());
        assertEquals(4, mineComment.getType());
        click(list.getAdapter().getView(positionOf(list, "早餐喝小米粥。"), null, list));
        // A top-level comment row opens the question page instead.
        WenDaXiangQingActivity question = follow(mine, WenDaXiangQingActivity.class);
        waitFor(() -> text(question, R.id.tv6).equals("早餐吃什么养胃"));
    }

    @Test
    public void opensAHelpTopicPage() throws Exception {
        BangZhuZhongXinActivity help = launch(BangZhuZhongXinActivity.class, null);
        ListView list = help.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        int position = positionOf(list, "如何注册账号");
        // The click goes through performItemClick because the help list reacts to item clicks.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent page = nextStarted(help);
        assertEquals(WebActivity1.class.getName(), page.getComponent().getClassName());
        assertEquals("帮助详情", page.getStringExtra("name"));
        String url = page.getStringExtra("url");
        assertTrue(url.endsWith("/web/help.html?help_id=1"));
        // Only the part from "/web/" is used and is joined to Backend.start(), so the page is
        // fetched from the running backend whatever host the intent's url names.
        try (InputStream in = new URL(Backend.start() + url.substring(url.indexOf("/web/"))).openStream()) {
            // The \A delimiter makes Scanner return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("如何注册账号"));
        }
    }

    @Test
    public void anEndedLoginSendsTheUserToLogIn() {
        synchronized (Backend.store()) {
            // Clearing every token makes the next request carry a token the backend no longer
            // knows.
            Backend.store().tokens.clear();
        }
        DangAnListActivity list = launch(DangAnListActivity.class, null);
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(list).peekNextStartedActivity().getComponent().getClassName());
        // The default true means a missing is_login key fails the assertion as well.
        assertFalse(PreferenceUtils.getBoolean("is_login", true));
    }

    /** The grid's add cell (the last one). */
    private View addCell(ShangChuanDangAnActivity form) {
        GridView grid = form.findViewById(R.id.gridView);
        // The grid's add cell is always its last item, and the tap target is the image inside it.
        return grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.qinyou_fadongtai_img);
    }

    /** Taps the add control, if given, and answers the photo picker with one new picture. */
    private void pickPhoto(Activity activity, View add) throws Exception {
        if (add != null) {
            click(add);
        }
        // The picker must already have been started for a result, either by the add tap or by the
        // caller's own tap beforehand.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8x8 PNG in a temp file is enough for the screen to accept it as a picked photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The picked paths are returned under "SELECTED_PHOTOS" with RESULT_OK.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        idle();
    }

    private static View latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The assertion gives a clear failure when no popup has been shown.
        assertNotNull(popup);
        return popup.getContentView();
    }

    /** The position of the list row that shows text, -1 for none. */
    private static int positionOf(ListView list, String text) {
        // Every row is built fresh with a null convertView and searched by exact text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (hasText(list.getAdapter().getView(i, null, list), text)) {
                return i;
            }
        }
        return -1;
    }

    /** The view with that id (any view for 0) inside root whose texts include text. */
    private static View rowWithText(View root, int id, String text) {
        // With id 0, ViewGroups never match, so the innermost text view is returned. Otherwise the
        // view carrying that id is returned as soon as any text below it matches. For example,
        // (popup, R.id.item_rl, "阳虚质") gives the item_rl whose subtree reads exactly 阳虚质.
        if ((id == 0 || root.getId() == id) && hasText(root, text) && !(id == 0 && root instanceof ViewGroup)) {
            return root;
        }
        // The search is depth-first in child order, and the first match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            // The whole text must be equal, with no trimming; leaves that are not text views never
            // match.
            return ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <T extends View> T findFirst(View root, Class<T> type) {
        // The root itself is tested before its children, in pre-order.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findButton(View root, String text) {
        // Buttons are TextViews, so id 0 returns the button that reads that text.
        return rowWithText(root, 0, text);
    }

    private static String waitForToast() {
        // This waits for any toast at all and then returns the latest toast's text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
