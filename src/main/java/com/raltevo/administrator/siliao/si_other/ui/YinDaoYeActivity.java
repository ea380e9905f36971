/*
 * Shows a four-page introduction pager built from parallel image, title and description arrays. A
 * dot indicator and a start button follow the selected page, and the start button leads on to the
 * main screen. initData builds the pages and registers this activity as the page listener, so each
 * page change reaches onPageSelected, which updates the button and the dots.
 */
package com.raltevo.administrator.siliao.si_other.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.si_other.adapter.ImagesPagerAdapter;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;

public class YinDaoYeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.vPager)
    ViewPager vPager;
    @Bind(R.id.yindaoye_dianji_bt)
    Button yindaoyeDianjiBt;
    @Bind(R.id.ll)
    LinearLayout ll;

    View[] pageViews;
    /**
     * The three arrays are read by the same index, so they must keep the same length and order;
     * pageViews is sized from pageImageIds.
     */
    int[] pageImageIds = {R.mipmap.icon_yindao1, R.mipmap.icon_yindao2, R.mipmap.icon_yindao3, R.mipmap.icon_yindao4};
    String[] pageTitles = {"健康自测", "中医调理", "时辰养生", "社区文化"};
    String[] pageDescriptions = {"个体差异一目了然", "根据个体差异提供养生调理方案", "根据体质，定制十二时辰养生法", "健康养生随时学，病症疑难随时问"};

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_yindaoye);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ButterKnife.bind(this);

        // Stores false under this preference key each time the guide is set up.
        PreferenceUtils.putBoolean("ziceyindaoye", false);

        pageViews = new View[pageImageIds.length];

        for (int i = 0; i < pageViews.length; i++) {
            View view;
            // Every page except the last uses item_yindao2, and the last uses item_yindao. Both
            // layouts must contain img, tv1 and tv2, since the views found below are used without
            // null checks.
            if (i < pageViews.length - 1) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_yindao2, null);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.item_yindao, null);
            }
            ImageView image = (ImageView) view.findViewById(R.id.img);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv2);

            image.setImageDrawable(getResources().getDrawable(pageImageIds[i]));
            tv1.setText(pageTitles[i]);
            tv2.setText(pageDescriptions[i]);

            pageViews[i] = view;
        }

        ImagesPagerAdapter imageViewPagerAdapter = new ImagesPagerAdapter(java.util.Arrays.asList(pageViews));
        vPager.setAdapter(imageViewPagerAdapter);
        vPager.setOnPageChangeListener(this);
        vPager.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The remainder picks one of the four pages, and every branch moves the indicator to that
        // same index. Only the last page shows the start button; for example, position 3 gives 3 %
        // 4 = 3, which makes it visible.
        if (position % pageViews.length == 0) {
            yindaoyeDianjiBt.setVisibility(View.GONE);
            updateIndicator(0);
        } else if (position % pageViews.length == 1) {
            yindaoyeDianjiBt.setVisibility(View.GONE);
            updateIndicator(1);
        } else if (position % pageViews.length == 2) {
            yindaoyeDianjiBt.setVisibility(View.GONE);
            updateIndicator(2);
        } else if (position % pageViews.length == 3) {
            yindaoyeDianjiBt.setVisibility(View.VISIBLE);
            updateIndicator(3);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Highlights the child at pos and resets all the others, which relies on ll having one child
     * per page in page order. If pos is past the child count, no dot is highlighted.
     */
    public void updateIndicator(int pos) {
        for (int i = 0; i < ll.getChildCount(); i++) {
            if (i == pos) {
                ll.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.dian_gray13));
            } else {
                ll.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.dian_gray12));
            }
        }
    }

    /**
     * Reached only through the start button, which onPageSelected makes visible only on the last
     * page.
     */
    @OnClick(R.id.yindaoye_dianji_bt)
    public void onClick() {
        Intent intent = new Intent(this, MainNewActivity.class);
        startActivity(intent);

        ActivityStack.getInstance().finishLastActivity();
    }
}
