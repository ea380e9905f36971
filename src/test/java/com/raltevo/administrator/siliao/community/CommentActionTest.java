/*
 * Tests publishing comments on articles, videos and questions, replying to a comment, and the
 * empty-comment guard. It also holds helpers that the other action tests import statically. popup
 * reads a view from the most recently shown PopupWindow through Robolectric's shadow of the
 * application, and comment uses it to fill and publish the screen's comment popup. row renders one
 * list row through the adapter. Each test checks both what the screen shows afterwards and the
 * rows in the store's comments table, including art_id, parent_id and reply_user_id.
 */
package com.raltevo.administrator.siliao.community;

import com.raltevo.administrator.siliao.TestSupport;
import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_community.ui.PingLunActivity;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQing_PingLunActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static com.raltevo.administrator.siliao.community.LikeActionTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentActionTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** A view of the popup shown last (PopupHelper's comment, share and menu popups). */
    static android.view.View popup(int id) {
        // Only the latest popup is searched, so this must run after the click that opens the
        // wanted popup; views of an earlier popup are no longer reachable this way.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Opens the screen's comment popup, types the text and publishes it. */
    static void comment(Activity a, String content) {
        click(a, R.id.tv_pinglun);
        ((EditText) a.findViewById(R.id.tv_pinglun).getTag()).setText(content);
        click(popup(R.id.btn_fabu));
        // Waiting for 评论成功 makes comment return only once the screen has reported success, so
        // callers can assert on the store or the list right after it.
        waitFor(() -> dialogText().equals("评论成功"));
    }

    /** The text of a view in the list's row at that position (headers counted). */
    static String row(ListView list, int position, int id) {
        // A null convertView makes the adapter build and bind a fresh row each call, and positions
        // count any header views first.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void commentingAnArticleRaisesItsCommentCount() {
        int uid = newUser("13900001201");
        WenzhangDetailActivity a = launch(WenzhangDetailActivity.class, with(WenzhangDetailActivity.class, "id", "3"));
        waitFor(() -> a.findViewById(R.id.more).isShown());
        // The count shown before commenting is parsed, so the test holds whatever count article 3
        // starts with; the wait then expects exactly one more.
        int before = Integer.parseInt(text(a, R.id.item_tv2));
        comment(a, "秋天多喝水");
        waitFor(() -> text(a, R.id.item_tv2).equals(String.valueOf(before + 1)));
        // parent_id 0 marks a top-level comment; in the reply test below, parent_id is set to the
        // comment being replied to.
        assertEquals(1, Backend.store().has("comments", "user_id", uid, "art_id", 3, "parent_id", 0, "content", "秋天多喝水"));
    }

    @Test
    public void commentingAVideoReloadsItsCommentList() {
        newUser("13900001202");
        ShiPingXiangQingActivity1 a = launch(ShiPingXiangQingActivity1.class, with(ShiPingXiangQingActivity1.class, "id", "5"));
        // The adapter is awaited as well, so the first comment list load has finished before the
        // comment is sent and the list checked afterwards is the reloaded one.
        waitFor(() -> a.findViewById(R.id.img3).isShown() && ((ListView) a.findViewById(R.id.jllist)).getAdapter() != null);
        comment(a, "讲得清楚");
        ListView list = (ListView) a.findViewById(R.id.jllist);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && row(list, 0, R.id.item_shipingxiangqing_neirong).equals("讲得清楚"));
        // The expected author 用户1202 matches the last four digits of the phone given to newUser
        // above.
        assertEquals("用户1202", row(list, 0, R.id.item_shipingxiangqing_name));
    }

    @Test
    public void answeringAQuestionShowsTheAnswerFirst() {
        int uid = newUser("13900001203");
        WenDaXiangQingActivity a = launch(WenDaXiangQingActivity.class, with(WenDaXiangQingActivity.class, "id", "8"));
        waitFor(() -> a.findViewById(R.id.right_img).isShown() && ((ListView) a.findViewById(R.id.jllist)).getAdapter() != null);
        comment(a, "多按揉足三里");
        ListView list = (ListView) a.findViewById(R.id.jllist);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && row(list, 0, R.id.item_shipingxiangqing_neirong).equals("多按揉足三里"));
        // The count label is compared with the number of top-level comments (parent_id 0) on
        // question 8 in the store, followed by 条, so it holds whatever the seed data contains.
        assertEquals(Backend.store().where("comments", "art_id", 8, "parent_id", 0).size() + "条", text(a, R.id.tv_tiaoshu));
        assertEquals(1, Backend.store().has("comments", "user_id", uid, "art_id", 8));
    }

    @Test
    public void replyingToACommentListsTheReplyUnderIt() {
        int uid = newUser("13900001204");
        WenzhangDetailActivity detail = launch(WenzhangDetailActivity.class, with(WenzhangDetailActivity.class, "id", "1"));
        waitFor(() -> detail.findViewById(R.id.more).isShown());
        click(detail, R.id.ll_pinglun);
        PingLunActivity all = follow(detail, PingLunActivity.class);
        ListView comments = (ListView) all.findViewById(R.id.jllist);
        // More than two entries are awaited so that position 1 exists when it is clicked.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > 2);
        // Clicking position 1 with id 1 opens the reply screen for that comment, whose prompt
        // names its author 李四.
        comments.performItemClick(null, 1, 1);
        WenDaXiangQing_PingLunActivity a = follow(all, WenDaXiangQing_PingLunActivity.class);
        assertEquals("回复\"李四\":", text(a, R.id.tv_pinglun));
        ListView list = (ListView) a.findViewById(R.id.jllist);
        waitFor(() -> list.getAdapter() != null);
        comment(a, "同感");
        waitFor(() -> row(list, 1, R.id.item_neirong).equals("同感"));
        // The reply stays under article 1, with parent_id 1 for the clicked comment and
        // reply_user_id 2 for the user being answered.
        assertEquals(1, Backend.store().has("comments", "user_id", uid, "art_id", 1, "parent_id", 1, "reply_user_id", 2));
    }

    @Test
    public void anEmptyCommentCannotBePublished() {
        newUser("13900001205");
        WenzhangDetailActivity a = launch(WenzhangDetailActivity.class, with(WenzhangDetailActivity.class, "id", "1"));
        waitFor(() -> a.findViewById(R.id.more).isShown());
        click(a, R.id.tv_pinglun);
        EditText edit = (EditText) a.findViewById(R.id.tv_pinglun).getTag();
        // The publish button tracks the text: disabled while empty, enabled after one character,
        // disabled again once the text is cleared.
        assertFalse(popup(R.id.btn_fabu).isEnabled());
        edit.setText("好");
        assertTrue(popup(R.id.btn_fabu).isEnabled());
        edit.setText("");
        assertFalse(popup(R.id.btn_fabu).isEnabled());
    }
}
