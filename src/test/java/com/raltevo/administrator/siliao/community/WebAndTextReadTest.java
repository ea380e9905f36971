/*
 * Tests two screens opened from the home screen. Banner 1 opens WebActivity1 with its title and
 * URL, and a scan result from the QR button opens TextViewActivity with the scanned text.
 */
package com.raltevo.administrator.siliao.community;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.si_community.ui.TextViewActivity;
import com.raltevo.administrator.siliao.si_community.ui.WebActivity1;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page in WebActivity1 (a home banner of type 1) and a plain text in TextViewActivity (a
 * scanned code that is no link).
 */
@RunWith(RobolectricTestRunner.class)
public class WebAndTextReadTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void aWebBannerOpensItsPage() throws Exception {
        TestSupport.fresh();
        MainNewActivity main = CommunityHomeReadTest.home();
        CommunityHomeReadTest.clickBanner(main, 1);
        WebActivity1 web = TestSupport.follow(main, WebActivity1.class);
        assertEquals("关于我们", TestSupport.text(web, R.id.title_title_txt));
        WebView page = web.findViewById(R.id.web);
        // Both the URL handed to the WebView and the page's HTML are checked, the latter through
        // ArticleReadTest.page.
        assertEquals("http://www.clinic-app.example/home/single?id=2", shadowOf(page).getLastLoadedUrl());
        assertTrue(ArticleReadTest.page(page).contains("<title>关于我们</title>"));
    }

    @Test
    public void aScannedTextOpensAsText() {
        TestSupport.fresh();
        MainNewActivity main = CommunityHomeReadTest.home();
        TestSupport.click(main, R.id.home_erweima);
        // The scan button starts an activity for a result. The test takes that intent and answers
        // it itself, so no scanner runs.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // A SCAN_RESULT that is plain text, not a link, must reach TextViewActivity unchanged.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "桂枝汤：桂枝 芍药 甘草"));
        TextViewActivity text = TestSupport.follow(main, TextViewActivity.class);
        assertEquals("桂枝汤：桂枝 芍药 甘草", TestSupport.text(text, R.id.tv));
    }
}
