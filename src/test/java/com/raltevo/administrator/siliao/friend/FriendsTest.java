/*
 * Robolectric tests drive the friend screens against an in-process backend store. Each test writes
 * its own users, groups, friendships or requests straight into Backend.store(), logs in through
 * TestSupport, walks from the Me tab to the screen under test, and then checks both the views and
 * the store's rows. The helpers build on one another: newUser creates a user with three groups,
 * group turns a group index into its id, and friends and apply write rows that rely on those ids.
 * meTab, friendList and requests navigate in that order, so each following step finds the activity
 * it expects. Writes to the store are made under the store's lock, because the app's requests read
 * and change the same store while a test runs.
 */
package com.raltevo.administrator.siliao.friend;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.app.AppHelper;
import com.raltevo.administrator.siliao.si_friend.ui.TianJiaQinYouActivity;
import com.raltevo.administrator.siliao.si_friend.ui.TongXunLuActivity;
import com.raltevo.administrator.siliao.si_friend.ui.WoDe_QinYouXiangQingActivity;
import com.raltevo.administrator.siliao.si_friend.ui.WoDe_QingYouActivity;
import com.raltevo.administrator.siliao.si_home.fragment.FragmentHome;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_XiaoXi;
import com.raltevo.administrator.siliao.si_me.ui.YanZhengXiaoXiActivity;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.click;
import static com.raltevo.administrator.siliao.TestSupport.follow;
import static com.raltevo.administrator.siliao.TestSupport.launch;
import static com.raltevo.administrator.siliao.TestSupport.nextStarted;
import static com.raltevo.administrator.siliao.TestSupport.text;
import static com.raltevo.administrator.siliao.TestSupport.type;
import static com.raltevo.administrator.siliao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friends: the list in its three groups, adding by search, from the phone's contacts
 * and from a scanned card, a friend's settings and deletion, and answering requests. Each test
 * makes its own users, so no seeded friendship changes.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** A user of the test's own (password 123456) with the three groups registration makes. */
    static int newUser(String phone, String nickname) {
        TestSupport.backend();
        Store st = Backend.store();
        synchronized (st) {
            // insert returns the new row, whose id is read back. The secret "q" + phone is what a
            // scanned card carries: requestsTheOwnerOfAScannedCard scans secret=q13612000032 to
            // reach 乙四 (13612000032).
            int id = st.insert("users", "mobile", phone, "password", "123456", "nickname", nickname, "head_img", "", "sex", 1,
                    "birthday", "", "region_name", "", "industry_name", "", "secret", "q" + phone,
                    "qrcode", "uploads/seed/qr_q" + phone + ".png", "banned", 0).getIntValue("id");
            // The groups are inserted in this order, and group() depends on it: index 0 is 家人, 1
            // is 朋友 and 2 is 同事.
            for (String name : new String[] {"家人", "朋友", "同事"}) {
                st.insert("groups", "user_id", id, "group_name", name);
            }
            return id;
        }
    }

    /** The id of the user's group at that index (0 家人, 1 朋友, 2 同事). */
    static int group(int uid, int index) {
        // Looks the group up by position among the user's groups, so an index above 2 fails for a
        // user made by newUser.
        return Backend.store().where("groups", "user_id", uid).get(index).getIntValue("id");
    }

    /** Makes a and b friends both ways, a filing b in its group at that index. */
    static void friends(int a, int b, int index, String remark) {
        Store st = Backend.store();
        synchronized (st) {
            // Row for a's side, using the store's column name frend_id as it stands. The remark is
            // what the list shows after the nickname, as in 乙一（表妹）.
            st.insert("friends", "user_id", a, "frend_id", b, "group_id", group(a, index), "remark", remark, "label", "", "shield", 0, "hide", 0);
            // The reverse row always files a in b's group 0 with no remark, whatever index a
            // chose.
            st.insert("friends", "user_id", b, "frend_id", a, "group_id", group(b, 0), "remark", "", "label", "", "shield", 0, "hide", 0);
        }
    }

    /**
     * Logs in through the login screen and opens the Me tab once it shows the user's nickname (the
     * start's permission request set aside).
     */
    static MainNewActivity meTab(String phone, String nickname) {
        // The login leaves the session token in PreferenceUtils under "token", which the token
        // tests read back.
        TestSupport.login(phone, "123456");
        MainNewActivity main = launch(MainNewActivity.class, null);
        ViewGroup bar = main.findViewById(R.id.bottom_layout);
        // The last child of the bottom bar is the Me tab; MainScreenTest checks that it shows
        // FragmentHome.
        click(bar.getChildAt(bar.getChildCount() - 1));
        // Each nextStarted call takes one started activity, such as the permission request made at
        // start. The loop idles until none is left, so later follow calls see only the screens the
        // test opens.
        while (nextStarted(main) != null) {
            TestSupport.idle();
        }
        // The Me tab fills in the nickname after its request returns, so waiting for this exact
        // nickname also proves that the new user's login took effect.
        waitFor(() -> main.findViewById(R.id.wode_nicheng_txt) != null && text(main, R.id.wode_nicheng_txt).equals(nickname));
        return main;
    }

    /** A view of the Me tab (FragmentHome); the home tab has views with the same ids. */
    static View me(MainNewActivity main, int id) {
        // The search goes through the fragments because the home tab uses the same ids. It returns
        // null if FragmentHome is not attached, and the caller's click then fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentHome) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    /** My friends, opened from the Me tab, once its groups have loaded. */
    static WoDe_QingYouActivity friendList(String phone, String nickname) {
        MainNewActivity main = meTab(phone, nickname);
        click(me(main, R.id.wode_wodeqinyou_ll));
        WoDe_QingYouActivity list = follow(main, WoDe_QingYouActivity.class);
        // The list sets its adapter only when the groups have loaded, so a non-null adapter marks
        // the end of loading.
        waitFor(() -> groups(list) != null);
        return list;
    }

    static ExpandableListAdapter groups(Activity list) {
        return ((ExpandableListView) list.findViewById(R.id.expendlist)).getExpandableListAdapter();
    }

    static String childText(Activity list, int group, int child) {
        ViewGroup parent = list.findViewById(R.id.expendlist);
        // Builds a fresh child view with no view to reuse and reads its R.id.txt label; this does
        // not depend on the group being expanded.
        return ((TextView) groups(list).getChildView(group, child, false, null, parent).findViewById(R.id.txt)).getText().toString();
    }

    static View row(ListView list, int position) {
        // Asks the adapter for a fresh row on each call, so a later call reflects changes to the
        // adapter's data after a request.
        return list.getAdapter().getView(position, null, list);
    }

    /** A view of the popup shown last. */
    static View popup(int id) {
        // Uses Robolectric's record of the latest popup; it throws if no popup has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** In the add popup: picks the group option, types the remark and message, confirms. */
    static void answerPopup(int option, String remark, String message) {
        // Child 0 of popu_ll is not an option, so option 2 clicks child 3. agreesToARequest reads
        // its label from that same child.
        click(((ViewGroup) popup(R.id.popu_ll)).getChildAt(option + 1));
        ((TextView) popup(R.id.popu_et1)).setText(remark);
        ((TextView) popup(R.id.popu_et2)).setText(message);
        click(popup(R.id.popu_bt));
    }

    /** The add popup shown again for another person: that person's name and empty fields. */
    static void assertPopupFor(String nickname) {
        assertEquals(nickname, ((TextView) popup(R.id.popu_tv)).getText().toString());
        assertEquals("", ((TextView) popup(R.id.popu_et1)).getText().toString());
        assertEquals("", ((TextView) popup(R.id.popu_et2)).getText().toString());
    }

    /** The message of the loading dialog's result. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" while no dialog exists, so a waitFor on a message keeps polling instead of
        // failing.
        return d == null ? "" : ((TextView) d.findViewById(R.id.dialog_tv)).getText().toString();
    }

    @Test
    public void listsFriendsInTheirThreeGroups() {
        int me = newUser("13612000001", "甲一");
        friends(me, newUser("13612000002", "乙一"), 0, "表妹");
        friends(me, newUser("13612000003", "丙一"), 1, "");
        WoDe_QingYouActivity list = friendList("13612000001", "甲一");
        assertEquals(3, groups(list).getGroupCount());
        View family = groups(list).getGroupView(0, false, null, list.findViewById(R.id.expendlist));
        assertEquals("家人", ((TextView) family.findViewById(R.id.txt)).getText().toString());
        // txt2 holds the number of friends in the group: 家人 has only 乙一.
        assertEquals("1", ((TextView) family.findViewById(R.id.txt2)).getText().toString());
        // Clicking the header expands the group, which the next line checks.
        click(family);
        assertTrue(((ExpandableListView) list.findViewById(R.id.expendlist)).isGroupExpanded(0));
        assertEquals("乙一（表妹）", childText(list, 0, 0));
        // With an empty remark only the nickname shows, with no parentheses.
        assertEquals("丙一", childText(list, 1, 0));
        assertEquals(0, groups(list).getChildrenCount(2));
    }

    @Test
    public void anExpiredTokenIsRenewedAndTheListLoads() {
        int me = newUser("13612000006", "甲零");
        MainNewActivity main = meTab("13612000006", "甲零");
        // the main screen's own requests land first, so only the friend list meets the expired token
        TestSupport.answered();
        String old = PreferenceUtils.getString("token", "");
        // Marks the current token as expired in the store, so the next authenticated request is
        // refused and the app has to renew it.
        Backend.store().tokens.get(old).expires = 0;
        click(me(main, R.id.wode_wodeqinyou_ll));
        WoDe_QingYouActivity list = follow(main, WoDe_QingYouActivity.class);
        waitFor(() -> groups(list) != null);
        assertEquals(3, groups(list).getGroupCount());
        // The renewed token belongs to the same user, and the old one has been removed from the
        // store's token map.
        assertEquals(me, Backend.store().tokens.get(PreferenceUtils.getString("token", "")).uid);
        assertNull(Backend.store().tokens.get(old));
    }

    @Test
    public void addsAFriendFoundByPhone() {
        int me = newUser("13612000011", "甲二");
        int other = newUser("13612000012", "乙二");
        newUser("13612000013", "丙二");
        WoDe_QingYouActivity list = friendList("13612000011", "甲二");
        click(list, R.id.right_img);
        TianJiaQinYouActivity add = follow(list, TianJiaQinYouActivity.class);
        // A search with an empty field is refused with a toast and makes no result list.
        click(add, R.id.ll_img);
        waitFor(() -> "请输入准确的昵称/手机号".equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.et, "13612000012");
        click(add, R.id.ll_img);
        ListView results = add.findViewById(R.id.listview);
        // The exact phone number matches a single user, so one row is expected.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        assertEquals("乙二", ((TextView) row(results, 0).findViewById(R.id.item_tv)).getText().toString());
        click(row(results, 0).findViewById(R.id.item_bt));
        // Option 1 files the request under 朋友, which the store check below confirms as group(me,
        // 1).
        answerPopup(1, "老同学", "我是甲二");
        waitFor(() -> dialogText().equals("发起请求成功"));
        // After success the row swaps its add button for the 待验证 state.
        assertEquals(View.GONE, row(results, 0).findViewById(R.id.item_bt).getVisibility());
        assertEquals("待验证", ((TextView) row(results, 0).findViewById(R.id.item_tv2)).getText().toString());
        // has counts the matching rows. 1 means exactly one request holding the chosen group, the
        // remark, the message and the source 手机号搜索.
        assertEquals(1, Backend.store().has("applies", "user_id", me, "frend_id", other, "group_id", group(me, 1),
                "remark", "老同学", "message", "我是甲二", "source", "手机号搜索", "is_agree", 0));
        // Confirming the same popup again repeats the request for the same pair, and the reply is
        // the already-applied message.
        click(popup(R.id.popu_bt));
        waitFor(() -> dialogText().equals("已发送过申请，请等待对方验证"));
        type(add, R.id.et, "13612000013");
        click(add, R.id.ll_img);
        // A new search replaces the single row; the wait ends when the row shows the new person.
        waitFor(() -> "丙二".equals(((TextView) row(results, 0).findViewById(R.id.item_tv)).getText().toString()));
        click(row(results, 0).findViewById(R.id.item_bt));
        // The popup for a different person opens with empty fields: the earlier remark and message
        // are not carried over.
        assertPopupFor("丙二");
    }

    /** The phone's contacts: two registered users, one number nobody has registered. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[] {"老乙", "13612000022"});
            c.addRow(new Object[] {"老丙", "13612000023"});
            c.addRow(new Object[] {"王小明", "13612000029"});
            // A number that matches no user and is not listed: the contacts screen shows three
            // rows, not four.
            c.addRow(new Object[] {"座机", "020-1234567"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void requestsAndInvitesThePhonesContacts() {
        int me = newUser("13612000021", "甲三");
        int other = newUser("13612000022", "乙三");
        newUser("13612000023", "丙三");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // With the permission already granted, the contacts screen reads the provider without
        // asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        WoDe_QingYouActivity list = friendList("13612000021", "甲三");
        click(list, R.id.right_img);
        TianJiaQinYouActivity add = follow(list, TianJiaQinYouActivity.class);
        click(add, R.id.rl2);
        TongXunLuActivity contacts = follow(add, TongXunLuActivity.class);
        ListView rows = contacts.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null);
        // Rows 0 and 1 are the two registered numbers and row 2 is 王小明, who has not registered.
        assertEquals(3, rows.getAdapter().getCount());
        // A registered contact shows the server's nickname (乙三), not the name saved in the
        // contacts (老乙).
        assertEquals("昵称：乙三", ((TextView) row(rows, 0).findViewById(R.id.item_tv2)).getText().toString());
        assertEquals("王小明", ((TextView) row(rows, 2).findViewById(R.id.item_tv1)).getText().toString());
        click(row(rows, 0).findViewById(R.id.item_bt1));
        // Option 2 files the request under 同事, with no remark.
        answerPopup(2, "", "通讯录里的老乙");
        waitFor(() -> dialogText().equals("发起请求成功"));
        assertEquals("待验证", ((TextView) row(rows, 0).findViewById(R.id.item_tv4)).getText().toString());
        assertEquals(1, Backend.store().has("applies", "user_id", me, "frend_id", other, "group_id", group(me, 2), "source", "通讯录搜索"));
        click(row(rows, 1).findViewById(R.id.item_bt1));
        assertPopupFor("丙三");
        // popu_img closes the popup without sending anything.
        click(popup(R.id.popu_img));
        // item_bt2 is the invite button of an unregistered row; it stores an invites row with that
        // number.
        click(row(rows, 2).findViewById(R.id.item_bt2));
        waitFor(() -> dialogText().equals("邀请好友成功"));
        assertEquals("已邀请", ((TextView) row(rows, 2).findViewById(R.id.item_tv4)).getText().toString());
        assertEquals(1, Backend.store().has("invites", "user_id", me, "tel", "13612000029"));
    }

    @Test
    public void requestsTheOwnerOfAScannedCard() {
        int me = newUser("13612000031", "甲四");
        int other = newUser("13612000032", "乙四");
        WoDe_QingYouActivity list = friendList("13612000031", "甲四");
        click(list, R.id.right_img);
        TianJiaQinYouActivity add = follow(list, TianJiaQinYouActivity.class);
        click(add, R.id.rl1);
        // The scan button starts a scanner. Its result is handed back by hand with a SCAN_RESULT
        // whose secret is the one newUser gave 乙四.
        Intent scan = nextStarted(add);
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "http://www.clinic-app.example/home/qrcode.html?secret=q13612000032"));
        WoDe_QinYouXiangQingActivity card = follow(add, WoDe_QinYouXiangQingActivity.class);
        waitFor(() -> text(card, R.id.tv1).equals("乙四"));
        assertEquals("添加亲友", text(card, R.id.bt));
        // For someone who is not yet a friend, the card offers 添加亲友 and hides its settings block
        // R.id.ll.
        assertEquals(View.GONE, card.findViewById(R.id.ll).getVisibility());
        click(card, R.id.bt);
        answerPopup(0, "", "扫码加你");
        waitFor(() -> dialogText().equals("发起请求成功"));
        assertEquals("申请中", text(card, R.id.bt));
        assertEquals(1, Backend.store().has("applies", "user_id", me, "frend_id", other, "group_id", group(me, 0), "source", "二维码查找"));
    }

    @Test
    public void anUnknownCodeShowsTheServersMessage() {
        newUser("13612000036", "甲五");
        TestSupport.login("13612000036", "123456");
        // Opens the card directly with a secret no user has, skipping the scan.
        launch(WoDe_QinYouXiangQingActivity.class, new Intent(RuntimeEnvironment.getApplication(), WoDe_QinYouXiangQingActivity.class)
                .putExtra("secret", "nobody"));
        waitFor(() -> "二维码无效".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editsShieldsHidesAndDeletesAFriend() {
        int me = newUser("13612000041", "甲六");
        int other = newUser("13612000042", "乙六");
        friends(me, other, 0, "");
        WoDe_QingYouActivity list = friendList("13612000041", "甲六");
        ExpandableListView groupList = list.findViewById(R.id.expendlist);
        click(groups(list).getGroupView(0, false, null, groupList));
        // Position 0 of the expanded list is the 家人 header, so position 1 is its first friend.
        groupList.performItemClick(null, 1, 0);
        WoDe_QinYouXiangQingActivity card = follow(list, WoDe_QinYouXiangQingActivity.class);
        assertEquals("乙六", text(card, R.id.tv1));
        assertEquals("删除亲友", text(card, R.id.bt));
        type(card, R.id.et1, "小六");
        ((TextView) card.findViewById(R.id.et1)).onEditorAction(0);
        waitFor(() -> dialogText().equals("修改成功"));
        // the server refuses a change while the friendship row is away: both switches show their stored "off" again
        JSONObject mine = Backend.store().first("friends", "user_id", me, "frend_id", other);
        synchronized (Backend.store()) {
            // The same row object is taken out and put back, so its other fields survive the
            // interruption.
            Backend.store().table("friends").remove(mine);
        }
        click(card, R.id.swbtn1);
        waitFor(() -> dialogText().equals("你们还不是亲友"));
        synchronized (Backend.store()) {
            Backend.store().table("friends").add(mine);
        }
        click(card, R.id.swbtn1);
        // Waits for both the stored shield flag and the dialog, because the dialog alone could
        // still show the earlier 修改成功.
        waitFor(() -> Backend.store().has("friends", "user_id", me, "frend_id", other, "shield", 1) == 1 && dialogText().equals("修改成功"));
        click(card, R.id.swbtn2);
        // The earlier remark and shield are kept while hide is set, so each switch changes only
        // its own field.
        waitFor(() -> Backend.store().has("friends", "user_id", me, "frend_id", other, "remark", "小六", "shield", 1, "hide", 1) == 1);
        click(card, R.id.bt);
        // popu_tv2 is the confirm choice of the delete popup.
        click(popup(R.id.popu_tv2));
        waitFor(() -> card.isFinishing());
        // Deleting removes both directions of the friendship.
        assertNull(Backend.store().first("friends", "user_id", other, "frend_id", me));
        assertNull(Backend.store().first("friends", "user_id", me, "frend_id", other));
        // The card's result is passed back to the list by hand. The list then reloads, and 家人 ends
        // up empty.
        shadowOf(list).receiveResult(card.getIntent(), shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals(0, groups(list).getChildrenCount(0));
    }

    /** 验证消息, opened from the message centre of the Me tab. */
    static ListView requests(String phone, String nickname) {
        MainNewActivity main = meTab(phone, nickname);
        AppHelper.getInstance(main).remove("group_id");
        click(me(main, R.id.wode_xinxin_img));
        WoDe_XiaoXi messages = follow(main, WoDe_XiaoXi.class);
        ListView list = messages.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        // The first row of the message centre leads to the verification messages.
        click(row(list, 0).findViewById(R.id.ll3));
        YanZhengXiaoXiActivity verify = follow(messages, YanZhengXiaoXiActivity.class);
        ListView rows = verify.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        return rows;
    }

    /**
     * Writes a pending request (is_agree 0) that files `to` under the sender's group 1, 朋友, with a
     * fixed add_time.
     */
    static void apply(int from, int to, String message) {
        Store st = Backend.store();
        synchronized (st) {
            st.insert("applies", "user_id", from, "frend_id", to, "group_id", group(from, 1), "remark", "", "message", message,
                    "source", "手机号搜索", "is_agree", 0, "add_time", 1700000000);
        }
    }

    @Test
    public void agreesToARequestAndBothListsShowTheFriend() {
        int me = newUser("13612000051", "甲七");
        int other = newUser("13612000052", "乙七");
        apply(other, me, "我是乙七");
        apply(newUser("13612000053", "丙七"), me, "我是丙七");
        ListView rows = requests("13612000051", "甲七");
        // A request's message is shown with the prefix 验证信息：.
        assertEquals("验证信息：我是乙七", ((TextView) row(rows, 0).findViewById(R.id.item_tv3)).getText().toString());
        click(row(rows, 0).findViewById(R.id.item_img2));
        // Reads the label of option 2 (child 3 of popu_ll, its second child), which is later
        // compared with the header of the list's group 2.
        String option = ((TextView) ((ViewGroup) ((ViewGroup) popup(R.id.popu_ll)).getChildAt(3)).getChildAt(1)).getText().toString();
        answerPopup(2, "七弟", "");
        waitFor(() -> "已同意".equals(((TextView) row(rows, 0).findViewById(R.id.item_tv)).getText().toString()));
        // Agreeing writes my friendship row with the group and remark chosen in the popup.
        assertEquals(1, Backend.store().has("friends", "user_id", me, "frend_id", other, "group_id", group(me, 2), "remark", "七弟"));
        click(row(rows, 1).findViewById(R.id.item_img2));
        // The popup for the other request opens with empty fields.
        assertPopupFor("丙七");
        WoDe_QingYouActivity list = friendList("13612000051", "甲七");
        assertEquals(option, ((TextView) groups(list).getGroupView(2, false, null, list.findViewById(R.id.expendlist)).findViewById(R.id.txt)).getText().toString());
        assertEquals("乙七（七弟）", childText(list, 2, 0));
        // The requester sees 甲七 in its group 1, 朋友, which is the group stored in the request by
        // apply.
        assertEquals("甲七", childText(friendList("13612000052", "乙七"), 1, 0));
    }

    @Test
    public void refusesARequest() {
        int me = newUser("13612000061", "甲八");
        int other = newUser("13612000062", "乙八");
        apply(other, me, "");
        ListView rows = requests("13612000061", "甲八");
        // An empty message hides the message line altogether.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.item_tv3).getVisibility());
        click(row(rows, 0).findViewById(R.id.item_img1));
        waitFor(() -> "已拒绝".equals(((TextView) row(rows, 0).findViewById(R.id.item_tv)).getText().toString()));
        // Refusing stores is_agree 2 and creates no friendship.
        assertEquals(1, Backend.store().has("applies", "user_id", other, "frend_id", me, "is_agree", 2));
        assertNull(Backend.store().first("friends", "user_id", me, "frend_id", other));
    }
}
