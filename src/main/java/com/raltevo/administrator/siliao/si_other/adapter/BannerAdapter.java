/*
 * Builds one full-size ImageView per banner for a rolling pager and decides from mode what a tap
 * does. Mode 1 opens ImagesActivity2 with every banner image and the tapped index. Mode 2 opens a
 * web page, article, video or question screen chosen by the banner's type. Any other mode leaves
 * the tap without effect.
 */
package com.raltevo.administrator.siliao.si_other.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WebActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_other.model.BannerModel;
import com.raltevo.administrator.siliao.si_other.ui.ImagesActivity2;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

public class BannerAdapter extends StaticPagerAdapter {

    List<BannerModel> banners;
    ImageView.ScaleType scaleType;
    Context context;
    /**
     * Set once in the constructor; only the values 1 and 2 give taps an action.
     */
    int mode = 0;

    public BannerAdapter(Context context, List<BannerModel> banners, ImageView.ScaleType scaleType, int mode) {
        this.banners = banners;
        this.scaleType = scaleType;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public View getView(ViewGroup container, final int position) {

        ImageView view = new ImageView(container.getContext());
        // The image is requested through the app's ImageLoader with the size 2400 by 1200.
        ImageLoader.loadFullImageSized(context, banners.get(position).getImg(), view, 2400,1200);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // position is captured as final, so each page's listener acts on its own banner
                // even though getView builds a separate listener for every page.
                if (mode == 1) {
                    String urls = "";
                    // Joins all image addresses with "&&" between them, so images a, b and c
                    // become "a&&b&&c"; page carries the tapped index.
                    for (int i = 0; i < banners.size(); i++) {
                        if (urls.length() < 1) {
                            urls = urls + banners.get(i).getImg();
                        } else {
                            urls = urls + "&&" + banners.get(i).getImg();
                        }
                    }
                    // context must be a BaseActivity here because it is cast to one to start the
                    // viewer; any other Context type throws ClassCastException.
                    Bundle extras = new Bundle();
                    extras.putString("imgs", urls);
                    extras.putInt("page", position);
                    ((BaseActivity) context).startActivityWithBundle(((BaseActivity) context), ImagesActivity2.class, extras);
                } else if (mode == 2) {
                    // Types 1 to 4 each open a different screen; type 5 and any other value do
                    // nothing. The "" prefix turns each value into a String, so a null title or
                    // action arrives as the text "null".
                    if (banners.get(position).getType() == 1) {//网址
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "" + banners.get(position).getTitle());
                        bundle.putString("url", "" + banners.get(position).getAction());
                        // The web screen receives both name and url; the other three screens get
                        // only the action, passed as id.
                        Intent intent = new Intent(context, WebActivity1.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (banners.get(position).getType() == 2) {//文章
                        Bundle bundle = new Bundle();
                        bundle.putString("id", "" + banners.get(position).getAction());
                        Intent intent = new Intent(context, WenzhangDetailActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (banners.get(position).getType() == 3) {//视频
                        Bundle bundle = new Bundle();
                        bundle.putString("id", "" + banners.get(position).getAction());
                        Intent intent = new Intent(context, ShiPingXiangQingActivity1.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (banners.get(position).getType() == 4) {//问答专区
                        Bundle bundle = new Bundle();
                        bundle.putString("id", "" + banners.get(position).getAction());
                        Intent intent = new Intent(context, WenDaXiangQingActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (banners.get(position).getType() == 5) {
                    }
                }

            }
        });
        // The scale type and match-parent size make each image fill its page.
        view.setScaleType(scaleType);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return view;
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so the list must not be null.
        return banners.size();
    }

}
