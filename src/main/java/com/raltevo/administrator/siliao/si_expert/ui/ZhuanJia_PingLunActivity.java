/*
 * Shows a paged list of comments fetched from one of two endpoints, with pull-to-refresh and
 * load-more driven by the refresh layout's delegate. Four tab buttons choose a star filter and
 * restart from page one by calling beginRefreshing, which routes through the delegate into
 * loadComments. A successful response updates the count labels on three tabs and replaces or
 * extends the rows through showComments. The page counter, the inherited loadingMode, the star
 * filter and the row list are shared between the delegate, the request callbacks and the display
 * methods.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_expert.adapter.CommentListAdapter;
import com.raltevo.administrator.siliao.si_expert.model.ZhuanJiaPingLunModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

public class ZhuanJia_PingLunActivity extends BaseActivity {
    @Bind(R.id.title_title_txt)
    TextView tvTitle;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.freshLayout)
    MyBGARefreshLayout freshLayout;
    @Bind(R.id.bt1)
    Button bt1;
    @Bind(R.id.bt2)
    Button bt2;
    @Bind(R.id.bt3)
    Button bt3;
    @Bind(R.id.bt4)
    Button bt4;
    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * One-based page number. It is advanced before a load-more request and moved back when that
     * request cannot be made or fails.
     */
    int page=1;

    /**
     * Created lazily in showComments. The same instance is handed to the adapter, so rows are
     * changed in place and the adapter is only notified.
     */
    List<ZhuanJiaPingLunModel.ListsBean> comments;
    String expertId;
    CommentListAdapter expertCommentAdapter;

    /**
     * 0 is the bt1 tab and 1 to 3 are bt2 to bt4. The value is sent as the "star" parameter.
     */
    int starFilter=0;
    /**
     * Comes from the "num" extra. 0 sends expert_id to the first URL; any other value sends the
     * stored user_id and token to the second.
     */
    int userType=0;
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_zhuanjia_pinglun);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any field is used, including the title set just below.
        ButterKnife.bind(this);
        tvTitle.setText("全部评论");
        expertId=getIntent().getStringExtra("id");
        userType=getIntent().getIntExtra("num",0);
        RefreshHeaderView refreshHeaderView=new RefreshHeaderView(activity,true);
        freshLayout.setRefreshViewHolder(refreshHeaderView);
        freshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate(){
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                // loadingMode, an inherited field, tells the request callbacks which indicator to
                // stop: 1 ends refreshing, 2 ends loading more.
                loadingMode=1;
                page=1;
                loadComments();
            }
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                loadingMode=2;
                page++;
                loadComments();
                return true;
            }
        });
        // Starts the first load through the delegate above, which sets page to 1.
        freshLayout.beginRefreshing();


    }

    /**
     * Counts of 1000 or more are shown with one truncated decimal: 12345 gives 12345/1000 = 12 and
     * 12345/100%10 = 3, so "12.3K". A count of 1999 gives "1.9K", with no rounding up.
     */
    public void showCounts(ZhuanJiaPingLunModel model){
        if(model.getCount_1()>=1000){
            bt2.setText("满意"+model.getCount_1()/1000+"."+model.getCount_1()/100%10+"K");
        }else{
            bt2.setText("满意"+model.getCount_1());
        }
        if(model.getCount_2()>=1000){
            bt3.setText("一般"+model.getCount_2()/1000+"."+model.getCount_2()/100%10+"K");
        }else{
            bt3.setText("一般"+model.getCount_2());
        }
        if(model.getCount_3()>=1000){
            bt4.setText("不满意"+model.getCount_3()/1000+"."+model.getCount_3()/100%10+"K");
        }else{
            bt4.setText("不满意"+model.getCount_3());
        }

    }



    @Override
    @OnClick({R.id.bt1,R.id.bt2,R.id.bt3,R.id.bt4,R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each tab case restyles, sets the filter, then calls beginRefreshing. The delegate
            // then resets page to 1, so the new filter always starts from the first page.
            case R.id.bt1:
                highlightTab(bt1);
                starFilter=0;
                freshLayout.beginRefreshing();
                break;
            case R.id.bt2:
                highlightTab(bt2);
                starFilter=1;
                freshLayout.beginRefreshing();
                break;

            case R.id.bt3:
                highlightTab(bt3);
                starFilter=2;
                freshLayout.beginRefreshing();
                break;
            case R.id.bt4:
                highlightTab(bt4);
                starFilter=3;
                freshLayout.beginRefreshing();
                break;
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Casts every child of ll to Button, so ll may hold only Buttons. All the children are reset
     * to the gray style before the chosen one is highlighted.
     */
    public void highlightTab(Button view) {
        for (int i = 0; i < ll.getChildCount(); i++) {
            Button tv = (Button) ll.getChildAt(i);
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.round25_gray2));
            tv.setTextColor(getResources().getColor(R.color.gray2));
        }
        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.round25_main32));
        view.setTextColor(getResources().getColor(R.color.white));

    }




    public void loadComments(){
        // Without network, only the active indicator is stopped. A load-more also takes back its
        // page increment so the next attempt asks for the same page again.
        if (!checkNetwork()) {
            if(loadingMode==1){
                freshLayout.endRefreshing();
            }
            if(loadingMode==2){
                freshLayout.endLoadingMore();
                page--;
            }
            if((loadingView!=null&&loadingView.isShown())){
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
        }else {
            com.lidroid.xutils.http.RequestParams params= HttpHelper.createParams();
            params.addBodyParameter("page", page+"");
            params.addBodyParameter("pagenum", "10");
            params.addBodyParameter("star", starFilter+"");
            if(userType==0){
                params.addBodyParameter("expert_id", expertId);
            }else{
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id",""));
                params.addBodyParameter("access_token", PreferenceUtils.getString("token",""));
            }

            String url="https://www.app.example/api/expert/comment";
            if(userType!=0){
                url="https://www.app.example/expert/home/comment";
            }
            HttpHelper.post(url, params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                    if (loadingMode == 1) {
                        freshLayout.endRefreshing();
                    }
                    if (loadingMode == 2) {
                        freshLayout.endLoadingMore();
                    }
                    if ((loadingView != null && loadingView.isShown())) {
                        rl_loading.setVisibility(View.GONE);
                        removeLoadingView(rl_loading);
                    }
                    // Reset only after the indicators are ended, so the checks above still see the
                    // mode the request started with.
                    loadingMode = 0;
                    String result = responseData.result;
                    JsonResult jr = JsonResult.getJsonResult(result);
                    LogUtils.error("CompanyDetailActivity", result);
                    switch (jr.getErrCode()) {
                        case 0:
                            ZhuanJiaPingLunModel model=JsonUtils.parseObject(jr.getData(),ZhuanJiaPingLunModel.class);
                            showCounts(model);
                            showComments(model);
                            break;
                        default:
                            ToastUtils.showToast(activity, jr.getMessage());
                            // Unlike onFailure, an error response moves the page back only when it
                            // is above 1, so a failed first page stays at 1.
                            if (page > 1) {
                                page--;
                            }
                            // The placeholder with argument 3 covers the list only when no rows
                            // are shown yet; rows that are already there stay visible.
                            if (comments == null || comments.size() < 1) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showLoadingView(rl_loading, 3);
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                    if(loadingMode==1){
                        freshLayout.endRefreshing();
                    }
                    if(loadingMode==2){
                        freshLayout.endLoadingMore();
                        // A failed load-more moves the page back unconditionally, since the
                        // delegate had raised it to at least 2.
                        page--;
                    }
                    if(comments==null||comments.size()<1){
                        rl_loading.setVisibility(View.VISIBLE);
                        showLoadingView(rl_loading,3);
                    }


                }
            });
        }
    }

    public void showComments(ZhuanJiaPingLunModel model){
        // A response whose echoed page differs from the requested one leaves the rows untouched
        // and turns off load-more.
        if(model.getPage()!=page){
            freshLayout.setIsLoadingMore(false);
        }else{
            // 10 matches the "pagenum" sent. A comment_count of 7 turns off further loading, while
            // 10 or more keeps it on.
            if(model.getComment_count()<10){
                freshLayout.setIsLoadingMore(false);

            }else{
                freshLayout.setIsLoadingMore(true);
            }
            if(comments==null){
                comments=new ArrayList<ZhuanJiaPingLunModel.ListsBean>();
            }
            // Page 1 replaces all rows. An empty first page shows the placeholder with argument 2
            // instead of an empty list.
            if(page==1){
                comments.clear();
                if(model.getLists()==null||model.getLists().size()<1){
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading,2);
                }
            }
            if(model.getLists()!=null&&model.getLists().size()>0){
                comments.addAll(model.getLists());
            }
            // The adapter is created only once, on the same list object, so later pages need only
            // notifyDataSetChanged.
            if(expertCommentAdapter==null){
                expertCommentAdapter=new CommentListAdapter(activity,comments);
                listview.setAdapter(expertCommentAdapter);
            }else{
                expertCommentAdapter.notifyDataSetChanged();
            }
        }

    }
}
