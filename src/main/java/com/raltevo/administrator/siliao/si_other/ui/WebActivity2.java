/*
 * Shows a web page whose title and URL both come from the name extra of the starting intent. Link
 * taps load inside the same web view, and the back row finishes the screen.
 */
package com.raltevo.administrator.siliao.si_other.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.views.JLWebView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

public class WebActivity2 extends BaseActivity {

    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.web)
    JLWebView web;

    int pageId = 0;


    @Override
    public void bindViews() {
        setContentView(R.layout.web_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        titleTitleTxt.setText(this.getIntent().getStringExtra("name"));

        // The name is appended to the query as given, so a missing extra puts the text null in the
        // URL and leaves the title empty.
        web.setLoadUrl("http://www.healthapp.example//home/article/solarterm?name="+this.getIntent().getStringExtra("name"));

        web.setWebViewClient(new WebViewClient() {

            // Returning true after loading the URL keeps followed links inside this view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }


    @OnClick(R.id.ll_back)
    public void onClick() {
        com.raltevo.administrator.siliao.utils.ActivityStack.getInstance().finishLastActivity();

    }
}
