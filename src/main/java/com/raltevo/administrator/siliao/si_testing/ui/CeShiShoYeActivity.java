/*
 * Starts a self-test screen, JiuxingTiziCeshiActivity, either for the user or for another person
 * entered in a form popup. The user's name and sex come from a JSON profile cached in appHelper
 * under jlcache_userinfo, which loadUserInfo fetches from the member endpoint when it is absent.
 * Starting for the user goes through showStartDialog, which requires a non-empty real name. An
 * unfinished earlier run, marked by jiuxinglistnum, first offers a choice between continuing and
 * restarting. The click handlers and the network callback share userInfo, hasRealname and the
 * popup fields.
 */
package com.raltevo.administrator.siliao.si_testing.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_me.model.UserInfoModel;
import com.raltevo.administrator.siliao.si_me.ui.WodezhanghuActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

public class CeShiShoYeActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.btn1)
    TextView btn1;
    @Bind(R.id.img1)
    ImageView img1;

    /**
     * confirmDialog is reassigned each time a tip popup is shown, and the button callbacks dismiss
     * whichever popup was stored there last.
     */
    PopupWindow menuPopup, confirmDialog;
    @Bind(R.id.toast)
    RelativeLayout toast;

    UserInfoModel userInfo;
    /**
     * Set by showStartDialog from the profile it has just read; its start-button callback reads
     * the value later.
     */
    boolean hasRealname = false;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_ceshishoye);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields stay null until this call, and everything below uses titleTitleTxt and
        // toast.
        ButterKnife.bind(this);

        titleTitleTxt.setText("九型体质");
        setStatusBarStyle(0);
        // Once img1 has stored this flag, the overlay stays hidden on every later visit.
        if(PreferenceUtils.getBoolean("ziceyindaoye",false)) {
            toast.setVisibility(View.GONE);
        }
        // Without a cached profile it is fetched now, so the start buttons find the user's name.
        if(appHelper.getString("jlcache_userinfo")==null){
            loadUserInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * One handler serves all five bound ids, each wrapped in a debouncing listener by the binder.
     * R.id.toast has no case, so tapping the overlay only absorbs the touch.
     */
    @Override
    @OnClick({R.id.btn1, R.id.btn2, R.id.img1, R.id.ll_back, R.id.toast})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1://开始测试
                // A stored jiuxinglistnum marks an unfinished run. Restart removes it before the
                // normal start flow; continue leaves it in place.
                if(appHelper.getString("jiuxinglistnum")!=null){
                    confirmDialog = PopupHelper.showTipPopup("重新开始", "继续测试", "检测到您上次的自测没有完成，您可以继续上次的测试哦！", activity, btn1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            appHelper.remove("jiuxinglistnum");
                            //判断用户姓名是否完善，是否有本人自测资格
                            showStartDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            // Prefers the cached profile. loadUserInfo fills userInfo and the
                            // cache only when its response arrives, so the test waits for the
                            // next tap.
                            if(appHelper.getString("jlcache_userinfo")!=null){
                                userInfo = JsonUtils.parseObject(appHelper.getString("jlcache_userinfo"),UserInfoModel.class);
                            }else{
                                loadUserInfo();
                                return;
                            }
                            // The path for the user's own profile sends ismine "0", while the form
                            // path sends "1". ""+getSex() turns the number into text, so 1 becomes
                            // "1".
                            Bundle bundle =new Bundle();
                            bundle.putString("sex",""+userInfo.getSex());
                            bundle.putString("name",""+userInfo.getRealname());
                            bundle.putString("lable","本人");
                            bundle.putString("ismine","0");
                            startActivityWithBundle(activity, JiuxingTiziCeshiActivity.class,bundle);
                        }
                    });
                }else {
                    showStartDialog();
                }
                break;
            case R.id.btn2:
                // The form popup is built once and then reused, so later taps only show it again
                // at the bottom with the same callback.
                if (menuPopup == null) {
                    menuPopup = PopupHelper.showTwoFieldFormPopup(activity, btn1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only a confirm view tagged true goes on; false leaves the popup
                            // open.
                            if((Boolean)v.getTag()){
                                menuPopup.dismiss();
                                appHelper.remove("jiuxinglistnum");

                                // tag format: name@&&@label@&&@sex
                                String[] s=btn1.getTag().toString().split("@&&@");

                                Bundle bundle =new Bundle();
                                // The indices follow the tag format: "A@&&@B@&&@1" gives name A,
                                // label B and sex 1. The popup must have put this tag on btn1
                                // before it tags the confirm view true.
                                bundle.putString("sex",""+s[2]);
                                bundle.putString("name",""+s[0]);
                                bundle.putString("lable",""+s[1]);
                                bundle.putString("ismine","1");
                                startActivityWithBundle(activity, JiuxingTiziCeshiActivity.class,bundle);
                            }
                        }
                    });
                } else {
                    menuPopup.showAtLocation(btn1, Gravity.BOTTOM, 0, 0);
                }
                break;

            case R.id.img1:
                // The flag is saved so that onCreate hides the overlay on later launches.
                PreferenceUtils.putBoolean("ziceyindaoye",true);
                toast.setVisibility(View.GONE);
                break;

            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
        }
    }


    /**
     * Uses the cached profile when there is one. Otherwise it starts loadUserInfo but carries on
     * at once with the current userInfo, which may be null, so the dialog reports a missing name
     * until the user taps again after the fetch finishes.
     */
    public void showStartDialog() {
        if(appHelper.getString("jlcache_userinfo")!=null){
            userInfo = JsonUtils.parseObject(appHelper.getString("jlcache_userinfo"),UserInfoModel.class);
        }else{
            loadUserInfo();
        }
        String msg="";
        // A null profile, a null name and an empty name all take the else branch; for example,
        // realname "" gives hasRealname false. Sex 1 shows 男, and any other value shows 女.
        if(userInfo!=null&&userInfo.getRealname()!=null&&userInfo.getRealname().length()>0){
            msg="请再次确定您的基本信息\n"
                    +"姓名："+userInfo.getRealname()+"\n性别："+(userInfo.getSex()==1?"男":"女")
                    +"\n\n我们会根据您的性别筛选题目，确认无误？";
            hasRealname=true;
        }else{
            msg="没有获取到您的姓名，请前往设置吧！";
            hasRealname=false;
        }

        confirmDialog = PopupHelper.showTipPopup("开始测试", "前往设置", msg, activity, btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a name the popup stays open and only a toast appears; the second button
                // opens the account screen instead.
                if(!hasRealname){
                    ToastUtils.showToast(activity,"请先去设置您的姓名吧！");
                }else {
                    confirmDialog.dismiss();
                    Bundle bundle =new Bundle();
                    bundle.putString("sex",""+userInfo.getSex());
                    bundle.putString("name",""+userInfo.getRealname());
                    bundle.putString("lable","本人");
                    bundle.putString("ismine","0");
                    startActivityWithBundle(activity, JiuxingTiziCeshiActivity.class,bundle);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                startActivityWithTitle(activity, WodezhanghuActivity.class);
            }
        });
    }

    /**
     * Does nothing when checkNetwork returns false. Otherwise it posts the stored token and user
     * id. On success it sets userInfo and caches the raw data, so the next showStartDialog call or
     * continue tap finds the profile.
     */
    public void loadUserInfo() {
        if (!checkNetwork()) {
            return;
        }
        showLoadingDialog("");
        String url = "https://app.example/api/member/index";
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        HttpHelper.post(url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JsonResult result = JsonResult.getJsonResult(responseInfo.result);
                // The loading dialog is closed before the branch on errCode.
                dismissDialog();
                switch (result.getErrCode()) {
                    case 0:
                        userInfo = JsonUtils.parseObject(result.getData(), UserInfoModel.class);
                        appHelper.put("jlcache_userinfo", result.getData());
                        break;
                    // The codes 1007, 1008 and 1009 each go to handleLoginError with that same
                    // code.
                    case 1007:
                        handleLoginError(activity, 1007);
                        break;
                    case 1008:
                        handleLoginError(activity, 1008);
                        break;
                    case 1009:
                        handleLoginError(activity, 1009);
                        break;
                    case 2001:
                        // After the refresh is requested, the listener runs loadUserInfo again
                        // once onTokenRefreshed is called.
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadUserInfo();
                            }
                        };
                        break;
                    default:
                        // Any other code falls back to an existing cache and shows the failure
                        // message only when there is no cache.
                        if(appHelper.getString("jlcache_userinfo")!=null){
                            userInfo = JsonUtils.parseObject(appHelper.getString("jlcache_userinfo"),UserInfoModel.class);
                        }else {
                            updateDialogWithResult(false, "加载失败", 1000);
                        }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a transport failure the message is shown without checking the cache, and
                // userInfo stays as it was.
                updateDialogWithResult(false, "加载失败", 1000);

            }

        });
    }


}
