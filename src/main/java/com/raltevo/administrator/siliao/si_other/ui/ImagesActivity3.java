/*
 * Pages through images described by a JSON array in the "imgs" extra, parsed into AddImageModel
 * entries, and opens on the "page" extra. initPages turns each entry into one inflated page,
 * choosing the loader by the entry's key, and the ViewPager shows those pages in order. The
 * children of ll serve as page dots matched by index: dots past the image count are hidden, and
 * the current page's dot gets the round25_main32 drawable while the rest get round5_gray3.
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
import com.raltevo.administrator.siliao.si_other.model.AddImageModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagesActivity3 extends BaseActivity {

    @Bind(R.id.roll_view_pager)
    ViewPager vPager;
    @Bind(R.id.ll)
    LinearLayout ll;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_imags);
    }

    List<AddImageModel> images;
    int initialPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The parsed list sets both the page count and how many dots stay visible.
        images = JsonUtils.parseArray(getIntent().getStringExtra("imgs"), AddImageModel.class);
        initialPage = getIntent().getIntExtra("page", 0);
        initPages();
        vPager.setAdapter(new ImagesPagerAdapter(pageViews));
        // With two images, four dots and page 0: dots 0 and 1 stay visible, 2 and 3 are gone, and
        // dot 0 takes the highlight; the others keep their layout background until a page change.
        for (int i = 0; i < ll.getChildCount(); i++) {
            if (i < images.size()) {
                ll.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                ll.getChildAt(i).setVisibility(View.GONE);
            }
            if (i == initialPage) {
                ll.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.round25_main32));
            }
        }
        // The listener is attached only after this jump, so onPageSelected is not called for the
        // initial page, and the loop above sets its dot instead.
        vPager.setCurrentItem(initialPage);
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All dots are restyled on each selection, so the previously selected dot goes
                // back to the gray drawable.
                for (int i = 0; i < ll.getChildCount(); i++) {
                    if (i == position) {
                        ll.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.round25_main32));
                    } else {
                        ll.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.round5_gray3));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Filled by initPages in the same order as images, so pager index i shows images.get(i).
     */
    List<View> pageViews = new ArrayList<>();

    public void initPages() {
        for (int i = 0; i < images.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_images, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            // The key is compared as the string "0": only that exact value goes to loadPlainImage,
            // and any other key goes to loadImage. getKey must not return null here.
            if (images.get(i).getKey().equals("0")) {
                ImageLoader.loadPlainImage(activity, images.get(i).getImg(), imageView);
            } else {
                ImageLoader.loadImage(activity, images.get(i).getImg(), imageView);
            }
            pageViews.add(view);
        }
    }
}
