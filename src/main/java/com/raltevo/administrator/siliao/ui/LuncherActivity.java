/*
 * Launch screen that shows a banner image and then moves on after a delay. loadBanner shows the
 * cached banner at once if there is one. It then requests the banner list, and the first entry
 * replaces the current banner, is cached and is shown. When the request's onFinish runs, a 2000 ms
 * delayed task opens YinDaoYeActivity on the first launch and MainActivity after that. Tapping the
 * image instead opens MainActivity plus a screen chosen by the banner's type, and the shared
 * banner field connects the two paths.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.entity.BannerModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.SpUtils;

import java.util.List;

public class LuncherActivity extends BaseActivity {

    @Bind(R.id.img)
    ImageView img;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_luncher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loadBanner();
    }

    public void loadBanner() {
        // cache.get serves only as an existence check; the object itself is read with getAsObject.
        if (cache.get("luncher_banner") != null) {
            banner = (BannerModel) cache.getAsObject("luncher_banner");
            ImageLoader.load(activity, banner.getImg(), img);
        }
        // The request goes out even when a cached banner was shown, so the cached entry is
        // refreshed on each launch.
        HttpUtils.post(new RequestBuilder(activity).getBanner("2"),
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (!activity.isFinishing()) {
                            JsonResult jsonResult = (JsonResult) response;
                            List<BannerModel> bs = (List<BannerModel>) jsonResult.getData();
                            // A null or empty list keeps whatever banner came from the cache;
                            // otherwise only the first entry is used.
                            if (bs != null && bs.size() != 0) {
                                banner = bs.get(0);
                                cache.put("luncher_banner", banner);
                                ImageLoader.load(activity, banner.getImg(), img);
                            }
                        }
                    }

                    // Errors show nothing here; leaving the screen is scheduled only in onFinish.
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // The task runs 2000 ms later and re-checks isFinishing, so if a
                                // banner tap already finished the screen, no second screen is
                                // opened.
                                if (!activity.isFinishing()) {
                                    // login_num falls back to 0 when never stored. On a fresh
                                    // install the first run stores 1 and opens YinDaoYeActivity,
                                    // and every later launch reads 1 and goes to MainActivity.
                                    int i = SpUtils.getInt("login_num", 0);
                                    if (i == 0) {
                                        SpUtils.put("login_num", 1);
                                        Intent intent = new Intent(LuncherActivity.this, YinDaoYeActivity.class);
                                        startActivity(intent);
                                        AppManager.getInstance().finishActivity();
                                    } else {
                                        Intent intent = new Intent(LuncherActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        AppManager.getInstance().finishActivity();
                                    }
                                }
                            }
                        }, 2000);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFailure(String message, int code) {
                        EndMsg(code, message);
                    }
                });
    }

    /**
     * Null until the cache or the network supplies a banner; onClick does nothing while it is
     * null.
     */
    BannerModel banner;

    @OnClick(R.id.img)
    public void onClick() {
        if (banner != null) {
            //点击时首先进入首页，再跳转到对应页面
            startActivity(new Intent(this, MainActivity.class));
            // The type picks the extra screen. Type 1 opens WebActivity1 with the title as name
            // and the action as url, and 2 opens WenZhangXQActivity with the action as id. Type 3
            // opens VideoDetailActivity with id and thumbnail, and 4 opens WenZhangXQActivity with
            // type 1 added. Type 5, or any other value, opens only MainActivity.
            if (banner.getType() == 1) {
                Bundle b = new Bundle();
                b.putString("name", banner.getTitle() + "");
                b.putString("url", banner.getAction() + "");
                openActivity(activity, WebActivity1.class, b);
            } else if (banner.getType() == 2) {
                Bundle b = new Bundle();
                b.putString("id", banner.getAction() + "");
                openActivity(activity, WenZhangXQActivity.class, b);
            } else if (banner.getType() == 3) {
                Bundle b = new Bundle();
                b.putString("id", banner.getAction() + "");
                b.putString("thumb", banner.getImg() + "");
                openActivity(activity, VideoDetailActivity.class, b);
            } else if (banner.getType() == 4) {
                Bundle b = new Bundle();
                b.putString("id", banner.getAction() + "");
                b.putInt("type", 1);
                openActivity(activity, WenZhangXQActivity.class, b);
            } else if (banner.getType() == 5) {

            }

            // Runs after every type branch, including 5 and unmatched types.
            AppManager.getInstance().finishActivity();
        }
    }

    @Override
    public void initData() {

    }
}
