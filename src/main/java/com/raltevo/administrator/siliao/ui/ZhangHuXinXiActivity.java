/*
 * Shows and edits the signed-in user's account profile. onCreate fills the screen from a cached
 * JSON copy of the profile, or loads it when there is none, and onResume reloads it from the
 * server each time the screen returns. Row taps open editor screens, a sex popup or a birthday
 * wheel dialog. Sex and birthday changes go through updateField, and the avatar goes popup, then
 * album or camera, then crop result in onActivityResult, then uploadAvatar. Every successful
 * update ends in loadUserInfo, which replaces userInfo, rewrites the cache and redraws through
 * refreshViews.
 */
package com.raltevo.administrator.siliao.ui;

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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.UserInfoModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.myview.WheelViewAdapters;
import com.raltevo.administrator.siliao.utils.AuthorityUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.ImageUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ZhangHuXinXiActivity extends BaseActivity {


    /**
     * Holds the file path of the last cropped avatar written to external storage. It stays empty
     * until a crop result arrives.
     */
    String photoPath = "";
    /**
     * The avatar row is looked up by hand in onCreate and is not among the bound rows.
     */
    RelativeLayout layoutAvatar;
    @Bind(R.id.img_touxiang)
    ImageView imgTouxiang;
    @Bind(R.id.tv_time)
    TextView tv_time;//时间
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_nicheng)
    TextView tvNicheng;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_hangye)
    TextView tv_hangye;
    @Bind(R.id.tv_diqu)
    TextView tv_diqu;


    /**
     * Null until the cache or a successful load supplies it. onClick refuses to act while it is
     * null.
     */
    UserInfoModel userInfo;
    String pendingLabel = null;
    /**
     * Rebuilt on each avatar tap. onActivityResult dismisses it when the picker or camera returns,
     * so a result never arrives with the sheet still open.
     */
    PopupHelper photoPopup;
    /**
     * updateField dismisses it after a successful sex change. That code assumes the popup exists,
     * which holds because "sex" updates come only from this popup's buttons.
     */
    PopupHelper sexPopup;


    @Override
    public void setLayout() {
        setContentView(R.layout.activity_zhanghuxinxi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setting the layout, because the finder looks the ids up in the
        // inflated views.
        ButterKnife.bind(this);
        initTitleBar(0);
        setTitleText("我的账户");

        // The cached copy lets the screen draw straight away. When it is missing, the network load
        // is the only source.
        if (cache.getAsString("jlcache_userinfo") == null) {
            loadUserInfo();
        } else {
            Gson gson = new Gson();
            userInfo = gson.fromJson(cache.getAsString("jlcache_userinfo"), UserInfoModel.class);
            refreshViews();
        }


        layoutAvatar = (RelativeLayout) findViewById(R.id.rl_touxiang);
        //调用相机权限
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        layoutAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is built fresh and shown at the bottom of the window. Its three
                // buttons are wired on every tap because each tap creates a new popup.
                photoPopup = new PopupHelper.PopupBuilder().setContext(activity).setLayoutId(R.layout.popu_imgs).setWidth(LinearLayout.LayoutParams.MATCH_PARENT).setHeight(LinearLayout.LayoutParams.WRAP_CONTENT).setFocusable(true).setOutsideTouchable(true).setAnimationStyle(R.style.popup_buttom_anim).build().showAtLocation(R.layout.popu_imgs, Gravity.BOTTOM, 0, 0);
                photoPopup.findView(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {//取消按钮
                    @Override
                    public void onClick(View v) {
                        photoPopup.dismiss();
                    }
                });
                photoPopup.findView(R.id.tv_xiangce).setOnClickListener(new View.OnClickListener() {//相册
                    @Override
                    public void onClick(View v) {
                        ImageUtils.openAlbum(activity);
                    }
                });
                photoPopup.findView(R.id.tv_paizhao).setOnClickListener(new View.OnClickListener() {//拍照
                    @Override
                    public void onClick(View v) {
                        ImageUtils.takePhoto(activity);
                    }
                });
            }
        });
    }


    public void refreshViews() {
        tv_time.setText(userInfo.getBirthday());
        tvMobile.setText(userInfo.getMobile());
        tvName.setText(userInfo.getRealname());
        tvNicheng.setText(userInfo.getNickname());
        // Only 1 and 2 set a text. Any other value leaves whatever the label showed before.
        if (userInfo.getSex() == 1)
            tvSex.setText("男");
        else if (userInfo.getSex() == 2)
            tvSex.setText("女");
        tv_hangye.setText(userInfo.getIndustry_name()+"");
        tv_diqu.setText(userInfo.getRegion_name()+"");
        ImageLoader.loadImage(activity, userInfo.getHead_img(), imgTouxiang, R.mipmap.moren_img);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and again whenever an editor screen opened from onClick closes,
        // so changes made there show up here.
        loadUserInfo();
    }

    //拍照后保存的照片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (photoPopup != null)
            photoPopup.dismiss();
        // The camera branch sits outside the data null check. It reads the picture from temp.jpg
        // in external storage rather than from the returned intent.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            File picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
            if (Build.VERSION.SDK_INT >= 24) {
                Uri imageUri = FileProvider.getUriForFile(activity, AuthorityUtils.getAuthority(activity), picture);
                ImageUtils.cropImage(activity, imageUri);
            } else {
                ImageUtils.cropImage(activity, Uri.fromFile(picture));
            }
        }
        if (data != null) {
            // Code 2 is the album pick, whose intent carries the chosen image's Uri. Code 3 is the
            // crop result, which carries the cropped Bitmap under the "data" extra.
            if (requestCode == 2) {//相册
                Uri newUri = data.getData();
                ImageUtils.cropImage(activity, newUri);
            } else if (requestCode == 3) {
                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bit = extras.getParcelable("data");
                        if (bit != null) {
                            // A timestamp name gives each saved avatar its own file, so a new crop
                            // does not overwrite an earlier one.
                            photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                            FileOutputStream fs = new FileOutputStream(new File(photoPath));
                            // The finally block closes the stream even when compressing or
                            // flushing throws. That IOException is then shown as a toast by the
                            // outer catch.
                            try {
                                bit.compress(Bitmap.CompressFormat.JPEG, 100, fs);
                                fs.flush();
                            } finally {
                                fs.close();
                            }
                            // The new avatar appears at once from the local bitmap. The upload's
                            // success then reloads the profile, which sets the image again from
                            // its server URL.
                            imgTouxiang.setImageBitmap(bit);
                            uploadAvatar(new File(photoPath));
                        }
                    }
                } catch (IOException e) {
                    ToastUtils.showToast(activity, "" + e.getMessage());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.rl_name
            , R.id.rl_sex,
            R.id.rl_erweima,
            R.id.rl_hangye,
            R.id.rl_diqu,
            R.id.rl_time,
            R.id.rl_wode_xiugaimima,
            R.id.rl_wode_shojihaoma,
            R.id.rl_wode_nicheng,
            R.id.rl_wode_dizhiguanli,})
    public void onClick(View v) {
        // Every row needs profile data for its bundle or dialog, so taps before the first load
        // only show a toast.
        if (userInfo == null) {
            ToastUtils.showToast(activity, "数据加载失败，请稍候重试");
            return;
        }
        Bundle bundle;
        switch (v.getId()) {
            case R.id.rl_name:
                bundle = new Bundle();
                bundle.putString("name", "修改姓名");
                bundle.putString("uname", userInfo.getRealname());
                openActivity(activity, XiuGaiXingMingActivity.class, bundle);
                break;
            case R.id.rl_hangye:
                bundle = new Bundle();
                bundle.putString("hangye",""+userInfo.getIndustry_name());
                openActivity(activity, HangYeSelectActivity.class,bundle);
                break;
            case R.id.rl_diqu:
                bundle = new Bundle();
                bundle.putString("city", ""+userInfo.getRegion_name());
                openActivity(activity, AddressSelectActivity.class,bundle);
                break;
            case R.id.rl_erweima:
                bundle = new Bundle();
                bundle.putString("name", ""+userInfo.getNickname());
                bundle.putString("touxiang", ""+userInfo.getHead_img());
                bundle.putString("erweima", ""+userInfo.getQrcode());
                openActivity(activity, WodeErweimaActivity.class, bundle);
                break;
            case R.id.rl_sex:
                // The popup is rebuilt on each tap, and its buttons write sex as "1" or "2", the
                // same codes refreshViews reads.
                sexPopup = new PopupHelper.PopupBuilder().setContext(activity).setLayoutId(R.layout.popu_sex).setWidth(LinearLayout.LayoutParams.MATCH_PARENT).setHeight(LinearLayout.LayoutParams.WRAP_CONTENT).setFocusable(true).setOutsideTouchable(true).setAnimationStyle(R.style.popup_buttom_anim).build().showAtLocation(R.layout.popu_sex, Gravity.BOTTOM, 0, 0);
                sexPopup.findView(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {//取消按钮
                    @Override
                    public void onClick(View v) {
                        sexPopup.dismiss();
                    }
                });
                sexPopup.findView(R.id.tv_nan).setOnClickListener(new View.OnClickListener() {//男
                    @Override
                    public void onClick(View v) {
                        updateField("sex", "1");
                    }
                });
                sexPopup.findView(R.id.tv_nv).setOnClickListener(new View.OnClickListener() {//女
                    @Override
                    public void onClick(View v) {
                        updateField("sex", "2");
                    }
                });
                break;

            case R.id.rl_time:
                WheelViewAdapters dialog = new WheelViewAdapters(activity);
                // The birthday label is read as three numeric parts split by "-". For
                // example, "1990-05-12" gives 1990, 5, 12. An empty label leaves the dialog's date
                // unset.
                String[] birthday = tv_time.getText().toString().split("-");
                if (birthday.length == 3)
                    dialog.setDate(Integer.valueOf(birthday[0]), Integer.valueOf(birthday[1]), Integer.valueOf(birthday[2]));
                dialog.show();
                // The listener is attached after show(), so it only matters for dates picked
                // later. A pick sends the date as year-month-day, for example "1990-5-12".
                dialog.setBirthdayListener(new WheelViewAdapters.OnBirthdayListener() {
                    @Override
                    public void onBirthdaySelected(String year, String month, String day) {
                        pendingLabel = "出生日期";
                        updateField("birthday", year + "-" + month + "-" + day);

                    }
                });
                break;
            // The password row and the mobile row open the same verification screen. Only the
            // password row adds the "name" title.
            case R.id.rl_wode_xiugaimima:
                bundle = new Bundle();
                bundle.putString("name", "修改密码");
                bundle.putString("mobile", userInfo.getMobile());
                openActivity(activity, ShoJiYanZhengActivity.class, bundle);
                break;
            case R.id.rl_wode_shojihaoma:
                bundle = new Bundle();
                bundle.putString("mobile", userInfo.getMobile());
                openActivity(activity, ShoJiYanZhengActivity.class, bundle);
                break;
            case R.id.rl_wode_nicheng:
                bundle = new Bundle();
                bundle.putString("name", userInfo.getNickname());
                openActivity(activity, XiuGaiXingMingActivity.class, bundle);
                break;
            case R.id.rl_wode_dizhiguanli:
                openActivity(activity, DiZhiGuanLiActivity.class);
                break;
        }
    }

    //性别,生日 的修改
    public void updateField(final String field, final String value) {
        // Builds a one-key JSON object by concatenation. For example, field "sex" and value "1"
        // give {"sex":"1"}.
        String jsonData = "{\"" + field + "\":\"" + value + "\"}";

        HttpUtils.post(new RequestBuilder(activity).updateUserInfo(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), jsonData), new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The label is set before the reload finishes, so the new value shows even while
                // loadUserInfo is still running.
                if (field.equals("birthday")) {
                    tv_time.setText(value);
                }
                if (field.equals("sex")) {
                    tvSex.setText(value.equals("1") ? "男" : "女");
                    sexPopup.dismiss();
                }
                // Reloading replaces userInfo and the cache, so later row taps hand the changed
                // values to editor screens.
                loadUserInfo();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(activity, msg);
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }

            @Override
            public void onNoNetwork() {
                stopLoading();
                // The retry repeats the same request with the same field and value that were
                // captured when it was first sent.
                showNoNetwork(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        updateField(field, value);
                    }
                });
            }

            @Override
            public void onFailure(String s, int i) {
                handleFailure(i, s);
            }
        });
    }

    public void uploadAvatar(final File avatar) {
        // Sends the saved JPEG file with the stored token and user id. Success only triggers a
        // reload, so the server's image URL replaces the local bitmap.
        HttpUtils.post(new RequestBuilder(activity).uploadHeadImg(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), avatar), new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                loadUserInfo();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(activity, msg);
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }

            @Override
            public void onNoNetwork() {
                stopLoading();
                showNoNetwork(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        uploadAvatar(avatar);
                    }
                });
            }

            @Override
            public void onFailure(String s, int i) {
                handleFailure(i, s);
            }
        });
    }

    public void loadUserInfo() {

        HttpUtils.post(new RequestBuilder(activity).getUserInfo(SpUtils.getString("token", ""), SpUtils.getString("user_id", "")), new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                // A response that arrives after the activity has begun finishing is dropped, so
                // views of a closing screen are not touched.
                if (activity.isFinishing())
                    return;
                JsonResult result = (JsonResult) obj;
                userInfo = (UserInfoModel) result.getData();
                // The cached text is parsed with Gson into UserInfoModel in onCreate and
                // onFailure, so toString must keep producing JSON that Gson can read back.
                cache.put("jlcache_userinfo", userInfo.toString());
                refreshViews();
            }

            @Override
            public void onError(String msg) {
                showErrorView(msg);
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void onStart() {
                // Clearing an earlier error first keeps a retry from showing the error and loading
                // views together.
                hideErrorView();
                showLoadingView();
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }

            @Override
            public void onNoNetwork() {
                stopLoading();
                showNoNetwork(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadUserInfo();
                    }
                });
            }

            @Override
            public void onFailure(String s, int i) {
                // On failure, userInfo falls back to the cached copy so row taps still work. The
                // views are not redrawn here, and handleFailure deals with the error code and
                // message.
                if (cache.getAsString("jlcache_userinfo") != null) {
                    Gson gson = new Gson();
                    userInfo = gson.fromJson(cache.getAsString("jlcache_userinfo"), UserInfoModel.class);
                }
                handleFailure(i, s);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh runs the same full reload as onResume.
        loadUserInfo();
    }
}
