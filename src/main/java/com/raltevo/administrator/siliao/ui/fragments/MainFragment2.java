package com.raltevo.administrator.siliao.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.BaseFragment;
import com.raltevo.administrator.siliao.base.FragmentResultListener;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.UserInfoModel;
import com.raltevo.administrator.siliao.entity.YuanDianModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.other.WBShareActivity;
import com.raltevo.administrator.siliao.ui.BangZhuZhongXinActivity;
import com.raltevo.administrator.siliao.ui.KeFuActivity;
import com.raltevo.administrator.siliao.ui.LoginActivity;
import com.raltevo.administrator.siliao.ui.MainActivity;
import com.raltevo.administrator.siliao.ui.QinyouDongtaiActivity;
import com.raltevo.administrator.siliao.ui.SheZhiActivity;
import com.raltevo.administrator.siliao.ui.WoDeQingYouActivity;
import com.raltevo.administrator.siliao.ui.WoDeShoCangActivity;
import com.raltevo.administrator.siliao.ui.WoDeWenDaActivity;
import com.raltevo.administrator.siliao.ui.WoDeXiaoXiActivity;
import com.raltevo.administrator.siliao.ui.YanZhengXiaoXiActivity;
import com.raltevo.administrator.siliao.ui.YiJianFankuiActivity;
import com.raltevo.administrator.siliao.ui.YuWoXiangGuanActivity;
import com.raltevo.administrator.siliao.ui.ZhangHuXinXiActivity;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.QQShareListener;
import com.raltevo.administrator.siliao.utils.ShareUtils;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.tauth.Tencent;

public class MainFragment2 extends BaseFragment implements FragmentResultListener {
    @Bind(R.id.new_message1)
    View newMessage1;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    /**
     * Stays null until either the cached JSON or the server response has been loaded. The
     * login-result path for 10003 checks for null before reading it.
     */
    UserInfoModel userInfo;
    @Bind(R.id.new_message2)
    View newMessage2;
    @Bind(R.id.new_message3)
    View newMessage3;
    @Bind(R.id.rl_zhuanjia)
    RelativeLayout rl_zhuanjia;
    /**
     * Filled only by a successful loadMessageCount. Until then it is 0, and that 0 is what gets
     * passed to WoDeXiaoXiActivity.
     */
    int applyCount = 0;
    /**
     * One listener instance is shared by all four share buttons and by onActivityResult, so QQ
     * results reach the same object that started the share.
     */
    QQShareListener shareHelper = new QQShareListener(activity);

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_wode, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the cached profile at once so the header isn't empty while loadUserInfo, started
        // from onResume, refreshes it.
        if (LoginUtils.isLogin() && cache.get("jlcache_userinfo") != null) {
            Gson gson = new Gson();
            userInfo = gson.fromJson(cache.get("jlcache_userinfo"), UserInfoModel.class);
            tv2.setText(userInfo.getNickname());
            tv3.setText(userInfo.getMobile());
            ImageLoader.loadImage(activity, userInfo.getHead_img(), img, R.mipmap.wode_toxiang);
        } else {
            img.setImageDrawable(getResources().getDrawable(R.mipmap.wode_toxiang));
        }
        // This view is looked up on the host activity, whose view hierarchy is in place by
        // onActivityCreated.
        RefreshLayout refreshLayout = (RefreshLayout) activity.findViewById(R.id.refreshLayout_main2);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the tab, so a login or logout on another screen shows up
        // here. Logged in, both the badge counts and the profile are fetched again.
        if (LoginUtils.isLogin()) {
            loadMessageCount();
            ll.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
            loadUserInfo();

        } else {
            img.setImageDrawable(getResources().getDrawable(R.mipmap.wode_toxiang));
            ll.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.GONE);
            newMessage1.setVisibility(View.GONE);
            newMessage2.setVisibility(View.GONE);
            newMessage3.setVisibility(View.INVISIBLE);

        }
    }

    public void loadUserInfo() {
        RequestBuilder builder = new RequestBuilder(activity);
        HttpUtils.post(builder.buildUserInfo(SpUtils.getString("token", ""), SpUtils.getString("user_id", "")), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // Callbacks can arrive after the host activity has started finishing. In that case
                // the response is dropped instead of being written into its views.
                if (!activity.isFinishing()) {
                    JsonResult jsonResult = (JsonResult) result;
                    userInfo = (UserInfoModel) jsonResult.getData();

                    tv2.setText(userInfo.getNickname());
                    tv3.setText(userInfo.getMobile());
                    ImageLoader.loadImage(activity, userInfo.getHead_img(), img, R.mipmap.wode_toxiang);
                    // onActivityCreated and the failure handlers read this entry back with Gson as
                    // UserInfoModel, so toString() must produce JSON that Gson can parse into that
                    // class.
                    cache.put("jlcache_userinfo", userInfo.toString());
                    // The empty-string prefix turns a null nickname into the text "null" rather
                    // than storing null.
                    SpUtils.put("user_name", "" + userInfo.getNickname());
                    SpUtils.put("user_sex", userInfo.getSex());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String msg) {
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void onFinish() {

            }

            // The host activity must be a BaseActivity. The retry callback re-issues this same
            // request.
            @Override
            public void onRetryNeeded() {
                ((BaseActivity) activity).prepareRetry();
                ((BaseActivity) activity).setRetryCallback(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadUserInfo();
                    }
                });
            }

            @Override
            public void onFailure(String msg, int code) {
                // This falls back to the cached profile so later clicks still have user data after
                // a failed request.
                if (cache.get("jlcache_userinfo") != null) {
                    Gson gson = new Gson();
                    userInfo = gson.fromJson(cache.get("jlcache_userinfo"), UserInfoModel.class);
                }
                handleError(code, msg);
            }
        });
    }

    public void loadMessageCount() {
        RequestBuilder builder = new RequestBuilder(activity);
        HttpUtils.post(builder.buildMessageCount(SpUtils.getString("token", ""), SpUtils.getString("user_id", "")), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                if (!activity.isFinishing()) {

                    JsonResult jsonResult = (JsonResult) result;
                    YuanDianModel yuanDianModel = (YuanDianModel) jsonResult.getData();
                    applyCount = yuanDianModel.getApply_count();
                    // This badge uses INVISIBLE and keeps its layout space. The other two use GONE
                    // and collapse.
                    if (yuanDianModel.getFeedme_count() > 0 || yuanDianModel.getDynamic_count() > 0)
                        newMessage3.setVisibility(View.VISIBLE);
                    else newMessage3.setVisibility(View.INVISIBLE);
                    // The message badge is lit by either unread messages or pending applications.
                    if (yuanDianModel.getMessage_count() > 0 || yuanDianModel.getApply_count() > 0)
                        newMessage1.setVisibility(View.VISIBLE);
                    else newMessage1.setVisibility(View.GONE);
                    //专家
                    if (yuanDianModel.getExpert_count() > 0)
                        newMessage2.setVisibility(View.VISIBLE);
                    else newMessage2.setVisibility(View.GONE);

                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String msg) {
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onRetryNeeded() {
                ((BaseActivity) activity).prepareRetry();
                ((BaseActivity) activity).setRetryCallback(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadMessageCount();
                    }
                });
            }

            @Override
            public void onFailure(String msg, int code) {
                if (cache.get("jlcache_userinfo") != null) {
                    Gson gson = new Gson();
                    userInfo = gson.fromJson(cache.get("jlcache_userinfo"), UserInfoModel.class);
                }
                handleError(code, msg);
            }
        });
    }

    @OnClick({R.id.ll2, R.id.ll8, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7, R.id.tv4, R.id.tv5, R.id.tv6, R.id.ll_xinxi, R.id.rl_zhuanjia, R.id.rl_xiaoxi})
    public void onClick(View view) {
        ((MainActivity) getActivity()).setOnTabActivityResultListener(this);
        // The request codes 10000 to 10005 sent to LoginActivity below must match the branches in
        // onTabActivityResult, or the user lands back here after logging in.
        switch (view.getId()) {

            case R.id.tv4://我的提问
                if (!LoginUtils.isLogin()) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivityForResult(intent, 10002);
                } else openActivity(activity, WoDeWenDaActivity.class);

                break;
            case R.id.tv5://与我相关
                if (!LoginUtils.isLogin()) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivityForResult(intent, 10005);
                } else openActivity(activity, YuWoXiangGuanActivity.class);
                break;
            case R.id.tv6://我的收藏
                if (!LoginUtils.isLogin()) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivityForResult(intent, 10004);
                } else openActivity(activity, WoDeShoCangActivity.class);

                break;
            case R.id.ll_xinxi://账号信息
                if (!LoginUtils.isLogin()) {
                    // This is started without a request code, so no screen follows login from this
                    // entry.
                    openActivity(activity, LoginActivity.class);
                } else openActivity(activity, ZhangHuXinXiActivity.class);
                break;
            case R.id.ll2:
                //我的圈友
                if (LoginUtils.isLogin()) {
                    openActivity(activity, WoDeQingYouActivity.class);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivityForResult(intent, 10000);
                }
                break;
            case R.id.ll8://系统设置
                openActivity(activity, SheZhiActivity.class);
                break;
            case R.id.ll3:
                //圈友动态
                if (LoginUtils.isLogin()) {
                    // As in the 10003 login-result path, nothing opens until userInfo has been
                    // filled from cache or the server.
                    if (userInfo != null) {
                        Bundle bundle=new Bundle();
                        bundle.putString("name", userInfo.getNickname());
                        bundle.putString("img",userInfo.getHead_img());
                        openActivity(activity, QinyouDongtaiActivity.class,bundle);
                    }
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivityForResult(intent, 10003);
                }
                break;
            case R.id.ll4://分享APP
                // -1 and -2 are the ViewGroup.LayoutParams values MATCH_PARENT and WRAP_CONTENT,
                // giving a full-width popup as tall as its content.
                PopupHelper popup = new PopupHelper.PopupBuilder().setContext(activity).setLayout(R.layout.popu_fenxiang2).setWidth(-1).setHeight(-2).setFocusable(true).setOutsideTouchable(true).setAnimationStyle(R.style.popup_buttom_anim).build();
                popup.showAtLocation(R.layout.popu_fenxiang2, Gravity.BOTTOM, 0, 0);
                // These ids are looked up inside the popup's own layout, not the fragment's ll1 to
                // ll5 views.
                popup.getView(R.id.ll1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", "您的私人健康管家");
                        bundle.putString("url", "http://www.health-share.example//home/qrcode");
                        openActivity(activity, WBShareActivity.class, bundle);


                    }
                });
                popup.getView(R.id.ll2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.share(activity, BaseActivity.shareApi, shareHelper, "私疗", "您的私人健康管家", "http://www.health-share.example//home/qrcode", "", 3);
                        popup.dismiss();
                    }
                });
                popup.getView(R.id.ll3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.share(activity, BaseActivity.shareApi, shareHelper, "私疗", "您的私人健康管家", "http://www.health-share.example//home/qrcode", "", 4);
                        popup.dismiss();
                    }
                });
                popup.getView(R.id.ll4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.share(activity, BaseActivity.shareApi, shareHelper, "私疗", "您的私人健康管家", "http://www.health-share.example//home/qrcode", "", 1);
                        popup.dismiss();
                    }
                });
                popup.getView(R.id.ll5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.share(activity, BaseActivity.shareApi, shareHelper, "私疗", "您的私人健康管家", "http://www.health-share.example//home/qrcode", "", 2);
                        popup.dismiss();
                    }
                });
                break;
            case R.id.ll5://意见反馈
                openActivity(activity, YiJianFankuiActivity.class);
                break;
            case R.id.ll6://客服
                openActivity(activity, KeFuActivity.class);
                break;
            case R.id.ll7://帮助中心
                openActivity(activity, BangZhuZhongXinActivity.class);
                break;
            case R.id.rl_xiaoxi://消息
                if (LoginUtils.isLogin()) {
                    openActivity(activity, YanZhengXiaoXiActivity.class);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivityForResult(intent, 10001);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first forwarded to the Tencent SDK with shareHelper as the listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, shareHelper);
        // Only request 10100 with one of these three result codes is also passed to
        // handleResultData.
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, shareHelper);
            }
        }
    }

    @Override
    public void onTabSelected() {

    }

    @Override
    public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result of 10086 continues to the screen the user originally tapped. Any other
        // result code leaves the user on this tab.
        if (resultCode == 10086) {
            if (requestCode == 10000)
                openActivity(activity, WoDeQingYouActivity.class);
            else if (requestCode == 10001) {//消息

                Bundle bundle = new Bundle();
                bundle.putInt("apply_count", applyCount);
                openActivity(activity, WoDeXiaoXiActivity.class, bundle);
            } else if (requestCode == 10002) {//我的提问
                openActivity(activity, WoDeWenDaActivity.class);
            } else if (requestCode == 10003) {//圈友动态
                // If no user data has loaded, the dynamic screen is skipped rather than opened
                // without a name and avatar.
                if (userInfo != null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("name", userInfo.getNickname());
                    bundle1.putString("img", userInfo.getHead_img());
                openActivity(activity, QinyouDongtaiActivity.class, bundle1);
                }
            } else if (requestCode == 10004) {//收藏
                openActivity(activity, WoDeShoCangActivity.class);
            } else if (requestCode == 10005) {
                openActivity(activity, YuWoXiangGuanActivity.class);
            }
        }
    }
}
