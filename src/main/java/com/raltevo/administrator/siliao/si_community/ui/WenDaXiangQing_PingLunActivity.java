/*
 * Shows one comment as a list header, with its replies paged below it in a pull-to-refresh list,
 * and lets the user like that comment or reply to it. onCreate builds the header and footer and
 * fills the header from the "data" intent extra. When that extra is absent, it fetches the comment
 * by id through loadArticleInfo, then starts a refresh that drives loadComments. loadComments and
 * its callbacks share pageIndex and loadingMode: a request reads them, and the callback ends the
 * matching refresh or load-more animation, resets loadingMode to 0 and steps pageIndex back after
 * a failed load-more. sendComment, likeArticle and loadArticleInfo each rerun themselves after a
 * token refresh when the server answers 2001. On back, commentData is returned with result code
 * 10010 so the caller receives any like change.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_community.adapter.QuestionCommentAdapter;
import com.raltevo.administrator.siliao.si_community.model.PinglunModel1;
import com.raltevo.administrator.siliao.si_community.model.WenZhangPingLunModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class WenDaXiangQing_PingLunActivity extends BaseActivity{
    /**
     * Created on the first reply tap and reused afterwards, so its send callback keeps the
     * EditText taken from the first sourceView's tag.
     */
    PopupWindow commentPopup;
    QuestionCommentAdapter commentAdapter;
    @Bind(R.id.jllist)
    ListView jllist;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.freshLayout)
    MyBGARefreshLayout freshLayout;
    @Bind(R.id.tv_pinglun)
    TextView tvPinglun;
    /**
     * Reply list shared with commentAdapter. It stays null until the first successful page, and
     * the failure paths test it to decide whether to cover the screen with the loading view.
     */
    List<PinglunModel1.DataBean> comments;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    /**
     * The 1-based page being requested. It is raised before a load-more request and lowered again
     * if that request fails, so it goes back to the last page that loaded.
     */
    int pageIndex = 1;
    int commentPosition = 0;
    /**
     * The header comment and the source of art_id and id for replies and likes. It is null when
     * the caller passed no "data" extra, until loadArticleInfo fills it through bindComment.
     */
    WenZhangPingLunModel.DataBean commentData;
    SelectableRoundedImageView avatarImage;
    TextView nicknameText;
    TextView timeText;
    ImageView likeIcon;
    LinearLayout likeLayout;
    TextView likeCountText;
    TextView contentText;
    InputMethodManager inputMethodManager;
    TextView noMoreText;
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_wendaxiangqing_pinlun);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        titleTitleTxt.setText("评论详情");
        // The header and footer are added before showComments calls setAdapter. Older ListView
        // versions accept header views only in that order.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.item_pinlunxiangqing_top,null);
        avatarImage = (SelectableRoundedImageView) headerView.findViewById(R.id.img_toxiang);
        nicknameText = (TextView)headerView.findViewById(R.id.tv1);
        timeText = (TextView)headerView.findViewById(R.id.tv2);
        likeIcon = (ImageView)headerView.findViewById(R.id.img_zhan);
        likeLayout = (LinearLayout)headerView.findViewById(R.id.ll_zhan);
        likeCountText = (TextView)headerView.findViewById(R.id.tv4);
        contentText = (TextView)headerView.findViewById(R.id.tv3);
        jllist.addHeaderView(headerView);
        View footerView = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong,null);
        noMoreText = (TextView) footerView.findViewById(R.id.no_more);
        noMoreText.setText("已经是全部评论了~");
        jllist.addFooterView(footerView);
        // When this extra is missing, the header is filled asynchronously, and loadComments reads
        // the "art_id" and "id" string extras instead.
        commentData = (WenZhangPingLunModel.DataBean)getIntent().getSerializableExtra("data");
        commentPosition = getIntent().getIntExtra("postion",0);
        if (commentData != null) {
            // Only is_likes values of 1 and 0 change the icon. Any other value keeps the layout's
            // icon and leaves liked false.
            if(commentData.getIs_likes() == 1){
                likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhan_cheng));
                liked = true;
            }else if(commentData.getIs_likes() == 0){
                likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhan_hui));
                liked = false;
            }
            // The count is numeric, so concatenating it with "" stops setText from reading it as a
            // string resource id.
            likeCountText.setText(""+commentData.getLikes_num());
            nicknameText.setText(""+commentData.getNickname());
            timeText.setText(DateUtils.formatRelativeTime(commentData.getAdd_time()));
            contentText.setText(""+commentData.getContent());
            ImageLoader.loadFullImage(activity, ImageLoader.toAbsoluteUrl(commentData.getHead_img()), avatarImage);
            tvPinglun.setText("回复\"" + commentData.getNickname() + "\":");
        }else{
            loadArticleInfo();
        }
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no unlike path here. Once liked is true, a tap only shows a toast.
                if (!liked) {
                    likeArticle();
                }else{
                    ToastUtils.showToast(activity, "您已经点过赞了");
                }
            }
        });
        RefreshHeaderView refreshHeader = new RefreshHeaderView(activity, true);
        freshLayout.setRefreshViewHolder(refreshHeader);
        freshLayout.setIsShowLoadingMoreView(true);
        // loadingMode: 1 = pull to refresh, 2 = loading more, 0 = idle
        freshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadingMode = 1;
                // A refresh always restarts at page 1, and showComments clears the list when that
                // page arrives.
                pageIndex = 1;
                loadComments();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                loadingMode = 2;
                // The page is advanced before the request, and the failure paths undo it.
                // Returning true tells BGARefreshLayout that loading more has begun.
                pageIndex++;
                loadComments();
                return true;
            }
        });
        // Fires the delegate's refresh callback, so the first page loads through the same path as
        // a manual pull.
        freshLayout.beginRefreshing();
    }

    @Override
    @OnClick({R.id.ll_back, R.id.tv_pinglun})
    public void onClick(final View sourceView) {
        switch (sourceView.getId()) {
            case R.id.ll_back:
                // Reuses the launching intent, so its original extras go back together with the
                // possibly updated commentData.
                Intent intent = getIntent();
                intent.putExtra("data",commentData);
                setResult(10010, intent);
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.tv_pinglun:
                if (!LoginUtils.isLoggedIn()) {
                    ToastUtils.showToast(activity, "您还未登录，请先登录！");
                    return;
                }
                // The popup is built once. Later taps only show it again at the bottom, with the
                // same send callback.
                if (commentPopup == null) {
                    commentPopup = PopupHelper.showCommentPopup(activity, sourceView, "写评论", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reply text comes from the send button's tag and the EditText
                            // from sourceView's tag. The popup closes and the keyboard hides right
                            // away, before the request finishes.
                            sendComment(v.getTag().toString(), (EditText) sourceView.getTag());
                            commentPopup.dismiss();
                            toggleKeyboard(false, (EditText) sourceView.getTag());
                        }
                    });
                } else {
                    commentPopup.showAtLocation(sourceView, Gravity.BOTTOM, 0, 0);
                }
                // Runs on every tap, after the popup is created or shown.
                toggleKeyboard(true, (EditText) sourceView.getTag());
                break;
        }
    }

    public void loadComments() {
        // When offline, this stops whichever animation is running and undoes the load-more page
        // bump, for example from 3 back to 2. It then clears the loading view and returns without
        // sending a request.
        if (!((BaseActivity) activity).checkNetwork()) {
            if (loadingMode == 1)
                freshLayout.endRefreshing();
            if(loadingMode == 2) {
                freshLayout.endLoadingMore();
                pageIndex--;
            }
            loadingMode = 0;
            if (loadingView != null && loadingView.isShown()) {
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
            return;
        }
        RequestParams params = HttpHelper.createParams();
        // "id" is the article and "comment_id" is the parent comment. Both fall back to intent
        // extras while commentData is still null.
        params.addBodyParameter("id",commentData == null?getIntent().getStringExtra("art_id"):""+commentData.getArt_id());
        params.addBodyParameter("page",""+pageIndex);
        // Pages hold 10 replies. showComments treats a shorter page as the last one.
        params.addBodyParameter("pagenum","10");
        if (LoginUtils.isLoggedIn()) {
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        }
        params.addBodyParameter("comment_id",commentData == null?getIntent().getStringExtra("id"):""+commentData.getId());
        HttpHelper.post("https://www.community.example/api/home/reply_lists",params,new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                if (loadingMode == 1) {
                    freshLayout.endRefreshing();
                }
                if(loadingMode == 2) {
                    freshLayout.endLoadingMore();
                    pageIndex--;
                }
                // The error state (mode 3) appears only when no replies are on screen, so a failed
                // load-more keeps the existing list visible.
                if (comments == null || comments.size() < 1) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 3);
                }
                loadingMode = 0;
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                if (loadingMode == 1) {
                    freshLayout.endRefreshing();
                }
                if(loadingMode == 2)
                    freshLayout.endLoadingMore();
                // The loading view is removed only if it is currently showing, so a normal refresh
                // does not touch it.
                if (loadingView != null && loadingView.isShown()) {
                    rl_loading.setVisibility(View.GONE);
                    removeLoadingView(rl_loading);
                }
                loadingMode = 0;
                String json = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(json);
                LogUtils.error("CompanyDetailActivity", json);
                // Any nonzero errCode goes to the default branch.
                switch (jsonResult.getErrCode()) {
                    case 0:
                        PinglunModel1 model = JsonUtils.parseObject(jsonResult.getData(), PinglunModel1.class);
                        showComments(model);
                        break;
                    default:
                        // The page is stepped back only above 1. For example, a rejected load-more
                        // of page 3 returns to 2, and a rejected refresh stays at 1.
                        if (pageIndex > 1)
                            pageIndex--;
                        if (comments == null || comments.size() < 1) {
                            rl_loading.setVisibility(View.VISIBLE);
                            showLoadingView(rl_loading, 3);
                        }
                        break;
                }
            }
        });
    }
    public void showComments(PinglunModel1 model) {

        // Example: a page of 7 replies turns off load-more and shows the "no more" footer. A full
        // page of 10 keeps load-more on.
        if (model.getData().size() < 10) {
            freshLayout.setIsLoadingMore(false);
            noMoreText.setVisibility(View.VISIBLE);
        } else {
            freshLayout.setIsLoadingMore(true);
            noMoreText.setVisibility(View.GONE);
        }

        // If the server answers with a different page than requested, for example page 2 when
        // pageIndex is 3, the result is treated as the end: load-more stops and the list is left
        // untouched.
        if(model.getPage()!=pageIndex){
            freshLayout.setIsLoadingMore(false);
            noMoreText.setVisibility(View.VISIBLE);
        }else {
            if (comments == null)
                comments = new ArrayList<>();
            // Page 1 replaces the list. An empty first page shows the loading view in mode 2 and
            // hides the footer, so no "all comments" line sits below nothing.
            if (pageIndex == 1) {
                comments.clear();
                if (model.getData() == null || model.getData().size() < 1) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 2);
                    noMoreText.setVisibility(View.GONE);
                }
            }
            if (model.getData() != null && model.getData().size() > 0)
                comments.addAll(model.getData());

            // The adapter is created once on the same list instance. Later pages mutate that list
            // and only notify the adapter.
            if (commentAdapter == null) {
                commentAdapter = new QuestionCommentAdapter(activity, comments);
                jllist.setAdapter(commentAdapter);
            } else {
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts the text as a reply whose parent_id is the header comment's id. It returns early, with
     * no dialog, when logged out, offline, or while commentData is null.
     */
    public void sendComment(final String content, final EditText input) {
        if (!LoginUtils.isLoggedIn()) {
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
            return;
        }
        if (!checkNetwork())
            return;
        if (commentData == null)
            return;
        showLoadingDialog("发表评论中...");
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("article_id", "" +commentData.getArt_id());
        params.addBodyParameter("content", content);
        params.addBodyParameter("parent_id", ""+commentData.getId());
        HttpHelper.post("https://www.community.example/api/article/comment", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                updateDialogWithResult(false, "评论失败了", 500);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                String json = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(json);
                LogUtils.error("CompanyDetailActivity", json);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        // Success clears the input, so the reused popup opens empty next time.
                        updateDialogWithResult(true, "评论成功", 500);
                        input.setText("");
                        // Reloads from page 1 so the new reply is fetched and the list is
                        // replaced.
                        pageIndex = 1;
                        loadComments();
                        break;
                    case 2001:
                        // The listener reruns sendComment with the same text and input once the
                        // token is renewed. The loading dialog stays up until that retry reports.
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                sendComment(content, input);
                            }
                        };
                        break;
                    default:
                        updateDialogWithResult(false, "评论失败了", 500);
                        break;
                }
            }
        });
    }

    /**
     * Shows or hides the keyboard 100 ms later through a Handler on the calling thread's looper.
     * The InputMethodManager is fetched lazily and cached.
     */
    private void toggleKeyboard(final boolean show, final EditText inputView) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager == null)
                    inputMethodManager = (InputMethodManager) inputView.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (show) {
                    // toggleSoftInput flips the current state, so "show" opens the keyboard only
                    // if it is hidden at that moment.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
                }
            }
        }, 100);
    }
    /**
     * Fills the header like onCreate does, for a comment fetched by loadArticleInfo. Setting
     * commentData also lets sendComment and likeArticle proceed, since both return early while it
     * is null.
     */
    public void bindComment(WenZhangPingLunModel.DataBean comment){
        this.commentData = comment;
        if(comment.getIs_likes() == 1){
            likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhan_cheng));
            liked = true;
        }else if(comment.getIs_likes() == 0){
            likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhan_hui));
            liked = false;
        }
        likeCountText.setText(""+comment.getLikes_num());
        nicknameText.setText(""+comment.getNickname());
        timeText.setText(DateUtils.formatRelativeTime(commentData.getAdd_time()));
        contentText.setText(""+comment.getContent());
        ImageLoader.loadFullImage(activity, ImageLoader.toAbsoluteUrl(comment.getHead_img()), avatarImage);
        tvPinglun.setText("回复\"" + comment.getNickname() + "\":");
    }
    /**
     * Mirrors is_likes for the header comment and blocks repeat like requests. It starts false
     * until the header data is known.
     */
    boolean liked = false;
    /**
     * Fetches the header comment by the "id" extra and binds it on success. On failure or any
     * other errCode, the header stays empty and commentData stays null.
     */
    public void loadArticleInfo() {
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("comment_id",getIntent().getStringExtra("id"));
        if(LoginUtils.isLoggedIn()) {
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        }
        // The token is sent only when logged in, so a logged-out request carries just comment_id.
        HttpHelper.post("https://www.community.example/api/home/comment_info", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                String json = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(json);
                LogUtils.error("CompanyDetailActivity", json);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        WenZhangPingLunModel.DataBean bean = JsonUtils.parseObject(jsonResult.getData(),WenZhangPingLunModel.DataBean.class);
                        bindComment(bean);
                        break;
                    case 2001:
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                // Reruns the whole fetch after the token refresh, with the same
                                // "id" extra.
                                loadArticleInfo();
                            }
                        };
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * Likes the header comment. On success, is_likes on commentData is set to 1 and its count
     * raised, so the back result carries both. Codes 1007 to 1009 go to handleLoginError.
     */
    public void likeArticle(){
        if (!LoginUtils.isLoggedIn()) {
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
            return;
        }
        if (!checkNetwork())
            return;
        if (commentData == null)
            return;
        // The dialog is closed by updateDialogWithResult on success, on failure, and on unlisted
        // codes.
        showLoadingDialog("点赞中...");
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("article_id", ""+commentData.getArt_id());
        params.addBodyParameter("comment_id", "" +commentData.getId());
        HttpHelper.post("https://www.community.example/api/article/likes", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                updateDialogWithResult(false,"点赞失败了",500);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                String json = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(json);
                LogUtils.error("CompanyDetailActivity", json);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        // Updating commentData as well as the header view makes the like survive
                        // into the back result.
                        likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhan_cheng));
                        updateDialogWithResult(true, "点赞成功！", 500);
                        commentData.setIs_likes(1);
                        commentData.setLikes_num(commentData.getLikes_num() + 1);
                        likeCountText.setText("" + commentData.getLikes_num());
                        liked = true;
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
                                likeArticle();
                            }
                        };
                        break;
                    default:
                        // For unlisted codes, the server's message is shown as given, and a null
                        // message appears as "null" because of the "" concatenation.
                        updateDialogWithResult(false, "" + jsonResult.getMessage(), 500);
                        break;
                }
            }
        });
    }

}
