/*
 * Runs the splash screen: loadData starts push setup, loads the splash banner and, after a
 * two-second delay, routes to either the guide pages or the main screen. The banner is shown from
 * the cache at once and then refreshed from the banner endpoint, whose reply replaces the cache.
 * showBanners renders only the first banner and gives its image a click handler that opens a
 * screen chosen by the banner's type code.
 */
package com.raltevo.administrator.siliao.si_other.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WebActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.si_other.model.BannerModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;

import java.util.List;

public class LuncherActivity extends BaseActivity {

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_luncher);

    }

    @Override
    protected void loadData() {
        super.loadData();
        initJPush(activity);
        loadBanners();

        // The delay counts from when loadData runs, not from when the banner loads, so navigation
        // happens after 2000 ms whether or not the request has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // first launch shows the guide pages
                int login_num= PreferenceUtils.getInt("login_num",0);
                if(login_num==0)
                {

                    // The flag is written before the guide screen starts, so any later launch goes
                    // to the main screen even if the guide is left early.
                    PreferenceUtils.putInt("login_num",1);
                    Intent intent=new Intent(LuncherActivity.this,YinDaoYeActivity.class);
                    startActivity(intent);
                    // Both branches start the next screen first and then close the splash through
                    // ActivityStack.
                    com.raltevo.administrator.siliao.utils.ActivityStack.getInstance().finishLastActivity();
                }else{
                    Intent intent=new Intent(LuncherActivity.this,MainNewActivity.class);
                    startActivity(intent);
                    com.raltevo.administrator.siliao.utils.ActivityStack.getInstance().finishLastActivity();
                }

            }
        },2000);



    }

    public void loadBanners() {
        // Cached banners show at once so the splash has an image while the request runs;
        // showBanners may then run a second time with fresh data.
        if (appHelper.getCache("luncher_banner") != null) {
            List<BannerModel> banners = JsonUtils.parseArray(appHelper.getCache("luncher_banner"), BannerModel.class);
            showBanners(banners);
        }


        // The request is sent even when the cache was already shown; a successful reply overwrites
        // luncher_banner for the next launch.
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("pid", 2 + "");
        HttpHelper.post("http://www.healthapp.example/api/home/banner", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseBody) {
                JsonResult jsonResult = JsonResult.getJsonResult(responseBody.result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        List<BannerModel> banners = JsonUtils.parseArray(jsonResult.getData(), BannerModel.class);
                        appHelper.putCache("luncher_banner", jsonResult.getData());
                        showBanners(banners);
                        break;
                    default:
                        // Any non-zero error code falls back to the cached banners, as a failed
                        // request does; with no cache, nothing is shown.
                        if (appHelper.getCache("luncher_banner") != null) {

                            List<BannerModel> banners2 = JsonUtils.parseArray(appHelper.getCache("luncher_banner"), BannerModel.class);
                            showBanners(banners2);
                        }

                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                if (appHelper.getCache("luncher_banner") != null) {

                    List<BannerModel> banners2 = JsonUtils.parseArray(appHelper.getCache("luncher_banner"), BannerModel.class);
                    showBanners(banners2);
                }
            }
        });

    }

    public void showBanners(final List<BannerModel> banners) {
        // Null or empty lists are ignored, which leaves any earlier banner in place. Only index 0
        // is used, and a repeated call reloads the image and replaces the click listener, so the
        // latest list wins.
        if (banners != null && banners.size() > 0) {
            ImageLoader.loadFullImage(activity, banners.get(0).getImg(), (ImageView) findViewById(R.id.img));

            findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 opens a web page whose title and URL come from title and action;
                    // types 2, 3 and 4 pass action as the id extra to their detail screens; type 5
                    // and any other code do nothing. The empty-string concatenation turns each
                    // value, null included, into a String.
                    if (banners.get(0).getType() == 1) {

                        Bundle bundle = new Bundle();
                        bundle.putString("name", "" + banners.get(0).getTitle());
                        bundle.putString("url", "" + banners.get(0).getAction());
                        startActivityWithBundle(activity, WebActivity1.class, bundle);

                    } else if (banners.get(0).getType() == 2) {

                        Bundle bundle = new Bundle();
                        bundle.putString("id", "" + banners.get(0).getAction());

                        startActivityWithBundle(activity, WenzhangDetailActivity.class, bundle);

                    } else if (banners.get(0).getType() == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", "" + banners.get(0).getAction());

                        startActivityWithBundle(activity, ShiPingXiangQingActivity1.class, bundle);

                    } else if (banners.get(0).getType() == 4) {

                        Bundle bundle = new Bundle();
                        bundle.putString("id", "" + banners.get(0).getAction());

                        startActivityWithBundle(activity, WenDaXiangQingActivity.class, bundle);

                    } else if (banners.get(0).getType() == 5) {


                    }

                }
            });
        }
    }


}
