/*
 * Drives the goods detail screen under Robolectric against the backend store: favourites to
 * detail, collecting and uncollecting, review filters, the add-to-cart popup, and the refusals for
 * a logged-out user, goods off sale and a missing id. Fixture rows are written straight into
 * Backend.store() under its lock. Screens are launched or followed from the screen that opened
 * them, and waitFor polls until asynchronous loads reach the views. The static helpers newUser,
 * dialogText, popup, icon and detail are imported by the merchant and order tests too, so a change
 * to one reaches all three classes.
 */
package com.raltevo.administrator.siliao.shop;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.si_goods.ui.ShangPinXiangQingActivity;
import com.raltevo.administrator.siliao.si_goods.ui.ShangPin_PingLunActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_ShoCangActivity;
import com.raltevo.administrator.siliao.views.MyRollPagerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Goods detail (reached from the favourites), its reviews by filter, collecting it and adding it
 * to the cart with a count.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * Runs TestSupport.settle after every test; the other two classes in this package use the same
     * hook.
     */
    @After
    public void settle() {
        TestSupport.settle();
    }

    /** A user of the test's own (password 123456), logged in through the login screen. */
    static int newUser(String phone) {
        TestSupport.backend();
        Store st = Backend.store();
        int id;
        synchronized (st) {
            // The insert holds the store's lock, as the other fixture writes do, and the returned
            // row carries the id the store assigned. substring(9) keeps the last two digits of an
            // 11-digit phone, so 13900001401 gives the nickname 买家01; a phone shorter than nine
            // characters throws.
            id = st.insert("users", "mobile", phone, "password", "123456", "nickname", "买家" + phone.substring(9),
                    "head_img", "", "sex", 1, "secret", "x" + phone, "banned", 0).getIntValue("id");
        }
        // Logs in with the password written into the row above, so the two must stay equal.
        login(phone, "123456");
        return id;
    }

    /** The message of the loading dialog's result (LoadingDialog.showToast). */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string while no dialog has been shown, so a waitFor on the text keeps
        // polling instead of throwing.
        return d == null ? "" : ((TextView) d.findViewById(R.id.dialog_tv)).getText().toString();
    }

    static View popup(int id) {
        // Always reads the most recently shown popup window, so once another popup opens, views of
        // the earlier one are no longer reachable here.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    static int icon(View image) {
        // Gives the drawable resource the image was built from, which the tests compare against
        // R.mipmap ids to tell the two states of a button apart.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The detail screen of the goods as the favourites list opens it, loaded. */
    static ShangPinXiangQingActivity detail(int goodsId) {
        // The goods id is sent as a String extra, not an int.
        ShangPinXiangQingActivity a = launch(ShangPinXiangQingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShangPinXiangQingActivity.class).putExtra("id", "" + goodsId));
        // The collect button turning visible is taken as the sign that loading finished. A goods
        // that never loads never shows it, so the missing-goods case launches the screen directly
        // instead.
        waitFor(() -> a.findViewById(R.id.ll_shocang).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void detailFromTheFavouritesShowsTheGoodsItsLatestReviewAndItsPage() {
        int uid = newUser("13900001401");
        synchronized (Backend.store()) {
            // Gives this new user one collected goods and a cart row of three of goods 2; the
            // detail's tv6 is then expected to read 3.
            Backend.store().insert("collects", "user_id", uid, "type", "goods", "collect_id", 1, "add_time", 1);
            Backend.store().insert("cart", "user_id", uid, "goods_id", 2, "count", 3);
        }
        WoDe_ShoCangActivity fav = launch(WoDe_ShoCangActivity.class, null);
        ListView list = fav.findViewById(R.id.list);
        // Three adapter rows are awaited before the row at index 1 is built and clicked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.rl1));
        ShangPinXiangQingActivity a = follow(fav, ShangPinXiangQingActivity.class);
        waitFor(() -> text(a, R.id.tv1).equals("枸杞原浆"));
        assertEquals("￥68.00/盒", text(a, R.id.tv2));
        assertEquals("已售：120", text(a, R.id.tv4));
        assertEquals("3", text(a, R.id.tv6));
        // The roll pager's first child is its ViewPager, expected to hold two pages.
        assertEquals(2, ((ViewPager) ((MyRollPagerView) a.findViewById(R.id.roll_view_pager)).getChildAt(0)).getAdapter().getCount());
        assertEquals(R.mipmap.xinxin_cheng, icon(a.findViewById(R.id.ll_shocang)));
        assertEquals("差评", text(a, R.id.tv5));
        assertEquals("刘医生", text(a, R.id.item_tv));
        assertEquals("物流太慢", text(a, R.id.item_tv3));
        // The goods' page is a WebView whose last loaded URL must end with the article path for id
        // 1.
        assertTrue(shadowOf((android.webkit.WebView) a.findViewById(R.id.jlwebview)).getLastLoadedUrl().endsWith("/home/article/goods?id=1"));
    }

    @Test
    public void collectingAndUncollectingTheGoods() {
        int uid = newUser("13900001402");
        ShangPinXiangQingActivity a = detail(2);
        // A new user starts uncollected; each click toggles the state, checked on the icon and on
        // the count of matching collects rows (1, then 0).
        assertEquals(R.mipmap.xinxin_hui, icon(a.findViewById(R.id.ll_shocang)));
        click(a, R.id.ll_shocang);
        waitFor(() -> dialogText().equals("收藏成功"));
        assertEquals(R.mipmap.xinxin_cheng, icon(a.findViewById(R.id.ll_shocang)));
        assertEquals(1, Backend.store().has("collects", "user_id", uid, "type", "goods", "collect_id", 2));
        click(a, R.id.ll_shocang);
        waitFor(() -> dialogText().equals("取消收藏成功"));
        assertEquals(R.mipmap.xinxin_hui, icon(a.findViewById(R.id.ll_shocang)));
        assertEquals(0, Backend.store().has("collects", "user_id", uid, "type", "goods", "collect_id", 2));
    }

    @Test
    public void reviewsFilteredAllGoodMediumBadAndWithPictures() {
        // Uses TestSupport's default login rather than a new user.
        login();
        ShangPinXiangQingActivity a = detail(1);
        click(a, R.id.bt);
        ShangPin_PingLunActivity c = follow(a, ShangPin_PingLunActivity.class);
        ListView list = c.findViewById(R.id.listview);
        // The all filter is expected to give an adapter count of 4, while each single filter below
        // gives 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("好评1", text(c, R.id.bt2));
        assertEquals("中评1", text(c, R.id.bt3));
        assertEquals("差评1", text(c, R.id.bt4));
        assertEquals("有图1", text(c, R.id.bt5));
        // Each pair is a filter button and an index into contents for the text expected in row 0;
        // the with-pictures filter points back to index 0, the same text as the good filter.
        int[][] tabs = {{R.id.bt2, 0}, {R.id.bt3, 1}, {R.id.bt4, 2}, {R.id.bt5, 0}};
        String[] contents = {"喝了一个月，气色好多了", "味道一般", "物流太慢"};
        for (int[] tab : tabs) {
            click(c, tab[0]);
            // The lambda may read tab because each enhanced-for variable is effectively final.
            waitFor(() -> list.getAdapter().getCount() == 2 && ((TextView) list.getAdapter().getView(0, null, list)
                    .findViewById(R.id.item_tv3)).getText().toString().equals(contents[tab[1]]));
        }
        // Returning to the all filter brings the count back to 4.
        click(c, R.id.bt1);
        waitFor(() -> list.getAdapter().getCount() == 4);
    }

    @Test
    public void addingToTheCartWithACount() {
        int uid = newUser("13900001403");
        ShangPinXiangQingActivity a = detail(3);
        click(a, R.id.textView4);
        // Starting from 1, the count goes plus, plus, minus, plus: 2, 3, 2, 3, which is the 3
        // asserted below.
        click(popup(R.id.tv_jia));
        click(popup(R.id.tv_jia));
        click(popup(R.id.tv_jian));
        click(popup(R.id.tv_jia));
        assertEquals("3", ((TextView) popup(R.id.num)).getText().toString());
        click(popup(R.id.popu_bt));
        waitFor(() -> dialogText().equals("添加购物车成功"));
        // After the first add, the cart row for goods 3 holds exactly the chosen count.
        assertEquals(3, Backend.store().first("cart", "user_id", uid, "goods_id", 3).getIntValue("count"));
        // The other buy button opens its popup at 1; click_view is clicked before the cart popup
        // is reopened, and that popup still shows the earlier 3.
        click(a, R.id.textView5);
        assertEquals("1", ((TextView) popup(R.id.num)).getText().toString());
        click(popup(R.id.click_view));
        click(a, R.id.textView4);
        assertEquals("3", ((TextView) popup(R.id.num)).getText().toString());
        click(popup(R.id.tv_jia));
        assertEquals("4", ((TextView) popup(R.id.num)).getText().toString());
        click(popup(R.id.popu_bt));
        // A second add of 4 lands on the same row, so its count becomes 3 + 4 = 7.
        waitFor(() -> Backend.store().first("cart", "user_id", uid, "goods_id", 3).getIntValue("count") == 7);
    }

    @Test
    public void buyingNeedsALoginAndGoodsOnSale() {
        // Starts from TestSupport.fresh(), and the buy button is then expected to be refused as
        // logged out.
        fresh();
        ShangPinXiangQingActivity out = detail(1);
        click(out, R.id.textView4);
        waitFor(() -> "您还未登录，请先登录！".equals(ShadowToast.getTextOfLatestToast()));
        newUser("13900001404");
        // Goods 4 is expected to be off sale, which the second buy button reports by toast.
        ShangPinXiangQingActivity off = detail(4);
        // Clears earlier toasts so the wait below cannot match one left over from before.
        ShadowToast.reset();
        click(off, R.id.textView5);
        waitFor(() -> "该商品已下架！".equals(ShadowToast.getTextOfLatestToast()));
        // Launched directly because detail() would wait for a collect button that a missing goods
        // never shows.
        ShangPinXiangQingActivity gone = launch(ShangPinXiangQingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShangPinXiangQingActivity.class).putExtra("id", "99999"));
        waitFor(() -> gone.findViewById(R.id.http_error) != null && gone.findViewById(R.id.http_error).isShown());
        click(gone, R.id.textView4);
        click(gone, R.id.textView5);
        click(gone, R.id.bt);
        // With the error view shown, none of the three buttons may start a screen or open a popup.
        assertNull(shadowOf(gone).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
