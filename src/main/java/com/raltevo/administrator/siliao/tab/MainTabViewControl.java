/*
 * Builds a two-tab bottom bar in code: the community tab is inserted before any child views from
 * the layout and the 'me' tab is appended after them, so a centre button declared in XML stays
 * between the two. The checked field holds the selected index, and updateTabs repaints icons and
 * label colors from it. The tabs are created on the first updateTabs call, so that call must run,
 * directly or through setDefaultButtonChecked, before the bar shows any tab. A tap first selects
 * its tab and then notifies the callback, if one is set.
 */
package com.raltevo.administrator.siliao.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;

/**
 * 首页底部导航栏：左边"社区"(0)，右边"我的"(1)；布局中写在栏内的控件（中间的"私"按钮，2）留在两者之间。
 * 点击标签后选中它并回调 onTabSelected。
 */
public class MainTabViewControl extends LinearLayout {

    private static final String[] TITLES = {"社区", "我的"};
    private static final int[] ICONS_ON = {R.mipmap.home_lv, R.mipmap.me_lv};
    private static final int[] ICONS_OFF = {R.mipmap.home_hui, R.mipmap.me_hui};

    private final ImageView[] icons = new ImageView[2];
    private final TextView[] labels = new TextView[2];
    /**
     * 0 or 1 selects a tab; any other value, such as 2 for the centre button, leaves both tabs
     * drawn in the off state.
     */
    private int checked = 0;
    private BottomTabViewCallback callback;

    public MainTabViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 建立两个标签（只建一次）并按当前选中项刷新图标和文字颜色
     */
    public void updateTabs() {
        // A null icons[0] means the tabs are not built yet; this guard keeps repeated calls from
        // adding duplicate tabs.
        if (icons[0] == null) {
            // Index 0 puts the first tab ahead of any children inflated from XML, while the second
            // addView appends to the end.
            addView(createTab(0), 0);
            addView(createTab(1));
        }
        for (int i = 0; i < 2; i++) {
            icons[i].setImageResource(i == checked ? ICONS_ON[i] : ICONS_OFF[i]);
            labels[i].setTextColor(getResources().getColor(i == checked ? R.color.color_main : R.color.GRAY_7f7f7f));
        }
    }

    public void selectCommunityTab() {
        setDefaultButtonChecked(0);
    }

    /**
     * 只改变选中样式，不回调；2 表示中间按钮，两个标签都不选中
     */
    public void setDefaultButtonChecked(int index) {
        checked = index;
        updateTabs();
    }

    public void setBottomTabViewCallback(BottomTabViewCallback callback) {
        this.callback = callback;
    }

    private View createTab(final int index) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        icons[index] = new ImageView(getContext());
        labels[index] = new TextView(getContext());
        labels[index].setText(TITLES[index]);
        labels[index].setGravity(Gravity.CENTER);
        tab.addView(icons[index]);
        tab.addView(labels[index]);
        // Width 0 with weight 1 makes the two tabs share the remaining width equally.
        tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection styling is applied before the callback runs, so the callback
                // already sees the new state.
                setDefaultButtonChecked(index);
                if (callback != null) {
                    callback.onTabSelected(index);
                }
            }
        });
        return tab;
    }

    public interface BottomTabViewCallback {
        void onTabSelected(int index);
    }
}
