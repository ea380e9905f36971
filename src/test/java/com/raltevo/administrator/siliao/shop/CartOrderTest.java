/*
 * Covers the cart, order placement and the payment screen against the backend store. buyer() seeds
 * a user with two addresses and two cart rows. cart() reaches the cart through the goods detail of
 * goods 3 and returns the controller, so a test can pause and resume the cart. row(), rowText()
 * and cartRow() read a freshly built row view or the stored cart row. The tests check the total as
 * rows are selected and counts change, the figures carried from the order screen to the payment
 * screen and its countdown, choosing an address through the address list's result, and the
 * backend's refusal when the ordered cart rows no longer exist.
 */
package com.raltevo.administrator.siliao.shop;

import com.raltevo.administrator.siliao.TestSupport;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_goods.ui.FuKuanActivity;
import com.raltevo.administrator.siliao.si_goods.ui.GouwucheActivity;
import com.raltevo.administrator.siliao.si_goods.ui.ShangPinXiangQingActivity;
import com.raltevo.administrator.siliao.si_goods.ui.TiJiaoDingDanActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_DiZhiGuanLiActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static com.raltevo.administrator.siliao.shop.GoodsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart (more, fewer, remove, select, total, check out), placing an order from the cart or by
 * buying now with the default or a chosen address, and the payment screen it lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class CartOrderTest {

    @After
    public void settle() {
        // Qualified because this method is itself named settle, and a bare call would resolve to
        // it and recurse.
        TestSupport.settle();
    }

    /** A logged-in user of the test's own with two addresses (the first the default) and cart rows of goods 1 x2 and 2 x1. */
    static int buyer(String phone) {
        int uid = newUser(phone);
        Store st = Backend.store();
        // Both addresses and both cart rows are written under the store's lock; the order placed
        // from the cart below ends up using the first address, the one flagged as default.
        synchronized (st) {
            st.insert("addresses", "user_id", uid, "name", "赵六", "mobile", phone, "area", "110105", "area_info", "北京市 北京市 朝阳区", "address", "光华路5号", "is_default", 1);
            st.insert("addresses", "user_id", uid, "name", "钱七", "mobile", "13800000009", "area", "440106001", "area_info", "广东省 广州市 天河区 石牌街道", "address", "天河路9号", "is_default", 0);
            st.insert("cart", "user_id", uid, "goods_id", 1, "count", 2);
            st.insert("cart", "user_id", uid, "goods_id", 2, "count", 1);
        }
        return uid;
    }

    /** The cart as the goods detail's cart button opens it. */
    static ActivityController<GouwucheActivity> cart() {
        ShangPinXiangQingActivity goods = detail(3);
        click(goods, R.id.rl_gowuche);
        Intent next = nextStarted(goods);
        assertEquals(GouwucheActivity.class.getName(), next.getComponent().getClassName());
        // Built from the captured intent and set up through resume; the controller is returned so
        // a test can later pause and resume the same screen.
        ActivityController<GouwucheActivity> c = Robolectric.buildActivity(GouwucheActivity.class, next).setup();
        ListView list = c.get().findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return c;
    }

    static View row(GouwucheActivity cart, int position, int id) {
        ListView list = cart.findViewById(R.id.listview);
        // getView with no recycled view builds a fresh row on each call, so each read reflects the
        // adapter's current data.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    static String rowText(GouwucheActivity cart, int position, int id) {
        return ((TextView) row(cart, position, id)).getText().toString();
    }

    static JSONObject cartRow(int uid, int goodsId) {
        // Returns the stored cart row, or null once it has been removed, which tests use to check
        // a removal.
        return Backend.store().first("cart", "user_id", uid, "goods_id", goodsId);
    }

    @Test
    public void cartMoreFewerRemoveSelectTotalAndCheckOut() {
        int uid = buyer("13900001411");
        GouwucheActivity c = cart().get();
        assertEquals("枸杞原浆", rowText(c, 0, R.id.item_tv1));
        assertEquals("2", rowText(c, 0, R.id.num));
        // Nothing is selected at first, so the total is zero.
        assertEquals("￥0.00", text(c, R.id.tv1));
        click(row(c, 0, R.id.ll_left));
        // Selecting goods 1 at count 2 gives 136.00, so its unit price is 68.00.
        assertEquals("￥136.00", text(c, R.id.tv1));
        assertEquals("结算(1)", text(c, R.id.btn_jiesuan));
        // More raises the count to 3 both on screen and in the store, and the total to 68.00 x 3 =
        // 204.00.
        click(row(c, 0, R.id.tv_jia));
        waitFor(() -> rowText(c, 0, R.id.num).equals("3"));
        assertEquals("￥204.00", text(c, R.id.tv1));
        assertEquals(3, cartRow(uid, 1).getIntValue("count"));
        click(row(c, 0, R.id.tv_jian));
        waitFor(() -> rowText(c, 0, R.id.num).equals("2"));
        assertEquals(2, cartRow(uid, 1).getIntValue("count"));
        // Fewer on a row at count 1 leaves it at 1 at once, so no wait is needed.
        click(row(c, 1, R.id.tv_jian));
        assertEquals("1", rowText(c, 1, R.id.num));
        click(c, R.id.ll_all);
        // Selecting all adds goods 2 at count 1, which makes its price 175.90 - 136.00 = 39.90.
        assertEquals("￥175.90", text(c, R.id.tv1));
        assertEquals("结算(2)", text(c, R.id.btn_jiesuan));
        click(row(c, 1, R.id.img_delete));
        // Removing needs a confirmation in the popup; afterwards the total and the checkout count
        // fall back to goods 1 alone.
        click(popup(R.id.popu_tv2));
        waitFor(() -> ((ListView) c.findViewById(R.id.listview)).getAdapter().getCount() == 1);
        assertNull(cartRow(uid, 2));
        assertEquals("￥136.00", text(c, R.id.tv1));
        assertEquals("结算(1)", text(c, R.id.btn_jiesuan));
        click(c, R.id.btn_jiesuan);
        Intent next = nextStarted(c);
        assertEquals(TiJiaoDingDanActivity.class.getName(), next.getComponent().getClassName());
        // Checkout passes the ids of the selected cart rows, here only the row of goods 1.
        assertEquals(cartRow(uid, 1).getIntValue("id"), (int) next.getIntegerArrayListExtra("ids").get(0));
    }

    @Test
    public void orderFromTheCartToTheDefaultAddressLandsOnThePaymentScreen() {
        int uid = buyer("13900001412");
        WoDe_DiZhiGuanLiActivity addresses = launch(WoDe_DiZhiGuanLiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WoDe_DiZhiGuanLiActivity.class).putExtra("backtitle", "我的账户"));
        waitFor(() -> ((ListView) addresses.findViewById(R.id.list)).getAdapter() != null);
        ActivityController<GouwucheActivity> cart = cart();
        GouwucheActivity c = cart.get();
        click(row(c, 0, R.id.ll_left));
        click(c, R.id.btn_jiesuan);
        TiJiaoDingDanActivity t = follow(c, TiJiaoDingDanActivity.class);
        // tv5 reaching 2 shows the cart rows have loaded into the order screen.
        waitFor(() -> text(t, R.id.tv5).equals("2"));
        assertEquals("收货人：赵六", text(t, R.id.tv_item_name));
        assertEquals("收货地址：北京市 北京市 朝阳区光华路5号", text(t, R.id.tv_item_dizhi));
        assertEquals("￥136.00", text(t, R.id.tv1));
        assertEquals("￥10.00", text(t, R.id.tv2));
        assertEquals("￥8.00", text(t, R.id.tv3));
        // The asserted figures give total = goods + tv2 - tv3, that is 136 + 10 - 8 = 138.
        assertEquals("￥138.00", text(t, R.id.tv4));
        type(t, R.id.editText, "周末送");
        click(t, R.id.btn_next);
        FuKuanActivity pay = paymentScreen(t);
        assertEquals("2", text(pay, R.id.tv5));
        assertEquals("￥ 136.00", text(pay, R.id.tv6));
        assertEquals("￥10.00", text(pay, R.id.tv7));
        assertEquals("￥8.00", text(pay, R.id.tv8));
        assertEquals("￥138.00", text(pay, R.id.tv9));
        // The remark typed on the order screen is carried to the payment screen.
        assertEquals("周末送", text(pay, R.id.tv10));
        int left = secondsLeft(pay);
        // Just after the order is placed, the countdown reads a little under 1800 seconds, or 30
        // minutes.
        assertTrue(left > 1790 && left <= 1800);
        idleFor(1000);
        // Advancing the clock by one second lowers the countdown by exactly one.
        assertEquals(left - 1, secondsLeft(pay));
        click(pay, R.id.pay_zfb);
        // The pay_zfb button only shows a toast, and the order stays at status_code 0.
        waitFor(() -> "暂未开通，敬请期待".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = Backend.store().first("orders", "user_id", uid);
        assertEquals(0, order.getIntValue("status_code"));
        assertEquals("赵六", order.getString("consignee_name"));
        assertEquals("周末送", order.getString("remarks"));
        // Placing the order from the cart removes the ordered cart row.
        assertNull(cartRow(uid, 1));
        // Pausing and resuming makes the cart reload; only goods 2 is left, unselected, so the
        // total is 0.00.
        cart.pause().resume();
        waitFor(() -> ((ListView) c.findViewById(R.id.listview)).getAdapter().getCount() == 1);
        assertEquals("艾灸贴", rowText(c, 0, R.id.item_tv1));
        assertEquals("1", rowText(c, 0, R.id.num));
        assertEquals("￥0.00", text(c, R.id.tv1));
    }

    /** The countdown of the payment screen, its six digits read as seconds. */
    static int secondsLeft(FuKuanActivity pay) {
        // Digits in display order: two for hours, two for minutes and two for seconds.
        int[] ids = {R.id.tv11, R.id.tv12, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4};
        // Each digit's weight in seconds, so the digits 0,0,2,9,5,9 read as 29 x 60 + 59 = 1799.
        int[] weights = {36000, 3600, 600, 60, 10, 1};
        int left = 0;
        for (int i = 0; i < ids.length; i++) {
            left += Integer.parseInt(text(pay, ids[i])) * weights[i];
        }
        return left;
    }

    /** The payment screen that the order screen opened after the order was placed, loaded. */
    static FuKuanActivity paymentScreen(TiJiaoDingDanActivity t) {
        waitFor(() -> shadowOf(t).peekNextStartedActivity() != null);
        FuKuanActivity pay = follow(t, FuKuanActivity.class);
        // Once the goods container has children, the order has loaded into the payment screen.
        waitFor(() -> ((android.view.ViewGroup) pay.findViewById(R.id.shangping)).getChildCount() > 0);
        return pay;
    }

    @Test
    public void buyingNowWithAChosenAddress() {
        int uid = buyer("13900001413");
        ShangPinXiangQingActivity goods = detail(3);
        // textView5 opens the buy-now popup, where tv_jia brings the quantity to 2 and popu_bt
        // confirms.
        click(goods, R.id.textView5);
        click(popup(R.id.tv_jia));
        click(popup(R.id.popu_bt));
        TiJiaoDingDanActivity t = follow(goods, TiJiaoDingDanActivity.class);
        assertEquals("2", text(t, R.id.tv5));
        // Two of goods 3 cost 90.00, so one costs 45.00.
        assertEquals("￥90.00", text(t, R.id.tv1));
        assertEquals(View.VISIBLE, t.findViewById(R.id.rl2).getVisibility());
        click(t, R.id.btn_next);
        // Placing the order at this point is refused with a toast asking for an address, so an
        // address is then chosen from the list.
        waitFor(() -> "请添加收货地址".equals(ShadowToast.getTextOfLatestToast()));
        click(t, R.id.rl2);
        ShadowActivity.IntentForResult toList = shadowOf(t).getNextStartedActivityForResult();
        // nextStarted also takes this start off the started-activity queue, so that paymentScreen
        // later waits for the payment screen rather than stopping on the address list.
        nextStarted(t);
        WoDe_DiZhiGuanLiActivity list = launch(WoDe_DiZhiGuanLiActivity.class, toList.intent);
        ListView rows = list.findViewById(R.id.list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        // Position 1 is the second, non-default address, and tapping its content sets the list's
        // result.
        click(rows.getAdapter().getView(1, null, rows).findViewById(R.id.ll_content));
        // The list's result code and intent are handed back to the order screen as if the list had
        // finished.
        shadowOf(t).receiveResult(toList.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("收货人：钱七", text(t, R.id.tv_item_name));
        click(t, R.id.btn_next);
        FuKuanActivity pay = paymentScreen(t);
        assertEquals("2", text(pay, R.id.tv5));
        // 92.00 = 90 + 10 - 8, with the same fees as the cart order.
        assertEquals("￥92.00", text(pay, R.id.tv9));
        JSONObject order = Backend.store().first("orders", "user_id", uid);
        assertEquals("钱七", order.getString("consignee_name"));
        assertEquals(2, order.getJSONArray("goods").getJSONObject(0).getIntValue("goods_count"));
        // Buying now leaves the cart row of goods 1 untouched.
        assertNotNull(cartRow(uid, 1));
    }

    @Test
    public void anOrderOfCartRowsThatAreGoneShowsTheBackendsMessage() {
        int uid = buyer("13900001414");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TiJiaoDingDanActivity.class)
                .putIntegerArrayListExtra("ids", new java.util.ArrayList<>(java.util.Arrays.asList(cartRow(uid, 2).getIntValue("id"))));
        TiJiaoDingDanActivity t = launch(TiJiaoDingDanActivity.class, intent);
        waitFor(() -> text(t, R.id.tv5).equals("1"));
        synchronized (Backend.store()) {
            // All of the buyer's cart rows are deleted after the order screen has loaded them, so
            // the order then refers to rows that no longer exist.
            Backend.store().delete("cart", "user_id", uid);
        }
        click(t, R.id.rl2);
        ShadowActivity.IntentForResult toList = shadowOf(t).getNextStartedActivityForResult();
        nextStarted(t);
        WoDe_DiZhiGuanLiActivity list = launch(WoDe_DiZhiGuanLiActivity.class, toList.intent);
        ListView rows = list.findViewById(R.id.list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        // An address is chosen so the order gets past the address check and reaches the backend.
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_content));
        shadowOf(t).receiveResult(toList.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        click(t, R.id.btn_next);
        waitFor(() -> dialogText().equals("购物车商品不存在"));
        // The backend's message is shown in a dialog, and no order row is written.
        assertNull(Backend.store().first("orders", "user_id", uid));
    }
}
