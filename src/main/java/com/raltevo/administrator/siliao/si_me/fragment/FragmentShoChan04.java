/*
 * Lists the user's collected items of type "quit" from the member collect_list endpoint in a
 * pull-to-refresh ListView and lets each row be deleted after a confirm popup. onActivityCreated
 * adds a header and a footer, wires the refresh delegate and starts the first refresh. Both
 * refresh and load-more call requestCollectList, which posts the request and passes the parsed
 * ShoChang_WenDaModel to showData. showData refills dataList and builds the adapter once. The
 * adapter's delete callback opens a popup whose confirm button calls deleteCollect. The inherited
 * loadState field, set by the delegate and read in the network callbacks, decides which refresh
 * indicator gets closed.
 */
package com.raltevo.administrator.siliao.si_me.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.BaseFragment;
import com.raltevo.administrator.siliao.si_community.model.HomeLists2Model;
import com.raltevo.administrator.siliao.si_me.adapter.QuestionListAdapter;
import com.raltevo.administrator.siliao.si_me.model.ShoChang_WenDaModel;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

/*
收藏问答（我的收藏）
 */
public class FragmentShoChan04 extends BaseFragment {

    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    /**
     * Found through activity.findViewById, not in this fragment's own view, so the activity's
     * layout must contain refreshLayout_shocang04 by the time onActivityCreated runs.
     */
    private MyBGARefreshLayout refreshLayout;

    /**
     * Stays null until the first successful response. After that it is only cleared and refilled,
     * never reassigned, so the adapter keeps being built over this one instance.
     */
    private List<HomeLists2Model.DataBean> dataList;
    QuestionListAdapter adapter;
    /**
     * Footer text view. It also anchors the delete popup and carries the pending delete position
     * in its tag.
     */
    TextView noMoreText;
    /**
     * Created on the first delete request and reused for every later one.
     */
    PopupWindow deletePopup;


    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills list and rl_loading here, so both stay null until this has run
        // and onActivityCreated can use them.
        View view = inflater.inflate(R.layout.fragment_shochan04, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Hidden at the start. A state view appears in it only when a response or failure leaves
        // nothing to show.
        rl_loading.setVisibility(View.GONE);

        View view = LayoutInflater.from(activity).inflate(R.layout.item_view, null);
        // The header and footer are added here, before showData sets the adapter on the list.
        list.addHeaderView(view);

        View view2 = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong, null);
        noMoreText = (TextView) view2.findViewById(R.id.no_more);
        // Stays hidden whenever showData gets an empty result, so this end-of-list text shows only
        // under real rows.
        noMoreText.setText("已经是全部收藏了~");

        list.addFooterView(view2);

        //下拉刷新，上拉加载更多...
        refreshLayout = (MyBGARefreshLayout) activity.findViewById(R.id.refreshLayout_shocang04);
        RefreshHeaderView refreshView=new RefreshHeaderView(activity,false);

        refreshLayout.setRefreshViewHolder(refreshView);
        refreshLayout.setIsShowLoadingMoreView(true);
        // Each callback records which gesture started the request, so the response can close the
        // matching indicator.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadState = 1;
                requestCollectList();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // No page or offset is sent, so load-more fetches the same list again and showData
                // replaces the rows instead of appending to them.
                loadState = 2;
                requestCollectList();
                // Returning true tells the layout that a load is under way. It keeps that state
                // until endLoadingMore is called.
                return true;
            }
        });

        // Starts the first load through the delegate's refresh callback, so loadState is 1 for
        // that request.
        refreshLayout.beginRefreshing();

    }


    /**
     * Ends the active indicator and returns early when offline. Otherwise it posts the collect
     * request and routes the response by error code.
     */
    public void requestCollectList(){
        if(!((BaseActivity)activity).checkNetwork()){
            if(loadState == 1){
                refreshLayout.endRefreshing();
            }
            if(loadState == 2){
                refreshLayout.endLoadingMore();
            }
            // loadingView comes from the base fragment. It is removed only while it is on screen.
            if(loadingView!=null && loadingView.isShown()){
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
            return;
        }


        RequestParams params = HttpHelper.createParams();
        // An empty token is sent when none is stored.
        params.addBodyParameter("access_token",PreferenceUtils.getString("token",""));
        params.addBodyParameter("type","quit");//问答
        // user_id is sent only for a logged-in user, while the token is sent either way.
        if(LoginUtils.isLoggedIn()){
            params.addBodyParameter("user_id",PreferenceUtils.getString("user_id",""));
        }
        HttpHelper.post("https://www.app.example/api/member/collect_list", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> httpResult) {
                // The indicator is closed before the error code is read, so it stops on every
                // server reply, including error replies.
                if(loadState == 1){
                    refreshLayout.endRefreshing();
                }
                if(loadState == 2){
                    refreshLayout.endLoadingMore();
                }
                if(loadingView!=null && loadingView.isShown()){
                    rl_loading.setVisibility(View.GONE);
                    removeLoadingView(rl_loading);
                }
                // With loadState back at 0, neither end call above runs again until the delegate
                // sets a new state.
                loadState = 0;

                String result = httpResult.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error("CompanyDetailActivity",result);

                // Code 0 parses and shows the data. Codes 1007, 1008 and 1009 each pass their own
                // code to handleLoginError.
                switch (jsonResult.getErrCode()) {
                    case 0:
                        ShoChang_WenDaModel shoChang_wenDaModel = JsonUtils.parseObject(jsonResult.getData(), ShoChang_WenDaModel.class);
                        showData(shoChang_wenDaModel);
                        break;
                    case 1007:
                        ((BaseActivity)activity).handleLoginError(activity,1007);
                        break;
                    case 1008:
                        ((BaseActivity)activity).handleLoginError(activity,1008);
                        break;
                    case 1009:
                        ((BaseActivity)activity).handleLoginError(activity,1009);
                        break;
                    case 2001:      //令牌过期
                        ((BaseActivity)activity).refreshToken();
                        ((BaseActivity)activity).refreshListener = new BaseActivity.TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                // Retries once the activity reports a new token. Because loadState
                                // was already set to 0, that retry's response ends no indicator.
                                requestCollectList();
                            }
                        };
                        break;
                    default:
                        // For any other code, state 3 is shown only when no rows are on screen
                        // yet. Rows that are already showing are kept.
                        if(dataList == null || dataList.size()<1){
                            rl_loading.setVisibility(View.VISIBLE);
                            showState(rl_loading,3);
                        }
                        break;
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure closes the indicator the same way as a server reply does.
                if(loadState == 1){
                    refreshLayout.endRefreshing();
                }
                if(loadState == 2){
                    refreshLayout.endLoadingMore();
                }
                // As in the default branch above, state 3 covers only an empty list.
                if(dataList == null || dataList.size()<1){
                    rl_loading.setVisibility(View.VISIBLE);
                    showState(rl_loading,3);
                }

            }
        });

    }
    /**
     * Replaces the list contents rather than appending to them. For example, 5 rows on screen
     * followed by a response with 3 items leaves 3 rows. An empty or missing list shows state 2
     * and hides the footer text.
     */
    public void showData(ShoChang_WenDaModel shoChang_wenDaModel) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.clear();
        if(shoChang_wenDaModel.getLists()!=null&&shoChang_wenDaModel.getLists().size()>=1){
            dataList.addAll(shoChang_wenDaModel.getLists());
            noMoreText.setVisibility(View.VISIBLE);
        }else{
            rl_loading.setVisibility(View.VISIBLE);
            noMoreText.setVisibility(View.GONE);
            showState(rl_loading,2);
        }

        // The adapter is created on the first call only. Later calls just notify it, because
        // dataList was refilled in place.
        if(adapter == null){
            adapter = new QuestionListAdapter(activity,dataList);
            list.setAdapter(adapter);
            adapter.setOnDeleteListener(new QuestionListAdapter.OnDeleteListener() {
                @Override
                public void onDelete(final int position) {
                    //记下要删除的位置，确认时取出
                    noMoreText.setTag(position);
                    // The confirm listener is created only once, so it cannot capture each new
                    // position. It reads the position back from noMoreText's tag instead. Later
                    // deletes reshow the same popup centred over noMoreText.
                    if(deletePopup == null){
                        deletePopup = PopupHelper.showTipPopup("确定删除", "算了吧", "此操作不可恢复，你将删除本条收藏的问答，确认删除？", activity, noMoreText, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //然后调用删除的方法
                                deleteCollect(Integer.parseInt(noMoreText.getTag().toString()));
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only dismisses the popup. The tag keeps the old position
                                // until the next onDelete overwrites it.
                                deletePopup.dismiss();
                            }
                        });
                    }else{
                        deletePopup.showAtLocation(noMoreText,Gravity.CENTER,0,0);
                    }
                }
            });
        }else{
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Does nothing when offline. Otherwise it shows a loading dialog and posts cancel_collect for
     * the item at position, which must be a valid index into dataList.
     */
    public void deleteCollect(final int position){
        if (((BaseActivity) activity).checkNetwork()) {
            ((BaseActivity) activity).showLoadingDialog("正在删除中");

            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token",PreferenceUtils.getString("token",""));
            params.addBodyParameter("user_id",PreferenceUtils.getString("user_id",""));
            // The item's id is converted to a string with +"".
            params.addBodyParameter("collect_id",dataList.get(position).getId()+"");
            params.addBodyParameter("type","quit");

            HttpHelper.post("https://www.app.example/api/member/cancel_collect", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> httpResult) {
                    String result = httpResult.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    LogUtils.error("CompanyDetailActivity",result);

                    switch (jsonResult.getErrCode()) {
                        // The row is removed locally instead of reloading the list. For example,
                        // deleting position 2 of 5 leaves 4 rows, and the later ones move up by
                        // one.
                        case 0:
                            ((BaseActivity)activity).updateDialogWithResult(true,"删除成功",500);
                            dataList.remove(position);
                            adapter.notifyDataSetChanged();
                            if(dataList.size()<1||dataList == null){
                                rl_loading.setVisibility(View.VISIBLE);
                                showState(rl_loading,2);
                            }
                            // The popup is dismissed only on success. Error codes and failures
                            // leave it open with the result shown in the dialog.
                            deletePopup.dismiss();
                            break;
                        case 1007:
                            ((BaseActivity)activity).handleLoginError(activity,1007);
                            break;
                        case 1008:
                            ((BaseActivity)activity).handleLoginError(activity,1008);
                            break;
                        case 1009:
                            ((BaseActivity)activity).handleLoginError(activity,1009);
                            break;
                        case 2001:      //令牌过期
                            ((BaseActivity)activity).refreshToken();
                            ((BaseActivity)activity).refreshListener = new BaseActivity.TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    // Retries the same position after the token refresh.
                                    deleteCollect(position);
                                }
                            };
                            break;
                        default:
                            ((BaseActivity)activity).updateDialogWithResult(false,""+jsonResult.getMessage(),500);
                            break;
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ((BaseActivity)activity).updateDialogWithResult(false,"删除失败"+e.getMessage(),500);
                }
            });
        }

    }


}
