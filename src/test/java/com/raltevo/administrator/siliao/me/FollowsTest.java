/*
 * Robolectric test of the follows screen and its two tabs, experts and shops, which keep their
 * follows as collects rows of type expert and shop. It seeds a user through FavouritesTest.user,
 * opens each followed page, and unfollows through the delete icon and its popup, checking both the
 * shrinking list and the store. Unlike the favourites lists, these lists count only data rows, so
 * row 0 is the first follow.
 */
package com.raltevo.administrator.siliao.me;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_expert.ui.ZhuanJianXinXiActivity;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentGuanZhu01;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentGuanZhu02;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_GuanZhuActivity;
import com.raltevo.administrator.siliao.si_shop.ui.ShangJiaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static com.raltevo.administrator.siliao.me.FavouritesTest.list;
import static com.raltevo.administrator.siliao.me.FavouritesTest.row;
import static com.raltevo.administrator.siliao.me.FavouritesTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * My follows (the Me tab's 我关注的): experts and shops, each opening its page, and unfollowing.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowsTest {

    @After
    public void settleAnswers() {
        settle();
    }

    /** Taps the row's delete icon and confirms in the popup. */
    static void unfollow(View row) {
        // The popup is looked up after the delete tap, so each call confirms the popup that this
        // tap opened.
        click(row.findViewById(R.id.img_delete));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popu_tv2));
    }

    @Test
    public void followedExpertsAndShopsOpenTheirPagesAndUnfollow() {
        // Seeded as shop 2, then shop 1, then expert 1; newest first, the shop tab lists shop 1
        // above shop 2.
        int uid = FavouritesTest.user("13900002011", new Object[][] {{"shop", 2}, {"shop", 1}, {"expert", 1}});
        WoDe_GuanZhuActivity screen = launch(WoDe_GuanZhuActivity.class, null);
        ListView experts = list(screen, FragmentGuanZhu01.class, 1);
        assertEquals("刘华", text(row(experts, 0), R.id.item_tv1));
        click(row(experts, 0).findViewById(R.id.item_ll));
        Intent expert = nextStarted(screen);
        assertEquals(ZhuanJianXinXiActivity.class.getName(), expert.getComponent().getClassName());
        // The expert page learns which expert to show from the expert_id extra.
        assertEquals("1", expert.getStringExtra("expert_id"));
        unfollow(row(experts, 0));
        // After the unfollow the expert tab empties and the store loses that collect.
        waitFor(() -> experts.getAdapter().getCount() == 0);
        assertEquals(0, Backend.store().has("collects", "user_id", uid, "type", "expert", "collect_id", 1));

        click(screen, R.id.btn2);
        ListView shops = list(screen, FragmentGuanZhu02.class, 2);
        assertEquals("仁和中医馆", text(row(shops, 0), R.id.item_tv1));
        // Row 1 is shop 2, so the shop page opens with shop_id 2.
        click(row(shops, 1).findViewById(R.id.item_ll));
        Intent shop = nextStarted(screen);
        assertEquals(ShangJiaActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("shop_id"));
        unfollow(row(shops, 0));
        // Unfollowing row 0 removes shop 1, leaving shop 2 as the only row.
        waitFor(() -> shops.getAdapter().getCount() == 1);
        assertEquals(0, Backend.store().has("collects", "user_id", uid, "type", "shop", "collect_id", 1));
        assertEquals("康宁养生馆", text(row(shops, 0), R.id.item_tv1));
    }
}
