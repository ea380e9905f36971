/*
 * Loads the top-level industry list from the server and shows it. Choosing an entry opens
 * HangYeSelectActivity1 with that entry's child list, and the save happens on that screen. The
 * request body is empty. A server code of 2001 leads to a token refresh, after which the load is
 * repeated.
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
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_me.adapter.IndustryAdapter;
import com.raltevo.administrator.siliao.si_me.model.HangyeModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.io.Serializable;
import java.util.List;

public class HangYeSelectActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    List<HangyeModel> industries;
    IndustryAdapter adapter;
    /**
     * Value of the hangye extra, handed to IndustryAdapter; it is null when the extra is absent.
     */
    String selectedName="";

    @Override
    public void bindViews() {
        // Reuses the region screen's layout, which supplies the same four ids the binder requires.
        setContentView(R.layout.activity_address_select);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTitleTxt.setText("行业选择");
        selectedName=getIntent().getStringExtra("hangye");
        loadIndustries();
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


    public void loadIndustries(){
        // The panel is in state 1 while loading. A success removes and hides it, and other codes
        // or transport failures set state 3.
        showLoadingView(rl_loading,1);
        // null is passed as params, so unlike the other requests this one sends no user_id or
        // access_token.
        HttpHelper.post("http://www.app-backend.example/api/home/industry",null,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                JsonResult result=JsonResult.getJsonResult(responseData.result);
                switch (result.getErrCode()){
                    case 0:
                        removeLoadingView(rl_loading);
                        rl_loading.setVisibility(View.GONE);
                        // Parsed into HangyeModel entries that keep their child lists, which
                        // bindList later passes on.
                        industries= JsonUtils.parseArray(result.getData(),HangyeModel.class);
                        bindList();
                        break;
                    case 2001:// token过期
                        refreshToken();
                        // When onTokenRefreshed is invoked, the whole load runs again, including
                        // the loading panel.
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadIndustries();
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
        // Rebuilt on each successful load so that its positions match the current industries list.
        adapter=new IndustryAdapter(activity,industries,selectedName);
        list.setAdapter(adapter);
        adapter.setOnItemSelectedListener(new IndustryAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                Bundle bundle=new Bundle();
                // The child list is put into the bundle as a Serializable. The cast throws
                // ClassCastException if the list object returned by getChild does not implement
                // Serializable.
                bundle.putSerializable("data",(Serializable)industries.get(position).getChild());
                // This screen stays open here. HangYeSelectActivity1 passes this class to
                // finishActivitiesOf after a successful save.
                startActivityWithBundle(activity,HangYeSelectActivity1.class,bundle);
            }
        });




    }
}
