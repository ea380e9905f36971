/*
 * Tests the delivery address screens against the in-process backend, reusing AccountTest.newUser
 * and AccountTest.account for a logged-in user and the account screen. userWithAddresses gives
 * each test two rows, a default home address and a work address. It keeps the objects the store
 * returned, so later asserts see the app's changes to them. Static helpers build list rows through
 * the adapter, read the latest popup, and reach the area picker's level lists by reflection on its
 * pager adapter. toast() takes the latest toast and then clears it. The "address" preference is
 * checked as the default address remembered for orders.
 */
package com.raltevo.administrator.siliao.me;

import com.raltevo.administrator.siliao.TestSupport;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_goods.model.ShangPingXiangQingModel;
import com.raltevo.administrator.siliao.si_goods.ui.TiJiaoDingDanActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_DiZhiGuanLiActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_TianJiaDiZhiActivity;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delivery addresses: the list reached from my account, setting the default, deleting, picking
 * one for an order, adding one with the area picked level by level, and editing one.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    JSONObject home;
    JSONObject work;

    /** A new logged-in user with a default home address in Beijing and a work address in Guangzhou. */
    void userWithAddresses(String phone) {
        // newUser also logs in and sets AccountTest.phone, which list() depends on through
        // AccountTest.account.
        int uid = AccountTest.newUser(phone).getIntValue("id");
        Store st = Backend.store();
        synchronized (st) {
            // Home is inserted first with is_default 1 and work with 0; the list shows them in
            // that order.
            home = st.insert("addresses", "user_id", uid, "name", "家", "mobile", phone, "area", "110105",
                    "area_info", "北京市北京市朝阳区", "address", "建国路1号", "is_default", 1);
            work = st.insert("addresses", "user_id", uid, "name", "公司", "mobile", phone, "area", "440106001",
                    "area_info", "广东省广州市天河区石牌街道", "address", "天河路2号", "is_default", 0);
        }
    }

    /** The address list as my account opens it, loaded. */
    static WoDe_DiZhiGuanLiActivity list() {
        WodezhanghuActivity account = AccountTest.account();
        // Opening the list from the account screen gives it the same extras a user would pass.
        click(account, R.id.rl_wode_dizhiguanli);
        return loaded(follow(account, WoDe_DiZhiGuanLiActivity.class));
    }

    static WoDe_DiZhiGuanLiActivity loaded(WoDe_DiZhiGuanLiActivity list) {
        ListView rows = list.findViewById(R.id.list);
        // The adapter is set once the addresses have loaded.
        waitFor(() -> rows.getAdapter() != null);
        return list;
    }

    static View row(WoDe_DiZhiGuanLiActivity list, int position) {
        ListView rows = list.findViewById(R.id.list);
        // A row built fresh from current adapter data, so calling this again after a change shows
        // the new state.
        return rows.getAdapter().getView(position, null, rows);
    }

    static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View popup() {
        // Content of the app's most recently shown popup window; each test relies on the popup it
        // just opened being the latest.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The list of one level (0 province ... 3 street) of the area picker, once loaded. */
    static ListView level(View picker, int i) {
        // The picker's pages sit in the private views list of its pager adapter; index i selects
        // level 0 to 3.
        List<View> pages = ReflectionHelpers.getField(((ViewPager) picker.findViewById(R.id.vPager)).getAdapter(), "views");
        ListView list = pages.get(i).findViewById(R.id.item_list);
        // Waits until the level has entries, because each level loads only after the one above it
        // is picked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Picks the area of that name in the level's list. */
    static void pick(ListView level, String name) {
        for (int i = 0; i < level.getAdapter().getCount(); i++) {
            View item = level.getAdapter().getView(i, null, level);
            if (shown(item, R.id.item_tv).equals(name)) {
                // Sends the item, position i and id i to the list's item click listener; idling
                // then lets the next level start loading.
                level.performItemClick(item, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no area " + name);
    }

    static String toast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // Clearing the toast makes the next toast() call wait for a new one and not return this
        // one.
        ShadowToast.reset();
        return text;
    }

    @Test
    public void listsTheAddressesAndKeepsTheDefaultForOrders() {
        userWithAddresses("13900000951");
        WoDe_DiZhiGuanLiActivity list = list();
        assertEquals("地址管理", text(list, R.id.title_title_txt));
        assertEquals(2, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("家", shown(first, R.id.tv_item_name));
        assertEquals("北京市北京市朝阳区建国路1号", shown(first, R.id.tv_item_dizhi));
        assertEquals("默认地址", shown(first, R.id.tv));
        assertEquals("设为默认地址", shown(row(list, 1), R.id.tv));
        // The preference holds the default address as name@mobile@area_info followed by the
        // address@id, here 家@13900000951@北京市北京市朝阳区建国路1号@ plus home's id.
        assertEquals("家@13900000951@北京市北京市朝阳区建国路1号@" + home.get("id"), PreferenceUtils.getString("address", ""));
    }

    @Test
    public void setsAnotherDefault() {
        userWithAddresses("13900000952");
        WoDe_DiZhiGuanLiActivity list = list();
        click(row(list, 0).findViewById(R.id.item_ll1));
        // Tapping the address that is already the default only shows a toast saying so.
        assertEquals("您已经设为默认地址了", toast());
        click(row(list, 1).findViewById(R.id.item_ll1));
        // Making work the default also clears home's flag, swaps the two row labels and moves the
        // preference to start with 公司@.
        waitFor(() -> work.getIntValue("is_default") == 1);
        assertEquals(0, home.getIntValue("is_default"));
        waitFor(() -> shown(row(list, 1), R.id.tv).equals("默认地址"));
        assertEquals("设为默认地址", shown(row(list, 0), R.id.tv));
        assertTrue(PreferenceUtils.getString("address", "").startsWith("公司@"));
    }

    @Test
    public void deletesAnAddressAfterConfirming() {
        userWithAddresses("13900000953");
        WoDe_DiZhiGuanLiActivity list = list();
        click(row(list, 1).findViewById(R.id.item_ll3));
        // The popup's second choice reads 确定删除, and tapping it confirms the deletion.
        assertEquals("确定删除", shown(popup(), R.id.popu_tv2));
        click(popup().findViewById(R.id.popu_tv2));
        waitFor(() -> ((ListView) list.findViewById(R.id.list)).getAdapter().getCount() == 1);
        assertNull(Backend.store().row("addresses", work.get("id")));
        assertEquals("家", shown(row(list, 0), R.id.tv_item_name));
    }

    @Test
    public void deletingTheOnlyAddressForgetsItForOrders() {
        userWithAddresses("13900000959");
        synchronized (Backend.store()) {
            // Removes work under the store lock, so home is the only address when the list opens.
            Backend.store().delete("addresses", "id", work.get("id"));
        }
        WoDe_DiZhiGuanLiActivity list = list();
        click(row(list, 0).findViewById(R.id.item_ll3));
        click(popup().findViewById(R.id.popu_tv2));
        waitFor(() -> ((ListView) list.findViewById(R.id.list)).getAdapter().getCount() == 0);
        assertNull(Backend.store().row("addresses", home.get("id")));
        // The fallback "none" means an empty result proves the preference was written as "" and
        // not left unset.
        assertEquals("", PreferenceUtils.getString("address", "none"));
    }

    @Test
    public void picksAnAddressForAnOrder() {
        userWithAddresses("13900000954");
        // A goods model with id, name and price is built in the test and passed as data with a
        // count of 1.
        ShangPingXiangQingModel goods = new ShangPingXiangQingModel();
        goods.setData(new ShangPingXiangQingModel.DataBean());
        goods.getData().setGoods_id(1);
        goods.getData().setGoods_name("艾草足浴包");
        goods.getData().setGoods_price("39.00");
        TiJiaoDingDanActivity order = launch(TiJiaoDingDanActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TiJiaoDingDanActivity.class).putExtra("goods_count", "1").putExtra("data", goods));
        click(order, R.id.rl2);
        // The order screen opens the address list for a result and passes 订单结算 as backtitle.
        ShadowActivity.IntentForResult choose = shadowOf(order).getNextStartedActivityForResult();
        assertEquals("订单结算", choose.intent.getStringExtra("backtitle"));
        // Launching the list with that same intent puts it in pick mode.
        WoDe_DiZhiGuanLiActivity list = loaded(launch(WoDe_DiZhiGuanLiActivity.class, choose.intent));
        // In pick mode, tapping a row's content finishes the list at once.
        click(row(list, 1).findViewById(R.id.ll_content));
        assertTrue(list.isFinishing());
        // Hands the list's result code and intent back to the order screen in the way a finished
        // child activity would.
        shadowOf(order).receiveResult(choose.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("收货人：公司", text(order, R.id.tv_item_name));
        assertEquals("收货地址：广东省广州市天河区石牌街道天河路2号", text(order, R.id.tv_item_dizhi));
        click(order, R.id.btn_next);
        // The order row is written by the backend, so the lookup runs under the store lock; its
        // consignee has to be the picked work address and not the default.
        waitFor(() -> { synchronized (Backend.store()) { return Backend.store().first("orders", "user_id", home.get("user_id")) != null; } });
        assertEquals("公司", Backend.store().first("orders", "user_id", home.get("user_id")).getString("consignee_name"));
    }

    @Test
    public void addsAnAddressWithTheAreaPickedLevelByLevel() {
        userWithAddresses("13900000955");
        WoDe_DiZhiGuanLiActivity list = list();
        click(list, R.id.right_img);
        WoDe_TianJiaDiZhiActivity add = follow(list, WoDe_TianJiaDiZhiActivity.class);
        assertEquals("添加地址", text(add, R.id.title_title_txt));
        type(add, R.id.et_name, "父母家");
        type(add, R.id.et_mobile, "13900000956");
        click(add, R.id.ll_wode_tianjiadizhi_xuanzhedizhi);
        View picker = popup();
        pick(level(picker, 0), "广东省");
        pick(level(picker, 1), "广州市");
        pick(level(picker, 2), "天河区");
        // The confirm button stays hidden until the street level, the last one, has been picked.
        assertEquals(View.GONE, picker.findViewById(R.id.popu_queding).getVisibility());
        pick(level(picker, 3), "五山街道");
        assertEquals("五山街道", shown(picker, R.id.popu_tv4));
        click(picker.findViewById(R.id.popu_queding));
        // The area text joins the four picked names with no separator.
        assertEquals("广东省广州市天河区五山街道", text(add, R.id.textView3));
        type(add, R.id.et, "五山路3号");
        // Tapping ll before saving makes the new address the default: the stored row has
        // is_default 1 and home's flag drops to 0.
        click(add, R.id.ll);
        click(add, R.id.title_you_txt);
        waitFor(add::isFinishing);
        JSONObject row = Backend.store().first("addresses", "user_id", home.get("user_id"), "name", "父母家");
        assertEquals("440106002", row.getString("area"));
        assertEquals("广东省广州市天河区五山街道", row.getString("area_info"));
        assertEquals("五山路3号", row.getString("address"));
        assertEquals("13900000956", row.getString("mobile"));
        assertEquals(1, row.getIntValue("is_default"));
        assertEquals(0, home.getIntValue("is_default"));
    }

    @Test
    public void anAddressNeedsEveryFieldAndAMobileNumber() {
        userWithAddresses("13900000957");
        WoDe_TianJiaDiZhiActivity add = launch(WoDe_TianJiaDiZhiActivity.class, null);
        // Checks run in this order: consignee, phone, area, then detail address, and each empty
        // field has its own toast.
        click(add, R.id.title_you_txt);
        assertEquals("收货人不能为空", toast());
        type(add, R.id.et_name, "朋友");
        click(add, R.id.title_you_txt);
        assertEquals("联系电话不能为空", toast());
        // "12345" gets past the non-empty phone check, so the area check is the one that fails
        // next.
        type(add, R.id.et_mobile, "12345");
        click(add, R.id.title_you_txt);
        assertEquals("所在地址不能为空", toast());
        // An edit intent built from the work row arrives with the area filled in, leaving the
        // detail address check.
        WoDe_TianJiaDiZhiActivity edit = launch(WoDe_TianJiaDiZhiActivity.class, editIntent(null));
        type(edit, R.id.et, "");
        click(edit, R.id.title_you_txt);
        assertEquals("详细地址不能为空", toast());
        type(edit, R.id.et, "天河路2号");
        type(edit, R.id.et_mobile, "12345");
        click(edit, R.id.title_you_txt);
        // A phone of "12345" gets past the screen's checks, but the save fails and a dialog
        // reports 修改失败了; the screen stays open and the row keeps its phone.
        waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv)).getText().toString().equals("修改失败了"));
        assertFalse(edit.isFinishing());
        assertEquals("13900000957", work.getString("mobile"));
    }

    /** The edit screen's intent as the list's edit button builds it for the work address. */
    Intent editIntent(WoDe_DiZhiGuanLiActivity list) {
        // With a list, this taps row 1's edit button and returns the intent it started; without
        // one, it parses the work row into AddressListModel.DataBean with fastjson and builds the
        // intent with the 编辑地址 title.
        if (list != null) {
            click(row(list, 1).findViewById(R.id.item_ll2));
            return shadowOf(list).getNextStartedActivity();
        }
        com.raltevo.administrator.siliao.si_me.model.AddressListModel.DataBean data =
                com.alibaba.fastjson.JSON.parseObject(work.toJSONString(), com.raltevo.administrator.siliao.si_me.model.AddressListModel.DataBean.class);
        return new Intent(RuntimeEnvironment.getApplication(), WoDe_TianJiaDiZhiActivity.class).putExtra("name", "编辑地址").putExtra("data", data);
    }

    @Test
    public void editsAnAddressWithThePickerFilledFromItsInfo() {
        userWithAddresses("13900000958");
        WoDe_DiZhiGuanLiActivity list = list();
        WoDe_TianJiaDiZhiActivity edit = launch(WoDe_TianJiaDiZhiActivity.class, editIntent(list));
        assertEquals("编辑地址", text(edit, R.id.title_title_txt));
        assertEquals("公司", text(edit, R.id.et_name));
        assertEquals("广东省广州市天河区石牌街道", text(edit, R.id.textView3));
        // Waits for addressInfo to be set before opening the picker, which is then preset to the
        // saved area.
        waitFor(() -> ReflectionHelpers.getField(edit, "addressInfo") != null);
        click(edit, R.id.ll_wode_tianjiadizhi_xuanzhedizhi);
        View picker = popup();
        assertEquals("广东省", shown(picker, R.id.popu_tv1));
        assertEquals("天河区", shown(picker, R.id.popu_tv3));
        assertEquals("石牌街道", shown(picker, R.id.popu_tv4));
        // The confirm button's tag holds area_info and the area code joined by &, taken from the
        // saved address.
        assertEquals("广东省广州市天河区石牌街道&440106001", picker.findViewById(R.id.popu_queding).getTag());
        // Changes only the street level; the province, city and district stay as preset.
        pick(level(picker, 3), "五山街道");
        click(picker.findViewById(R.id.popu_queding));
        type(edit, R.id.et_name, "新公司");
        click(edit, R.id.title_you_txt);
        waitFor(edit::isFinishing);
        assertEquals("新公司", work.getString("name"));
        assertEquals("440106002", work.getString("area"));
        assertEquals("广东省广州市天河区五山街道", work.getString("area_info"));
    }
}
