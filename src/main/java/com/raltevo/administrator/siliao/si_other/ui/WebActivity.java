/*
 * Shows one of a few fixed web pages, choosing the page from the name extra of the starting
 * intent. onCreate maps the name to a title and a page id, builds the page URL from that id and
 * keeps link navigation inside the web view. The back row finishes the screen.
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

public class WebActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.web)
    JLWebView web;

    /**
     * Stays 0 when the name extra is missing or matches none of the three titles; the title text
     * is then left as the layout sets it.
     */
    int pageId = 0;


    @Override
    public void bindViews() {
        setContentView(R.layout.web_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarStyle(0);

        // Each recognised name sets the same text as the title together with a page id: the first
        // gives 2, the second 1 and the third 5.
        if (this.getIntent().getStringExtra("name") != null && this.getIntent().getStringExtra("name").equals("关于我们")) {
            titleTitleTxt.setText("关于我们");
            pageId = 2;
        } else if (this.getIntent().getStringExtra("name") != null && this.getIntent().getStringExtra("name").equals("用户协议")) {
            titleTitleTxt.setText("用户协议");
            pageId = 1;
        }else if (this.getIntent().getStringExtra("name") != null && this.getIntent().getStringExtra("name").equals("私疗专家认证申请协议")) {
            titleTitleTxt.setText("私疗专家认证申请协议");
            pageId = 5;
        }

        web.setLoadUrl("http://www.healthapp.example/home/single?id=" + pageId);

        // Returning true after loading the URL into the same view keeps tapped links inside this
        // screen instead of handing them to another app.
        web.setWebViewClient(new WebViewClient() {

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
