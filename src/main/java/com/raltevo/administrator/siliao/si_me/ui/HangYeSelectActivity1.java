/*
 * Shows the sub-industries that HangYeSelectActivity put in the data extra and saves the chosen
 * one to the user's profile. Nothing is fetched for the list: onCreate reads the extra and calls
 * bindList at once. Choosing an entry calls saveIndustry with the entry's id as text, which posts
 * it to the member operation endpoint. On success this screen and the parent industry screens are
 * closed. A code of 2001 refreshes the token and repeats the save.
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
import com.raltevo.administrator.siliao.si_me.adapter.IndustryChildAdapter;
import com.raltevo.administrator.siliao.si_me.model.HangyeModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.util.List;

public class HangYeSelectActivity1 extends BaseActivity {

    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    /**
     * Taken from the data extra without a type check; the positions from the adapter index into
     * this list.
     */
    List<HangyeModel.ChildBean> children;
    IndustryChildAdapter adapter;

    @Override
    public void bindViews() {
        // Uses the same layout as the region and industry screens, so the binder finds the four
        // ids it needs.
        setContentView(R.layout.activity_address_select);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTitleTxt.setText("行业选择");
        // The cast is unchecked, so a wrong element type in the extra shows up only where elements
        // are used. getSerializableExtra returns null when no data extra was set, and that null is
        // then handed to the adapter.
        children= (List<HangyeModel.ChildBean>) getIntent().getSerializableExtra("data");
        // No request is made on this screen, so the loading panel is not touched.
        bindList();
    }

    @Override
    @OnClick(R.id.ll_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
        }
    }

    public void bindList(){
        adapter=new IndustryChildAdapter(activity,children);
        list.setAdapter(adapter);
        adapter.setOnItemSelectedListener(new IndustryChildAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // The empty-string prefix turns the id into text whatever its type; an id of 42
                // becomes "42".
                saveIndustry(""+children.get(position).getId());
            }
        });




    }

    /**
     * 保存行业
     */
    public void saveIndustry(final String id){
        // When checkNetwork returns false, nothing happens: no dialog and no request.
        if(((BaseActivity)(activity)).checkNetwork()) {
            showLoadingDialog("正在保存");
            RequestParams params = HttpHelper.createParams();
            // The id is placed in a hand-built JSON string, so 42 is sent as {"industry":"42"}
            // together with the token and user id.
            params.addBodyParameter("param", "{\"industry\":\"" + id + "\"}");
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            HttpHelper.post("https://www.app-backend.example/api/member/operation", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    JsonResult result = JsonResult.getJsonResult(responseData.result);

                    switch (result.getErrCode()) {
                        case 0:
                            // After the success result is shown, the last activity is finished and
                            // HangYeSelectActivity is passed to finishActivitiesOf, so the parent
                            // industry list is closed as well.
                            updateDialogWithResult(true, "修改成功", 0);
                            ActivityStack.getInstance().finishLastActivity();
                            ActivityStack.getInstance().finishActivitiesOf(HangYeSelectActivity.class);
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
                            // The listener captures id, so the retry posts the same industry and
                            // runs the network check and saving dialog again.
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    saveIndustry(id);
                                }
                            };
                            break;
                        default:
                            // Other codes show a failed result with 2000 as the third argument and
                            // toast the server message. A null message appears as the text "null".
                            updateDialogWithResult(false, "修改失败", 2000);
                            ToastUtils.showToast(activity, "" + result.getMessage());
                            break;

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A transport failure shows the same failed result without a toast.
                    updateDialogWithResult(false, "修改失败", 2000);
                }
            });
        }
    }

}
