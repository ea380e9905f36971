/*
 * Builds the pages of a rolling banner, one full-size ImageView per banner entry, loaded through
 * ImageLoader. The clickType set in the constructor decides what a tap does. With 1, it opens
 * ImagesActivity2 with all image urls joined and the tapped index. With 2, it routes by the
 * banner's type to a web, detail or list screen. With any other value, taps do nothing. For
 * clickType 1, the context must be a BaseActivity, because the cast fails otherwise.
 */
package com.raltevo.administrator.siliao.si_home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_community.ui.HomeListActivity;
import com.raltevo.administrator.siliao.si_community.ui.HomeListActivity1;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WebActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_home.model.HomeModel;
import com.raltevo.administrator.siliao.si_other.ui.ImagesActivity2;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

public class BannerAdapter extends StaticPagerAdapter {


    /**
     * The list is stored as passed, so getCount and getView see its contents at the time they are
     * called.
     */
    List<HomeModel.BannerBean> banners;
    ImageView.ScaleType scaleType;
    Context context;
    int clickType = 0;
    public BannerAdapter(Context context, List<HomeModel.BannerBean>banners, ImageView.ScaleType scaleType,int clickType) {
        this.banners = banners;
        this.scaleType =scaleType;
        this.context =context;
        this.clickType = clickType;
    }
    @Override
    public int getCount() {
        return banners.size();
    }
    @Override
    public View getView(ViewGroup container, final int position) {
        // A new ImageView is created on each call, sized to fill the page with the scale type
        // given at construction.
        ImageView view = new ImageView(container.getContext());
        ImageLoader.loadFullImage(context,banners.get(position).getImg(),view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(clickType==1){
                    String urls = "";
                    // Joins every banner image url with "&&" between entries. For example, urls a,
                    // b and c become "a&&b&&c".
                    for (int i=0;i<banners.size();i++){
                        if(urls.length()<1){
                            urls+=banners.get(i).getImg();
                        }else{
                            urls+="&&"+banners.get(i).getImg();
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("imgs",urls);
                    // The page index lets the viewer open on the tapped image rather than the
                    // first one.
                    bundle.putInt("page",position);
                    ((BaseActivity) context).startActivityWithBundle(((BaseActivity) context), ImagesActivity2.class, bundle);
                }else if (clickType==2){
                    // Type 1 sends the title as "name" and the action as "url" to WebActivity1.
                    // Concatenating with "" turns a null value into the text "null" instead of
                    // passing null.
                    if(banners.get(position).getType()==1){
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("name", "" + banners.get(position).getTitle());
                        bundle2.putString("url", "" + banners.get(position).getAction());
                        Intent intent2 = new Intent(context, WebActivity1.class);
                        intent2.putExtras(bundle2);
                        context.startActivity(intent2);
                    }else if(banners.get(position).getType()==2){
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("id", "" + banners.get(position).getAction());
                        Intent intent2 = new Intent(context, WenzhangDetailActivity.class);
                        intent2.putExtras(bundle2);
                        context.startActivity(intent2);
                    }else if(banners.get(position).getType()==3){
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("id", "" + banners.get(position).getAction());
                        Intent intent2 = new Intent(context, ShiPingXiangQingActivity1.class);
                        intent2.putExtras(bundle2);
                        context.startActivity(intent2);
                    }else if(banners.get(position).getType()==4){
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("id", "" + banners.get(position).getAction());
                        Intent intent2 = new Intent(context, WenDaXiangQingActivity.class);
                        intent2.putExtras(bundle2);
                        context.startActivity(intent2);
                    }else if(banners.get(position).getType()==5){
                        // Under type 5, the action picks the list screen. Actions "1" and "2" open
                        // HomeListActivity with different "name" extras, and "3" opens
                        // HomeListActivity1 with no extras. Any other action, or any type outside
                        // 1 to 5, does nothing.
                        if(banners.get(position).getAction().equals("1")){
                            Intent intent2 = new Intent(context, HomeListActivity.class);
                            intent2.putExtra("name","未病养生");
                            context.startActivity(intent2);
                        }else if(banners.get(position).getAction().equals("2")){
                            Intent intent2 = new Intent(context, HomeListActivity.class);
                            intent2.putExtra("name","养生讲堂");
                            context.startActivity(intent2);
                        }else if(banners.get(position).getAction().equals("3")){
                            Intent intent2 = new Intent(context, HomeListActivity1.class);
                            context.startActivity(intent2);
                        }
                    }

                }
            }
        });
        view.setScaleType(scaleType);
        // MATCH_PARENT on both sides makes the image fill the whole page within the container.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        return view;
    }
}
