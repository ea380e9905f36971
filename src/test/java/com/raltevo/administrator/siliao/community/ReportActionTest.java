/*
 * Files reports from the article detail's popup menu, from a consultation's detail screen and from
 * a report screen opened directly. Login, like and photo helpers come from sibling action tests
 * through static imports. Each test waits for the reason list, ticks reasons by clicking children,
 * types the text, optionally picks and deletes photos, and submits with title_you_txt. A
 * successful report ends on the dialog's result text and leaves a reports row whose type, target
 * id, reasons, text and image count are checked. A report with reasons but no text, or text but no
 * reasons, only shows a toast and stores nothing.
 */
package com.raltevo.administrator.siliao.community;

import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_me.ui.ZiXunXiangQingActivity;
import com.raltevo.administrator.siliao.si_other.ui.ZiXun_JuBaoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backend.Backend;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static com.raltevo.administrator.siliao.community.AskQuestionActionTest.*;
import static com.raltevo.administrator.siliao.community.CommentActionTest.*;
import static com.raltevo.administrator.siliao.community.LikeActionTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ReportActionTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** The reasons the report screen lists once /api/report/ready has answered. */
    static ViewGroup reasons(ZiXun_JuBaoActivity a) {
        ViewGroup ll = (ViewGroup) a.findViewById(R.id.ll);
        // Blocks until at least one reason view exists. Callers index children directly, so
        // indices 0 to 2 assume the order the server returns.
        waitFor(() -> ll.getChildCount() > 0);
        return ll;
    }

    @Test
    public void reportingAnArticleWithReasonsTextAndAPhoto() throws IOException {
        int uid = newUser("13900001501");
        WenzhangDetailActivity detail = launch(WenzhangDetailActivity.class, with(WenzhangDetailActivity.class, "id", "2"));
        waitFor(() -> detail.findViewById(R.id.more).isShown());
        click(detail, R.id.more);
        click(popup(R.id.ll3));
        ZiXun_JuBaoActivity a = follow(detail, ZiXun_JuBaoActivity.class);
        ViewGroup reasons = reasons(a);
        // Children 0 and 2 should produce the two-element reason array checked at the end.
        click(reasons.getChildAt(0));
        click(reasons.getChildAt(2));
        type(a, R.id.et, "标题党");
        // Picking two photos and deleting the first leaves the single image the report row must
        // carry.
        pickPhotos(a, 2);
        deletePhoto(a, 0);
        click(a, R.id.title_you_txt);
        waitFor(() -> dialogText().equals("举报成功"));
        // The report screen closes itself on success.
        assertTrue(a.isFinishing());
        JSONObject report = Backend.store().first("reports", "user_id", uid);
        assertEquals("article", report.getString("type"));
        assertEquals(2, report.getIntValue("report_id"));
        assertEquals("[\"广告营销\",\"虚假信息\"]", report.getJSONArray("reason").toJSONString());
        assertEquals("标题党", report.getString("content"));
        assertEquals(1, report.getJSONArray("imgs").size());
    }

    @Test
    public void reportingAConsultFromItsDetailScreen() {
        // The default login is user 1, whose existing reports are counted before this one is
        // filed.
        TestSupport.login();
        ZiXunXiangQingActivity consult = launch(ZiXunXiangQingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ZiXunXiangQingActivity.class).putExtra("zixun_id", "1").putExtra("type", "expert"));
        waitFor(() -> consult.findViewById(R.id.title_you_txt).isShown());
        // before is the index the new row will take, so get(before) below reads the report this
        // test adds, assuming where keeps insertion order.
        int before = Backend.store().where("reports", "user_id", 1).size();
        click(consult, R.id.title_you_txt);
        ZiXun_JuBaoActivity a = follow(consult, ZiXun_JuBaoActivity.class);
        click(reasons(a).getChildAt(1));
        type(a, R.id.et, "态度不好");
        // The token expires after the form is filled, so the submit goes out with it expired and
        // must still succeed.
        expireToken();
        click(a, R.id.title_you_txt);
        waitFor(() -> dialogText().equals("举报成功"));
        JSONObject report = Backend.store().where("reports", "user_id", 1).get(before);
        assertEquals("expert", report.getString("type"));
        assertEquals("[\"色情低俗\"]", report.getJSONArray("reason").toJSONString());
    }

    @Test
    public void aReportNeedsAReasonAndAText() {
        int uid = newUser("13900001502");
        ZiXun_JuBaoActivity a = launch(ZiXun_JuBaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZiXun_JuBaoActivity.class).putExtra("type", "quit").putExtra("id", 7));
        ViewGroup reasons = reasons(a);
        type(a, R.id.et, "说明");
        click(a, R.id.title_you_txt);
        waitFor(() -> "请输入完整的信息".equals(ShadowToast.getTextOfLatestToast()));
        // Without the reset, the second wait could match the first toast at once.
        ShadowToast.reset();
        // Clears the text and ticks one reason, the opposite of the first attempt.
        type(a, R.id.et, "");
        click(reasons.getChildAt(0));
        click(a, R.id.title_you_txt);
        waitFor(() -> "请输入完整的信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Backend.store().has("reports", "user_id", uid));
    }
}
