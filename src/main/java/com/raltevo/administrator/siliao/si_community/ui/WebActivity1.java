/*
 * Shows a web page on a titled screen. The launching intent supplies the title under "name" and
 * the address under "url". The back row closes the screen through the shared ActivityStack.
 */
package com.raltevo.administrator.siliao.si_community.ui;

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

public class WebActivity1 extends BaseActivity {

    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;

    @Bind(R.id.web)
    JLWebView web;
    int counter=0;

    @Override
    public void bindViews() {
        this.setContentView(R.layout.web_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the layout from bindViews to be in place already, or the lookups by id
        // fail.
        ButterKnife.bind(this);

        // A missing "name" extra gives null, and the title then shows as empty.
        titleTitleTxt.setText(getIntent().getStringExtra("name"));
        web.setLoadUrl(getIntent().getStringExtra("url"));

        // Keep navigation inside this WebView instead of handing links to the browser
        web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells WebView the request was handled, so this loadUrl call is
                // the only load of the new address.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        // Closing goes through ActivityStack rather than calling finish() on this activity.
        ActivityStack.getInstance().finishLastActivity();
    }
}
