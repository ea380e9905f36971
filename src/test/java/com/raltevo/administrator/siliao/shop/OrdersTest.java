/*
 * Exercises the buyer's order screens under Robolectric: the order list and its per-status
 * buttons, cancelling, deleting, reminding, confirming, buying again, the order detail and its
 * logistics, posting a review, and picking refund photos from a media provider of the test's own.
 * Each test gives a new user copies of orders from the bundled seed.json at a chosen status. It
 * opens My orders through the cart, then checks both the screen and the rows the backend store
 * holds afterwards. Status codes are compared as the strings the store returns, with a missing
 * order reading as "deleted".
 */
package com.raltevo.administrator.siliao.shop;

import com.raltevo.administrator.siliao.TestSupport;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_goods.model.WoDeDingDanModel;
import com.raltevo.administrator.siliao.si_goods.ui.ChaKanWuLiuActivity;
import com.raltevo.administrator.siliao.si_goods.ui.FaBiaoPinJiaActivity;
import com.raltevo.administrator.siliao.si_goods.ui.FuWuLeiXinActivity;
import com.raltevo.administrator.siliao.si_goods.ui.GouwucheActivity;
import com.raltevo.administrator.siliao.si_goods.ui.OrderActivity;
import com.raltevo.administrator.siliao.si_goods.ui.OrderDetailActivity;
import com.raltevo.administrator.siliao.si_goods.ui.ShangPinXiangQingActivity;
import com.raltevo.administrator.siliao.si_goods.ui.ShangPin_PingLunActivity;
import com.raltevo.administrator.siliao.si_goods.ui.TuihuoActivity;
import com.raltevo.administrator.siliao.logic.ImgsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static com.raltevo.administrator.siliao.shop.GoodsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders by tab with each status's buttons, the order detail and its logistics, and reviewing
 * an order until the review shows among the goods' reviews.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Same per-test hook as in GoodsTest.
     */
    @After
    public void settle() {
        TestSupport.settle();
    }

    /** Gives the user a copy of the seeded order with that id, moved to the status. */
    static int order(int uid, int seededId, int status) {
        InputStream in = OrdersTest.class.getResourceAsStream("/backend/seed.json");
        JSONObject seeded = null;
        // Reads the whole resource as one string, because the \A delimiter matches only the start
        // of input, so next() returns everything. It keeps the last order whose id equals
        // seededId; an id not in the file leaves seeded null, and the next line throws.
        for (Object o : JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("orders")) {
            if (((JSONObject) o).getIntValue("id") == seededId) {
                seeded = (JSONObject) o;
            }
        }
        // Dropping the id lets the store assign a new one, so one seeded order can be copied any
        // number of times.
        seeded.remove("id");
        seeded.put("user_id", uid);
        seeded.put("status_code", status);
        // The seeded deadline is taken as seconds from now: a seeded 3600 becomes the current
        // epoch second plus 3600.
        seeded.put("deadline", System.currentTimeMillis() / 1000 + seeded.getIntValue("deadline"));
        Store st = Backend.store();
        synchronized (st) {
            // The empty row is created and filled under the same lock, and its id is the one the
            // store assigned.
            JSONObject row = st.insert("orders");
            row.putAll(seeded);
            return row.getIntValue("id");
        }
    }

    static String status(int orderId) {
        JSONObject o = Backend.store().row("orders", orderId);
        // Gives the status as a string such as "7", or "deleted" when the store no longer holds
        // the row.
        return o == null ? "deleted" : o.getString("status_code");
    }

    /** My orders as the cart's 我的订单 opens it, loaded. */
    static OrderActivity orders() {
        // Opens through the cart's top-right text, the path a user takes, and waits only for an
        // adapter, not for rows.
        GouwucheActivity cart = launch(GouwucheActivity.class, null);
        click(cart, R.id.title_you_txt);
        OrderActivity a = follow(cart, OrderActivity.class);
        waitFor(() -> ((ListView) a.findViewById(R.id.list)).getAdapter() != null);
        return a;
    }

    static int rows(OrderActivity a) {
        // The adapter counts one row more than the orders shown, so nine orders give 10 and an
        // empty list gives 1.
        return ((ListView) a.findViewById(R.id.list)).getAdapter().getCount() - 1;
    }

    static View row(OrderActivity a, int position, int id) {
        ListView list = a.findViewById(R.id.list);
        // Each call builds a new row view; clicks on it reach the listeners the adapter attached.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    static String label(OrderActivity a, int position, int id) {
        View v = row(a, position, id);
        // Hidden views give "", so the joined strings in the tests record which buttons are shown.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
    }

    @Test
    public void ordersByTabWithEachStatussButtons() {
        int uid = newUser("13900001421");
        int[] statuses = {0, 1, 3, 4, 5, 6, 7, 8, 9};
        for (int s : statuses) {
            // Status 0 copies seed order 1 and status 1 copies seed order 2; every other status
            // copies the seed order with the same number.
            order(uid, s == 0 ? 1 : s == 1 ? 2 : s, s);
        }
        OrderActivity a = orders();
        waitFor(() -> rows(a) == 9);
        String[] shown = new String[9];
        for (int i = 0; i < 9; i++) {
            // Each entry is the status label followed by the three buttons, with an empty slot for
            // a hidden one.
            shown[i] = label(a, i, R.id.item_tv4) + ":" + label(a, i, R.id.item_bt1) + "," + label(a, i, R.id.item_bt2) + "," + label(a, i, R.id.item_bt3);
        }
        // The list is expected newest first, so index 0 is the status 9 order and index 8 the
        // status 0 order; status 3 shows 待发货 and status 1 shows 已付款.
        assertArrayEquals(new String[] {"已完成:,删除订单,再次购买", "待评价:,再次购买,前往评价", "已取消:,删除订单,再次购买",
                "已退款:删除订单,再次购买,查看退款进度", "退款中:,,再次购买", "待收货:,申请退款,确认收货", "待发货:,申请退款,提醒发货",
                "已付款:,,申请退款", "待付款:,取消订单,去付款"}, shown);
        String[] tabs = {"待收货", "待发货", "待付款", "待评价"};
        // The 待发货 tab holds two orders, statuses 3 and 1, with the status 3 order in row 0; each
        // other tab holds one.
        int[] counts = {1, 2, 1, 1};
        for (int t = 0; t < tabs.length; t++) {
            click(a, R.id.title_you_txt);
            // The tabs are the siblings of ll1 in the popup; t + 1 passes over the first sibling,
            // and the popup is reopened for each tab.
            View tab = ((ViewGroup) popup(R.id.ll1).getParent()).getChildAt(t + 1);
            click(tab);
            // Copied into a final local because the lambda cannot read t, which the loop changes.
            final int t0 = t;
            waitFor(() -> rows(a) == counts[t0] && label(a, 0, R.id.item_tv4).equals(tabs[t0]));
            assertEquals(tabs[t], text(a, R.id.title_you_txt));
        }
    }

    @Test
    public void cancellingWithAReasonThenDeleting() {
        int uid = newUser("13900001422");
        int id = order(uid, 1, 0);
        OrderActivity a = orders();
        waitFor(() -> rows(a) == 1);
        click(row(a, 0, R.id.item_bt2));
        ViewGroup reasons = (ViewGroup) popup(R.id.popu_ll);
        // Picks the second reason row and reads its first child's text as the reason expected in
        // cancel_remark.
        click(reasons.getChildAt(1));
        String reason = ((TextView) ((ViewGroup) reasons.getChildAt(1)).getChildAt(0)).getText().toString();
        click(popup(R.id.popu_bt));
        waitFor(() -> label(a, 0, R.id.item_tv4).equals("已取消"));
        // Cancelling moves the order to status 7 and stores the chosen reason on the row.
        assertEquals("7", status(id));
        assertEquals(reason, Backend.store().row("orders", id).getString("cancel_remark"));
        // After the cancel, bt2 deletes; popu_tv2 confirms, and the order row is removed from the
        // store.
        click(row(a, 0, R.id.item_bt2));
        click(popup(R.id.popu_tv2));
        waitFor(() -> rows(a) == 0);
        assertEquals("deleted", status(id));
    }

    /** Cancelling from the detail: the payment countdown must not write over the reason. */
    @Test
    public void cancellingFromTheDetailKeepsShowingTheReason() {
        int uid = newUser("13900001428");
        order(uid, 1, 0);
        OrderActivity a = orders();
        waitFor(() -> rows(a) == 1);
        click(row(a, 0, R.id.ll_content));
        OrderDetailActivity d = follow(a, OrderDetailActivity.class);
        // A status 0 order opens the detail on the awaiting-payment text; tv2 is the field where
        // the reason must appear.
        waitFor(() -> text(d, R.id.tv1).equals("等待买家付款"));
        click(d, R.id.btn_02);
        ViewGroup reasons = (ViewGroup) popup(R.id.popu_ll);
        click(reasons.getChildAt(1));
        String reason = ((TextView) ((ViewGroup) reasons.getChildAt(1)).getChildAt(0)).getText().toString();
        click(popup(R.id.popu_bt));
        waitFor(() -> text(d, R.id.tv2).equals("取消原因：" + reason));
        // Lets three seconds pass so the countdown ticks; the reason must still be shown
        // afterwards.
        idleFor(3000);
        assertEquals("取消原因：" + reason, text(d, R.id.tv2));
    }

    @Test
    public void remindingShipmentOnceAndConfirmingReceipt() {
        int uid = newUser("13900001423");
        int shipped = order(uid, 4, 4);
        int paid = order(uid, 3, 3);
        OrderActivity a = orders();
        waitFor(() -> rows(a) == 2);
        // Row 1 is expected to hold the paid order, whose bt3 reminds shipment; the store then
        // records is_remind 1.
        click(row(a, 1, R.id.item_bt3));
        waitFor(() -> dialogText().equals("提醒发货成功"));
        assertEquals(1, Backend.store().row("orders", paid).getIntValue("is_remind"));
        ListView list = a.findViewById(R.id.list);
        // Waits until the adapter's own item shows is_remind 1, so the second click sees the
        // reminded state and is refused by toast.
        waitFor(() -> ((WoDeDingDanModel.DataBean) list.getAdapter().getItem(1)).getIs_remind() == 1);
        click(row(a, 1, R.id.item_bt3));
        waitFor(() -> "您已经提醒过了".equals(ShadowToast.getTextOfLatestToast()));
        // Row 0's bt3 confirms receipt of the shipped order, moving it to status 8.
        click(row(a, 0, R.id.item_bt3));
        waitFor(() -> label(a, 0, R.id.item_tv4).equals("待评价"));
        assertEquals("8", status(shipped));
    }

    @Test
    public void buyingAgainPutsTheGoodsInTheCart() {
        int uid = newUser("13900001424");
        order(uid, 7, 7);
        OrderActivity a = orders();
        waitFor(() -> rows(a) == 1);
        // From a cancelled order, bt3 buys again: the cart screen starts and the cart holds one of
        // goods 1.
        click(row(a, 0, R.id.item_bt3));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(GouwucheActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals(1, Backend.store().first("cart", "user_id", uid, "goods_id", 1).getIntValue("count"));
    }

    @Test
    public void orderDetailWithAddressGoodsAmountsAndLogistics() {
        int uid = newUser("13900001425");
        int id = order(uid, 4, 4);
        // Sets the deadline five days and one hour ahead; the extra hour keeps the whole-day
        // display at 5天 while the clock runs on during the test.
        Backend.store().row("orders", id).put("deadline", System.currentTimeMillis() / 1000 + 5 * 86400 + 3600);
        OrderActivity a = orders();
        waitFor(() -> rows(a) == 1);
        click(row(a, 0, R.id.ll_content));
        OrderDetailActivity d = follow(a, OrderDetailActivity.class);
        waitFor(() -> text(d, R.id.tv1).equals("您的订单已发货完成"));
        assertEquals("5天", text(d, R.id.tv2_2));
        assertEquals("收货人：张三", text(d, R.id.tv_name));
        assertEquals("收货地址：北京市 北京市 朝阳区建国路1号", text(d, R.id.tv_address));
        assertEquals("2", text(d, R.id.tv4));
        assertEquals("￥ 138.00", text(d, R.id.tv5));
        assertEquals("￥ 136.00", text(d, R.id.tv7));
        assertEquals("已发货", ((TextView) ((ViewGroup) d.findViewById(R.id.rl_chakanwuliu)).getChildAt(1)).getText().toString());
        click(d, R.id.rl_chakanwuliu);
        ChaKanWuLiuActivity w = follow(d, ChaKanWuLiuActivity.class);
        assertEquals("待收货", text(w, R.id.tv1));
        assertEquals("顺丰速运", text(w, R.id.tv2));
        // The waybill number shown must equal the stored shipping_code.
        assertEquals(Backend.store().row("orders", id).getString("shipping_code"), text(w, R.id.tv3));
        assertEquals(3, ((ListView) w.findViewById(R.id.chakanwuliu_list)).getAdapter().getCount());
        // btn_03 confirms receipt from the detail: the status becomes 8, the heading switches to
        // the unreviewed state and the button to 前往评价.
        click(d, R.id.btn_03);
        waitFor(() -> text(d, R.id.tv1).equals("您的订单已完成-未评价"));
        assertEquals("8", status(id));
        assertEquals("前往评价", text(d, R.id.btn_03));
        // A refund-pending copy (status 5) is added; it is expected in row 0, and its logistics
        // screen shows four steps under 退款中.
        order(uid, 5, 5);
        OrderActivity b = orders();
        waitFor(() -> rows(b) == 2);
        click(row(b, 0, R.id.ll_content));
        OrderDetailActivity refund = follow(b, OrderDetailActivity.class);
        waitFor(() -> text(refund, R.id.tv1).equals("申请退款中"));
        click(refund, R.id.rl_chakanwuliu);
        ChaKanWuLiuActivity rw = follow(refund, ChaKanWuLiuActivity.class);
        assertEquals("退款中", text(rw, R.id.tv1));
        assertEquals("顺丰速运", text(rw, R.id.tv2));
        assertEquals(4, ((ListView) rw.findViewById(R.id.chakanwuliu_list)).getAdapter().getCount());
        // For a missing order id, a toast appears and none of the buttons or the logistics row may
        // start a screen.
        OrderDetailActivity gone = launch(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("args", 99999));
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(gone, R.id.btn_01);
        click(gone, R.id.btn_02);
        click(gone, R.id.btn_03);
        click(gone, R.id.rl_chakanwuliu);
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    /** A step whose message holds a 13-digit waybill number shows it with the number as a link. */
    @Test
    public void aLogisticsStepWithALongNumberIsShown() {
        int uid = newUser("13900001429");
        int id = order(uid, 4, 4);
        synchronized (Backend.store()) {
            // Added under the store's lock to the order's logistics array; appended last, it is
            // expected at row 0, where the list shows the newest step.
            JSONObject step = new JSONObject();
            step.put("time", "2023-11-16 12:00");
            step.put("message", "快件已揽收，运单号1234567890123");
            Backend.store().row("orders", id).getJSONArray("logistics").add(step);
        }
        OrderActivity a = orders();
        waitFor(() -> rows(a) == 1);
        click(row(a, 0, R.id.ll_content));
        OrderDetailActivity d = follow(a, OrderDetailActivity.class);
        waitFor(() -> text(d, R.id.tv1).equals("您的订单已发货完成"));
        click(d, R.id.rl_chakanwuliu);
        ChaKanWuLiuActivity w = follow(d, ChaKanWuLiuActivity.class);
        ListView steps = w.findViewById(R.id.chakanwuliu_list);
        View newest = steps.getAdapter().getView(0, null, steps);
        // The 13 digits are expected split by spaces into 12345678901 and 23.
        assertEquals("快件已揽收，运单号 12345678901 23",
                ((TextView) newest.findViewById(R.id.item_chakanwuliu_title_tv)).getText().toString());
    }

    static String photo(String name) {
        try {
            // Writes a 40 by 30 PNG into the app's cache directory and returns its absolute path;
            // an IOException fails the test as an AssertionError.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            FileOutputStream out = new FileOutputStream(f);
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return f.getAbsolutePath();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void reviewingWithStarsTextAndAPhotoShowsAmongTheGoodsReviews() {
        int uid = newUser("13900001426");
        int id = order(uid, 9, 8);
        OrderActivity a = orders();
        waitFor(() -> rows(a) == 1);
        click(row(a, 0, R.id.item_bt3));
        FaBiaoPinJiaActivity r = follow(a, FaBiaoPinJiaActivity.class);
        // Submitting before any text is entered is refused by toast.
        click(r, R.id.title_you_txt);
        waitFor(() -> "请输入您要评价的商品内容".equals(ShadowToast.getTextOfLatestToast()));
        // The third star of the first rating row shows 一般 and is stored on the order as goods_star
        // 3.
        click(((ViewGroup) r.findViewById(R.id.ll_xinxi1)).getChildAt(2));
        assertEquals("一般", text(r, R.id.tv1));
        View item = ((ViewGroup) r.findViewById(R.id.ll)).getChildAt(0);
        // ll_pingjia2 sets the review's own star, stored as 2 on the goods_comments row.
        click(item.findViewById(R.id.ll_pingjia2));
        ((TextView) item.findViewById(R.id.fabiaopinjia_et)).setText("茶香浓郁");
        ((TextView) item.findViewById(R.id.fabiaopinjia_et)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(((ViewGroup) item.findViewById(R.id.ll_imgs)).getChildAt(0));
        // A cancelled pick result is fed back first and must change nothing. The second pick
        // returns one path under SELECTED_PHOTOS, which makes the second image slot visible.
        shadowOf(r).receiveResult(nextStarted(r), Activity.RESULT_CANCELED, null);
        click(((ViewGroup) item.findViewById(R.id.ll_imgs)).getChildAt(0));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo("review.png"));
        shadowOf(r).receiveResult(nextStarted(r), Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        assertEquals(View.VISIBLE, ((ViewGroup) item.findViewById(R.id.ll_imgs)).getChildAt(1).getVisibility());
        click(r, R.id.title_you_txt);
        waitFor(() -> dialogText().equals("发表评价成功"));
        // Posting the review moves the order to status 9.
        assertEquals("9", status(id));
        JSONObject review = Backend.store().first("goods_comments", "order_id", id);
        assertEquals(2, review.getIntValue("star"));
        assertEquals(3, Backend.store().row("orders", id).getIntValue("goods_star"));
        assertEquals(1, review.getJSONArray("imgs").size());
        ShangPinXiangQingActivity goods = detail(3);
        click(goods, R.id.bt);
        ShangPin_PingLunActivity c = follow(goods, ShangPin_PingLunActivity.class);
        ListView list = c.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        // Under the bt3 filter, the new review is expected in row 0 of a count of 2, with item_ll1
        // hidden and item_ll2 shown.
        click(c, R.id.bt3);
        waitFor(() -> list.getAdapter().getCount() == 2
                && list.getAdapter().getView(0, null, list).findViewById(R.id.item_ll1).getVisibility() == View.GONE);
        View shown = list.getAdapter().getView(0, null, list);
        assertEquals("茶香浓郁", ((TextView) shown.findViewById(R.id.item_tv3)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.item_ll2).getVisibility());
    }

    /** The phone's gallery: the media store lists the images of the test's files. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so it is shared by every provider instance and by the test, which clears and
         * fills it before registering the provider.
         */
        static final ArrayList<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (String p : paths) {
                c.addRow(new Object[] {p});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert returns null, and delete and update report zero rows.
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
    public void refundFormTakesPhotosPickedFromTheGallery() {
        int uid = newUser("13900001427");
        int id = order(uid, 3, 3);
        // Cleared first because the static list outlives a single test.
        Gallery.paths.clear();
        Gallery.paths.add(photo("a.png"));
        Gallery.paths.add(photo("b.png"));
        // media is MediaStore's authority, so the app's image queries reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        OrderDetailActivity d = launch(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("args", id));
        waitFor(() -> text(d, R.id.btn_02).equals("申请退款"));
        click(d, R.id.btn_02);
        TuihuoActivity t = follow(d, TuihuoActivity.class);
        ViewGroup slots = t.findViewById(R.id.ll3);
        // Only the first photo slot is shown before any photo is picked.
        assertEquals(View.GONE, slots.getChildAt(1).getVisibility());
        click(slots.getChildAt(0));
        Intent toPicker = nextStarted(t);
        // Robolectric does not run an activity started by startActivity, so the picker is launched
        // here with the same intent and its result is handed back by hand.
        ImgsActivity pick = launch(ImgsActivity.class, toPicker);
        GridView grid = pick.findViewById(R.id.gridView1);
        assertEquals(2, grid.getAdapter().getCount());
        // Picks the second image, the b.png entry.
        click(grid.getAdapter().getView(1, null, grid));
        assertEquals("已选择(1)张", ((TextView) pick.findViewById(R.id.button3)).getText().toString());
        click(pick, R.id.title_you_txt);
        // The picker finishes with result code 100 rather than RESULT_OK, and the refund form is
        // given that same code.
        assertEquals(100, shadowOf(pick).getResultCode());
        shadowOf(t).receiveResult(toPicker, 100, shadowOf(pick).getResultIntent());
        // With one photo picked, slot 1 shows and slot 2 stays hidden.
        assertEquals(View.VISIBLE, slots.getChildAt(1).getVisibility());
        assertEquals(View.GONE, slots.getChildAt(2).getVisibility());
        assertEquals(Gallery.paths.get(1), shadowOf(pick).getResultIntent().getStringArrayListExtra("img").get(0));
    }

    @Test
    public void serviceTypeScreenShowsItsChoices() {
        FuWuLeiXinActivity s = launch(FuWuLeiXinActivity.class, null);
        assertEquals("服务类型", text(s, R.id.title_title_txt));
        click(s, R.id.fuwuleixin_tuikuan_rl);
        // Choosing the refund type starts no screen; ll_back then finishes the activity.
        assertNull(nextStarted(s));
        click(s, R.id.ll_back);
        assertTrue(s.isFinishing());
    }
}
