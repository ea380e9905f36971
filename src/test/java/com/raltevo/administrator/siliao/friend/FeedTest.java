/*
 * Robolectric tests for the friends' feed, 亲友吧, and the screens reached from it. Each test seeds
 * users, friendships, posts, comments and `feedme` messages straight into `Backend.store()`, and
 * reaches the feed from the Me tab through `feed`. Rows are read through the list adapter, whose
 * row 0 is a header, so `row` and `content` shift post positions by one. After the UI acts, each
 * test checks both the views and the store rows the backend wrote. Waits cover every asynchronous
 * load, and `settle` runs after every test.
 */
package com.raltevo.administrator.siliao.friend;

import com.raltevo.administrator.siliao.TestSupport;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_friend.ui.DongTai_XinXiaoXiActivity;
import com.raltevo.administrator.siliao.si_friend.ui.QingyouDongtaiActivity;
import com.raltevo.administrator.siliao.si_friend.ui.QinyoudongtaiDetailAcrivity;
import com.raltevo.administrator.siliao.si_friend.ui.WoDe_QinYouFaDongTaiActivity;
import com.raltevo.administrator.siliao.si_friend.ui.XuanZheHaoYouActivity;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.Backend;
import backend.Store;

import static com.raltevo.administrator.siliao.TestSupport.click;
import static com.raltevo.administrator.siliao.TestSupport.follow;
import static com.raltevo.administrator.siliao.TestSupport.nextStarted;
import static com.raltevo.administrator.siliao.TestSupport.text;
import static com.raltevo.administrator.siliao.TestSupport.type;
import static com.raltevo.administrator.siliao.TestSupport.waitFor;
import static com.raltevo.administrator.siliao.friend.FriendsTest.dialogText;
import static com.raltevo.administrator.siliao.friend.FriendsTest.friends;
import static com.raltevo.administrator.siliao.friend.FriendsTest.me;
import static com.raltevo.administrator.siliao.friend.FriendsTest.meTab;
import static com.raltevo.administrator.siliao.friend.FriendsTest.newUser;
import static com.raltevo.administrator.siliao.friend.FriendsTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friends' feed: posts newest first and older ones by maxid, the 新消息 bar and the
 * messages about my posts, likes, comments and replies, deleting, a post's detail and posting a
 * mood with photos to chosen friends. Each test makes its own users and posts.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @After
    public void settle() {
        // Runs the shared `TestSupport` settle step after every test.
        TestSupport.settle();
    }

    static int post(int uid, String content) {
        Store st = Backend.store();
        synchronized (st) {
            // Seeds a public mood (power 0, no chosen friends) stamped with the current time in
            // seconds, and returns its id. Posts seeded within the same second share an
            // `add_time`, yet the tests still expect the later one first.
            return st.insert("dynamics", "user_id", uid, "obj_type", "mood", "obj_id", 0, "shown_desc", "", "content", content,
                    "imgs", new JSONArray(), "power", 0, "frends", new JSONArray(), "add_time", System.currentTimeMillis() / 1000).getIntValue("id");
        }
    }

    static int comment(int post, int uid, String content) {
        Store st = Backend.store();
        synchronized (st) {
            // A top-level comment: `parent_id` and `reply_user_id` 0 mean it answers no other
            // comment.
            return st.insert("dyn_comments", "dyn_id", post, "user_id", uid, "parent_id", 0, "reply_user_id", 0,
                    "content", content, "add_time", System.currentTimeMillis() / 1000).getIntValue("id");
        }
    }

    /** 亲友吧, opened from the Me tab, once its first page has loaded. */
    static QingyouDongtaiActivity feed(String phone, String nickname) {
        // `meTab` and `me` come from `FriendsTest`; `rl1` on the Me tab opens the feed.
        MainNewActivity main = meTab(phone, nickname);
        click(me(main, R.id.rl1));
        QingyouDongtaiActivity feed = follow(main, QingyouDongtaiActivity.class);
        // More than one row means at least one post has loaded below the header.
        waitFor(() -> list(feed).getAdapter() != null && list(feed).getAdapter().getCount() > 1);
        return feed;
    }

    static ListView list(Activity a) {
        return a.findViewById(R.id.list);
    }

    /** The feed's row of the post at that position (the header is row 0). */
    static View row(Activity feed, int position) {
        // Adds one to skip the header row. Position 0 is therefore the first post, built fresh
        // from the adapter with no convertView.
        return list(feed).getAdapter().getView(position + 1, null, list(feed));
    }

    static String content(Activity feed, int position) {
        return ((TextView) row(feed, position).findViewById(R.id.tv_content)).getText().toString();
    }

    /** The text of the comment line at that index under the post's row. */
    static TextView line(Activity feed, int position, int index) {
        // Each comment line under a post is a child of `ll_pinglun`, with its text in `tv`.
        return ((ViewGroup) row(feed, position).findViewById(R.id.ll_pinglun)).getChildAt(index).findViewById(R.id.tv);
    }

    static int icon(View image) {
        // Returns the resource id the image's drawable was created from, so the like icons can be
        // compared by resource.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsMineAndFriendsPostsNewestFirstAndOlderOnesByMaxid() {
        int me = newUser("13613000001", "甲十");
        int friend = newUser("13613000002", "乙十");
        int stranger = newUser("13613000003", "丙十");
        friends(me, friend, 0, "");
        // Eleven posts from the friend, then one from a stranger and one from me, inserted in that
        // order.
        for (int i = 1; i <= 11; i++) {
            post(friend, "乙的第" + i + "条");
        }
        post(stranger, "陌生人的动态");
        post(me, "我的新动态");
        QingyouDongtaiActivity feed = feed("13613000001", "甲十");
        // The first page shows 11 rows: the header, then my post and the friend's posts 11 down to
        // 3, ten posts in all. The stranger's post is left out.
        assertEquals(11, list(feed).getAdapter().getCount());
        assertEquals("我的新动态", content(feed, 0));
        assertEquals("乙的第11条", content(feed, 1));
        assertEquals("乙的第3条", content(feed, 9));
        ((MyBGARefreshLayout) feed.findViewById(R.id.refreshLayout)).beginLoadingMore();
        waitFor(() -> list(feed).getAdapter().getCount() == 13);
        assertEquals("乙的第1条", content(feed, 11));
        // Only my own post shows the delete icon.
        assertEquals(View.VISIBLE, row(feed, 0).findViewById(R.id.img_delete).getVisibility());
        assertEquals(View.GONE, row(feed, 1).findViewById(R.id.img_delete).getVisibility());
    }

    @Test
    public void likesAndUnlikesAFriendsPost() {
        int me = newUser("13613000011", "甲十一");
        int friend = newUser("13613000012", "乙十一");
        friends(me, friend, 0, "");
        int id = post(friend, "点赞我");
        QingyouDongtaiActivity feed = feed("13613000011", "甲十一");
        // A like shows the toast, swaps the icon to `icon_zhan_cheng`, and stores a `dyn_likes`
        // row plus a like `feedme` message for the post's author. A second tap undoes the like row
        // and restores `icon_zhan_hui`.
        click(row(feed, 0).findViewById(R.id.img_zhan));
        waitFor(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_zhan_cheng, icon(row(feed, 0).findViewById(R.id.img_zhan)));
        assertEquals(1, Backend.store().has("dyn_likes", "dyn_id", id, "user_id", me));
        assertEquals(1, Backend.store().has("feedme", "user_id", friend, "from_id", me, "obj_type", "like"));
        click(row(feed, 0).findViewById(R.id.img_zhan));
        waitFor(() -> "取消点赞成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_zhan_hui, icon(row(feed, 0).findViewById(R.id.img_zhan)));
        assertEquals(0, Backend.store().has("dyn_likes", "dyn_id", id, "user_id", me));
    }

    @Test
    public void commentsOnAPostAndRepliesToAComment() {
        int me = newUser("13613000021", "甲十二");
        int friend = newUser("13613000022", "乙十二");
        friends(me, friend, 0, "");
        int id = post(friend, "评论我");
        int first = comment(id, friend, "沙发");
        QingyouDongtaiActivity feed = feed("13613000021", "甲十二");
        click(row(feed, 0).findViewById(R.id.img_pinglun));
        // Sending with an empty box is refused with 请输入内容！.
        click(feed, R.id.send);
        waitFor(() -> "请输入内容！".equals(ShadowToast.getTextOfLatestToast()));
        type(feed, R.id.edit, "写得好");
        click(feed, R.id.send);
        waitFor(() -> ((ViewGroup) row(feed, 0).findViewById(R.id.ll_pinglun)).getChildCount() == 2);
        assertEquals("甲十二 : 写得好", line(feed, 0, 1).getText().toString());
        // Tapping the friend's comment line turns the next send into a reply to it. The reply is
        // stored with that comment as `parent_id` and the friend as `reply_user_id`, and shown as
        // "A 回复 B : text".
        click(line(feed, 0, 0));
        type(feed, R.id.edit, "谢谢");
        click(feed, R.id.send);
        waitFor(() -> ((ViewGroup) row(feed, 0).findViewById(R.id.ll_pinglun)).getChildCount() == 3);
        assertEquals("甲十二 回复 乙十二 : 谢谢", line(feed, 0, 1).getText().toString());
        assertEquals(1, Backend.store().has("dyn_comments", "dyn_id", id, "user_id", me, "parent_id", first, "reply_user_id", friend));
        assertEquals(1, Backend.store().has("feedme", "user_id", friend, "from_id", me, "obj_type", "comment", "content", "写得好"));
    }

    @Test
    public void deletesMyOwnPost() {
        int me = newUser("13613000031", "甲十三");
        int friend = newUser("13613000032", "乙十三");
        friends(me, friend, 0, "");
        post(friend, "朋友的");
        int mine = post(me, "删掉我");
        QingyouDongtaiActivity feed = feed("13613000031", "甲十三");
        assertEquals(View.GONE, row(feed, 1).findViewById(R.id.img_delete).getVisibility());
        click(row(feed, 0).findViewById(R.id.img_delete));
        // `popu_tv2` confirms the delete in the popup.
        click(popup(R.id.popu_tv2));
        // Two rows remain, the header and the friend's post, and the deleted post's store row is
        // gone.
        waitFor(() -> list(feed).getAdapter().getCount() == 2);
        assertEquals("朋友的", content(feed, 0));
        assertNull(Backend.store().row("dynamics", mine));
    }

    @Test
    public void opensAPostWithAllItsCommentsAndCommentsThere() {
        int me = newUser("13613000041", "甲十四");
        int friend = newUser("13613000042", "乙十四");
        friends(me, friend, 0, "");
        int id = post(friend, "很多评论");
        for (int i = 1; i <= 6; i++) {
            comment(id, friend, "评论" + i);
        }
        QingyouDongtaiActivity feed = feed("13613000041", "甲十四");
        // Six comments exist, yet the row shows only 5 lines, plus the 查看全部6条数据 link as the second
        // child of `all_pinglun`.
        assertEquals("查看全部6条数据", ((TextView) ((ViewGroup) row(feed, 0).findViewById(R.id.all_pinglun)).getChildAt(1)).getText().toString());
        assertEquals(5, ((ViewGroup) row(feed, 0).findViewById(R.id.ll_pinglun)).getChildCount());
        click(row(feed, 0).findViewById(R.id.item_ll));
        QinyoudongtaiDetailAcrivity detail = follow(feed, QinyoudongtaiDetailAcrivity.class);
        // The detail lists 7 rows for a post with 6 comments.
        waitFor(() -> list(detail).getAdapter() != null && list(detail).getAdapter().getCount() == 7);
        assertEquals("很多评论", text(detail, R.id.tv_content));
        click(detail, R.id.tv_pinglun);
        ((TextView) detail.findViewById(R.id.tv_pinglun).getTag()).setText("第七条");
        click(popup(R.id.btn_fabu));
        waitFor(() -> list(detail).getAdapter().getCount() == 8);
        View last = list(detail).getAdapter().getView(7, null, list(detail));
        // The new comment is the last row, with my nickname in `tv1`.
        assertEquals("第七条", ((TextView) last.findViewById(R.id.tv3)).getText().toString());
        assertEquals("甲十四", ((TextView) last.findViewById(R.id.tv1)).getText().toString());
    }

    static String photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40×30 bitmap filled with one colour is written as a PNG into the cache directory. Its
        // absolute path is what the photo picker result carries.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF2DB5A3);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f.getAbsolutePath();
    }

    @Test
    public void postsAMoodWithPhotosToChosenFriends() throws Exception {
        int me = newUser("13613000051", "甲十五");
        int chosen = newUser("13613000052", "乙十五");
        int other = newUser("13613000053", "丙十五");
        friends(me, chosen, 0, "");
        friends(me, other, 1, "");
        post(me, "旧的");
        QingyouDongtaiActivity feed = feed("13613000051", "甲十五");
        click(feed, R.id.right_img);
        WoDe_QinYouFaDongTaiActivity form = follow(feed, WoDe_QinYouFaDongTaiActivity.class);
        click(form, R.id.title_you_txt);
        // Posting with no text is refused before any photo or friend is chosen.
        waitFor(() -> "内容不能为空哦~".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.et, "晨练打卡");
        GridView grid = form.findViewById(R.id.gridView);
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.qinyou_fadongtai_img));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo("a.png"));
        picked.add(photo("b.png"));
        picked.add(photo("c.png"));
        // The picker is skipped: its result, three file paths under `SELECTED_PHOTOS`, is
        // delivered straight to the form for the intent it started.
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        // Three photos plus the add cell make 4 cells; deleting cell 1 leaves two photos and the
        // add cell.
        assertEquals(4, grid.getAdapter().getCount());
        click(grid.getAdapter().getView(1, null, grid).findViewById(R.id.delete));
        assertEquals(3, grid.getAdapter().getCount());
        click(form, R.id.rl_1);
        XuanZheHaoYouActivity choose = follow(form, XuanZheHaoYouActivity.class);
        ListView friendRows = choose.findViewById(R.id.listview);
        waitFor(() -> friendRows.getAdapter() != null);
        // After tapping `rl`, confirming still finds no friend chosen and shows the toast.
        click(choose, R.id.rl);
        click(choose, R.id.title_you_txt);
        waitFor(() -> "您一个好友都没有选呢！".equals(ShadowToast.getTextOfLatestToast()));
        // The friend rows have no fixed order, so the row holding 乙十五 is found by name.
        int row = ((TextView) friendRows.getAdapter().getView(0, null, friendRows).findViewById(R.id.item_name)).getText().toString().equals("乙十五") ? 0 : 1;
        click(friendRows.getAdapter().getView(row, null, friendRows).findViewById(R.id.item_img2));
        click(choose, R.id.title_you_txt);
        // The chooser returns the chosen ids as a JSON array string under `backData`.
        assertEquals("[" + chosen + "]", shadowOf(choose).getResultIntent().getStringExtra("backData"));
        // The chooser's result is handed back to the form by hand, as the system would when the
        // chooser finishes.
        shadowOf(form).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        click(form, R.id.title_you_txt);
        waitFor(() -> form.isFinishing());
        JSONObject posted = Backend.store().first("dynamics", "user_id", me, "content", "晨练打卡");
        assertEquals(2, posted.getJSONArray("imgs").size());
        // Posting to chosen friends stores power 1 and those ids in `frends`. Only the two photos
        // still in the grid are uploaded.
        assertEquals(1, posted.getIntValue("power"));
        assertEquals("[" + chosen + "]", posted.getJSONArray("frends").toJSONString());
    }

    @Test
    public void listsAndRemovesMessagesAboutMyPosts() {
        int me = newUser("13613000061", "甲十六");
        int friend = newUser("13613000062", "乙十六");
        friends(me, friend, 0, "");
        int id = post(me, "我的心情");
        Store st = Backend.store();
        synchronized (st) {
            // Two unread messages about my post, a like and a later comment; the feed header shows
            // their count as 新消息2.
            st.insert("feedme", "user_id", me, "from_id", friend, "dyn_id", id, "obj_type", "like", "content", "", "is_read", 0, "add_time", 1700000000);
            st.insert("feedme", "user_id", me, "from_id", friend, "dyn_id", id, "obj_type", "comment", "content", "真棒", "is_read", 0, "add_time", 1700000100);
        }
        QingyouDongtaiActivity feed = feed("13613000061", "甲十六");
        View bar = list(feed).getAdapter().getView(0, null, list(feed)).findViewById(R.id.ll_top);
        assertEquals("新消息2", ((TextView) ((ViewGroup) bar).getChildAt(0)).getText().toString());
        click(bar);
        DongTai_XinXiaoXiActivity messages = follow(feed, DongTai_XinXiaoXiActivity.class);
        ListView rows = messages.findViewById(R.id.list);
        // The messages screen lists 3 rows for 2 messages, with the newer comment first. Opening
        // it marks all unread messages as read.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        View comment = rows.getAdapter().getView(0, null, rows);
        assertEquals("真棒", ((TextView) comment.findViewById(R.id.item_tv5)).getText().toString());
        assertEquals("乙十六 赞了我", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.item_tv1)).getText().toString());
        assertEquals(0, st.where("feedme", "user_id", me, "is_read", 0).size());
        // The first child of the comment row's first child deletes that message. It leaves 2 list
        // rows and 1 stored message.
        click(((ViewGroup) ((ViewGroup) comment).getChildAt(0)).getChildAt(0));
        waitFor(() -> dialogText().equals("删除成功"));
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(1, st.where("feedme", "user_id", me).size());
    }

    @Test
    public void theHistoryAfterLoadingMoreStartsAgainFromTheNewestMessage() {
        int me = newUser("13613000063", "甲十七");
        int friend = newUser("13613000064", "乙十七");
        friends(me, friend, 0, "");
        int id = post(me, "我的心情");
        Store st = Backend.store();
        synchronized (st) {
            for (int i = 0; i < 25; i++) {
                st.insert("feedme", "user_id", me, "from_id", friend, "dyn_id", id, "obj_type", "comment", "content", "第" + i + "条",
                        "is_read", i < 13 ? 1 : 0, "add_time", 1700000000 + i);
            }
        }
        QingyouDongtaiActivity feed = feed("13613000063", "甲十七");
        click(list(feed).getAdapter().getView(0, null, list(feed)).findViewById(R.id.ll_top));
        DongTai_XinXiaoXiActivity messages = follow(feed, DongTai_XinXiaoXiActivity.class);
        ListView rows = messages.findViewById(R.id.list);
        // 13 rows on opening; one loading-more step brings 23, ten rows more.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 13);
        ((MyBGARefreshLayout) messages.findViewById(R.id.refreshLayout)).beginLoadingMore();
        waitFor(() -> rows.getAdapter().getCount() == 23);
        // Tapping `no_more` reloads the history from the top: 11 rows, headed again by the newest
        // message, 第24条.
        click(messages.findViewById(R.id.no_more));
        waitFor(() -> rows.getAdapter().getCount() == 11);
        assertEquals("第24条", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_tv5)).getText().toString());
    }
}
