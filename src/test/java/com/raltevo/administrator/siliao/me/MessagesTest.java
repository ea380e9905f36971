/*
 * Exercises the messages screen against the backend store. messages() seeds a fresh user with an
 * order, an expert and a system message, logs in and waits for the list, and each test then drives
 * that list directly. The first test reads two messages and checks both the is_read flag written
 * back and the screen that starts. The second expires the stored token before a read and checks
 * that the read still goes through. The third swipes a row open and deletes it.
 */
package com.raltevo.administrator.siliao.me;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_expert.ui.WoDe_WoShiZhuanJiaActivity2;
import com.raltevo.administrator.siliao.si_goods.ui.OrderDetailActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_XiaoXi;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static com.raltevo.administrator.siliao.me.FavouritesTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * My messages (the Me tab's bell): reading one opens the order or the expert home it is about;
 * the swipe menu deletes one.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @After
    public void settleAnswers() {
        // Named settleAnswers rather than settle, so this bare call reaches the statically
        // imported TestSupport.settle instead of calling this method again.
        settle();
    }

    /** A new user with an order, an expert and a system message (newest first), logged in; its messages screen. */
    static WoDe_XiaoXi messages(String phone, int[] ids) {
        backend();
        Store st = Backend.store();
        // Rows are written while holding the store's monitor, as every store write in these tests
        // is.
        synchronized (st) {
            int uid = st.insert("users", "mobile", phone, "password", "123456", "nickname", "收信人", "banned", 0).getIntValue("id");
            // The system message is inserted first and is already read, and add_time rises by one
            // second per insert. Newest first, the list therefore shows the order, expert and
            // system messages at positions 1, 2 and 3.
            ids[2] = st.insert("messages", "user_id", uid, "title", "系统通知", "content", "欢迎", "type", "system", "type_id", 0,
                    "is_read", 1, "add_time", 1700009000).getIntValue("id");
            ids[1] = st.insert("messages", "user_id", uid, "title", "专家认证通过", "content", "已通过", "type", "expert", "type_id", 2,
                    "is_read", 0, "add_time", 1700009001).getIntValue("id");
            // type_id 4 is the value the order screen later receives as its int extra args.
            ids[0] = st.insert("messages", "user_id", uid, "title", "订单已发货", "content", "请查收", "type", "order", "type_id", 4,
                    "is_read", 0, "add_time", 1700009002).getIntValue("id");
        }
        login(phone, "123456");
        WoDe_XiaoXi screen = launch(WoDe_XiaoXi.class, null);
        ListView list = screen.findViewById(R.id.listview);
        // Three messages give an adapter count of four, and position 0 is not a message, which is
        // why the tests address messages from position 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        return screen;
    }

    @Test
    public void readingAMessageOpensItsOrderOrTheExpertHome() {
        int[] ids = new int[3];
        WoDe_XiaoXi screen = messages("13900002031", ids);
        ListView list = screen.findViewById(R.id.listview);
        View order = list.getAdapter().getView(1, null, list);
        assertEquals("订单已发货", text(order, R.id.item_tv1));
        // item_view2 is visible on the unread order message, and reading it sets is_read to 1 in
        // the store.
        assertEquals(View.VISIBLE, order.findViewById(R.id.item_view2).getVisibility());
        // The click both marks the message read on the backend and starts the target screen, so
        // each is awaited separately.
        list.performItemClick(order, 1, 0);
        waitFor(() -> Backend.store().row("messages", ids[0]).getIntValue("is_read") == 1);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = nextStarted(screen);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("args", 0));
        // The expert message, with type_id 2, opens WoDe_WoShiZhuanJiaActivity2, and only its
        // class is checked.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        waitFor(() -> Backend.store().row("messages", ids[1]).getIntValue("is_read") == 1);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(WoDe_WoShiZhuanJiaActivity2.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheReadRetried() {
        WoDe_XiaoXi screen = messages("13900002033", new int[3]);
        String old = PreferenceUtils.getString("token", "");
        // Setting expires to 0 makes the logged-in token stale before the click, so the order
        // screen opens only if the read gets a new token and is sent again.
        Backend.store().tokens.get(old).expires = 0;
        ListView list = screen.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(OrderDetailActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // The saved token differs from the old one, which shows the refreshed token was stored.
        assertNotEquals(old, PreferenceUtils.getString("token", ""));
    }

    @Test
    public void theSwipeMenuDeletesAMessage() {
        int[] ids = new int[3];
        WoDe_XiaoXi screen = messages("13900002032", ids);
        ListView list = screen.findViewById(R.id.listview);
        // getChildAt(2) is the laid-out row at position 2, the expert message.
        ViewGroup row = (ViewGroup) list.getChildAt(2);
        assertEquals("专家认证通过", text(row, R.id.item_tv1));
        // Touches are aimed at the row's vertical centre in list coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN at x 300, MOVE to 200 and UP at 100 over 100 ms make a 200-pixel leftward swipe.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y, 0));
        // The swiped row holds the menu as child 0, whose first child is the delete label, and the
        // content as child 1, which the swipe moves off a translationX of zero.
        TextView delete = (TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        assertNotEquals(0f, row.getChildAt(1).getTranslationX());
        click(delete);
        // Deleting leaves three adapter items; only the swiped message is gone from the store, and
        // the order message remains.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertNull(Backend.store().row("messages", ids[1]));
        assertNotNull(Backend.store().row("messages", ids[0]));
    }
}
