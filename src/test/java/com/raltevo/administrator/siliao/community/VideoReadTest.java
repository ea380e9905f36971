/*
 * Tests the video detail screen reached from the home screen's rl2 entry. The test waits until
 * both the info and the comment list have loaded. It then checks the text fields, the URL loaded
 * into the player WebView, one comment row, and the two screens that comments open.
 */
package com.raltevo.administrator.siliao.community;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.si_community.model.WenZhangPingLunModel;
import com.raltevo.administrator.siliao.si_community.ui.PingLunActivity;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQing_PingLunActivity;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.raltevo.administrator.siliao.community.HomeListReadTest.row;
import static com.raltevo.administrator.siliao.community.HomeListReadTest.rows;
import static com.raltevo.administrator.siliao.community.HomeListReadTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video's page (ShiPingXiangQingActivity1): /api/home/art_info's title, text, author and labels,
 * the player page (the video's descrition) in a WebView, and the comments below.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoReadTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void videoFromHomeShowsInfoPlayerAndComments() {
        TestSupport.fresh();
        MainNewActivity main = CommunityHomeReadTest.home();
        TestSupport.click(main, R.id.rl2);
        ShiPingXiangQingActivity1 video = TestSupport.follow(main, ShiPingXiangQingActivity1.class);
        ListView comments = video.findViewById(R.id.jllist);
        // Waits on both loads at once: img3 turning visible marks the info, and a non-empty
        // adapter marks the comments.
        TestSupport.waitFor(() -> video.findViewById(R.id.img3).getVisibility() == View.VISIBLE
                && comments.getAdapter() != null && rows(comments) > 0);
        assertEquals("八段锦教学", TestSupport.text(video, R.id.tv4));
        assertEquals("八段锦完整教学视频。", TestSupport.text(video, R.id.tv5));
        assertEquals("养生讲堂", TestSupport.text(video, R.id.tv6));
        assertEquals("运动  ", TestSupport.text(video, R.id.tv1));
        WebView player = video.findViewById(R.id.webview_player);
        // Robolectric's WebView shadow records the last URL passed to the view, which must be the
        // video file.
        assertEquals("http://www.clinic-app.example/uploads/seed/v1.mp4", shadowOf(player).getLastLoadedUrl());
        // The comment is found by its text, so the check does not rely on comment order.
        int first = QAZoneReadTest.titles(comments, R.id.item_shipingxiangqing_neirong).indexOf("跟着练了一周，腰不酸了");
        View row = row(comments, first);
        assertEquals("王五", text(row, R.id.item_shipingxiangqing_name));

        // The tap imitates a list item click. The reply screen must receive that comment's
        // DataBean, with id 5, as a serializable extra.
        comments.performItemClick(row, first, 0);
        Intent reply = TestSupport.nextStarted(video);
        assertEquals(WenDaXiangQing_PingLunActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(5, ((WenZhangPingLunModel.DataBean) reply.getSerializableExtra("data")).getId());
        // ll_pinglun opens the full comment list, passing the video's id "4" and its title as
        // string extras.
        TestSupport.click(video, R.id.ll_pinglun);
        Intent all = TestSupport.nextStarted(video);
        assertEquals(PingLunActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("4", all.getStringExtra("id"));
        assertEquals("八段锦教学", all.getStringExtra("title"));
    }
}
