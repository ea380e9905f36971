/*
 * Drives a profile screen that shows the user's nickname, phone and avatar, badge counts, and a
 * menu whose entries open other screens. Users who are not logged in are sent to the login screen
 * first. initData fills the profile from the cache. Each onResume either hides the logged-in parts
 * or fetches fresh profile and badge data with loadUserInfo and loadCircleInfo, both of which post
 * the token and user id from preferences. onClick either opens a target directly or starts login
 * with a request code that onActivityResult2 later maps back to the same target, and requests
 * answered with code 2001 ask the host BaseActivity to refresh the token and retry through its
 * refreshListener.
 */
package com.raltevo.administrator.siliao.si_home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.base.ActivityResultListener;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.BaseFragment;
import com.raltevo.administrator.siliao.other.WBShareActivity;
import com.raltevo.administrator.siliao.si_expert.model.ZhuanJiaModel;
import com.raltevo.administrator.siliao.si_expert.ui.ShengQingZhuanJiaActivity;
import com.raltevo.administrator.siliao.si_expert.ui.WoDe_WoShiZhuanJiaActivity1;
import com.raltevo.administrator.siliao.si_expert.ui.WoDe_WoShiZhuanJiaActivity2;
import com.raltevo.administrator.siliao.si_friend.ui.QingyouDongtaiActivity;
import com.raltevo.administrator.siliao.si_friend.ui.WoDe_QingYouActivity;
import com.raltevo.administrator.siliao.si_goods.ui.GouwucheActivity;
import com.raltevo.administrator.siliao.si_home.model.YuanDianModel;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.si_me.model.UserInfoModel;
import com.raltevo.administrator.siliao.si_me.ui.JianKangDangAnActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDeZiXunActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_GuanZhuActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_ShoCangActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_WoDePingLun;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_WoDeWenDaActivity;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_XiaoXi;
import com.raltevo.administrator.siliao.si_me.ui.WodezhanghuActivity;
import com.raltevo.administrator.siliao.si_me.ui.ZiceListActivity;
import com.raltevo.administrator.siliao.si_other.ui.KeFuActivity;
import com.raltevo.administrator.siliao.si_other.ui.WoDe_SheZhiActivity;
import com.raltevo.administrator.siliao.si_other.ui.YiJianFankuiActivity;
import com.raltevo.administrator.siliao.si_phonenum.ui.LoginActivity;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ShareListener;
import com.raltevo.administrator.siliao.utils.ShareUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;
import com.raltevo.administrator.siliao.views.RippleViewRelativeLayout;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

/**
 * Implements ActivityResultListener so that the host MainNewActivity, once onClick registers this
 * fragment, can pass login results back through onActivityResult2.
 */
public class FragmentHome extends BaseFragment implements ActivityResultListener {

    /**
     * Apply count from the last successful circles response. It stays 0 until a response arrives
     * and is passed to the message screen as apply_count.
     */
    int applyCount = 0;

    /**
     * Receives the outcome of the share calls and of the Tencent result hand-off in
     * onActivityResult. onCreate replaces this instance with one built from the activity value
     * current at that point.
     */
    ShareListener shareListener = new ShareListener(activity);
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // Binding happens here so the fields exist as soon as the view does; initData and onResume
        // read them without null checks.
        View view = inflater.inflate(R.layout.activity_wode, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // A cached profile JSON string, written by loadUserInfo on success, lets the header show
        // nickname, phone and avatar before any network reply. With no cache, the views keep their
        // layout defaults.
        if (cacheManager.get("jlcache_userinfo") != null) {
            userInfo = JsonUtils.parseObject(cacheManager.get("jlcache_userinfo"), UserInfoModel.class);
            wodeNichengTxt.setText(userInfo.getNickname());
            wodeDianhuaTxt.setText(userInfo.getMobile());
            // toAbsoluteUrl turns the stored head_img path into a full URL before it is loaded
            // into the rounded image view.
            ImageLoader.loadFullImage(activity, ImageLoader.toAbsoluteUrl(userInfo.getHead_img()), wodeTobiaoImg);
        }
    }
    @Bind(R.id.wode_shezi_img)
    RelativeLayout wodeSheziImg;
    @Bind(R.id.wode_xinxin_img)
    RelativeLayout wodeXinxinImg;
    @Bind(R.id.wode_tobiao_img)
    SelectableRoundedImageView wodeTobiaoImg;
    @Bind(R.id.wode_nicheng_txt)
    TextView wodeNichengTxt;
    @Bind(R.id.wode_dianhua_txt)
    TextView wodeDianhuaTxt;
    @Bind(R.id.rl_loging_false)
    LinearLayout rl_loging_false;
    @Bind(R.id.rl_loging_true)
    LinearLayout rl_loging_true;
    @Bind(R.id.wode_zicedangan_ll)
    RippleViewLinearLayout wodeZicedanganLl;
    @Bind(R.id.wode_jiankangguanli_ll)
    RippleViewLinearLayout wodeJiankangguanliLl;
    @Bind(R.id.wode_qinyoudongtai_img)
    ImageView wodeQinyoudongtaiImg;
    @Bind(R.id.rl1)
    RippleViewRelativeLayout rl1;
    @Bind(R.id.rl2)
    RippleViewRelativeLayout rl2;
    @Bind(R.id.rl3)
    RippleViewRelativeLayout rl3;
    @Bind(R.id.rl4)
    RippleViewRelativeLayout rl4;
    @Bind(R.id.rl5)
    RippleViewRelativeLayout rl5;
    @Bind(R.id.rl6)
    RippleViewRelativeLayout rl6;
    @Bind(R.id.rl7)
    RippleViewRelativeLayout rl7;
    @Bind(R.id.rl8)
    RippleViewRelativeLayout rl8;
    @Bind(R.id.rl9)
    RippleViewRelativeLayout rl9;
    /**
     * Expert application entry; onResume shows it only to logged-in users.
     */
    @Bind(R.id.rl10)
    RelativeLayout rl10;
    @Bind(R.id.wode_wodeqinyou_ll)
    RippleViewLinearLayout wodeWodeqinyouLl;
    /**
     * Friend feed badge, set in loadCircleInfo to hidden, a count up to 99, or 99+.
     */
    @Bind(R.id.tv_qinyous)
    TextView tv_qinyous;
    @Bind(R.id.img_tishi)
    SelectableRoundedImageView img_tishi;
    /**
     * Three dot indicators. Each is shown when its matching count in the circles response is above
     * zero, and all are hidden on logout.
     */
    @Bind(R.id.new_message)
    View new_message;
    @Bind(R.id.new_message1)
    View new_message1;
    @Bind(R.id.new_message2)
    View new_message2;
    /**
     * Runs on every return to the screen, so the logged-in layout and the badges follow a login or
     * logout done elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (LoginUtils.isLoggedIn()) {
            // The view switch does not wait for either request. The header becomes visible now,
            // and its texts change when the loadUserInfo reply arrives.
            loadCircleInfo();
            rl10.setVisibility(View.VISIBLE);
            rl_loging_false.setVisibility(View.GONE);
            rl_loging_true.setVisibility(View.VISIBLE);
            loadUserInfo();
        } else {
            // When logged out, the badges and dots are hidden explicitly because a previous
            // logged-in resume may have shown them.
            rl10.setVisibility(View.GONE);
            rl_loging_false.setVisibility(View.VISIBLE);
            rl_loging_true.setVisibility(View.GONE);
            tv_qinyous.setVisibility(View.GONE);
            img_tishi.setVisibility(View.GONE);
            new_message.setVisibility(View.GONE);
            new_message1.setVisibility(View.GONE);
            new_message2.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the profile and, on code 0, updates the header and the cache. It returns without
     * sending a request when the activity reports no network.
     */
    public void loadUserInfo() {
        if (!((BaseActivity) activity).checkNetwork()) {
            return;
        }
        RequestParams params = HttpHelper.createParams();
        // Both values come from preferences with an empty default, so a missing token or id is
        // still sent as an empty parameter and left to the server's error code.
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        HttpHelper.post("https://www.health-app.example/api/member/index", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> data) {
                JsonResult jsonResult = JsonResult.getJsonResult(data.result);
                // Codes 1007, 1008 and 1009 are passed unchanged to handleLoginError, 2001 goes to
                // the token refresh path, and any other non-zero code falls back to the cache.
                switch (jsonResult.getErrCode()) {
                    case 0:
                        userInfo = JsonUtils.parseObject(jsonResult.getData(), UserInfoModel.class);
                        wodeNichengTxt.setText(userInfo.getNickname());
                        wodeDianhuaTxt.setText(userInfo.getMobile());
                        ImageLoader.loadFullImage(activity, ImageLoader.toAbsoluteUrl(userInfo.getHead_img()), wodeTobiaoImg);
                        // The raw data string is cached rather than the parsed model, so initData
                        // and the fallback below parse it again with JsonUtils.
                        cacheManager.put("jlcache_userinfo", jsonResult.getData());
                        break;
                    case 1007:
                        ((BaseActivity) activity).handleLoginError(null, 1007);
                        break;
                    case 1008:
                        ((BaseActivity) activity).handleLoginError(null, 1008);
                        break;
                    case 1009:
                        ((BaseActivity) activity).handleLoginError(null, 1009);
                        break;
                    // refreshListener is a single field on the activity, so this retry replaces
                    // any listener set earlier, for example by loadCircleInfo or verifyExpert
                    // receiving the same code.
                    case 2001:
                        ((BaseActivity) activity).refreshToken();
                        ((BaseActivity) activity).refreshListener = new BaseActivity.TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadUserInfo();
                            }
                        };
                        break;
                    default:
                        //获取数据失败，使用缓存数据
                        if (cacheManager.get("jlcache_userinfo") != null) {
                            userInfo = JsonUtils.parseObject(cacheManager.get("jlcache_userinfo"), UserInfoModel.class);
                        }
                        break;
                }
            }

            // Transport failures do nothing, which leaves the cached header from initData on
            // screen.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Fetches the counts for the badges and dots. Unlike loadUserInfo, it does not check the
     * network first, and a transport failure leaves the badges unchanged.
     */
    public void loadCircleInfo() {
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        HttpHelper.post("https://www.health-app.example/api/circles", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> data) {
                String result = data.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error("板块圆点接口", result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        YuanDianModel yuanDianModel = JsonUtils.parseObject(jsonResult.getData(), YuanDianModel.class);
                        applyCount = yuanDianModel.getApply_count();
                        // Badge rule: a feedme_count of 0 hides the badge, 42 shows "42" and 150
                        // shows "99+". The middle test's lower bound is already implied by the
                        // first branch.
                        if (yuanDianModel.getFeedme_count() <= 0) {
                            tv_qinyous.setVisibility(View.GONE);
                        } else if (yuanDianModel.getFeedme_count() > 0 && yuanDianModel.getFeedme_count() < 100) {
                            tv_qinyous.setVisibility(View.VISIBLE);
                            tv_qinyous.setText("" + yuanDianModel.getFeedme_count());
                        } else if (yuanDianModel.getFeedme_count() >= 100) {
                            tv_qinyous.setVisibility(View.VISIBLE);
                            tv_qinyous.setText("99+");
                        }
                        // An empty dynamic_head_img hides the preview avatar. Otherwise the
                        // relative path is made absolute and loaded into img_tishi.
                        if (yuanDianModel.getDynamic_head_img().equals("")) {
                            img_tishi.setVisibility(View.GONE);
                        } else {
                            img_tishi.setVisibility(View.VISIBLE);
                            ImageLoader.loadFullImage(activity, ImageLoader.toAbsoluteUrl(yuanDianModel.getDynamic_head_img()), img_tishi);
                        }
                        // The first dot combines two counts, so a message_count of 0 with an
                        // apply_count of 3 still shows it.
                        if (yuanDianModel.getMessage_count() > 0 || yuanDianModel.getApply_count() > 0) {
                            new_message.setVisibility(View.VISIBLE);
                        } else {
                            new_message.setVisibility(View.GONE);
                        }
                        // new_message1 follows consult_count and new_message2 follows
                        // expert_count; each is shown only for a value above zero.
                        if (yuanDianModel.getConsult_count() > 0) {
                            new_message1.setVisibility(View.VISIBLE);
                        } else {
                            new_message1.setVisibility(View.GONE);
                        }
                        if (yuanDianModel.getExpert_count() > 0) {
                            new_message2.setVisibility(View.VISIBLE);
                        } else {
                            new_message2.setVisibility(View.GONE);
                        }
                        break;
                    case 2001:
                        ((BaseActivity) activity).refreshToken();
                        ((BaseActivity) activity).refreshListener = new BaseActivity.TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                // Retries the whole request after the refresh, reading the token
                                // from preferences again, so any token stored there by the refresh
                                // is used.
                                loadCircleInfo();
                            }
                        };
                        break;
                    // Other codes leave the badges as they were.
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    /**
     * Created on the first rl7 tap and kept for later taps, which only show it again.
     */
    PopupWindow popupWindow;
    /**
     * Null until the cache in initData or a successful loadUserInfo sets it; openFriendFeed checks
     * for null.
     */
    UserInfoModel userInfo;
    /**
     * Before dispatching, each tap registers this fragment with the host MainNewActivity as its
     * tab result listener, which requires the host to be that class. A login started below then
     * reports back through onActivityResult2.
     */
    @Override
    @OnClick({R.id.rl1, R.id.wode_shezi_img, R.id.rl9, R.id.rl10, R.id.wode_xinxin_img, R.id.rl5, R.id.rl6, R.id.rl8, R.id.rl7, R.id.rl3, R.id.rl2, R.id.rl4, R.id.wode_wodeqinyou_ll, R.id.wode_zicedangan_ll, R.id.wode_jiankangguanli_ll, R.id.rl_loging_true, R.id.rl_loging_false, R.id.rl11})
    public void onClick(View v) {
        ((MainNewActivity) getActivity()).setOnTabActivityResultListener(this);
        switch (v.getId()) {
            case R.id.rl11://咨询
                // Each guarded entry uses its own request code so the login result can reopen it.
                // For example, tapping rl11 while logged out starts login with 10016, and a
                // successful login then opens WoDeZiXunActivity.
                if (!PreferenceUtils.getBoolean("is_login", false)) {
                    openActivityForResult(activity, LoginActivity.class, 10016);
                } else {
                    openActivity(activity, WoDeZiXunActivity.class);
                }
                break;
            case R.id.rl1: //我的朋友圈
                if (!PreferenceUtils.getBoolean("is_login", false)) {
                    openActivityForResult(activity, LoginActivity.class, 10003);
                } else {
                    openFriendFeed();
                }
                break;
            case R.id.rl2: //我的提问
                if (!PreferenceUtils.getBoolean("is_login", false)) {
                    openActivityForResult(activity, LoginActivity.class, 10004);
                } else {
                    openActivity(activity, WoDe_WoDeWenDaActivity.class);
                }
                break;
            case R.id.rl3://我的评论
                if (!PreferenceUtils.getBoolean("is_login", false)) {
                    openActivityForResult(activity, LoginActivity.class, 10005);
                } else {
                    openActivity(activity, WoDe_WoDePingLun.class);
                }
                break;
            case R.id.rl4://我的关注
                if (!PreferenceUtils.getBoolean("is_login", false)) {
                    openActivityForResult(activity, LoginActivity.class, 10006);
                } else {
                    openActivity(activity, WoDe_GuanZhuActivity.class);
                }
                break;
            case R.id.rl5: //我的收藏
                if (!PreferenceUtils.getBoolean("is_login", false)) {
                    openActivityForResult(activity, LoginActivity.class, 10007);
                } else {
                    openActivity(activity, WoDe_ShoCangActivity.class);
                }
                break;
            case R.id.rl6: //我的购物车
                if (!PreferenceUtils.getBoolean("is_login", false)) {
                    openActivityForResult(activity, LoginActivity.class, 10008);
                } else {
                    // rl6 opens no screen; logged-in users only get the tishi string as a toast.
                    ToastUtils.showToast(activity, getResources().getString(R.string.tishi));
                }
                break;
            case R.id.rl7: //邀请好友
                  // The first tap builds the share popup through PopupHelper, anchored on
                  // wodeDianhuaTxt, and stores it. Later taps show the same popup at the bottom of
                  // the window.
                  if (popupWindow==null) {
                     popupWindow=  PopupHelper.showSimpleSharePopup(activity, wodeDianhuaTxt, new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              // The tapped share button's tag picks the target, from 1 to 5. The
                              // (int) cast needs the tag to be an Integer, and a tag outside 1 to
                              // 5 shares nothing.
                              if ((int) v.getTag() == 1) {//新浪微博
                                  Bundle bundle = new Bundle();
                                  bundle.putString("content", "您的私人健康管家" + "");
                                  bundle.putString("url", "http://www.health-app.example//home/qrcode");
                                  openActivityWithBundle(activity, WBShareActivity.class, bundle);
                              } else if ((int) v.getTag() == 2) {//微信好友
                                  // The boolean is the only difference between the two
                                  // shareWebpage calls: false for tag 2 and true for tag 3.
                                  MainApp.shareWebpage("http://www.health-app.example//home/qrcode","私疗","您的私人健康管家","",false,activity);
                              } else if ((int) v.getTag() == 3) {//微信朋友圈
                                  MainApp.shareWebpage("http://www.health-app.example//home/qrcode","私疗","您的私人健康管家","",true,activity);
                              } else if ((int) v.getTag() == 4) {//QQ好友
                                  ShareUtils.shareToQQ(activity, BaseActivity.tencentInstance, shareListener, "私疗", "您的私人健康管家", "http://www.health-app.example//home/qrcode", "");
                              } else if ((int) v.getTag() == 5) {//QQ空间
                                  ShareUtils.shareToQzone(activity, BaseActivity.tencentInstance, shareListener, "私疗", "您的私人健康管家", "http://www.health-app.example//home/qrcode", "");

                              }
                              // The popup closes after any tag, including one that matched no
                              // branch.
                              popupWindow.dismiss();
                          }
                      });

                   }else {popupWindow.showAtLocation(wodeDianhuaTxt, Gravity.BOTTOM, 0, 0);}
                          break;
            case R.id.rl8: //意见反馈
                if (!PreferenceUtils.getBoolean("is_login", false)) {
                    openActivityForResult(activity, LoginActivity.class, 10009);
                } else {
                    openActivity(activity, YiJianFankuiActivity.class);
                }
                break;
            // Customer service, settings and the logged-out header open without a login check.
            case R.id.rl9: //客服热线
                openActivity(activity, KeFuActivity.class);
                break;
            case R.id.rl10: //我是专家申请按钮
                if (!PreferenceUtils.getBoolean("is_login", false)) {
                    openActivityForResult(activity, LoginActivity.class, 10011);
                } else {
                    verifyExpert();
                }
                break;
            // The logged-in header still checks is_login, so if the preference says logged out, it
            // starts login with 10002 instead of opening the account screen.
            case R.id.rl_loging_true://登录 跳转到 查看个人信息界面
                if (!PreferenceUtils.getBoolean("is_login", false)) {
                    openActivityForResult(activity, LoginActivity.class, 10002);
                } else {
                    openActivity(activity, WodezhanghuActivity.class);
                }
                break;
            case R.id.rl_loging_false://未登录 跳转到 手机号登录界面
                openActivity(activity, LoginActivity.class);
                break;
            case R.id.wode_zicedangan_ll://自测档案
                if (!PreferenceUtils.getBoolean("is_login", false)) {
                    openActivityForResult(activity, LoginActivity.class, 10013);
                } else {
                    openActivity(activity, ZiceListActivity.class);
                }
                break;
            case R.id.wode_jiankangguanli_ll://健康管理列表
                if (!PreferenceUtils.getBoolean("is_login", false)) {
                    openActivityForResult(activity, LoginActivity.class, 10014);
                } else {
                    openActivity(activity, JianKangDangAnActivity.class);
                }
                break;
            case R.id.wode_wodeqinyou_ll:
                if (!PreferenceUtils.getBoolean("is_login", false)) {
                    openActivityForResult(activity, LoginActivity.class, 10012);
                } else {
                    openActivity(activity, WoDe_QingYouActivity.class);
                }
                break;
            case R.id.wode_shezi_img: //设置
                openActivity(activity, WoDe_SheZhiActivity.class);
                break;
            case R.id.wode_xinxin_img: //消息中心
                if (!PreferenceUtils.getBoolean("is_login", false)) {
                    openActivityForResult(activity, LoginActivity.class, 10015);
                } else {
                    // The message screen receives the latest applyCount from loadCircleInfo, or 0
                    // if none arrived, plus the back title.
                    Bundle bundle = new Bundle();
                    bundle.putInt("apply_count", applyCount);
                    bundle.putString("backtitle", "我的");
                    openActivityWithBundle(activity, WoDe_XiaoXi.class, bundle);

                }
                break;
        }
    }

    /***
     * 验证是否是专家
     */
    public void verifyExpert() {
        // Skips the request when there is no network. Otherwise it shows a loading dialog and
        // posts only user_id, without the access token used by the other requests.
        if (!((BaseActivity) activity).checkNetwork()) {
            return;
        }
        ((BaseActivity) activity).showLoadingDialog("正在验证...");
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        HttpHelper.post("https://www.health-app.example/expert/apply/show", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> data) {
                String result = data.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error("查看是否申请", result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        ((BaseActivity) activity).updateDialogWithResult(true, "验证成功", 0);
                        ZhuanJiaModel model = JsonUtils.parseObject(jsonResult.getData(), ZhuanJiaModel.class);
                        Bundle bundle = new Bundle();
                        // The whole parsed model travels as a Serializable under the key data to
                        // either screen.
                        bundle.putSerializable("data", model);
                        // The status in the returned model picks the screen: 0 or 2 opens the
                        // application screen with status 0 added, 1 opens
                        // WoDe_WoShiZhuanJiaActivity2, and any other value opens nothing after the
                        // success dialog.
                        if (model.getStatus() == 0 || model.getStatus() == 2) {
                            bundle.putInt("status", 0);
                            openActivityWithBundle(activity, ShengQingZhuanJiaActivity.class, bundle);
                        } else if (model.getStatus() == 1) {
                            openActivityWithBundle(activity, WoDe_WoShiZhuanJiaActivity2.class, bundle);
                        }
                        break;
                    // Code 1000 also counts as verified, but it opens WoDe_WoShiZhuanJiaActivity1
                    // with no model.
                    case 1000:
                        ((BaseActivity) activity).updateDialogWithResult(true, "验证成功", 0);
                        openActivity(activity, WoDe_WoShiZhuanJiaActivity1.class);
                        break;
                    case 2001:
                        ((BaseActivity) activity).refreshToken();
                        ((BaseActivity) activity).refreshListener = new BaseActivity.TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                verifyExpert();
                            }
                        };
                        break;
                    case 1007:
                        ((BaseActivity) activity).handleLoginError(null, 1007);
                        break;
                    case 1008:
                        ((BaseActivity) activity).handleLoginError(null, 1008);
                        break;
                    case 1009:
                        ((BaseActivity) activity).handleLoginError(null, 1009);
                        break;

                    default:
                        ((BaseActivity) activity).updateDialogWithResult(false, "验证失败", 0);
                        // The empty-string concatenation turns a null message into the text "null"
                        // instead of passing null on.
                        ToastUtils.showToast(activity, ""+jsonResult.getMessage());
                        break;
                }
            }

            // Transport failures only mark the dialog as failed; no toast is shown.
            @Override
            public void onFailure(HttpException e, String s) {
                ((BaseActivity) activity).updateDialogWithResult(false, "验证失败", 0);
            }
        });
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt here from activity as it stands during onCreate, replacing the instance made at
        // field initialisation.
        shareListener = new ShareListener(activity);
    }
    /**
     * Opens my friends' feed; nickname and head image are passed on once userInfo has been loaded.
     */
    private void openFriendFeed() {
        Bundle bundle = new Bundle();
        // Without userInfo, the name and img extras are simply absent; backtitle is always set.
        if (userInfo != null) {
            bundle.putString("name", userInfo.getNickname());
            bundle.putString("img", userInfo.getHead_img());
        }
        bundle.putString("backtitle", "我的");
        openActivityWithBundle(activity, QingyouDongtaiActivity.class, bundle);
    }

    /**
     * Results delivered straight to this fragment go to the Tencent SDK for share callbacks. Login
     * results for menu entries are handled separately in onActivityResult2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to Tencent.onActivityResultData with shareListener before the
        // request code is checked.
        com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        // For request 10100 with result 10103, 10104 or 11103, the intent is also passed to the
        // Tencent.handleResultData.
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                com.tencent.tauth.Tencent.handleResultData(data, shareListener);
            }
        }
    }

    // 登录成功后打开登录前请求的页面
    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        // Only result code 10086 triggers any action. Request codes match those used in onClick;
        // for example, 10004 opens WoDe_WoDeWenDaActivity. 10000 and 10010 do nothing, and 10001,
        // which opens settings, is never used by onClick here.
        if (resultCode == 10086) {
            if (requestCode == 10000) {

            } else if (requestCode == 10001) {
                openActivity(activity, WoDe_SheZhiActivity.class);
            } else if (requestCode == 10002) {
                openActivity(activity, WodezhanghuActivity.class);
            } else if (requestCode == 10003) {
                openFriendFeed();
            } else if (requestCode == 10004) {
                openActivity(activity, WoDe_WoDeWenDaActivity.class);
            } else if (requestCode == 10005) {
                openActivity(activity, WoDe_WoDePingLun.class);
            } else if (requestCode == 10006) {
                openActivity(activity, WoDe_GuanZhuActivity.class);
            } else if (requestCode == 10007) {
                openActivity(activity, WoDe_ShoCangActivity.class);
            } else if (requestCode == 10008) {
                ToastUtils.showToast(activity, getResources().getString(R.string.tishi));
            } else if (requestCode == 10009) {
                openActivity(activity, YiJianFankuiActivity.class);
            } else if (requestCode == 10010) {

            } else if (requestCode == 10011) {
                // After login, 10011 reruns the expert check rather than opening a screen
                // directly.
                verifyExpert();
            } else if (requestCode == 10012) {
                openActivity(activity, WoDe_QingYouActivity.class);
            } else if (requestCode == 10013) {
                openActivity(activity, ZiceListActivity.class);
            } else if (requestCode == 10014) {
                openActivity(activity, JianKangDangAnActivity.class);
            } else if (requestCode == 10015) {
                openActivity(activity, WoDe_XiaoXi.class);
            }else if (requestCode==10016){
                openActivity(activity, WoDeZiXunActivity.class);

            }
        }
    }
}
