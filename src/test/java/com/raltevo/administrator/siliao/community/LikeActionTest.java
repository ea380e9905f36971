/*
 * Likes an article, a comment in a list, a comment on its own screen and one of its replies, and
 * checks that a second like is refused. Each test creates and logs in its own user through addUser
 * and newUser, so its likes can be counted by user id apart from seeded rows. Tests wait either
 * for the loading dialog's result text (dialogText) or for the like icon's resource id (icon).
 * They then compare the shown count with its earlier value plus one and check the store's likes
 * table. expireToken runs just before some likes, which must still be recorded.
 */
package com.raltevo.administrator.siliao.community;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.si_community.model.PinglunModel1;
import com.raltevo.administrator.siliao.si_community.ui.PingLunActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQing_PingLunActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;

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

@RunWith(RobolectricTestRunner.class)
public class LikeActionTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * A user of the test's own (password 123456), friends both ways with the given users; its
     * likes, comments, collects and posts touch no seeded user's rows.
     */
    static int addUser(String phone, int... friends) {
        TestSupport.backend();
        Store st = Backend.store();
        synchronized (st) {
            // The nickname appends the phone from index 7 on, so 13900001101 gives the suffix
            // 1101. A phone shorter than 7 characters makes substring throw.
            int id = st.insert("users", "mobile", phone, "password", "123456", "nickname", "用户" + phone.substring(7),
                    "head_img", "", "sex", 1, "secret", "x" + phone, "banned", 0).getIntValue("id");
            // Each friend gets two rows, one per direction, so both sides see the friendship. An
            // empty friends array adds none.
            for (int f : friends) {
                st.insert("friends", "user_id", id, "frend_id", f, "group_id", 0, "remark", "", "label", "", "shield", 0, "hide", 0);
                st.insert("friends", "user_id", f, "frend_id", id, "group_id", 0, "remark", "", "label", "", "shield", 0, "hide", 0);
            }
            return id;
        }
    }

    /** A user of the test's own, logged in through the login screen. */
    static int newUser(String phone, int... friends) {
        int id = addUser(phone, friends);
        // Logs in through the login screen with the fixed password addUser stored, so the token
        // held for later requests belongs to this user.
        TestSupport.login(phone, "123456");
        return id;
    }

    /** The message of the loading dialog's result (LoadingDialog.showToast). */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string until a dialog has been shown, so waitFor can poll it before the
        // request ends. It assumes the latest dialog has a dialog_tv view.
        return d == null ? "" : ((TextView) d.findViewById(R.id.dialog_tv)).getText().toString();
    }

    /** Lets the requests in flight land, then makes the logged-in user's token expire (2001). */
    static void expireToken() {
        // Without this wait, a request already sent could meet the expired token in place of the
        // action under test.
        answered();
        synchronized (Backend.store()) {
            // Setting expires to 0 makes the saved token already expired. The token must come from
            // a prior login, or the map lookup finds no entry.
            Backend.store().tokens.get(PreferenceUtils.getString("token", "")).expires = 0;
        }
    }

    static int icon(View image) {
        // Compares icons by the resource id the ImageView's drawable was created from, as recorded
        // by Robolectric.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    static Intent with(Class<?> cls, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
    }

    @Test
    public void likingAnArticleRaisesItsCountAndLightsTheIcon() {
        int uid = newUser("13900001101");
        WenzhangDetailActivity a = launch(WenzhangDetailActivity.class, with(WenzhangDetailActivity.class, "id", "2"));
        // more turns visible once the article detail has loaded, so the count read next is the
        // loaded one.
        waitFor(() -> a.findViewById(R.id.more).getVisibility() == View.VISIBLE);
        String before = text(a, R.id.item_tv3);
        click(a, R.id.ll_zan);
        waitFor(() -> dialogText().equals("点赞成功！"));
        // A count of 5 before the click must read 6 after it.
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), text(a, R.id.item_tv3));
        assertEquals(R.mipmap.icon_zhan_cheng, icon(a.findViewById(R.id.imageView)));
        // has counts the matching rows: exactly one like by this user on article 2 with comment_id
        // 0.
        assertEquals(1, Backend.store().has("likes", "user_id", uid, "art_id", 2, "comment_id", 0));
    }

    @Test
    public void likingACommentInTheListRaisesItsCount() {
        int uid = newUser("13900001102");
        PingLunActivity a = launch(PingLunActivity.class, with(PingLunActivity.class, "id", "1"));
        ListView list = (ListView) a.findViewById(R.id.jllist);
        // Waiting for more than two rows makes sure position 1 exists. getView builds a fresh row
        // that the test then clicks directly.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        View row = list.getAdapter().getView(1, null, list);
        String before = ((TextView) row.findViewById(R.id.item_shipingxiangqing_zhan_tv)).getText().toString();
        // The count is read first, then the token expires, so this like goes out with an expired
        // token and must still be recorded.
        expireToken();
        click(row.findViewById(R.id.item_ll2));
        // This like is detected by the lit icon, not by the dialog text.
        waitFor(() -> icon(row.findViewById(R.id.item_shipingxiangqing_zhan_iv)) == R.mipmap.icon_zhan_cheng);
        assertEquals(String.valueOf(Integer.parseInt(before) + 1),
                ((TextView) row.findViewById(R.id.item_shipingxiangqing_zhan_tv)).getText().toString());
        // Row 1 is expected to be comment 1 of article 1.
        assertEquals(1, Backend.store().has("likes", "user_id", uid, "art_id", 1, "comment_id", 1));
    }

    @Test
    public void likingTheCommentOnItsDetailScreenRaisesItsCount() {
        int uid = newUser("13900001103");
        PingLunActivity all = launch(PingLunActivity.class, with(PingLunActivity.class, "id", "1"));
        ListView list = (ListView) all.findViewById(R.id.jllist);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // Clicking position 1 opens that comment's own detail screen.
        list.performItemClick(null, 1, 1);
        WenDaXiangQing_PingLunActivity a = follow(all, WenDaXiangQing_PingLunActivity.class);
        String before = text(a, R.id.tv4);
        click(a, R.id.ll_zhan);
        waitFor(() -> dialogText().equals("点赞成功！"));
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), text(a, R.id.tv4));
        assertEquals(R.mipmap.icon_zhan_cheng, icon(a.findViewById(R.id.img_zhan)));
        // Only comment_id is matched here, not art_id.
        assertEquals(1, Backend.store().has("likes", "user_id", uid, "comment_id", 1));

        ListView replies = (ListView) a.findViewById(R.id.jllist);
        waitFor(() -> replies.getAdapter() != null && HomeListReadTest.rows(replies) > 0);
        View reply = replies.getAdapter().getView(1, null, replies);
        expireToken();
        click(reply.findViewById(R.id.item_ll2));
        waitFor(() -> icon(reply.findViewById(R.id.item_zhan)) == R.mipmap.icon_zhan_cheng);
        // The reply's id comes from the adapter item at the same position, since the test doesn't
        // seed the reply.
        int replyId = ((PinglunModel1.DataBean) replies.getAdapter().getItem(1)).getId();
        assertEquals(1, Backend.store().has("likes", "user_id", uid, "comment_id", replyId));
    }

    @Test
    public void aSecondLikeIsRefused() {
        int uid = newUser("13900001104");
        WenzhangDetailActivity a = launch(WenzhangDetailActivity.class, with(WenzhangDetailActivity.class, "id", "3"));
        waitFor(() -> a.findViewById(R.id.more).getVisibility() == View.VISIBLE);
        click(a, R.id.ll_zan);
        waitFor(() -> dialogText().equals("点赞成功！"));
        // A second click on the same article should end in a toast rather than the success dialog.
        click(a, R.id.ll_zan);
        waitFor(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        // where returns every like by this user, so exactly one proves the refused click added no
        // row.
        assertEquals(1, Backend.store().where("likes", "user_id", uid).size());
    }
}
