/*
 * Shows image URLs passed in the "imgs" extra, joined by "&&", in a ViewPager that opens on the
 * index given in the "page" extra. initPages inflates one page per URL, and the pager shows them
 * in that order. The children of ll act as page dots, matched to pages by index: one dot per image
 * stays visible and the current page's dot takes the highlight drawable. Pages beyond the number
 * of dots in the layout get no indicator.
 */
package com.raltevo.administrator.siliao.si_other.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_other.adapter.ImagesPagerAdapter;
import com.raltevo.administrator.siliao.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagesActivity2 extends BaseActivity {

    @Bind(R.id.roll_view_pager)
    ViewPager vPager;
    @Bind(R.id.ll)
    LinearLayout ll;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_imags);
    }

    String[] imageUrls;
    int initialPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // "a&&b&&c" yields three URLs and so three pages; a string with no "&&" gives a single
        // page.
        imageUrls = getIntent().getStringExtra("imgs").split("&&");
        initialPage = getIntent().getIntExtra("page", 0);
        initPages();
        // initPages must run before this line, because the adapter is built from the list that
        // initPages fills.
        vPager.setAdapter(new ImagesPagerAdapter(pageViews));
        // With three URLs, five dots and page 1: dots 0 to 2 stay visible, 3 and 4 are gone, and
        // dot 1 is highlighted, while the others keep the layout's own background until the first
        // page change.
        for (int i = 0; i < ll.getChildCount(); i++) {
            if (i < imageUrls.length) {
                ll.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                ll.getChildAt(i).setVisibility(View.GONE);
            }
            if (i == initialPage) {
                ll.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.round_dian1_10));
            }
        }
        // The listener is attached after this call, so the jump to the initial page never reaches
        // onPageSelected; that is why the loop above highlights the initial dot itself.
        vPager.setCurrentItem(initialPage);
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is restyled, so the previous page's dot goes back to the plain
                // drawable.
                for (int i = 0; i < ll.getChildCount(); i++) {
                    if (i == position) {
                        ll.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.round_dian1_10));
                    } else {
                        ll.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.round_dian_10));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Filled once by initPages in URL order, so pager index i shows imageUrls[i].
     */
    List<View> pageViews = new ArrayList<>();

    public void initPages() {
        for (int i = 0; i < imageUrls.length; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_images, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            ImageLoader.loadPlainImage(activity, imageUrls[i], imageView);
            pageViews.add(view);
        }
    }
}
