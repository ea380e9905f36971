/*
 * Lists the addresses fetched for the user_id and token stored in preferences, and lets each row
 * be set as default, edited or deleted. onResume calls loadAddresses, which posts a request. On
 * error code 0 it saves the default address into preferences and passes the parsed model to
 * showAddresses, which refills the shared addresses list behind the adapter. Setting a default and
 * deleting post their own requests and then call loadAddresses again on success. Codes 1007 to
 * 1009 go to handleLoginError, and code 2001 refreshes the token and registers a listener that
 * repeats the same call.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.raltevo.administrator.siliao.si_me.adapter.AddressListAdapter;
import com.raltevo.administrator.siliao.si_me.model.AddressListModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on members inherited from BaseActivity, among them activity, loadingView,
 * refreshListener, checkNetwork and the loading view and dialog helpers.
 */
public class WoDe_DiZhiGuanLiActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.right_img)
    ImageView rightImg;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    AddressListAdapter adapter;
    /**
     * The one list instance handed to the adapter. Later loads clear and refill it in place, so
     * notifyDataSetChanged shows the new rows. It stays null until the first call to
     * showAddresses.
     */
    public List<AddressListModel.DataBean> addresses;
    /**
     * Delete-confirmation popup. It is built on the first delete request and shown again on later
     * ones.
     */
    PopupWindow popupWindow;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_wode_dizhiguanli);
    }

    /**
     * ButterKnife.bind after super.onCreate needs the layout already set, and bindViews is where
     * this activity sets it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        titleTitleTxt.setText("地址管理");

        // The right image acts as the add button; onClick opens WoDe_TianJiaDiZhiActivity from it.
        rightImg.setVisibility(View.VISIBLE);
        setStatusBarStyle(0);
    }

    public void loadAddresses() {
        // With no network, loading view mode 5 is shown over the list and no request is sent.
        if (!checkNetwork()) {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 5);
            return;
        }

        // The loading overlay appears only while nothing is listed yet, so a reload does not hide
        // rows that are already on screen.
        if (addresses == null || addresses.size() < 1) {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 1);
        }

        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));

        HttpHelper.post("https://www.shop.example/api/address/lists", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JsonResult result = JsonResult.getJsonResult(responseInfo.result);
                LogUtils.error("CompanyDetailActivity", result.getData());

                if (loadingView.isShown())
                    removeLoadingView(rl_loading);

                switch (result.getErrCode()) {
                    case 0:
                        AddressListModel listModel = JsonUtils.parseObject(result.getData(), AddressListModel.class);
                        // Clears the stored default first, so the value stays empty when no
                        // returned address has is_default 1.
                        PreferenceUtils.putString("address", "");
                        // The null check sits in the loop condition, so null data skips the loop.
                        // If several rows are marked default, the last one wins. Example: name A,
                        // mobile 1, area_info X, address Y, id 5 gives "A@1@XY@5", because
                        // area_info and address are joined with no separator.
                        for (int i = 0; listModel.getData() != null && i < listModel.getData().size(); i++) {
                            if (listModel.getData().get(i).getIs_default()==1){
                                PreferenceUtils.putString("address",listModel.getData().get(i).getName()+"@"+
                                        listModel.getData().get(i).getMobile()+"@"+listModel.getData().get(i).getArea_info()+
                                        listModel.getData().get(i).getAddress()+"@"+listModel.getData().get(i).getId());
                            }
                        }
                        showAddresses(listModel);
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

                    // The listener is set right after refreshToken; when it fires, it runs
                    // loadAddresses again with the refreshed token.
                    case 2001:
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadAddresses();
                            }
                        };
                        break;

                    // For any other code, an error view (mode 3) covers the screen only if no
                    // addresses are shown yet; otherwise the old list stays.
                    default:
                        if (addresses == null || addresses.size() < 1) {
                            rl_loading.setVisibility(View.VISIBLE);
                            showLoadingView(rl_loading, 3);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request works the same way with mode 4: the view appears only when the
                // list is empty.
                if (addresses == null || addresses.size() < 1) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 4);
                }
            }
        });
    }

    /**
     * Creates the adapter and its item actions on the first call only; later calls reuse it and
     * only notify it. An empty or null result shows loading view mode 2 and still clears the list,
     * so deleted rows vanish from the screen.
     */
    public void showAddresses(AddressListModel addressListModel) {
        if (addresses == null)
            addresses = new ArrayList<>();

        if (addressListModel.getData() == null || addressListModel.getData().size() < 1) {
            showLoadingView(rl_loading, 2);
        }

        addresses.clear();
        if (addressListModel.getData() != null && addressListModel.getData().size() > 0) {
            addresses.addAll(addressListModel.getData());
        }

        if (adapter == null) {
            adapter = new AddressListAdapter(activity, addresses);
            list.setAdapter(adapter);
            bindItemActions();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the chosen id to be made default. On success it shows a short success dialog and
     * reloads the list, which also updates the default stored in preferences.
     */
    public void setDefaultAddress(final int id) {
        if (!checkNetwork()) {
            return;
        }

        showLoadingDialog("正在设置中...");

        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        // The int id is sent as its decimal string, for example 5 becomes "5".
        params.addBodyParameter("id", id + "");

        HttpHelper.post("https://www.shop.example/api/address/setDefault", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String resultStr = responseInfo.result;
                LogUtils.error("CompanyDetailActivity", resultStr);
                JsonResult result = JsonResult.getJsonResult(resultStr);
                switch (result.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, "设置成功", 500);
                        loadAddresses();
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
                                // The retry reuses the captured id, so the same address is set
                                // once the token is refreshed.
                                setDefaultAddress(id);
                            }
                        };
                        break;

                    default:
                        // For other codes the dialog shows the server's message, kept for 2000 ms.
                        // The "" + keeps a null message from being passed as null.
                        updateDialogWithResult(false, "" + result.getMessage(), 2000);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateDialogWithResult(false, "设置失败", 2000);
            }
        });
    }

    /**
     * Deletes the address with the given string id, with the same dialog, retry and reload flow as
     * setDefaultAddress.
     */
    public void deleteAddress(final String id) {
        if (!checkNetwork()) {
            return;
        }

        showLoadingDialog("正在删除中...");

        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("id", id + "");

        HttpHelper.post("https://www.shop.example/api/address/del", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String resultStr = responseInfo.result;
                LogUtils.error("CompanyDetailActivity", resultStr);
                JsonResult result = JsonResult.getJsonResult(resultStr);
                switch (result.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, "删除成功", 500);
                        loadAddresses();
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
                                // Repeats the delete for the same id after the token refresh.
                                deleteAddress(id);
                            }
                        };
                        break;

                    default:
                        updateDialogWithResult(false, "" + result.getMessage(), 2000);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateDialogWithResult(false, "删除失败", 2000);
            }
        });
    }

    /**
     * Called once, when the adapter is first created. Each pos callback indexes the shared
     * addresses list.
     */
    public void bindItemActions() {
        adapter.setActionListener(new AddressListAdapter.AddressActionListener() {
            @Override
            public void onSetDefault(int pos) {
                // An address already marked default only shows a toast, and no request is sent.
                if (addresses.get(pos).getIs_default() == 1) {
                    ToastUtils.showToast(activity, "您已经设为默认地址了");
                    return;
                }
                setDefaultAddress(addresses.get(pos).getId());
            }

            @Override
            public void onEdit(int pos) {
                // Opens the add-address screen in edit mode, passing the selected DataBean as the
                // serializable "data" plus the back title and the screen title.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", addresses.get(pos));
                bundle.putString("backtitle", "地址管理");
                bundle.putString("name", "编辑地址");
                startActivityWithBundle(activity, WoDe_TianJiaDiZhiActivity.class, bundle);
            }

            @Override
            public void onDelete(final int pos) {
                // the id to delete is kept as the title view's tag for the reused popup
                titleTitleTxt.setTag(addresses.get(pos).getId() + "");

                // The confirm listener reads the title's tag at click time instead of capturing
                // pos, so the one reused popup deletes whichever address was chosen last.
                if (popupWindow == null) {
                    popupWindow = PopupHelper.showTipPopup("确定删除", "再等等", null, activity, titleTitleTxt, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteAddress(titleTitleTxt.getTag() + "");
                            popupWindow.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                } else {
                    // On later deletes the existing popup is shown again, centred over the title
                    // view.
                    popupWindow.showAtLocation(titleTitleTxt, Gravity.CENTER, 0, 0);
                }
            }
        });
    }

    /**
     * Reloads on every resume, so addresses added or edited on the other screen show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadAddresses();
    }

    @Override
    @OnClick({R.id.ll_back, R.id.right_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Back closes the top activity through ActivityStack and does not call finish
                // directly.
                ActivityStack.getInstance().finishLastActivity();
                break;

            case R.id.right_img:
                startActivityWithTitle(activity, WoDe_TianJiaDiZhiActivity.class);
                break;
        }
    }
}
