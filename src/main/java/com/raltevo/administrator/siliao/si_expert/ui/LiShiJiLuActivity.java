/*
 * Shows one user's consult history in a list. onCreate reads the user id from the Intent and calls
 * loadHistory, which posts the stored login user id and token together with that id. A reply with
 * error code 0 is parsed into ZiXunLieBiaoModel.ExpertBean entries and handed to showConsultList,
 * which refills one shared list behind a single ConsultListAdapter. Other codes refresh the token
 * and retry, go to login error handling, or show an error state in rl_loading. Tapping a row opens
 * ZhuanjiaZiXunActivity with that entry's consult id.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.raltevo.administrator.siliao.si_expert.model.ZiXunLieBiaoModel;
import com.raltevo.administrator.siliao.si_me.adapter.ConsultListAdapter;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LiShiJiLuActivity extends BaseActivity {

    @Bind(R.id.title_title_txt)
    TextView tvTitle;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.list)
    ListView list;
    ConsultListAdapter adapter;
    /**
     * Defaults to -1 when the Intent has no user_id extra, and that -1 is then sent as the uid
     * parameter.
     */
    int userId;
    /**
     * Backing list of the adapter; showConsultList changes it in place rather than replacing it,
     * and the click listener reads rows from it by position.
     */
    List<ZiXunLieBiaoModel.ExpertBean> consultList;
    String logTag = "LiShiJiLuActivity";

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_lishijilu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used in the next lines, so bind has to run before setText and
        // loadHistory.
        ButterKnife.bind(this);
        tvTitle.setText("历史记录");
        userId=getIntent().getIntExtra("user_id",-1);
        loadHistory();
    }
    @OnClick({R.id.ll_back})
    public void onClick() {
        ActivityStack.getInstance().finishLastActivity();
    }

    protected void loadHistory(){
        // With no network no request is sent and rl_loading shows state 5; otherwise state 1 is
        // shown while the request runs.
        if(!checkNetwork()){
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading,5);
        }else {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading,1);
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id",null));
            params.addBodyParameter("access_token", PreferenceUtils.getString("token",null));
            // String concatenation turns the int into text: userId 42 is sent as "42", and a
            // missing id is sent as "-1".
            params.addBodyParameter("uid",""+userId);
            HttpHelper.post("https://www.consult-service.example/expert/consult/history", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The loading overlay is removed only when loadingView is non-null and
                    // currently shown.
                    if(loadingView!=null && loadingView.isShown()){
                        rl_loading.setVisibility(View.GONE);
                        removeLoadingView(rl_loading);
                    }
                    String json = responseInfo.result;
                    JsonResult jsonResult=JsonResult.getJsonResult(json);
                    LogUtils.error(logTag,""+json);
                    switch (jsonResult.getErrCode()){
                        case 0:
                            // This local list shadows the field of the same name; showConsultList
                            // copies its items into the field.
                            List<ZiXunLieBiaoModel.ExpertBean> consultList= JsonUtils.parseArray(jsonResult.getData(), ZiXunLieBiaoModel.ExpertBean.class);
                            showConsultList(consultList);
                            break;
                        case 2001:
                            // refresh the token, then load again
                            refreshToken();
                            // loadHistory reads the token from PreferenceUtils on every call, so
                            // the rerun sends whatever token is stored at that time.
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    loadHistory();
                                }
                            };
                            break;
                        // Codes 1007, 1008 and 1009 each pass their own code to handleLoginError.
                        case 1007:
                            handleLoginError(activity,1007);
                            break;
                        case 1008:
                            handleLoginError(activity,1008);
                            break;
                        case 1009:
                            handleLoginError(activity,1009);
                            break;
                        // Any other code shows state 3 and toasts the server message, and the list
                        // keeps its earlier rows.
                        default:
                            rl_loading.setVisibility(View.VISIBLE);
                            showLoadingView(rl_loading,3);
                            ToastUtils.showToast(activity,""+jsonResult.getMessage());
                            break;
                    }
                }
                @Override
                public void onFailure(HttpException exception, String errMsg) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading,4);
                }
            });
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadHistory();
    }

    /**
     * Works in place: the field list is created once, then cleared and refilled, and the adapter
     * is created only on the first call, with later calls just notifying it. For example, a first
     * call with 3 entries creates the list and adapter and shows 3 rows; a second call with null
     * clears the list, shows state 2 and notifies the adapter, leaving 0 rows.
     */
    public void showConsultList(List<ZiXunLieBiaoModel.ExpertBean> consultLists){
        if(consultList==null){
            consultList=new ArrayList<>();
        }
        consultList.clear();
        // An empty or null result shows state 2, and because the list was already cleared, the old
        // rows disappear.
        if(consultLists==null || consultLists.size()<1){
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading,2);
        }
        if(consultLists!=null && consultLists.size()>0){
            consultList.addAll(consultLists);
        }
        if(adapter==null){
            // The adapter holds this same list object, which is why the field is never reassigned
            // after this point.
            adapter=new ConsultListAdapter(activity,consultList);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle=new Bundle();
                    bundle.putInt("zixun_id",consultList.get(position).getConsult_id());
                    startActivityWithBundle(activity,ZhuanjiaZiXunActivity.class,bundle);
                }
            });
        }else {
            adapter.notifyDataSetChanged();
        }
    }
}
