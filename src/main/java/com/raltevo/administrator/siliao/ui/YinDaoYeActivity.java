/*
 * Shows a swipeable intro of one page per image, each page filled with an image, a title and a
 * description. Selecting a page switches the visibility of the yindaoyeDianjiBt card and
 * highlights the matching dot in the ll indicator row. Pressing bt opens MainActivity and then
 * asks AppManager to finish an activity. onCreate also stores false under the ziceyindaoye
 * preference key.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.MImageViewPagerAdapter;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.utils.SpUtils;

public class YinDaoYeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * These three arrays are parallel by index. imageIds sets the page count, so titles and
     * descriptions need at least as many entries, or onCreate throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] imageIds = {R.mipmap.icon_yindao1, R.mipmap.icon_yindao2};
    String[] titles = {"五脏自测", "档案对比"};
    String[] descriptions = {"测五脏，平阴阳，中医国粹，辩证调理"
            , "小周期观测，大周期对比，不错过每一分变化"};

    View views[];
    @Bind(R.id.vPager)
    ViewPager vPager;
    @Bind(R.id.yindaoye_dianji_bt)
    CardView yindaoyeDianjiBt;
    @Bind(R.id.ll)
    LinearLayout ll;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_yindaoye);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.white);
        // This runs on every creation of the screen, before the pages are built.
        SpUtils.putBoolean("ziceyindaoye", false);
        views = new View[imageIds.length];
        for (int i = 0; i < views.length; i++) {
            View view;
            // Every page except the last uses item_yindao2. With two images, page 0 gets
            // item_yindao2 and page 1 gets item_yindao.
            if (i < views.length - 1) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_yindao2, null);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.item_yindao, null);
            }
            ImageView iv = ((ImageView) view.findViewById(R.id.img));
            iv.setImageDrawable(getResources().getDrawable(imageIds[i]));
            ((TextView) view.findViewById(R.id.tv1)).setText(titles[i]);
            ((TextView) view.findViewById(R.id.tv2)).setText(descriptions[i]);
            views[i] = view;
        }
        vPager.setAdapter(new MImageViewPagerAdapter(views));
        vPager.setOnPageChangeListener(this);
        vPager.setCurrentItem(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is reduced modulo the page count. Position 0 hides the card and marks dot
        // 0; position 1 shows it and marks dot 1. A remainder of 2 or more matches neither branch,
        // so a third page would leave both unchanged.
        if (position % views.length == 0) {

            yindaoyeDianjiBt.setVisibility(View.GONE);
            updateIndicator(0);
        } else if (position % views.length == 1) {
            yindaoyeDianjiBt.setVisibility(View.VISIBLE);

            updateIndicator(1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public void updateIndicator(int selected) {
        // The selected child gets dian_gray1 and every other child gets dian_gray2. An index past
        // the child count leaves no dot selected.
        for (int i = 0; i < ll.getChildCount(); i++) {
            if (i==selected) {
                ll.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.dian_gray1));
            } else {
                ll.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.dian_gray2));
            }
        }
    }

    @OnClick(R.id.bt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt:
                // MainActivity is started before the AppManager finish call.
                startActivity(new Intent(activity, MainActivity.class));
                AppManager.getInstance().finishActivity();
                break;
        }
    }

    @Override
    public void refreshData() {

    }
}
