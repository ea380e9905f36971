/*
 * Shows the shipping details of a single order passed in through the launching intent. The screen
 * fills in the status, courier name and tracking number, loads the first item's thumbnail, and
 * lists the tracking entries through LogisticsAdapter. The back button closes the screen through
 * the shared activity stack.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_goods.adapter.LogisticsAdapter;
import com.raltevo.administrator.siliao.si_goods.model.DingDanXiangQingModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageLoader;

public class ChaKanWuLiuActivity extends BaseActivity {

    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.chakanwuliu_list)
    ListView chakanwuliuList;

    LogisticsAdapter adapter;
    DingDanXiangQingModel.DataBean order;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.ll_back)
    LinearLayout ll_back;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_chakanwuliu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every bound view is required, so the layout supplied in bindViews must already be set by
        // this point or binding throws.
        ButterKnife.bind(this);
        titleTitleTxt.setText("查看物流");
        setStatusBarStyle(0);

        // The intent must carry the order as a serializable extra under "data". Without it, order
        // is null and the lines below throw.
        order = (DingDanXiangQingModel.DataBean) getIntent().getSerializableExtra("data");

        tv1.setText(order.getMessage().getStatus_name());
        tv2.setText(order.getExpress().getExpress_name());
        tv3.setText(order.getShipping_code());

        // Only the first order item's thumbnail is used, so the order must list at least one item.
        ImageLoader.loadFullImage(activity,ImageLoader.toAbsoluteUrl(order.getOrder_detail().get(0).getGoods_thumb()),img);

        adapter = new LogisticsAdapter(activity, order.getLogistics());
        chakanwuliuList.setAdapter(adapter);
    }

    @OnClick(R.id.ll_back)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Back closes the screen by asking ActivityStack to finish its last activity.
                ActivityStack.getInstance().finishLastActivity();
                break;
        }
    }
}
