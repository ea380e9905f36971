/*
 * Shows bundled drawable images in a RollPagerView with a 500 ms page-change animation, each
 * scaled by FIT_CENTER through TestNormalAdapter. Dots below the pager are drawn yellow for the
 * current page and white for the others. The layout is set in initLayout, and the pager field is
 * bound in onCreate before any setup call uses it.
 */
package com.raltevo.administrator.siliao.si_other.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_other.adapter.TestNormalAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.List;

public class ImagesActivity extends BaseActivity {
    @Bind(R.id.roll_view_pager)
    RollPagerView rollViewPager;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_imags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Every call on rollViewPager has to come after ButterKnife.bind, since the field stays
        // null until then.
        rollViewPager.setAnimationDurtion(500);
        //设置切换动画时长
        List<Integer> res = new ArrayList<>();
        res.add(R.mipmap.aaa_home_bg);
        res.add(R.mipmap.si_bg);
        res.add(R.mipmap.login_bg);
        res.add(R.mipmap.lunch_02);
        // The first image appears again as the fifth page, so the pager holds five pages built
        // from four distinct images.
        res.add(R.mipmap.aaa_home_bg);
//设置资源
        rollViewPager.setAdapter(new TestNormalAdapter(res, ImageView.ScaleType.FIT_CENTER));
//设置适配器
        rollViewPager.setHintView(new ColorPointHintView(activity, Color.YELLOW, Color.WHITE));
//设置圆点指示器颜色
    }
}
