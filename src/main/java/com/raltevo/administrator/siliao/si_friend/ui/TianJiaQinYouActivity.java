/*
 * Lets the user search for people and send them friend requests. The keyword in et is posted by
 * searchFriends, the results are copied into friendList and shown through AddFriendAdapter, and an
 * add tap on a row opens a popup whose confirm button calls sendFriendRequest with the chosen
 * group. The group ids for that popup live in friendIds, which onCreate fills from the cached
 * QingYouModel or, when none is cached, through loadGroupInfo. The rl1 and rl2 rows first request
 * permissions: rl1 starts a QR scan whose text onActivityResult routes to another screen, and rl2
 * opens TongXunLuActivity. searchFriends, sendFriendRequest and loadGroupInfo each answer code
 * 2001 by calling refreshToken and storing a refreshListener that reruns the same call.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.raltevo.administrator.siliao.si_community.ui.ErweimaActivity;
import com.raltevo.administrator.siliao.si_community.ui.TextViewActivity;
import com.raltevo.administrator.siliao.si_community.ui.WebActivity1;
import com.raltevo.administrator.siliao.si_friend.adapter.AddFriendAdapter;
import com.raltevo.administrator.siliao.si_friend.model.QingYouModel;
import com.raltevo.administrator.siliao.si_friend.model.TianJiaQingYouModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper2;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;
import com.raltevo.administrator.siliao.views.RippleViewRelativeLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

public class TianJiaQinYouActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;//返回按钮
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;//头部标签
    @Bind(R.id.ll_img)
    RippleViewLinearLayout llImg;//搜索按钮
    @Bind(R.id.rl1)
    RippleViewRelativeLayout rl1;//二维码按钮
    @Bind(R.id.rl2)
    RippleViewRelativeLayout rl2;//手机联系人按钮
    @Bind(R.id.listview)
    ListView listView;//查询结果
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * Built on the first add tap in showSearchResults and reused after that; sendFriendRequest
     * dismisses it on success, which works because that method is only reached from this popup's
     * confirm button.
     */
    PopupWindow popupWindow;
    /**
     * Last parsed search response; showSearchResults copies it into friendList.
     */
    List<TianJiaQingYouModel> searchResults;
    /**
     * Backing list shared with friendAdapter, cleared and refilled on each search and read by
     * position when an add is confirmed. Whether it is empty decides if a search error covers the
     * screen with a loading state.
     */
    List<TianJiaQingYouModel> friendList;
    AddFriendAdapter friendAdapter = null;
    /**
     * Group data read from appHelper under "group_id"; only its friend ids are used here.
     */
    QingYouModel groupModel;
    /**
     * Group ids handed to the add popup. It has three slots, overwritten in order by the group
     * model's first ids, so with two entries the third slot keeps its initial value.
     */
    int[] friendIds = {1, 2, 3};

    @Override
    public void bindViews() {
        // ButterKnife.bind in onCreate looks every bound id up as required, so this layout must
        // already be set by then.
        setContentView(R.layout.activity_tianjiaqinyou);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any field access below; it fills every @Bind field through
        // TianJiaQinYouActivity$$ViewBinder.
        ButterKnife.bind(this);
        titleTitleTxt.setText("添加亲友");
        setStatusBarStyle(0);
        // Only clearing the box has an effect: empty text brings back the entry rows and hides the
        // result list. Typing alone never searches; the search button does.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et.getText().toString().length() == 0) {
                    rl1.setVisibility(View.VISIBLE);
                    rl2.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Reuses group data that loadGroupInfo cached under the same key; without it the request
        // is made, and friendIds is filled only when it answers.
        groupModel = (QingYouModel) appHelper.getObject("group_id");
        if (groupModel == null) {
            loadGroupInfo();
        } else {
            // Copies at most friendIds.length ids: five friends fill slots 0 to 2, and two friends
            // leave slot 2 unchanged.
            for (int i = 0; i < groupModel.getFrends().size() && i < friendIds.length; i++) {
                friendIds[i] = groupModel.getFrends().get(i).getId();
            }
        }

    }

    @Override
    @OnClick({R.id.ll_back, R.id.ll_img, R.id.rl1, R.id.rl2})
    public void onClick(View view) {
        // Handles the four views that the ViewBinder gives a click listener.
        switch (view.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.ll_img:
                // A search needs a non-empty keyword; the toast leaves the current layout as it
                // is.
                if (et.getText().toString().length() == 0) {
                    ToastUtils.showToast(activity, "请输入准确的昵称/手机号");
                    return;
                }
                // Swaps the entry rows for the list before the request starts, so results or
                // loading states appear in the list's place.
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.GONE);
                ll.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                searchFriends();
                break;
            case R.id.rl1:
                // Request code 101 links this request to qrListener, whose callbacks ignore any
                // other code.
                AndPermission.with(this)
                        .requestCode(101)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, com.yanzhenjie.permission.Rationale rationale) {
                                AndPermission.rationaleDialog(activity, rationale).show();
                            }
                        })
                        .permission(new String[]{})
                        .callback(qrListener)
                        .start();
                break;
            case R.id.rl2:
                // Asks for READ_CONTACTS under code 100; contactsListener opens the contacts
                // screen only once the permission is granted.
                AndPermission.with(this)
                        .requestCode(100)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, com.yanzhenjie.permission.Rationale rationale) {
                                AndPermission.rationaleDialog(activity, rationale).show();
                            }
                        })
                        .permission(new String[]{Manifest.permission.READ_CONTACTS})
                        .callback(contactsListener)
                        .start();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the rl1 request. On success it starts the zxing scanner with ErweimaActivity as the
     * capture screen, and the scanned text comes back through onActivityResult.
     */
    private PermissionListener qrListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == 101) {
                //打开摄像头
                com.google.zxing.integration.android.IntentIntegrator scanIntegrator = new com.google.zxing.integration.android.IntentIntegrator(activity);
                scanIntegrator.setOrientationLocked(false).setCaptureActivity(ErweimaActivity.class).initiateScan();
            }
        }

        // An ordinary denial does nothing; only a permanently denied permission leads to the
        // settings dialog.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 101) {
                // 是否有不再提示并拒绝的权限。
                if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                    // 用默认的提示语。
                    AndPermission.defaultSettingDialog(activity, 101).show();
                }
            }
        }
    };

    /**
     * Handles the rl2 request; TongXunLuActivity is opened only on a grant under code 100.
     */
    private PermissionListener contactsListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (requestCode == 100) {
                startActivityWithTitle(activity, TongXunLuActivity.class);
            }
        }

        // As in qrListener, only a permanent denial shows a settings dialog, here with its own
        // title, message and button text.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 100) {

                // 是否有不再提示并拒绝的权限。
                if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                    // 用自定义的提示语。
                    AndPermission.defaultSettingDialog(activity, 100).setTitle("权限申请失败").setMessage("您拒绝了悦康读取您的通讯录，可无法获取到您的好友，请您在设置对我们进行授权！谢谢！").setPositiveButton("好，去设置").show();
                }
            }
        }
    };

    /**
     * Collects text from a scan or from a returning screen into str, then picks
     * WoDe_QinYouXiangQingActivity, WebActivity1 or TextViewActivity by the text's form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String str = "";
        // With result code 10086 the text arrives directly in the "data" extra, without zxing
        // parsing. getStringExtra may give null, and the null check below covers that.
        if (resultCode == 10086) {
            str = intent.getStringExtra("data");
        } else {
            // parseActivityResult returns null for results that don't come from the scanner. Only
            // those are passed to the superclass, and str then stays empty, so nothing opens. A
            // cancelled scan has null contents and also leaves str empty.
            com.google.zxing.integration.android.IntentResult scanningResult = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanningResult != null) {
                if (scanningResult.getContents() != null) {
                    str = scanningResult.getContents();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }
        // Empty text opens nothing.
        if (str != null) {
            if (str.length() > 0) {
                // Only text at least as long as the fixed prefix is compared with it; shorter text
                // goes straight to the http test below.
                if (str.length() >= "http://www.clinic-app.example/home/qrcode.html".length()) {
                    // A matching prefix plus at least one "=" sends the part between the first and
                    // second "=" as "secret": a tail "id=ab=c" gives "ab".
                    if (str.substring(0, "http://www.clinic-app.example/home/qrcode.html".length()).equals("http://www.clinic-app.example/home/qrcode.html") && str.split("=").length > 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("secret", str.split("=")[1]);
                        startActivityWithBundle(activity, WoDe_QinYouXiangQingActivity.class, bundle);
                    } else if (str.substring(0, 7).equals("http://")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "悦康");
                        bundle.putString("url", str);
                        startActivityWithBundle(activity, WebActivity1.class, bundle);
                    } else {
                        // Anything that is not a link is shown as plain text.
                        Bundle bundle = new Bundle();
                        bundle.putString("content", "" + str);
                        startActivityWithBundle(activity, TextViewActivity.class, bundle);
                    }
                } else {
                    // The same choice between web and text for strings shorter than the prefix.
                    if (str.startsWith("http://")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "悦康");
                        bundle.putString("url", str);
                        startActivityWithBundle(activity, WebActivity1.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", "" + str);
                        startActivityWithBundle(activity, TextViewActivity.class, bundle);
                    }

                }
            }
        }
    }

    /**
     * Posts the current text of et as the keyword, together with the user id and token from
     * preferences. With no network it only shows loading state 5 and returns before any request.
     * Code 0 parses the data into searchResults and displays it; on other failures a loading state
     * covers the list only when there are no earlier results to keep.
     */
    public void searchFriends() {
        if (!checkNetwork()) {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 5);
            return;
        } else {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 1);
        }
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));

        params.addBodyParameter("keyword", "" + et.getText().toString());
        HttpHelper.post("https://www.appserver.example/api/frends/search", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                if (loadingView != null && loadingView.isShown()) {
                    rl_loading.setVisibility(View.GONE);
                    removeLoadingView(rl_loading);
                }
                String responseJson = responseData.result;
                LogUtils.error("CompanyDetailActivity", responseJson);
                JsonResult jsonResult = JsonResult.getJsonResult(responseJson);
                switch (jsonResult.getErrCode()) {
                    case 0://请求成功
                        searchResults = JsonUtils.parseArray(jsonResult.getData(), TianJiaQingYouModel.class);
                        showSearchResults(searchResults);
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
                        // Calls refreshToken and stores a listener that reruns the search, which
                        // reads the keyword from et again.
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                searchFriends();
                            }
                        };
                        break;
                    default:
                        // Shows state 3 only when no earlier results exist; otherwise the previous
                        // list stays visible.
                        if (friendList == null || friendList.size() < 1) {
                            rl_loading.setVisibility(View.VISIBLE);
                            showLoadingView(rl_loading, 3);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                // Transport failures follow the same rule with state 4; when earlier results
                // exist, a showing overlay is hidden instead.
                if (friendList == null || friendList.size() < 1) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 4);
                } else if (loadingView != null && loadingView.isShown()) {
                    rl_loading.setVisibility(View.GONE);
                    removeLoadingView(rl_loading);
                }
            }
        });
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Reruns the search with the keyword currently in et.
        searchFriends();
    }

    /**
     * Copies results into friendList and builds a new adapter on every call. Add taps from all
     * rows share one popup.
     */
    public void showSearchResults(List<TianJiaQingYouModel> results) {
        if (friendList == null) {
            friendList = new ArrayList<TianJiaQingYouModel>();
        }
        friendList.clear();
        // Null or empty results leave friendList empty and show state 2. The adapter is still
        // replaced, so the old rows disappear.
        if (results == null || results.size() < 1) {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 2);
        } else {
            friendList.addAll(results);
        }
        friendAdapter = new AddFriendAdapter(activity, friendList);
        listView.setAdapter(friendAdapter);
        friendAdapter.setListener(new AddFriendAdapter.OnAddFriendListener() {
            @Override
            public void onAddClick(final int position) {
                // The tapped row is kept in rl_loading's tag because the confirm listener below is
                // built only once, together with the popup. Reading the tag on each confirm gives
                // the row tapped last rather than the first one.
                rl_loading.setTag(Integer.valueOf(position));
                if (popupWindow == null) {
                    // The first tap builds the popup from this row's nickname followed by "&添加"
                    // and from the friendIds array; the first listener only dismisses it.
                    popupWindow = PopupHelper2.showAddRelativePopup(activity, rl_loading, friendList.get(position).getNickname() + "&添加", friendIds, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clicked view's tag is split on "&" and its first part is sent as
                            // group_id; a tag "2&x" sends "2".
                            String vv = v.getTag().toString();
                            String[] vvs = vv.split("&");
                            String remarks = ((TextView) popupWindow.getContentView().findViewById(R.id.popu_et1)).getText().toString();
                            String message = ((TextView) popupWindow.getContentView().findViewById(R.id.popu_et2)).getText().toString();
                            // Friend id, source and position all come from the row stored in
                            // rl_loading's tag, so they match the row tapped last.
                            sendFriendRequest(friendList.get((int) rl_loading.getTag()).getUser_id() + "", vvs[0] + "", remarks, message, friendList.get((int) rl_loading.getTag()).getSource(), (int) rl_loading.getTag());
                        }
                    });
                } else {
                    // Later taps reuse the popup, replace only the nickname and show it centered
                    // over rl_loading.
                    PopupHelper2.refillAddRelativePopup(popupWindow, friendList.get(position).getNickname());
                    popupWindow.showAtLocation(rl_loading, Gravity.CENTER, 0, 0);
                }
            }
        });
    }

    /**
     * Sends a friend request; with no network it returns before any dialog appears. Code 0 closes
     * the popup, reports success and marks the row as added in the adapter so it redraws. Other
     * codes report through the dialog and leave the popup open.
     */
    public void sendFriendRequest(final String friend_id, final String group_id, final String remark, final String message, final String source, final int position) {
        if (!checkNetwork()) {
            return;
        }
        showLoadingDialog("正在发起好友申请");
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("frend_id", friend_id);
        params.addBodyParameter("group_id", group_id);
        params.addBodyParameter("remark", remark);
        params.addBodyParameter("message", message);
        params.addBodyParameter("source", source);
        HttpHelper.post("https://www.appserver.example/api/frends/add", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                String responseJson = responseData.result;
                LogUtils.error("CompanyDetailActivity", responseJson);
                JsonResult jsonResult = JsonResult.getJsonResult(responseJson);
                switch (jsonResult.getErrCode()) {
                    case 0://请求成功
                        popupWindow.dismiss();
                        updateDialogWithResult(true, "发起请求成功", 1000);
                        friendAdapter.addAddedPosition(position);
                        friendAdapter.notifyDataSetChanged();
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
                        // The final parameters let the retry resend the same request after the
                        // token refresh.
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                sendFriendRequest(friend_id, group_id, remark, message, source, position);
                            }
                        };
                        break;
                    default:
                        updateDialogWithResult(false, jsonResult.getMessage() + "", 500);
                        break;
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                // A transport failure reports through the same dialog as a server error.
                updateDialogWithResult(false, "发起请求失败", 500);
            }
        });
    }

    /**
     * Fetches the user's group data, caches it in appHelper under "group_id" so onCreate can skip
     * this request later, and copies at most friendIds.length friend ids into friendIds. Transport
     * failures and codes other than 0 and 2001 are ignored, so friendIds keeps its current values.
     */
    public void loadGroupInfo() {
        if (!checkNetwork()) {
            return;
        }
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        HttpHelper.post("https://www.appserver.example/api/frends", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                String responseJson = responseData.result;
                LogUtils.error("CompanyDetailActivity", responseJson);
                JsonResult jsonResult = JsonResult.getJsonResult(responseJson);
                switch (jsonResult.getErrCode()) {
                    case 0://请求成功
                        QingYouModel model = JsonUtils.parseObject(jsonResult.getData(), QingYouModel.class);
                        appHelper.putObject("group_id", model);
                        for (int i = 0; i < model.getFrends().size() && i < friendIds.length; i++) {
                            friendIds[i] = model.getFrends().get(i).getId();
                        }
                        break;
                    case 2001:
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadGroupInfo();
                            }
                        };
                        break;
                    default:

                        break;
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
            }
        });
    }
}
