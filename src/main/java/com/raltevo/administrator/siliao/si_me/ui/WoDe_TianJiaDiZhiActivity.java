/*
 * Screen for adding a new delivery address or editing an existing one; the "name" extra chooses
 * the mode. In edit mode onCreate fills the fields from the serialized list item and calls
 * loadAddress, whose result becomes addressInfo for the region popup. In add mode addressId stays
 * empty. onClick handles five views: back, contact picking behind a READ_CONTACTS request, the
 * default toggle, the region popup, and save, which validates the fields and calls submitAddress.
 * A picked contact returns through onActivityResult and fillContact, and submitAddress posts all
 * fields and retries itself after a token refresh.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_me.model.AddressListModel;
import com.raltevo.administrator.siliao.si_me.model.AddressXiuGaiModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper2;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class WoDe_TianJiaDiZhiActivity extends BaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.title_you_txt)
    TextView titleYouTxt;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.tv_wode_tianjiadizhi_suozaidizhi)
    TextView tvWodeTianjiadizhiSuozaidizhi;
    @Bind(R.id.ll_wode_tianjiadizhi_xuanzhedizhi)
    LinearLayout llWodeTianjiadizhiXuanzhedizhi;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.textView3)
    TextView textView3;
    /**
     * Region code sent as "area", while textView3 shows the readable region. The popup sets both
     * together, and edit mode sets both from addressData. It is null in add mode until a region is
     * picked.
     */
    String area;

    /**
     * isDefaultChecked drives the toggle, and isDefaultValue is its 0/1 form posted as is_default;
     * every place that changes one also changes the other.
     */
    boolean isDefaultChecked = false;
    int isDefaultValue = 0;
    /**
     * An empty id means a new address; in edit mode it holds the item's id. The same operation
     * endpoint is posted in both cases.
     */
    String addressId = "";
    /**
     * Verb used in the loading, success and failure messages; edit mode switches it to the edit
     * wording.
     */
    String submitText = "保存";
    /**
     * Filled by a successful loadAddress and handed to the region popup when that popup is first
     * built. It stays null in add mode, or if the load has not finished or did not return code 0.
     */
    AddressXiuGaiModel addressInfo = null;

    // 通讯录权限申请结果回调
    private PermissionListener permissionCallback = new PermissionListener() {
        // Code 100 matches the request made in onClick. When the permission is granted, this opens
        // the system contact picker, whose result returns to onActivityResult with request code 1.
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            if (requestCode == 100) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 100) {
                // The settings dialog appears only when the denial is permanent; an ordinary
                // denial does nothing here.
                if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(activity, 100)
                            .setTitle("权限申请失败")
                            .setMessage("您拒绝了本应用读取您的通讯录，可无法获取到您的好友，请您在设置对我们进行授权！谢谢！")
                            .setPositiveButton("好，去设置")
                            .show();
                }
            }
        }
    };

    @Override
    public void bindViews() {
        // ButterKnife.bind in onCreate looks up views in this layout, so the layout must already
        // be set when that call runs.
        setContentView(R.layout.activity_wode_tianjiaxindizhi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The null check comes first because calling equals on a missing extra would throw. Any
        // other value, or no value at all, gives add mode.
        if (getIntent().getStringExtra("name") != null && getIntent().getStringExtra("name").equals("编辑地址")) {
            titleTitleTxt.setText("编辑地址");
            // The list item arrives as a Serializable extra under "data". The "" + prefix turns a
            // null property into the text "null" instead of throwing.
            addressData = (AddressListModel.DataBean) getIntent().getSerializableExtra("data");
            et_name.setText("" + addressData.getName());
            et_mobile.setText("" + addressData.getMobile());
            et.setText("" + addressData.getAddress());
            textView3.setText("" + addressData.getArea_info());
            addressId = "" + addressData.getId();
            submitText = "修改";
            area = "" + addressData.getArea();

            // Only an is_default of 0 counts as not default; any other value sets the toggle on.
            if (addressData.getIs_default() == 0) {
                img.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_hui));
                isDefaultValue = 0;
                isDefaultChecked = false;
            } else {
                img.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_lv));
                isDefaultValue = 1;
                isDefaultChecked = true;
            }
            // Runs after addressId is set, because the request sends that id.
            loadAddress();
        } else {
            titleTitleTxt.setText("添加地址");
            addressId = "";
            submitText = "保存";
        }
        // The right-hand title text is the save action in both modes; its click goes to the
        // title_you_txt case.
        titleYouTxt.setText("保存");
        titleYouTxt.setVisibility(View.VISIBLE);
        setStatusBarStyle(0);
        // Enter key events are consumed by returning true. Other editor actions return false and
        // keep their normal handling.
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    PopupWindow addressPopup;

    @Override
    @OnClick({R.id.ll_back,R.id.img1, R.id.ll_wode_tianjiadizhi_xuanzhedizhi, R.id.ll, R.id.title_you_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.img1:
                // Requests READ_CONTACTS with code 100. The rationale dialog appears when the
                // library reports that an explanation is due, and the result goes to
                // permissionCallback.
                AndPermission.with(this)
                        .requestCode(100)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                // 向用户说明申请权限的理由
                                AndPermission.rationaleDialog(activity, rationale).show();
                            }
                        })
                        .permission(new String[]{Manifest.permission.READ_CONTACTS})
                        .callback(permissionCallback)
                        .start();

                break;
            case R.id.ll:
                // 是否默认地址
                if (isDefaultChecked) {
                    img.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_hui));
                    isDefaultValue = 0;
                    isDefaultChecked = false;
                } else {
                    img.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_lv));
                    isDefaultValue = 1;
                    isDefaultChecked = true;
                }
                break;
            case R.id.title_you_txt:
                // The checks run in screen order and stop at the first failing field, so only one
                // toast appears.
                if (et_name.getText().toString().length() == 0) {
                    ToastUtils.showToast(activity, "收货人不能为空");
                    return;
                }
                if (et_mobile.getText().toString().length() == 0) {
                    ToastUtils.showToast(activity, "联系电话不能为空");
                    return;
                }
                // The region counts as unset while textView3 still shows the placeholder text. In
                // edit mode it starts with the stored area_info, so this check passes at once.
                if (textView3.getText().toString().equals("请选择")) {
                    ToastUtils.showToast(activity, "所在地址不能为空");
                    return;
                }
                if (et.getText().toString().length() == 0) {
                    ToastUtils.showToast(activity, "详细地址不能为空");
                    return;
                }
                submitAddress();
                break;
            case R.id.ll_wode_tianjiadizhi_xuanzhedizhi:
                // Hides the keyboard for all three text fields so the region popup is not covered.
                InputMethodManager imm = (InputMethodManager) et_name.getContext().getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                InputMethodManager imm1 = (InputMethodManager) et_mobile.getContext().getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                InputMethodManager imm2 = (InputMethodManager) et.getContext().getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0); //隐藏键盘
                imm1.hideSoftInputFromWindow(et_mobile.getWindowToken(), 0);
                imm2.hideSoftInputFromWindow(et.getWindowToken(), 0);
                // The popup is built once and then reused, so addressInfo is only read here. Any
                // later change to addressInfo does not reach an existing popup.
                if (addressPopup == null) {
                    addressPopup = PopupHelper2.showAddressPopup(llWodeTianjiadizhiXuanzhedizhi, activity, addressInfo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addressPopup.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picked item's tag holds two parts joined by "&": the first is
                            // shown in textView3 and the second is stored as area. For example,
                            // "A&7" shows "A" and sets area to "7". A tag without "&" would throw
                            // on s[1].
                            String[] s = v.getTag().toString().split("&");
                            textView3.setText(s[0]);
                            area = s[1];
                            addressPopup.dismiss();
                        }
                    });
                } else {
                    // Later opens show the same window at the bottom again. The region row's tag
                    // is cast to View for the animation, so it must hold a View by this point.
                    addressPopup.showAtLocation(llWodeTianjiadizhiXuanzhedizhi, Gravity.BOTTOM, 0, 0);
                    // 播放标签的动画
                    PopupHelper2.playTabAnimation((View) llWodeTianjiadizhiXuanzhedizhi.getTag());

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the contact picker started in permissionCallback. A cancelled pick
        // returns a result other than RESULT_OK and leaves the fields unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    // managedQuery leaves the cursor's lifecycle to the activity. It is moved to
                    // the first row before fillContact reads the contact's columns.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    c.moveToFirst();
                    fillContact(c);
                }
                break;
        }
    }

    private void fillContact(Cursor c) {
        // 是否有电话号码
        int hasNumInt = c.getInt(c
                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        if (hasNumInt > 0) {
            // 获取联系人的姓名
            String name = c
                    .getString(c
                            .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            et_name.setText("" + name);
            // 查找这个人所有的电话号码
            String id = c.getString(c
                    .getColumnIndex(ContactsContract.Contacts._ID));
            // Phone rows are matched by contact id. Each row overwrites et_mobile, so the field
            // ends with the last number, with dashes removed: "138-0000" becomes "1380000".
            Cursor phone = getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                                    + id, null, null);
            if (phone.moveToFirst()) {
                while (!phone.isAfterLast()) {
                    int numInt = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);

                    final String number = phone.getString(numInt);
                    et_mobile.setText("" + number.replace("-", ""));
                    phone.moveToNext();
                }
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        }

    }

    /**
     * 提交地址
     */
    public void submitAddress() {
        // When checkNetwork fails, it returns before any loading dialog is shown.
        if (!checkNetwork()) {
            return;
        }
        showLoadingDialog(submitText + "中...");
        // Token and user id come from preferences, with empty defaults. The id is empty for a new
        // address and holds the item's id when editing, so one endpoint handles both.
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("name", "" + et_name.getText().toString());
        params.addBodyParameter("area", area);
        params.addBodyParameter("area_info", "" + textView3.getText());
        params.addBodyParameter("address", "" + et.getText().toString());
        params.addBodyParameter("mobile", "" + et_mobile.getText().toString());
        params.addBodyParameter("is_default", "" + isDefaultValue);
        params.addBodyParameter("id", addressId);
        HttpHelper.post("https://www.address-service.example/api/address/operation", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                String result = responseData.result;
                JsonResult jr = JsonResult
                        .getJsonResult(result);
                LogUtils.error("CompanyDetailActivity", result);
                // Code 0 shows success and closes the screen. Codes 1007 to 1009 go to the shared
                // login error handler. Code 2001 asks for a new token and sets a listener that
                // runs this whole submission again after the refresh. Any other code shows the
                // failure message.
                switch (jr.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, submitText + "成功",
                                0);
                        ActivityStack.getInstance().finishLastActivity();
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
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                submitAddress();
                            }
                        };
                        break;
                    default:
                        updateDialogWithResult(false, submitText + "失败了",
                                500);
                        break;
                }

            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                updateDialogWithResult(false, submitText + "失败了",
                        500);
            }
        });

    }

    /**
     * 加载地址详情
     */
    public void loadAddress() {
        if (!checkNetwork()) {
            return;
        }
        // Only code 0 changes state, by parsing data into addressInfo. Other codes and transport
        // failures leave addressInfo unchanged, and only the login codes show anything.
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("id", addressId);
        HttpHelper.post("https://www.address-service.example/api/address/info", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                String result = responseData.result;
                JsonResult jr = JsonResult
                        .getJsonResult(result);
                LogUtils.error("CompanyDetailActivity", result);
                switch (jr.getErrCode()) {
                    case 0:
                        addressInfo = JsonUtils.parseObject(jr.getData(), AddressXiuGaiModel.class);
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
                    // On 2001 the load is retried through refreshListener once the token is
                    // refreshed. The assignment replaces any listener set earlier, for example by
                    // submitAddress.
                    case 2001:
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadAddress();
                            }
                        };
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
            }
        });
    }

    /**
     * The list item being edited; it is only set in edit mode and is only read inside onCreate.
     */
    AddressListModel.DataBean addressData;


}
