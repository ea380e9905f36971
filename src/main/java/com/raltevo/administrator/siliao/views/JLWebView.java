/*
 * A WebView that draws a thin horizontal progress bar over its own content, reports page-load
 * progress on it, keeps link navigation inside itself and makes the back key step through page
 * history. The bar is added as a child view with AbsoluteLayout params, so ProgressChromeClient
 * can show, fill and hide it, and onScrollChanged can move it to follow the scroll offset.
 */
package com.raltevo.administrator.siliao.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.raltevo.administrator.siliao.R;

public class JLWebView extends WebView {
    private ProgressBar progressBar;

    public JLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        // Only the horizontal style has a determinate fill that setProgress can drive.
        progressBar = new ProgressBar(getContext(), null,             android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(getContext().getResources()
                .getDrawable(R.drawable.progress_bar));
        // Width -1 matches the parent, height is 8 px, at x=0, y=0; the AbsoluteLayout type is
        // required because onScrollChanged casts back to it.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(-1,
                8, 0, 0));
        addView(progressBar);

        WebSettings settings = this.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        setHorizontalScrollBarEnabled(false);
        setWebChromeClient(new ProgressChromeClient());
        setWebViewClient(new PageClient());
    }

    public void setLoadUrl(String url) {
        loadUrl(url);
    }

    public void setLoadData(String htmlText) {
        this.getSettings().setDefaultTextEncodingName("UTF-8");
        //支持JavaScript
        this.getSettings().setJavaScriptEnabled(true);
        //允许加载网络图像
        this.getSettings().setBlockNetworkImage(false);
        // Caps every img at 340 CSS pixels wide regardless of the attributes in the supplied HTML.
        String css = "<style>img{max-width:340px !important;}</style>";
        // The style block is placed in a head element in front of the caller's markup, so the
        // fragment need not carry its own head.
        loadDataWithBaseURL("", "<head>"+css+"</head>" + htmlText, "text/html", "UTF-8", "");
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 进度条跟随滚动位置，保持在可见区域顶部
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // l and t are the new scroll offsets in content coordinates, so copying them keeps the bar
        // at the top-left of the visible area.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every clicked link in this view.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (JLWebView.this.getContentHeight() != 0 ) {
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only while history exists; on the first page it falls through to
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again, so a later load brings it
            // back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

}
