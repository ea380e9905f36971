/*
 * Shows the aaaa layout and, once ButterKnife.bind runs in onCreate, holds its Pendulum view and
 * container layout in fields; clicks on the Pendulum reach onClick through the binder.
 */
package com.raltevo.administrator.siliao.si_other.ui;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.views.Pendulum;

public class AAAA extends BaseActivity {


    @Override
    public void bindViews() {
        setContentView(R.layout.aaaa);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }
    @Bind(R.id.view)
    Pendulum view;
    @Bind(R.id.main)
    LinearLayout main;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the content view to be in place already; until this call view and main are
        // null.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.view)
    public void onClick() {
    }
}
