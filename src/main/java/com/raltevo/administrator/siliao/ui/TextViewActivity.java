/*
 * Screen that shows a single text passed in the "content" intent extra, under the title "标题"; the
 * view is bound after super.onCreate and before the text is set.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;

public class TextViewActivity extends BaseActivity {

    @Bind(R.id.tv)
    TextView tv;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_textview);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBar(0);

        setTitleText("标题");
        // Concatenating with "" turns a missing extra into the literal text "null".
        tv.setText(""+getIntent().getStringExtra("content"));
    }
}
