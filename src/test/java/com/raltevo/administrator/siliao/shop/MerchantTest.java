/*
 * Drives a shop's page, its map screen and the nearby-shops list under Robolectric, reusing
 * GoodsTest's helpers for users, dialogs, popups and icons. Shop pages are opened with a String
 * shop id and count as loaded once the follow button shows. The tab helper then finds each tab's
 * view through the fragment manager. The nearby test writes eleven shops at known offsets north of
 * a point set through system properties, so distances, paging, category filtering and sort order
 * can be checked as exact strings.
 */
package com.raltevo.administrator.siliao.shop;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentGuanZhu02;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_GuanZhuActivity;
import com.raltevo.administrator.siliao.si_me.ui.ZiXunXiangQingActivity;
import com.raltevo.administrator.siliao.si_shop.fragment.Fragment_ShangJia01;
import com.raltevo.administrator.siliao.si_shop.fragment.Fragment_ShangJia02;
import com.raltevo.administrator.siliao.si_shop.fragment.Fragment_ShangJia03;
import com.raltevo.administrator.siliao.si_shop.ui.DiTuActivity;
import com.raltevo.administrator.siliao.si_shop.ui.FuJinShangJiaActivity;
import com.raltevo.administrator.siliao.si_shop.ui.ShangJiaActivity;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.MyRollPagerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static com.raltevo.administrator.siliao.shop.GoodsTest.*;
import static org.junit.Assert.*;

/**
 * A shop's page (reached from the follows) with its tabs, follow, call and consult; the shop on
 * the map; nearby shops by category and distance from the location stand-in's point.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

    /**
     * Same per-test hook as in GoodsTest.
     */
    @After
    public void settle() {
        TestSupport.settle();
    }

    /** The shop's page as the follows list opens it, loaded. */
    static ShangJiaActivity shop(int id) {
        // shop_id travels as a String; backtitle carries the follows screen's title.
        ShangJiaActivity a = launch(ShangJiaActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShangJiaActivity.class)
                .putExtra("shop_id", "" + id).putExtra("backtitle", "关注"));
        // A shop that never loads keeps this button hidden, so the missing-shop case does not use
        // this helper.
        waitFor(() -> a.findViewById(R.id.ll_shocang).getVisibility() == View.VISIBLE);
        return a;
    }

    static <T extends Fragment> View tab(android.support.v4.app.FragmentActivity a, Class<T> type) {
        // Scans only the fragments the manager holds at that moment and returns the view of the
        // first of the wanted type; if none is there, the test fails with the class name.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String first(View tab, int list, int id) {
        ListView l = tab.findViewById(list);
        // Builds row 0 through the adapter rather than reading on-screen children, so the result
        // does not depend on the list having been laid out.
        return ((TextView) l.getAdapter().getView(0, null, l).findViewById(id)).getText().toString();
    }

    @Test
    public void shopPageFromTheFollowsWithBannerStylistsServicesAndGoods() {
        login();
        WoDe_GuanZhuActivity follows = launch(WoDe_GuanZhuActivity.class, null);
        // btn2 switches the follows screen to the list held by FragmentGuanZhu02; its first row's
        // item_ll opens the shop.
        click(follows, R.id.btn2);
        ListView list = tab(follows, FragmentGuanZhu02.class).findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.item_ll));
        ShangJiaActivity a = follow(follows, ShangJiaActivity.class);
        waitFor(() -> text(a, R.id.tv1).equals("仁和中医馆"));
        assertEquals("13800000004", text(a, R.id.tv2));
        assertEquals("北京市朝阳区建国路8号", text(a, R.id.tv3));
        // One banner page is expected for this shop.
        assertEquals(1, ((ViewPager) ((MyRollPagerView) a.findViewById(R.id.roll_view_pager)).getChildAt(0)).getAdapter().getCount());
        assertEquals(R.mipmap.love_hong, icon(a.findViewById(R.id.ll_shocang)));
        View intro = tab(a, Fragment_ShangJia01.class);
        // The intro tab fills asynchronously, so its text is awaited before its stylist list is
        // read.
        waitFor(() -> ((TextView) intro.findViewById(R.id.tv01)).getText().toString().equals("针灸推拿，中医调理"));
        assertEquals("刘华", first(intro, R.id.listview, R.id.item_name));
        // Each tab's list is read only after its tab text is clicked.
        click(a, R.id.tv_fuwu);
        assertEquals("针灸", first(tab(a, Fragment_ShangJia02.class), R.id.frame_list, R.id.item_name));
        click(a, R.id.tv_shangpin);
        ListView goods = tab(a, Fragment_ShangJia03.class).findViewById(R.id.frame_list);
        assertEquals("艾灸贴", first(tab(a, Fragment_ShangJia03.class), R.id.frame_list, R.id.item_name));
        click(goods.getAdapter().getView(0, null, goods).findViewById(R.id.item_ll));
        // Clicking a goods row opens a popup of labelled rows; the fourth child's label and
        // popu_et4 are checked, and the fifth row is expected hidden.
        ViewGroup rows = (ViewGroup) popup(R.id.popu_ll3);
        assertEquals("功效", ((TextView) ((ViewGroup) rows.getChildAt(3)).getChildAt(0)).getText().toString());
        assertEquals("温经散寒", ((TextView) popup(R.id.popu_et4)).getText().toString());
        assertEquals(View.GONE, rows.getChildAt(4).getVisibility());
    }

    @Test
    public void followingAndUnfollowingTheShop() {
        int uid = newUser("13900001601");
        ShangJiaActivity a = shop(2);
        // A new user starts unfollowed; two clicks follow, then unfollow, checked through the
        // collects row of type shop (1, then 0).
        assertEquals(R.mipmap.love_bai, icon(a.findViewById(R.id.ll_shocang)));
        click(a, R.id.ll_shocang);
        waitFor(() -> dialogText().equals("关注成功"));
        assertEquals(1, Backend.store().has("collects", "user_id", uid, "type", "shop", "collect_id", 2));
        click(a, R.id.ll_shocang);
        waitFor(() -> dialogText().equals("取消关注成功"));
        assertEquals(0, Backend.store().has("collects", "user_id", uid, "type", "shop", "collect_id", 2));
    }

    @Test
    public void callingAndConsultingTheShop() {
        newUser("13900001602");
        ShangJiaActivity a = shop(1);
        click(a, R.id.tv2);
        // The confirm popup quotes the shop's phone; popu_tv2 confirms, and the dial intent must
        // carry the same number as a tel: URI.
        assertEquals("是否拨打商家电话13800000004？", ((TextView) popup(R.id.popu_tv3)).getText().toString());
        click(popup(R.id.popu_tv2));
        Intent call = nextStarted(a);
        // ACTION_DIAL only opens the dialler with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000004", call.getDataString());
        click(a, R.id.img_zixun);
        Intent consult = nextStarted(a);
        // Consulting opens the consult screen with the shop id as an int extra and the type shop.
        assertEquals(ZiXunXiangQingActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals(1, consult.getIntExtra("id", 0));
        assertEquals("shop", consult.getStringExtra("type"));
    }

    @Test
    public void consultingNeedsALoginAndAnotherShopThanMine() {
        // After fresh(), consulting is expected to be refused as logged out.
        fresh();
        ShangJiaActivity out = shop(1);
        click(out, R.id.img_zixun);
        waitFor(() -> "您还未登录，请先登录！".equals(ShadowToast.getTextOfLatestToast()));
        // Logs in with the phone the shop page shows for shop 1; consulting that shop is then
        // refused as one's own.
        login("13800000004", "123456");
        ShangJiaActivity mine = shop(1);
        click(mine, R.id.img_zixun);
        waitFor(() -> "不能向自己所在的商家发起咨询~".equals(ShadowToast.getTextOfLatestToast()));
        // A null here means the refused click started nothing.
        assertNull(nextStarted(mine));
        // Launched directly because shop() would wait for a follow button that a missing shop
        // keeps hidden, as the last assertion checks.
        ShangJiaActivity gone = launch(ShangJiaActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShangJiaActivity.class).putExtra("shop_id", "99"));
        waitFor(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, gone.findViewById(R.id.ll_shocang).getVisibility());
    }

    @Test
    public void theShopOnTheMapWithItsMarker() {
        fresh();
        ShangJiaActivity a = shop(1);
        click(a, R.id.rl_address);
        DiTuActivity m = follow(a, DiTuActivity.class);
        assertEquals("地图", text(m, R.id.title_title_txt));
        AMap map = ((MapView) m.findViewById(R.id.mapview)).getMap();
        // The first screen marker must sit at the shop's coordinates within 1e-6; the camera is
        // centred on the same latitude at zoom 16.
        LatLng marker = map.getMapScreenMarkers().get(0).getPosition();
        assertEquals(39.908, marker.latitude, 1e-6);
        assertEquals(116.46, marker.longitude, 1e-6);
        assertEquals(39.908, map.getCameraPosition().target.latitude, 1e-5);
        assertEquals(16.0f, map.getCameraPosition().zoom, 0.01f);
    }

    static String names(ListView list) {
        // Joins each row as "name distance;", for example "西湖店1 1.1km;", building every row
        // through the adapter so rows off screen count too.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.append(((TextView) row.findViewById(R.id.item_tv1)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.item_tv2)).getText()).append(';');
        }
        return out.toString();
    }

    @Test
    public void nearbyShopsByCategorySortedByDistanceWithPaging() {
        Store st = Backend.store();
        TestSupport.backend();
        synchronized (st) {
            // Odd i gets cate_id 2 and even i gets 1, so six of the eleven shops (1, 3, 5, 7, 9,
            // 11) share a category. Shop i lies i hundredths of a degree north of the point set
            // below, about 1.11 km per hundredth: shop 1 is 1.1km, shop 3 is 3.3km and shop 11 is
            // 12.2km away.
            for (int i = 1; i <= 11; i++) {
                st.insert("shops", "cate_id", i % 2 + 1, "user_id", 0, "shop_name", "西湖店" + i, "shop_logo", "", "shop_address", "", "descrition", "",
                        "phone", "", "tel", "", "lat", 30.25 + i * 0.01, "lng", 120.15, "banner", new com.alibaba.fastjson.JSONArray(),
                        "server", new com.alibaba.fastjson.JSONArray(), "goods", new com.alibaba.fastjson.JSONArray(), "styles", new com.alibaba.fastjson.JSONArray());
            }
        }
        // The distances are measured from this point; it is set before fresh() and the launch, so
        // the first load already uses it.
        System.setProperty("siliao.lat", "30.25");
        System.setProperty("siliao.lng", "120.15");
        try {
            fresh();
            FuJinShangJiaActivity a = launch(FuJinShangJiaActivity.class, null);
            ListView list = a.findViewById(R.id.list);
            // The first page holds 10 shops, nearest first.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
            assertTrue(names(list).startsWith("西湖店1 1.1km;西湖店2 2.2km;西湖店3 3.3km;"));
            ((MyBGARefreshLayout) a.findViewById(R.id.freshLayout)).beginLoadingMore();
            waitFor(() -> list.getAdapter().getCount() == 11);
            assertTrue(names(list).endsWith("西湖店11 12.2km;"));
            click(a, R.id.ll1);
            ListView cates = (ListView) popup(R.id.list);
            // Picks the third category entry, after which six rows are expected, still nearest
            // first.
            click(cates.getAdapter().getView(2, null, cates).findViewById(R.id.ll));
            waitFor(() -> list.getAdapter().getCount() == 6);
            assertEquals("养生馆", text(a, R.id.tv1));
            assertTrue(names(list).startsWith("西湖店1 "));
            click(a, R.id.ll2);
            ListView order = (ListView) popup(R.id.list);
            // The second sort entry orders by distance descending, so shop 11 comes first.
            click(order.getAdapter().getView(1, null, order).findViewById(R.id.ll));
            waitFor(() -> names(list).startsWith("西湖店11 "));
            assertEquals("距离最远", text(a, R.id.tv2));
        } finally {
            // Cleared in finally so the properties do not reach later tests in the same JVM, even
            // when an assertion fails.
            System.clearProperty("siliao.lat");
            System.clearProperty("siliao.lng");
        }
    }
}
