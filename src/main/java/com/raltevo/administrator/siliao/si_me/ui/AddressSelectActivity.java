/*
 * Shows one level of a region list fetched from the server and saves the user's choice to their
 * profile. onCreate picks the level from the intent: without isNext it loads the top level, whose
 * parent id is "0", and otherwise it loads the children of the passed pid. loadAreas fills
 * addressList, and bindList attaches that list to the screen. Choosing a top-level entry starts a
 * new instance of this activity for that entry, while choosing at a lower level calls saveRegion.
 * Both requests run again after a token refresh when the server answers 2001.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_me.adapter.AddressAdapter;
import com.raltevo.administrator.siliao.si_me.model.AddressModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.util.List;

public class AddressSelectActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    /**
     * Set only by a successful loadAreas; the positions reported by the adapter index into this
     * list.
     */
    List<AddressModel> addressList;
    AddressAdapter adapter;
    /**
     * Parent id sent as pid. "0" marks the top level, and bindList uses it to choose between
     * opening the next level and saving.
     */
    String parentId="0";
    /**
     * Read from the city extra and handed to AddressAdapter. It is null when the extra is absent,
     * as in instances started from bindList, whose bundle does not set it.
     */
    String city="";

    @Override
    public void bindViews() {
        // onCreate uses titleTitleTxt right after super.onCreate, so the layout set here must be
        // in place and bound by then.
        setContentView(R.layout.activity_address_select);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTitleTxt.setText("地区选择");
        city=getIntent().getStringExtra("city");
        // An instance started from bindList carries isNext true and the chosen entry's id as pid.
        // A first launch has neither extra and loads the top level.
        if(getIntent().getBooleanExtra("isNext",false)){
            parentId=getIntent().getStringExtra("pid");
            loadAreas();
        }else{
            parentId="0";
            loadAreas();
        }
    }

    @Override
    @OnClick({R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
        }
    }

    public void loadAreas(){
        // The panel is put in state 1 before the request. A success removes and hides it, and any
        // other code or a transport failure sets state 3.
        showLoadingView(rl_loading,1);
        RequestParams params= HttpHelper.createParams();
        params.addBodyParameter("user_id",PreferenceUtils.getString("user_id",""));
        params.addBodyParameter("access_token", PreferenceUtils.getString("token",""));
        params.addBodyParameter("pid",parentId);
        HttpHelper.post("https://www.app-backend.example/api/address/areaList",params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                JsonResult result=JsonResult.getJsonResult(responseData.result);
                switch (result.getErrCode()){
                    case 0:
                        removeLoadingView(rl_loading);
                        rl_loading.setVisibility(View.GONE);
                        // The data payload is parsed as an array of AddressModel and replaces any
                        // earlier list before bindList builds a new adapter.
                        addressList= JsonUtils.parseArray(result.getData(),AddressModel.class);
                        bindList();
                        break;
                    case 2001:// token过期
                        // refreshToken is called first and the listener is assigned afterwards.
                        // Once onTokenRefreshed is invoked, the load repeats with the same
                        // parentId and shows the loading panel again.
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadAreas();
                            }
                        };
                        break;
                    default:
                        showLoadingView(rl_loading,3);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showLoadingView(rl_loading,3);
            }
        });
    }

    public void bindList(){
        // A new adapter and item listener are built on each successful load, so a reload after a
        // token refresh replaces the old ones.
        adapter=new AddressAdapter(activity,addressList,city);
        list.setAdapter(adapter);
        adapter.setOnItemSelectedListener(new AddressAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Example: on the first screen parentId is "0", so choosing an entry with id 11
                // opens a second screen with pid 11, except for the one entry matched by name
                // below. On that second screen parentId is 11, so a choice is saved at once. At
                // most two levels are therefore shown.
                if(parentId.equals("0")){//如果的当前是省
                    // That entry shows a toast with its name and is saved right away by its id,
                    // instead of opening a further level.
                    if(addressList.get(position).getAreaname().equals("钓鱼岛")){//特殊处理钓鱼岛
                        ToastUtils.showToast(activity,addressList.get(position).getAreaname());
                        saveRegion(addressList.get(position).getId());
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("pid", addressList.get(position).getId());
                        bundle.putBoolean("isNext", true);
                        bundle.putString("address", addressList.get(position).getAreaname());
                        startActivityWithBundle(activity, AddressSelectActivity.class, bundle);
                    }
                }else {//如果是市
                    saveRegion(addressList.get(position).getId());
                }
            }
        });
    }

    //保存地址
    public void saveRegion(final String id){
        // When checkNetwork returns false, nothing is sent and no dialog is shown.
        if(((BaseActivity)(activity)).checkNetwork()) {
            showLoadingDialog("正在保存");
            RequestParams params = HttpHelper.createParams();
            // The region id is placed into a hand-built JSON string, so an id of 5 is sent as
            // {"region":"5"} together with the token and user id.
            params.addBodyParameter("param", "{\"region\":\"" + id + "\"}");
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            HttpHelper.post("https://www.app-backend.example/api/member/operation", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    JsonResult result = JsonResult.getJsonResult(responseData.result);

                    switch (result.getErrCode()) {
                        case 0:
                            // On success the dialog shows a positive result, the last activity is
                            // finished, and this class is passed to finishActivitiesOf, so the
                            // other region screens are closed as well.
                            updateDialogWithResult(true, "修改成功", 0);
                            ActivityStack.getInstance().finishLastActivity();
                            ActivityStack.getInstance().finishActivitiesOf(AddressSelectActivity.class);
                            break;
                        // Codes 1007, 1008 and 1009 each call handleLoginError with that same
                        // code. The saving dialog is not updated in these branches.
                        case 1007:
                            handleLoginError(activity, 1007);
                            break;
                        case 1008:
                            handleLoginError(activity, 1008);
                            break;
                        case 1009:
                            handleLoginError(activity, 1009);
                            break;
                        case 2001:// token过期
                            refreshToken();
                            // The listener captures id, so the retry posts the same region, and
                            // the network check and dialog run again.
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    saveRegion(id);
                                }
                            };
                            break;
                        default:
                            // Any other code shows a failed result with 2000 as the third argument
                            // and toasts the server message. The empty-string prefix turns a null
                            // message into the text "null".
                            updateDialogWithResult(false, "修改失败", 2000);
                            ToastUtils.showToast(activity, "" + result.getMessage());
                            break;

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A transport failure shows the same failed result but no toast.
                    updateDialogWithResult(false, "修改失败", 2000);
                }
            });
        }
    }
}
