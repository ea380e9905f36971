/*
 * Tests the share menu of article 1's detail screen. openSharePopup opens the more menu and its
 * share row, and each test then clicks one target in the latest popup. WeChat is checked by
 * swapping MainApp.wxApi for a proxy that records requests, and the real API is restored in
 * finally. Weibo is checked through the intent it starts, and QQ and Qzone only through the toast
 * they leave.
 */
package com.raltevo.administrator.siliao.community;

import android.content.Intent;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.other.WBShareActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static com.raltevo.administrator.siliao.TestSupport.*;
import static com.raltevo.administrator.siliao.community.CommentActionTest.*;
import static com.raltevo.administrator.siliao.community.LikeActionTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    static final String LINK = "http://www.article-site.example/home/article/item?id=1";

    /** Article 1's detail with its share popup open (the menu's first row). */
    static WenzhangDetailActivity openSharePopup() {
        TestSupport.fresh();
        WenzhangDetailActivity a = launch(WenzhangDetailActivity.class, with(WenzhangDetailActivity.class, "id", "1"));
        waitFor(() -> a.findViewById(R.id.more).isShown());
        click(a, R.id.more);
        click(popup(R.id.ll1));
        return a;
    }

    @Test
    public void sharingToWeChatSendsTheArticleLinkToAChatOrTheMoments() {
        List<BaseReq> sent = new ArrayList<>();
        IWXAPI wechat = MainApp.wxApi;
        // The proxy records each sendReq argument and returns true for it. Any other call returns
        // false.
        MainApp.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") && sent.add((BaseReq) args[0]));
        try {
            openSharePopup();
            click(popup(R.id.ll3));
            // Waiting for each request before the next click keeps the two requests in click order
            // for the checks below.
            waitFor(() -> sent.size() == 1);
            click(popup(R.id.ll4));
            waitFor(() -> sent.size() == 2);
        } finally {
            // Restores the real API even if a wait times out, so later tests do not inherit the
            // recorder.
            MainApp.wxApi = wechat;
        }
        assertEquals(2, sent.size());
        // The first request, from ll3, must go to a chat (WXSceneSession). The second, from ll4,
        // must go to the timeline.
        SendMessageToWX.Req chat = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent.get(1)).scene);
        assertEquals(LINK, ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
        assertEquals("春季养生先养肝", chat.message.title);
        assertEquals("春季养肝的饮食与作息", chat.message.description);
    }

    @Test
    public void sharingToWeiboHandsTheLinkToTheWeiboScreenWhichReportsTheOutcome() {
        WenzhangDetailActivity a = openSharePopup();
        click(popup(R.id.ll2));
        // The Weibo row does not share by itself. It starts another screen, passing the link as
        // "url" and the text as "content".
        Intent weibo = nextStarted(a);
        assertEquals(LINK, weibo.getStringExtra("url"));
        assertEquals("春季养肝的饮食与作息", weibo.getStringExtra("content"));
        // Launching WBShareActivity with that same intent checks the receiving end. The test
        // expects the 分享失败 toast and the screen to finish.
        WBShareActivity share = launch(WBShareActivity.class, weibo);
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(share.isFinishing());
    }

    @Test
    public void sharingToQqAndQzoneReportsTheOutcome() {
        openSharePopup();
        click(popup(R.id.ll5));
        waitFor(() -> "分享异常".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast record ensures the next wait sees Qzone's own 分享异常 toast, not the one
        // QQ left behind.
        ShadowToast.reset();
        click(popup(R.id.ll6));
        waitFor(() -> "分享异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
