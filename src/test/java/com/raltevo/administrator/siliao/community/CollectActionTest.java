/*
 * Exercises the collect action on the article, video and question detail screens, checking both
 * what the screen shows and the matching rows in the backend store's collects table. Each test
 * registers a new user with newUser and launches the screen with an id extra. It then waits for a
 * view that marks the screen as loaded, toggles the collect twice, and asserts that the count of
 * matching rows goes from 1 back to 0. The article and question tests share tapSecondMenuRow,
 * which opens the title-bar popup, taps its second row and returns that row's label, so a test can
 * tell whether the menu offered 收藏 or 取消收藏.
 */
package com.raltevo.administrator.siliao.community;

import com.raltevo.administrator.siliao.TestSupport;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static com.raltevo.administrator.siliao.community.CommentActionTest.*;
import static com.raltevo.administrator.siliao.community.LikeActionTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CollectActionTest {

    /**
     * Every class in this package ends each test with the same TestSupport.settle call.
     */
    @After
    public void settle() {
        TestSupport.settle();
    }

    /** Opens the title bar's menu (分享, 收藏 or 取消收藏, 举报) and taps its second row. */
    static String tapSecondMenuRow(Activity a, int menuButton) {
        click(a, menuButton);
        // The label is read from the row's first child before the tap, so the returned text is
        // what the menu offered at that moment, not the state the tap leads to.
        String label = ((TextView) ((ViewGroup) popup(R.id.ll2)).getChildAt(0)).getText().toString();
        click(popup(R.id.ll2));
        return label;
    }

    @Test
    public void collectingAndUncollectingAnArticleThroughTheMenu() {
        int uid = newUser("13900001301");
        WenzhangDetailActivity a = launch(WenzhangDetailActivity.class, with(WenzhangDetailActivity.class, "id", "1"));
        // The menu is opened only once R.id.more is shown, and the first tap must offer 收藏, so the
        // new user starts with no collect on article 1.
        waitFor(() -> a.findViewById(R.id.more).isShown());
        assertEquals("收藏", tapSecondMenuRow(a, R.id.more));
        waitFor(() -> dialogText().equals("收藏成功"));
        // has counts matching rows; type "article" with collect_id 1 ties the row to the article
        // launched with id "1", and user_id to the user just created.
        assertEquals(1, Backend.store().has("collects", "user_id", uid, "type", "article", "collect_id", 1));
        // The same second row now reads 取消收藏, so this one menu position toggles between collecting
        // and uncollecting.
        assertEquals("取消收藏", tapSecondMenuRow(a, R.id.more));
        waitFor(() -> dialogText().equals("取消收藏成功"));
        assertEquals(0, Backend.store().has("collects", "user_id", uid, "type", "article", "collect_id", 1));
    }

    @Test
    public void collectingAndUncollectingAVideoTurnsTheHeart() {
        int uid = newUser("13900001302");
        ShiPingXiangQingActivity1 a = launch(ShiPingXiangQingActivity1.class, with(ShiPingXiangQingActivity1.class, "id", "4"));
        waitFor(() -> a.findViewById(R.id.img3).isShown());
        // The video screen has no menu for this; img2 toggles directly and starts as xinxin_hui
        // for a user with no collect.
        assertEquals(R.mipmap.xinxin_hui, icon(a.findViewById(R.id.img2)));
        click(a, R.id.img2);
        // The icon change is awaited before the store is checked, so the assertion runs only after
        // the screen has handled the response.
        waitFor(() -> icon(a.findViewById(R.id.img2)) == R.mipmap.xinxin_cheng);
        assertEquals(1, Backend.store().has("collects", "user_id", uid, "type", "video", "collect_id", 4));
        click(a, R.id.img2);
        waitFor(() -> icon(a.findViewById(R.id.img2)) == R.mipmap.xinxin_hui);
        assertEquals(0, Backend.store().has("collects", "user_id", uid, "type", "video", "collect_id", 4));
    }

    @Test
    public void collectingAQuestionThroughTheMenu() {
        int uid = newUser("13900001303");
        WenDaXiangQingActivity a = launch(WenDaXiangQingActivity.class, with(WenDaXiangQingActivity.class, "id", "9"));
        // the menu is filled by the question's answer; while the comment list loads the screen shows no dialog
        waitFor(() -> !text(a, R.id.tv6).isEmpty() && ((ListView) a.findViewById(R.id.jllist)).getAdapter() != null);
        // The question screen's menu sits behind R.id.right_img rather than R.id.more.
        assertEquals("收藏", tapSecondMenuRow(a, R.id.right_img));
        waitFor(() -> dialogText().equals("收藏成功"));
        // Questions are stored under type "quit", with collect_id 9 matching the launched id.
        assertEquals(1, Backend.store().has("collects", "user_id", uid, "type", "quit", "collect_id", 9));
        assertEquals("取消收藏", tapSecondMenuRow(a, R.id.right_img));
        waitFor(() -> dialogText().equals("取消收藏成功"));
        assertEquals(0, Backend.store().has("collects", "user_id", uid, "type", "quit", "collect_id", 9));
    }
}
