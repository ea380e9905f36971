/*
 * Shows the video section of the home screen. showVideos stores the list and fills title, hot
 * count and thumbnail views for a list of one, two or three videos. onClick maps rl2, rl3 and rl4
 * to list positions and opens a video detail screen with the chosen id. rl1 opens a list screen
 * and works before any data arrives, while the other three do nothing until videos is set. The
 * slot layout in showVideos and the index choice in onClick follow the same size rules, so the two
 * must change together. A list of any other size is stored but updates no views.
 */
package com.raltevo.administrator.siliao.si_home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseFragment;
import com.raltevo.administrator.siliao.si_community.ui.HomeListActivity;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_home.model.HomeModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;

import java.util.List;

public class FragmentHome2 extends BaseFragment {

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_5, container, false);
        return view;
    }

    @Bind(R.id.tv0)
    TextView tv0;
    @Bind(R.id.rl1)
    RelativeLayout rl1;

    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.tv1)
    TextView tv1;
    /**
     * Holds the last list passed to showVideos. It is null until then, which onClick checks before
     * any video lookup.
     */
    List<HomeModel.VideoBean> videos;
    @Bind(R.id.rl2)
    RelativeLayout rl2;
    @Bind(R.id.img2)
    ImageView img2;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.rl3)
    RelativeLayout rl3;
    @Bind(R.id.img3)
    ImageView img3;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.rl4)
    RelativeLayout rl4;
    @Bind(R.id.tv_num1)
    TextView tv_num1;
    @Bind(R.id.tv_num2)
    TextView tv_num2;
    @Bind(R.id.tv_num3)
    TextView tv_num3;


    /**
     * rl2, rl3 and rl4 open list positions 0, 1 and 2, the videos they show. With two videos rl2 is
     * hidden and rl3 and rl4 show, and open, positions 0 and 1.
     */
    @OnClick({R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4})
    @Override
    public void onClick(View v) {
        // This bundle is used only by the video cases; rl1 builds its own bundle1.
        Bundle bundle = new Bundle();
        // The guard lets rl1 work before data arrives, while a tap on rl2, rl3 or rl4 returns
        // without opening anything.
        if (videos == null && v.getId() != R.id.rl1) {
            return;
        }
        switch (v.getId()) {

            case R.id.rl1:
                Bundle bundle1 = new Bundle();
                // The "name" extra carries a fixed title string for the list screen.
                bundle1.putString("name", "养生讲堂");
                openActivityWithBundle(activity, HomeListActivity.class, bundle1);
                break;

            case R.id.rl2:
                bundle.putString("id", videos.get(0).getId() + "");
                openActivityWithBundle(activity, ShiPingXiangQingActivity1.class, bundle);

                break;
            case R.id.rl3:
                // For example, with two videos rl3 sends index 0, and with three it sends index 1.
                bundle.putString("id", videos.get(videos.size() == 2 ? 0 : 1).getId() + "");
                openActivityWithBundle(activity, ShiPingXiangQingActivity1.class, bundle);
                break;
            case R.id.rl4:
                // For example, with two videos rl4 sends index 1, and with three it sends index 2.
                bundle.putString("id", videos.get(videos.size() == 2 ? 1 : 2).getId() + "");
                openActivityWithBundle(activity, ShiPingXiangQingActivity1.class, bundle);
                break;
        }
    }


    public void showVideos(List<HomeModel.VideoBean> videos) {
        this.videos = videos;
        // One video: ll2 is looked up in the whole activity rather than in the fragment's own view
        // and is hidden, and only tv1, tv_num1 and img1 are filled.
        if (videos.size() == 1) {
            activity.findViewById(R.id.ll2).setVisibility(View.GONE);
            tv1.setText(videos.get(0).getTitle() + "");
            tv_num1.setText(videos.get(0).getHot_num() + "");
            ImageLoader.loadFullImage(activity, videos.get(0).getThumb(), img1);
        }
        // Two videos: rl2 is hidden, and slots 2 and 3 take videos 0 and 1, matching the indexes
        // onClick uses for rl3 and rl4.
        if (videos.size() == 2) {
            rl2.setVisibility(View.GONE);
            tv2.setText(videos.get(0).getTitle() + "");
            tv_num2.setText(videos.get(0).getHot_num() + "");
            ImageLoader.loadFullImage(activity, videos.get(0).getThumb(), img2);
            tv3.setText(videos.get(1).getTitle() + "");
            tv_num3.setText(videos.get(1).getHot_num() + "");
            ImageLoader.loadFullImage(activity, videos.get(1).getThumb(), img3);

        }
        // Three videos: slot n takes video n minus 1. For example, tv3 shows the title at index 2.
        if (videos.size() == 3) {
            tv1.setText(videos.get(0).getTitle() + "");
            tv_num1.setText(videos.get(0).getHot_num() + "");
            ImageLoader.loadFullImage(activity, videos.get(0).getThumb(), img1);

            tv2.setText(videos.get(1).getTitle() + "");
            tv3.setText(videos.get(2).getTitle() + "");
            tv_num2.setText(videos.get(1).getHot_num() + "");
            tv_num3.setText(videos.get(2).getHot_num() + "");

            ImageLoader.loadFullImage(activity, videos.get(1).getThumb(), img2);
            ImageLoader.loadFullImage(activity, videos.get(2).getThumb(), img3);
        }


    }


}
