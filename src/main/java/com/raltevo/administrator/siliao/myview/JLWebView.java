/*
 * A WebView that adds its own thin horizontal progress bar as a child view and keeps it at the
 * visible top edge while the page scrolls. The chrome client feeds load progress to the bar and
 * hides it once loading completes. The view client keeps followed links inside this view, and the
 * back key walks page history before leaving.
 */
package com.raltevo.administrator.siliao.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.raltevo.administrator.siliao.R;
import com.screen.adapter.ScreenAdapter;

public class JLWebView extends WebView {
    private ProgressBar progressBar;

    public JLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        progressBar = new ProgressBar(getContext(),
                null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(getContext().getResources().
                getDrawable(R.drawable.progress_bar));
        // Full width, 8 px high, placed at 0,0. onScrollChanged casts these params back and moves
        // them.
        AbsoluteLayout.LayoutParams lp =
                new AbsoluteLayout.LayoutParams(
                        AbsoluteLayout.LayoutParams.MATCH_PARENT, 8, 0, 0);
        progressBar.setLayoutParams(lp);
        addView(progressBar);

        WebSettings settings = getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);

        setHorizontalScrollBarEnabled(false);
        setWebChromeClient(new ProgressChromeClient());
        setWebViewClient(new PageClient());
    }

    public void setLoadUrl(String url) {
        loadUrl(url);
    }

    public void setLoadData(String htmlStr) {
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBlockNetworkImage(false);
        // A style block limiting images to 340 px wide is put in front of the given HTML, and
        // empty base and history URLs are passed.
        loadDataWithBaseURL("","<head><style>img{max-width:340px !important;}</style></head>"+htmlStr, "text/html", "UTF-8","");
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Child views of a WebView move with its content, so the bar is shifted to the new scroll
        // offset to stay pinned at the top-left of what is shown.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                // Any value below 100 shows the bar again, so a new load after a finished one
                // brings it back.
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps the link from being handed to
            // another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (getContentHeight() != 0) {
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no page history, back falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
        ScreenAdapter.adapt(getContext(), 640.0F);
    }
}
