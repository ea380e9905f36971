/*
 * Tests forwarding an article into the friend feed. openForward reaches ZhuanFaDongTaiActivity
 * through an article's share popup. The friend chooser is launched by hand from the Intent the
 * forward screen started, and its result is handed back with receiveResult. The published post is
 * then checked in the store's dynamics table and in the feeds of two friends, each opened through
 * feed after logging in as that friend. A second test checks that publishing without text shows a
 * toast and stores nothing.
 */
package com.raltevo.administrator.siliao.community;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_friend.model.XuanzheHaoyouSeeModel;
import com.raltevo.administrator.siliao.si_friend.ui.QingyouDongtaiActivity;
import com.raltevo.administrator.siliao.si_friend.ui.XuanZheHaoYouActivity;
import com.raltevo.administrator.siliao.si_friend.ui.ZhuanFaDongTaiActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static com.raltevo.administrator.siliao.community.CommentActionTest.*;
import static com.raltevo.administrator.siliao.community.LikeActionTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForwardActionTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** The forward screen, opened from an article's share popup (its first row, 亲友圈). */
    static ZhuanFaDongTaiActivity openForward(String articleId) {
        WenzhangDetailActivity detail = launch(WenzhangDetailActivity.class, with(WenzhangDetailActivity.class, "id", articleId));
        waitFor(() -> detail.findViewById(R.id.more).isShown());
        // The first tap on ll1 hits the menu's row and opens the share popup; because popup reads
        // only the latest popup, the second lookup finds ll1 in that new popup.
        click(detail, R.id.more);
        click(popup(R.id.ll1));
        click(popup(R.id.ll1));
        return follow(detail, ZhuanFaDongTaiActivity.class);
    }

    /** The friend feed as that user sees it. */
    static ListView feed(String phone) {
        TestSupport.login(phone, "123456");
        QingyouDongtaiActivity a = launch(QingyouDongtaiActivity.class, with(QingyouDongtaiActivity.class, "name", ""));
        ListView list = (ListView) a.findViewById(R.id.list);
        // The feed is returned only once ListView has wrapped its adapter in
        // HeaderViewListAdapter, which it does once header or footer views are added.
        waitFor(() -> list.getAdapter() instanceof android.widget.HeaderViewListAdapter);
        return list;
    }

    @Test
    public void forwardingAnArticleToChosenFriendsShowsItInTheirFeedOnly() {
        int chosen = addUser("13900001602");
        int other = addUser("13900001603");
        // The two friends are created first so that their ids can be passed to newUser along with
        // the main user's phone.
        int uid = newUser("13900001601", chosen, other);
        ZhuanFaDongTaiActivity a = openForward("1");
        assertEquals("春季养生先养肝", text(a, R.id.tv_name));

        click(a, R.id.rl);
        // Robolectric records started activities without launching them, so the chooser is built
        // from the captured Intent here.
        Intent pick = nextStarted(a);
        XuanZheHaoYouActivity chooser = launch(XuanZheHaoYouActivity.class, pick);
        ListView friends = (ListView) chooser.findViewById(R.id.listview);
        waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
        // The adapter's order is not relied on: the row is picked by user_id, and tapping
        // item_img2 on other's row leaves only chosen in the stored frends list.
        int otherRow = ((XuanzheHaoyouSeeModel) friends.getAdapter().getItem(0)).getUser_id() == other ? 0 : 1;
        click(friends.getAdapter().getView(otherRow, null, friends).findViewById(R.id.item_img2));
        click(chooser, R.id.title_you_txt);
        assertTrue(chooser.isFinishing());
        // Passing the chooser's result code and Intent back under the captured request completes
        // the startActivityForResult round trip.
        shadowOf(a).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        type(a, R.id.et, "值得一读");
        click(a, R.id.title_you_txt);
        waitFor(() -> dialogText().equals("发布成功"));
        JSONObject post = Backend.store().first("dynamics", "user_id", uid);
        assertEquals("article", post.getString("obj_type"));
        assertEquals(1, post.getIntValue("obj_id"));
        // frends must hold exactly the chosen id as JSON; if chosen were 5, the expected text
        // would be [5].
        assertEquals("[" + chosen + "]", post.getJSONArray("frends").toJSONString());

        ListView seen = feed("13900001602");
        // Positions count the header, so the forwarded post is read at position 1.
        assertEquals("值得一读", row(seen, 1, R.id.tv_content));
        assertEquals("春季养生先养肝", row(seen, 1, R.id.wenzhang_title));
        ListView unseen = feed("13900001603");
        // The other friend's adapter has a single entry, so nothing sits at the position where the
        // chosen friend's feed shows the post.
        assertEquals(1, unseen.getAdapter().getCount());
    }

    @Test
    public void aForwardNeedsAText() {
        int uid = newUser("13900001604");
        ZhuanFaDongTaiActivity a = openForward("2");
        click(a, R.id.title_you_txt);
        waitFor(() -> "请输入内容！".equals(ShadowToast.getTextOfLatestToast()));
        // Along with the toast, no dynamics row may exist for the user.
        assertEquals(0, Backend.store().has("dynamics", "user_id", uid));
    }
}
