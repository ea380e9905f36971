/*
 * Shows and edits the signed-in user's profile. The labels are filled from a cached JSON copy of
 * the user info, that copy is reloaded from the server on resume and on refresh, and single-field
 * edits and head-image uploads are posted back. Tapping a profile row either opens another
 * activity with the current values in a Bundle or, for sex and birthday, picks a value here and
 * calls updateProfileField. Activity results with request code 1 or 2 are cropped, and the crop
 * result is written to a file and passed to uploadAvatar. All three request methods send the
 * stored token and user_id, and on code 2001 they refresh the token and retry themselves.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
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

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_me.model.UserInfoModel;
import com.raltevo.administrator.siliao.si_phonenum.ui.WoDe_ShoJiHaoActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageCropUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ProviderUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.BirthdayDialog;
import com.raltevo.administrator.siliao.views.RippleViewRelativeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * userInfo is the state shared by all the methods: it stays null until the cache or the server
 * fills it, and onClick refuses every action except back while it is null.
 */
public class WodezhanghuActivity extends BaseActivity {
    /**
     * This field is looked up by hand in initListeners rather than bound, which is why the
     * ViewBinder does not touch it.
     */
    RelativeLayout rlTouxiang;


    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.img_touxiang)
    ImageView imgTouxiang;
    @Bind(R.id.rl_wode_nicheng)
    RelativeLayout rlWodeNicheng;
    @Bind(R.id.rl_wode_shojihaoma)
    RelativeLayout rlWodeShojihaoma;
    @Bind(R.id.rl_wode_xiugaimima)
    RelativeLayout rlWodeXiugaimima;
    @Bind(R.id.rl_wode_dizhiguanli)
    RelativeLayout rlWodeDizhiguanli;

    @Bind(R.id.rl_time)
    RelativeLayout rl_time;

    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_nicheng)
    TextView tvNicheng;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.rl_name)
    RippleViewRelativeLayout rlName;
    @Bind(R.id.rl_sex)
    RippleViewRelativeLayout rlSex;
    @Bind(R.id.rl_erweima)
    RippleViewRelativeLayout rl_erweima;
    @Bind(R.id.rl_hangye)
    RippleViewRelativeLayout rl_hangye;
    @Bind(R.id.tv_hangye)
    TextView tv_hangye;
    @Bind(R.id.rl_diqu)
    RippleViewRelativeLayout rl_diqu;
    @Bind(R.id.tv_diqu)
    TextView tv_diqu;
    /**
     * Both popups are created on first use and then kept, so later taps show the same instance
     * again.
     */
    private PopupWindow sexPopup;
    private PopupWindow avatarPopup;

    /**
     * Callers set this just before calling updateProfileField, so the loading message names the
     * field being changed.
     */
    String pendingFieldLabel = null;
    /**
     * Holds the path of the most recent cropped image written in onActivityResult.
     */
    String avatarPath = "";
    UserInfoModel userInfo;


    @Override
    public void bindViews() {
        // All the ids bound in onCreate must exist in this layout, because the binder's required
        // lookups throw otherwise.
        setContentView(R.layout.activity_wode_xinxi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate and before any field is used below. titleTitleTxt,
        // for example, would still be null without it.
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        titleTitleTxt.setText("我的账户");
        // If a cached copy exists, the labels are filled at once without waiting for the network.
        // onResume still runs after onCreate, so a server load follows in either case.
        if (appHelper.getCache("jlcache_userinfo") != null) {
            userInfo = JsonUtils.parseObject(appHelper.getCache("jlcache_userinfo"), UserInfoModel.class);
            showUserInfo();
        } else {
            loadUserInfo();
        }
    }


    /**
     * Requires userInfo to be non-null; callers only reach this method after assigning it.
     */
    public void showUserInfo() {

        tv_time.setText(userInfo.getBirthday());
        tvMobile.setText(userInfo.getMobile());
        tvName.setText(userInfo.getRealname());
        tvNicheng.setText(userInfo.getNickname());
        // A sex of 1 or 2 selects the text. Any other value, such as 0, leaves whatever tvSex
        // already showed.
        if (userInfo.getSex() == 1) {
            tvSex.setText("男");
        } else if (userInfo.getSex() == 2) {
            tvSex.setText("女");
        }

        // A missing name is shown as empty text rather than as the word "null".
        tv_hangye.setText(userInfo.getIndustry_name() == null ? "" : userInfo.getIndustry_name());
        tv_diqu.setText(userInfo.getRegion_name() == null ? "" : userInfo.getRegion_name());


        // head_img passes through toAbsoluteUrl before loading, so the stored value can be a
        // relative path.
        ImageLoader.loadFullImage(activity, ImageLoader.toAbsoluteUrl(userInfo.getHead_img()), imgTouxiang);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes saved by the screens that onClick opens, once
        // the user comes back here.
        loadUserInfo();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The lookup has to happen before the listener is set a few lines below; if rl_touxiang
        // were missing from the layout, this would be null.
        rlTouxiang = (RelativeLayout) findViewById(R.id.rl_touxiang);
        //检测是否有权限，缺少任一权限则申请相机和存储权限
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        rlTouxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap gets the popup from PopupHelper along with a listener that
                // dismisses it. Later taps re-show the kept instance at the bottom, anchored to
                // the row.
                if (avatarPopup == null) {
                    avatarPopup = PopupHelper.showImagePickerPopup(activity, rlTouxiang, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            avatarPopup.dismiss();
                        }
                    });
                } else {
                    avatarPopup.showAtLocation(rlTouxiang, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    /**
     * 设置图片
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker popup is dismissed on any result, including a cancelled one.
        if (avatarPopup != null) avatarPopup.dismiss();
        File file;
        switch (requestCode) {
            case 1:
                // A cancelled camera result skips cropping. Only RESULT_OK goes on to read the
                // captured file.
                if (resultCode != RESULT_OK) break;
                //照相获取图片
                file = new File(Environment.getExternalStorageDirectory() + "/" + "temp.jpg");
                // 裁剪照片 在7.0上要做相关的处理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ImageCropUtils.cropImage(activity, FileProvider.getUriForFile(activity, ProviderUtils.getProviderAuthority(activity), file));
                } else {
                    ImageCropUtils.cropImage(activity, Uri.fromFile(file));
                }
                break;
        }
        // Codes 2 and 3 read their result from the returned Intent. Code 1 is handled above
        // without it, because its image is already in the temporary file.
        if (data != null) {
            switch (requestCode) {
                case 2:
                    //选择相册获取照片
                    Uri uri = data.getData();
                    //开启裁剪
                    ImageCropUtils.cropImage(activity, uri);
                    break;
                case 3:
                    //裁剪图片后返回
                    try {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // The cropped image arrives as a Bitmap in the "data" extra. With no
                            // bundle or no bitmap, nothing is saved or uploaded.
                            Bitmap bitmap = bundle.getParcelable("data");
                            if (bitmap != null) {
                                // The timestamp gives each crop its own file under external
                                // storage, so an earlier upload file is not overwritten.
                                avatarPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                                FileOutputStream fos = new FileOutputStream(new File(avatarPath));
                                // The bitmap is written out at JPEG quality 100 before uploading,
                                // because uploadAvatar sends a File rather than a Bitmap.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.close();

                                // The new image is shown at once; the loadUserInfo that runs after
                                // a successful upload then refreshes the stored head_img.
                                imgTouxiang.setImageBitmap(bitmap);
                                uploadAvatar(new File(avatarPath));
                            }
                        }
                    } catch (IOException e) {
                        // If the file cannot be created or written, the message is shown as a toast and no
                        // upload starts.
                        ToastUtils.showToast(activity, "" + e.getMessage());
                    }
                    break;
            }
        }
        // The base class's handler still runs after the local handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These ids match the eleven views that the ViewBinder wires to onClick.
     */
    @OnClick({R.id.ll_back,R.id.rl_name,  R.id.rl_wode_nicheng, R.id.rl_sex,  R.id.rl_wode_shojihaoma, R.id.rl_wode_xiugaimima, R.id.rl_time,
            R.id.rl_erweima, R.id.rl_hangye,R.id.rl_wode_dizhiguanli,R.id.rl_diqu,})
    @Override
    public void onClick(View v) {

        // Back is the only action allowed before the profile has loaded; every other row needs
        // userInfo's values.
        if (v.getId() != R.id.ll_back) {
            if (userInfo == null) {
                ToastUtils.showToast(activity, "数据加载失败，请稍候重试");
                return;
            }
        }
        Bundle bundle;
        switch (v.getId()) {
            // Both the real-name row and the nickname row open WoDe_XiuGaiNiChengActivity. The
            // name path puts a title in "name" and the current value in "uname", while the
            // nickname path puts the current nickname in "name".
            case R.id.rl_name:
                //点击修改姓名
                bundle = new Bundle();
                bundle.putString("name", "修改姓名");
                bundle.putString("uname", userInfo.getRealname());
                bundle.putString("backtitle", "我的账户");
                startActivityWithBundle(activity, WoDe_XiuGaiNiChengActivity.class, bundle);
                break;
            case R.id.rl_wode_nicheng:
                //点击修改昵称
                bundle = new Bundle();
                bundle.putString("name", userInfo.getNickname());
                bundle.putString("backtitle", "我的账户");
                startActivityWithBundle(activity, WoDe_XiuGaiNiChengActivity.class, bundle);
                break;
            case R.id.rl_sex:
                if (sexPopup == null) {
                    // The first listener only closes the popup. The second handles a choice using
                    // the tapped view's tag.
                    sexPopup = PopupHelper.showGenderPopup(activity, tvSex, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sexPopup.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pendingFieldLabel = "性别";
                            // The tag text becomes the value sent; updateProfileField turns "男"
                            // into 1 and "女" into 2 for the request body.
                            updateProfileField("sex", view.getTag().toString());
                            sexPopup.dismiss();
                        }
                    });
                } else {
                    sexPopup.showAtLocation(tvSex, Gravity.BOTTOM, 0, 0);
                }
                break;


            case R.id.rl_time:
                //点击修改 选择时间
                final BirthdayDialog Birthdaydialog = new BirthdayDialog(activity);
                // When the displayed birthday is three numbers joined by "-", e.g. "1990-5-12"
                // becomes 1990, 5, 12 for the dialog.
                String what[] = tv_time.getText().toString().split("-");
                // If the label does not split into exactly three parts, setDate is skipped.
                if (what.length == 3) Birthdaydialog.setDate(Integer.valueOf(what[0]), Integer.valueOf(what[1]),
                        Integer.valueOf(what[2]));


                Birthdaydialog.show();
                // The chosen parts are joined with "-", in the same form parsed above; for example
                // "1990", "5", "12" is sent as "1990-5-12".
                Birthdaydialog.setBirthdayListener(new BirthdayDialog.OnBirthdayListener() {

                    @Override
                    public void onBirthdaySelected(String year, String month, String day) {

                        pendingFieldLabel = "出生日期";
                        updateProfileField("birthday", year + "-" + month + "-" + day);
                    }
                });

                break;
            case R.id.rl_erweima:
                //点击二维码
                bundle = new Bundle();
                bundle.putString("name", "" + userInfo.getNickname());
                bundle.putString("touxiang", "" + userInfo.getHead_img());
                bundle.putString("erweima", "" + userInfo.getQrcode());

                startActivityWithBundle(activity, WodeErweimaActivity.class, bundle);

                break;
            case R.id.rl_wode_shojihaoma:
                //点击修改手机号
                bundle = new Bundle();
                // The phone-number row and the password row both open WoDe_ShoJiHaoActivity with
                // the mobile number. Only the password row adds a "name" extra.
                bundle.putString("mobile", userInfo.getMobile());
                bundle.putString("backtitle", "我的账户");
                startActivityWithBundle(activity, WoDe_ShoJiHaoActivity.class, bundle);
                break;
            case R.id.rl_diqu:
                //点击修改地区
                bundle = new Bundle();
                // A null region or industry is passed as an empty string, so the next screen
                // always receives a string.
                bundle.putString("city", userInfo.getRegion_name() == null ? "" : userInfo.getRegion_name());
                startActivityWithBundle(activity, AddressSelectActivity.class, bundle);
                break;
            case R.id.rl_hangye:
                bundle = new Bundle();
                bundle.putString("hangye", userInfo.getIndustry_name() == null ? "" : userInfo.getIndustry_name());
                startActivityWithBundle(activity, HangYeSelectActivity.class, bundle);
                break;
            case R.id.rl_wode_dizhiguanli:
                //点击地址管理
                startActivityWithTitle(activity, WoDe_DiZhiGuanLiActivity.class);
                break;
            case R.id.rl_wode_xiugaimima:
                //点击修改密码
                bundle = new Bundle();
                bundle.putString("name", "修改密码");
                bundle.putString("mobile", userInfo.getMobile());
                bundle.putString("backtitle", "我的账户");
                startActivityWithBundle(activity, WoDe_ShoJiHaoActivity.class, bundle);
                break;


            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;

        }
    }

    //修改个人信息的方法
    public void updateProfileField(final String field, final String value) {
        // When checkNetwork fails, no loading dialog is shown and no request is made.
        if (((BaseActivity) activity).checkNetwork()) {
            // pendingFieldLabel is read here, which is why callers must set it before calling this
            // method.
            showLoadingDialog("正在修改" + pendingFieldLabel);
            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            // The value is matched before the body is built; for example, field "sex" with value
            // "女" becomes {"sex":"2"}.
            if (value.equals("男")) {
                params.addBodyParameter("param", "{\"" + field + "\":\"1\"}");
            } else if (value.equals("女")) {
                params.addBodyParameter("param", "{\"" + field + "\":\"2\"}");
            } else {
                // Any other value is placed in the JSON text as it is; for example, a birthday
                // gives {"birthday":"1990-5-12"}.
                params.addBodyParameter("param", "{\"" + field + "\":\"" + value + "\"}");
            }
            // The token and user_id come from preferences, and an empty string is sent if either
            // was never stored.
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));

            HttpHelper.post("https://www.app-server.example/api/member/operation", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {

                    String response = responseInfo.result;

                    JsonResult result = JsonResult.getJsonResult(response);
                    // Codes 1007, 1008 and 1009 go to handleLoginError, 2001 triggers a token
                    // refresh, and any other non-zero code counts as a failure.
                    switch (result.getErrCode()) {
                        case 0:
                            // The label shows the new value at once; the reload below redraws it
                            // from the server's copy.
                            if (field.equals("birthday")) {
                                tv_time.setText(value);
                            }
                            if (field.equals("sex")) {
                                // tvSex gets the raw value text, so the label shows the chosen tag
                                // and not the number sent.
                                tvSex.setText(value);
                            }
                            updateDialogWithResult(true, "修改成功", 0);
                            //刷新个人信息
                            loadUserInfo();
                            break;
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
                            refreshToken();
                            // The retry captures the same field and value, so after the token is
                            // refreshed the request is repeated unchanged.
                            refreshListener = new BaseActivity.TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    updateProfileField(field, value);
                                }
                            };
                            break;
                        default:
                            updateDialogWithResult(false, "修改失败", 2000);
                            // Besides the failure dialog, the server's own message is shown as a
                            // toast.
                            ToastUtils.showToast(WodezhanghuActivity.this.activity, "" + result.getMessage());
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {

                    // A transport failure only updates the dialog; no message text is shown.
                    updateDialogWithResult(false, "修改失败", 2000);
                }
            });
        }
    }

    //上传个人头像的方法  文件上传

    public void uploadAvatar(final File file) {
        // The image goes to the server as a file part named head_img, together with the token and
        // user_id.
        if (((BaseActivity) activity).checkNetwork()) {
            showLoadingDialog("正在修改头像");
            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("head_img", file);
            HttpHelper.post("https://www.app-server.example/api/member/set_head", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                    JsonResult result = JsonResult.getJsonResult(responseInfo.result);
                    switch (result.getErrCode()) {
                        case 0:
                            updateDialogWithResult(true, "修改头像成功", 0);
                            //刷新个人信息
                            loadUserInfo();
                            break;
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
                            refreshToken();
                            refreshListener = new BaseActivity.TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    // The retry reuses the same File object, so it relies on the
                                    // image file written in onActivityResult still being there.
                                    uploadAvatar(file);
                                }
                            };
                            break;
                        default:
                            // Unlike updateProfileField, this path shows no server message on
                            // failure.
                            updateDialogWithResult(false, "修改头像失败", 2000);
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                    updateDialogWithResult(false, "修改头像失败", 2000);
                }
            });
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh reloads the profile from the server without using the cache.
        loadUserInfo();
    }

    public void loadUserInfo() {
        // No loading dialog is shown here, and when checkNetwork fails the method returns silently
        // with userInfo unchanged.
        if (checkNetwork()) {
            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            HttpHelper.post("https://www.app-server.example/api/member/index", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                    JsonResult result = JsonResult.getJsonResult(responseInfo.result);
                    switch (result.getErrCode()) {
                        case 0:
                            //个人信息加载成功
                            userInfo = JsonUtils.parseObject(result.getData(), UserInfoModel.class);

                            // The raw data string is cached after parsing, so the next onCreate
                            // can fill the labels before the server answers.
                            appHelper.putCache("jlcache_userinfo", result.getData());
                            showUserInfo();
                            break;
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
                            refreshToken();
                            refreshListener = new BaseActivity.TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    loadUserInfo();
                                }
                            };
                            break;
                        default:
                            // For any other code, userInfo is restored from the cache if one
                            // exists, but showUserInfo is not called, so the labels keep their
                            // current text.
                            if (appHelper.getCache("jlcache_userinfo") != null) {
                                userInfo = JsonUtils.parseObject(appHelper.getCache("jlcache_userinfo"), UserInfoModel.class);
                            }
                            break;
                    }
                }

                // A transport failure changes nothing: userInfo and the labels keep their previous
                // values.
                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {

                }
            });
        }
    }

}
