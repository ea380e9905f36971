/*
 * Shows one video article with its details, an embedded web player and a paged comment list, and
 * offers like, collect, share and comment actions on it. initListeners binds the views, starts
 * loadArticleInfo, and sets up the refresh layout, whose delegate drives loadComments through the
 * shared pageNumber and loadingMode fields; showComments then merges each returned page into
 * commentList. The article field stays null until loadArticleInfo succeeds, and the article
 * actions in onClick and the list's item taps check it first. Each write request posts the
 * intent's "id" together with the stored token and user id; on success it updates article and the
 * local flags, then redraws through showArticle. FullscreenChromeClient moves the player's
 * fullscreen view onto the window's decor view and later puts everything back.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.other.WBShareActivity;
import com.raltevo.administrator.siliao.si_community.adapter.ArticleCommentAdapter;
import com.raltevo.administrator.siliao.si_community.model.HomeListsModel;
import com.raltevo.administrator.siliao.si_community.model.WenZhangPingLunModel;
import com.raltevo.administrator.siliao.si_friend.ui.ZhuanFaDongTaiActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ShareListener;
import com.raltevo.administrator.siliao.utils.ShareUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.JLListView;
import com.raltevo.administrator.siliao.views.JLWebView;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.myview.ObservableScrollView;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;
import com.raltevo.administrator.siliao.views.RippleViewImageView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class ShiPingXiangQingActivity1 extends BaseActivity {
    @Bind(R.id.freshLayout)
    MyBGARefreshLayout freshLayout;
    @Bind(R.id.jllist)
    JLListView jllist;
    @Bind(R.id.rl_popu)
    RelativeLayout rlPopu;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.tv6)
    TextView tv6;
    @Bind(R.id.tv7)
    TextView tv7;
    @Bind(R.id.img2)
    RippleViewImageView img2;
    @Bind(R.id.img3)
    RippleViewImageView img3;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.item_tv2)
    TextView itemTv2;
    @Bind(R.id.item_tv3)
    TextView itemTv3;
    @Bind(R.id.tv_pinglun)
    TextView tvPinglun;
    @Bind(R.id.no_more)
    TextView no_more;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    /**
     * Container of the player; adjustVideoSize sets its height from its measured width.
     */
    View videoLayout;
    RelativeLayout mainLayout;
    View bottomLayout;
    /**
     * Parsed response of the latest comment page; each successful load overwrites it.
     */
    WenZhangPingLunModel articleModel;
    /**
     * Height in pixels computed by adjustVideoSize from the container width and the fixed 720 by
     * 405 ratio.
     */
    private int videoHeight;
    /**
     * Obtained lazily on the first keyboard toggle and reused afterwards.
     */
    private InputMethodManager inputMethodManager;
    /**
     * These mirror the article's is_likes and is_collect values; onClick reads them to choose
     * between liking and a toast, and between collecting and cancelling.
     */
    boolean isLiked,isCollected;
    /**
     * Each popup is built on its first tap and only re-shown on later taps, so the click listener
     * passed at creation is the one used for the rest of the screen's life.
     */
    PopupWindow commentPopup,sharePopup;
    /**
     * All comment pages loaded so far, in request order; it stays null until the first page with a
     * matching page number arrives.
     */
    List<WenZhangPingLunModel.DataBean> commentList;
    ArticleCommentAdapter commentAdapter;
    ArrayList<String> labelList;
    /**
     * Set only by a successful loadArticleInfo response; the guarded taps do nothing while it is
     * null.
     */
    HomeListsModel.DataBean article;
    String defaultVideoUrl = "http://player.youku.com/embed/XMjcyODY2MzYwMA==";

    /**
     * Receives the results of QQ and Qzone shares, both from ShareUtils and from onActivityResult
     * through Tencent.handleResultData.
     */
    ShareListener shareListener = new ShareListener(activity);

    @Override
    public void bindViews() {
        // The layout set here is where ButterKnife.bind and the findViewById calls in
        // initListeners look for their views.
        this.setContentView(R.layout.activity_shipingxiangqing1);
    }

    @Override
    protected void initListeners() {
        // Must run before any bound field is used below; the refresh layout, rl_loading and the
        // list are all bound here.
        ButterKnife.bind(this);
        // Starts the page scrolled to the top.
        scrollView.smoothScrollTo(0,0);
        labelList=new ArrayList<>();
        mainLayout = (RelativeLayout) findViewById(R.id.main);
        videoLayout = findViewById(R.id.video_layout);
        bottomLayout = findViewById(R.id.rl_buttom);

        //init play webview
        webPlayer = (JLWebView) findViewById(R.id.webview_player);
        //load article
        loadArticleInfo();

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;

        // rl_loading hosts the loading, empty and error state views. It gets a fixed height of 550
        // pixels so those views have room inside the scroll view, and it stays hidden until
        // showComments or loadComments needs it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_loading.getLayoutParams();
        params.height = 550;

        rl_loading.setLayoutParams(params);
        rl_loading.setVisibility(View.GONE);

        // Pull-down refresh is disabled, so a refresh starts only from code through
        // beginRefreshing, while loading more is triggered by the layout.
        RefreshHeaderView refreshHeader = new RefreshHeaderView(activity, true);
        freshLayout.setRefreshViewHolder(refreshHeader);
        freshLayout.setIsShowLoadingMoreView(true);
        freshLayout.setPullDownRefreshEnable(false);

        freshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {

            // A refresh restarts at page 1; showComments then clears the old list before adding
            // the new page.
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadingMode = 1;
                pageNumber = 1;
                loadComments();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // The page number advances before the request, and onFailure steps it back so a
                // failed page can be requested again.
                loadingMode = 2;
                pageNumber += 1;
                loadComments();
                // Returning true lets the layout show its loading-more view, which loadComments
                // later ends with endLoadingMore.
                return true;
            }
        });
        // Fires the refresh callback above, and that callback requests the first page of comments;
        // nothing else loads the initial comments.
        freshLayout.beginRefreshing();
        jllist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until the article has loaded, because the bundle needs its id.
                if (article == null) return;
                Bundle bundle=new Bundle();
                // The detail screen receives the tapped comment, its position in commentList and
                // the article id; the list positions match commentList because the adapter is
                // built from it.
                bundle.putSerializable("data",commentList.get(position));
                bundle.putInt("postion",position);
                bundle.putString("id",article.getId()+"");
                bundle.putString("backtitle","全部评论");
                startActivityWithBundle(activity, WenDaXiangQing_PingLunActivity.class, bundle);
            }
        });
    }

    /**
     * Fills the header views from article. It runs after the first load and after every successful
     * comment, like, collect or cancel, so it redraws the counts and icons from the article's
     * current values. Callers must ensure article is non-null.
     */
    public void showArticle() {
        img3.setVisibility(View.VISIBLE);
        // An empty article_label hides the label row. Otherwise getLabels is joined with two
        // spaces after each entry; for example, labels a and b become "a  b  ".
        if (article.getArticle_label().equals("")){
            ll.setVisibility(View.GONE);
        }else {
            String hh = "";
            for (int i = 0; i < article.getLabels().size(); i++) {
                hh += article.getLabels().get(i)+"  ";
            }
            tv1.setText(hh);
        }
        // The author's avatar is loaded into img1, sized to 100 by 100.
        ImageLoader.loadFullImageSized(activity,article.getAuthor_head(),img1,100,100);
        tv4.setText(article.getTitle() + "");
        tv5.setText(article.getContent() + "");
        tv6.setText(article.getAuthor() + "");
        tv7.setText(DateUtils.formatTime(article.getAdd_time(), "yyyy/MM/dd") + "");
        // An is_likes of 0 selects icon_zhan_hui and 1 selects icon_zhan_cheng; any other value
        // leaves both the icon and isLiked unchanged. The is_collect branch below follows the same
        // rule for img2.
        if (article.getIs_likes()==0){
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhan_hui));
            isLiked=false;
        }else if (article.getIs_likes()==1){
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhan_cheng));
            isLiked=true;
        }
        if (article.getIs_collect()==0){
            isCollected=false;
            img2.setImageDrawable(getResources().getDrawable(R.mipmap.xinxin_hui));
        }else if (article.getIs_collect()==1){
            isCollected=true;
            img2.setImageDrawable(getResources().getDrawable(R.mipmap.xinxin_cheng));

        }
        // Appending an empty string turns the numeric counts into text for setText.
        itemTv2.setText(article.getComment_num() + "");
        itemTv3.setText(article.getLikes_num() + "");
    }

    /**
     * All bound tap targets come here, and the view id picks the action.
     */
    @Override
    @OnClick({R.id.img2, R.id.img3, R.id.tv_pinglun, R.id.img_back, R.id.ll_pinglun, R.id.ll_zan})
    public void onClick(final View clickedView) {
        switch (clickedView.getId()) {
            case R.id.img_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.img2:
                // Collecting and uncollecting both need the loaded article, so the tap is ignored
                // until the article loads; isCollected then decides which request to send.
                if (article == null) break;
                if (isCollected)cancelCollect();
                else  collectArticle();
                break;
            case R.id.img3:
                if (article == null) break;
                // The first tap builds the share popup through PopupHelper, anchored at tvPinglun.
                // Later taps re-show that same popup at the bottom, so the listener created here
                // handles every share.
                if (sharePopup==null)sharePopup= PopupHelper.showSharePopup(activity, tvPinglun, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The article's description URL, which is also the player URL, is the
                        // shared link; the title is the heading and the content the body text.
                        final String title = article.getContent();
                        String bb=article.getTitle();
                        String img=article.getThumb();
                        final String url=article.getDescrition();
                        // The tapped option's tag, from 1 to 6, selects the target. Another tag
                        // value only dismisses the popup.
                        if ((Integer) view.getTag()==1){
                            // Option 1 reposts inside the app and needs a login. When the user is
                            // not logged in it returns before the dismiss below, so the popup
                            // stays open.
                            if (!LoginUtils.isLoggedIn()){
                                ToastUtils.showToast(activity,"您还没有登录噢~");
                                return;
                            }
                            Bundle bundle=new Bundle();
                            bundle.putString("name",bb);
                            bundle.putString("content", DateUtils.formatTime(article.getAdd_time(), "yyyy-MM-dd"));
                            bundle.putString("id",getIntent().getStringExtra("id")+"");
                            bundle.putString("type","video");
                            bundle.putString("img",img);
                            startActivityWithBundle(activity, ZhuanFaDongTaiActivity.class,bundle);
                        }else if ((Integer) view.getTag()==2){
                            Bundle bundle=new Bundle();
                            bundle.putString("content",bb);
                            bundle.putString("url",url);
                            startActivityWithBundle(activity, WBShareActivity.class, bundle);
                        }else if ((Integer) view.getTag()==3){
                            // Options 3 and 4 both call shareWebpage with the same data; only the
                            // boolean argument differs.
                            MainApp.shareWebpage(url,bb,title,img,false,activity);
                        }else if((Integer) view.getTag()==4){
                            MainApp.shareWebpage(url,bb,title,img,true,activity);
                        }else if ((Integer) view.getTag()==5){
                            // Options 5 and 6 go through the shared Tencent instance;
                            // shareListener receives the outcome.
                            ShareUtils.shareToQQ(activity, tencentInstance, shareListener, bb, title, url, img);
                        }else if ((Integer) view.getTag()==6){
                            ShareUtils.shareToQzone(activity,tencentInstance,shareListener,bb, title, url, img);
                        }
                        sharePopup.dismiss();
                    }
                });
                else sharePopup.showAtLocation(tvPinglun,Gravity.BOTTOM,0,0);
                break;
            case R.id.ll_zan:
                if (article == null) break;
                // There is no unlike action: once isLiked is set, further taps only show a toast.
                if (isLiked){
                    ToastUtils.showToast(activity, "您已经点过赞了");
                    break;
                }
               likeArticle();
                break;
            case R.id.ll_pinglun:
                if (article == null) break;
                // Opens the full comment page, passing the article header data it shows.
                Bundle bundle=new Bundle();
                bundle.putString("id",getIntent().getStringExtra("id")+"");
                bundle.putString("title",article.getTitle()+"");
                bundle.putString("author",article.getAuthor()+"");
                bundle.putLong("add_time",article.getAdd_time());
                bundle.putString("author_img",article.getAuthor_head());
                startActivityWithBundle(activity, PingLunActivity.class, bundle);
                break;
            case R.id.tv_pinglun:
                if (article == null) break;
                // Writing a comment needs a login, so the popup is never built for a logged-out
                // user.
                if (!LoginUtils.isLoggedIn()) {
                    ToastUtils.showToast(activity, "您还未登录，请先登录！");
                    break;
                }
                if (commentPopup == null) {
                    // The send listener reads the comment text from the send button's tag and the
                    // input from the tapped view's tag; the casts expect that tag to hold the
                    // popup's EditText. After sending, the popup closes and the keyboard is hidden
                    // whatever the request later returns.
                    commentPopup = PopupHelper.showCommentPopup(activity, clickedView, "写评论", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendComment(view.getTag().toString(), (EditText) clickedView.getTag());
                            commentPopup.dismiss();
                            toggleKeyboard(false, (EditText) clickedView.getTag());
                        }
                    });
                } else
                    commentPopup.showAtLocation(clickedView, Gravity.BOTTOM, 0, 0);
                // Runs both when the popup is first created and when it is re-shown, so the
                // keyboard opens on each tap.
                toggleKeyboard(true, (EditText) clickedView.getTag());
                break;
        }
    }

    /**
     * The call is delayed 100 ms so the popup can finish showing first. Showing uses
     * toggleSoftInput, which flips the keyboard's current state; hiding uses the input's window
     * token.
     */
    private void toggleKeyboard(final boolean show, final EditText input) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Looked up from the input's context only once, then cached in the field.
                if (inputMethodManager == null)
                    inputMethodManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (show) inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                else inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        }, 100);
    }

    /**
     * The 1-based page being requested. It is shared by the refresh delegate, loadComments and
     * showComments, and it must match the page the server reports.
     */
    int pageNumber = 1;

    /**
     * Requests page pageNumber of ten comments for the intent's id. The result goes through
     * showComments, and loadingMode tells each path which refresh animation to end.
     */
    public void loadComments() {
        // Without a network the request is skipped, but the running animation still ends, the mode
        // is cleared and any state view is removed.
        if (!checkNetwork()) {
            if (loadingMode == 1) freshLayout.endRefreshing();
            if (loadingMode == 2) freshLayout.endLoadingMore();
            loadingMode = 0;
            if (loadingView != null && loadingView.isShown()) {
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
        } else {
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("id", getIntent().getStringExtra("id") + "");
            // user_id is sent only when logged in, so anonymous readers get the comment list
            // without it.
            if (LoginUtils.isLoggedIn())
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("page", pageNumber + "");
            // Page size 10; showComments uses the same 10 to decide whether more pages may follow.
            params.addBodyParameter("pagenum", 10 + "");
            HttpHelper.post("https://www.videoapp.example/api/home/comment_lists", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    // The animation ends and the state view is removed before parsing, so they
                    // stop even when the error code is not 0.
                    if (loadingMode == 1) freshLayout.endRefreshing();
                    if (loadingMode == 2) freshLayout.endLoadingMore();
                    if (loadingView != null && loadingView.isShown()) {
                        rl_loading.setVisibility(View.GONE);
                        removeLoadingView(rl_loading);
                    }
                    loadingMode = 0;
                    String jsonString = responseData.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(jsonString);
                    LogUtils.error("CompanyDetailActivity", jsonString);
                    // Only error code 0 is handled. With any other code the list stays as it was,
                    // apart from the ended animation.
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            articleModel = JsonUtils.parseObject(jsonResult.getData(), WenZhangPingLunModel.class);
                            showComments(articleModel);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (loadingMode == 1) freshLayout.endRefreshing();
                    if (loadingMode == 2) freshLayout.endLoadingMore();
                    // A failed load-more steps the page back. For example, if page 3 fails,
                    // pageNumber returns to 2 and the next load-more asks for page 3 again.
                    if (loadingMode == 2) pageNumber -= 1;
                    loadingMode = 0;
                    // Shows state view 3 only when there is nothing on screen yet; comments that
                    // are already shown stay in place after a failure.
                    if (commentList == null || commentList.size() < 1) {
                        rl_loading.setVisibility(View.VISIBLE);
                        showLoadingView(rl_loading, 3);
                    }
                }
            });
        }
    }

    /**
     * Decides whether loading more stays enabled, then merges the page into commentList and
     * refreshes the list.
     */
    public void showComments(WenZhangPingLunModel articleModel) {
        //set toggle status of load more
        if (articleModel.getData() == null || articleModel.getData().size() < 10) {
            // Fewer than ten items marks the last page. For example, 7 items turn loading more off
            // and show no_more. A full page of exactly 10 keeps loading more on, and the next
            // request then returns fewer.
            freshLayout.setIsLoadingMore(false);
            no_more.setVisibility(View.VISIBLE);
        } else {
            freshLayout.setIsLoadingMore(true);
            no_more.setVisibility(View.GONE);
        }

        // When the page the server reports differs from the one requested, the data is discarded
        // and loading more stops.
        if (articleModel.getPage() != pageNumber) {
            freshLayout.setIsLoadingMore(false);
            no_more.setVisibility(View.VISIBLE);
        } else {
            //create new list when necessary
            if (commentList == null) commentList = new ArrayList<>();
            //clear old comments when first page loaded
            if (pageNumber == 1) {
                // Page 1 replaces the whole list. An empty first page shows state view 2 and hides
                // the no_more label that the check above has just shown.
                commentList.clear();
                if(articleModel.getData()==null||articleModel.getData().size()<1){
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 2);
                    no_more.setVisibility(View.GONE);
                }
            }
            // Later pages are appended after the earlier ones, keeping request order.
            if (articleModel.getData() != null && articleModel.getData().size() > 0)
                commentList.addAll(articleModel.getData());
            // The adapter is built from commentList on the first result; later results only notify
            // it.
            if (commentAdapter == null) {
                commentAdapter = new ArticleCommentAdapter(activity, commentList);
                jllist.setAdapter(commentAdapter);
            } else commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts a comment on the article. On success it clears the input and reloads the comments; on
     * error code 2001 it refreshes the token and retries.
     */
    public void sendComment(final String content, final EditText input) {
        if (!LoginUtils.isLoggedIn()) {
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
            return;
        }
        if (!checkNetwork()) return;
        // Each outcome below, except the login-error codes and 2001, closes this dialog through
        // updateDialogWithResult with a 500 ms delay.
        showLoadingDialog("发表评论中...");
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("article_id", getIntent().getStringExtra("id")+"");
        params.addBodyParameter("content", content);
        HttpHelper.post("https://www.videoapp.example/api/article/comment", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                String jsonString = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(jsonString);
                LogUtils.error("CompanyDetailActivity", jsonString);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, "评论成功", 500);
                        input.setText("");
                        // The comment count is increased locally instead of refetching the
                        // article, and beginRefreshing reloads page 1 so the new comment appears
                        // in the list.
                        article.setComment_num(article.getComment_num() + 1);
                        showArticle();
                        freshLayout.beginRefreshing();
                        break;
                    // Codes 1007, 1008 and 1009 are each passed unchanged to handleLoginError.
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
                        // On 2001 a token refresh starts, and the stored listener repeats this
                        // call with the same content and input once onTokenRefreshed fires.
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

            @Override
            public void onFailure(HttpException e, String s) {
                updateDialogWithResult(false, "评论失败了", 500);
            }
        });
    }

    /**
     * Sends a like for the intent's id. On success it updates article's like flag and count; on
     * error code 2001 it retries after a token refresh.
     */
    public void likeArticle() {
        if (!LoginUtils.isLoggedIn()) {
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
            return;
        }
        if (!checkNetwork()) return;
        showLoadingDialog("点赞中...");
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("article_id", getIntent().getStringExtra("id")+"");
        HttpHelper.post("https://www.videoapp.example/api/article/likes", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                String jsonString = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(jsonString);
                LogUtils.error("CompanyDetailActivity", jsonString);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        // The icon is set here and set again by showArticle from is_likes, which
                        // is 1 by then.
                        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhan_cheng));
                        updateDialogWithResult(true, "点赞成功！", 500);
                        isLiked = true;
                        article.setIs_likes(1);
                        // The count changes locally; for example, 4 likes become 5 without a new
                        // article request.
                        article.setLikes_num(article.getLikes_num() + 1);
                        showArticle();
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
                        updateDialogWithResult(false, "点赞失败了", 500);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateDialogWithResult(false, "点赞失败了", 500);
            }
        });
    }

    /**
     * Adds the article to the user's collection, sending the intent id as collect_id with type
     * "video". Success sets is_collect to 1; error code 2001 retries after a token refresh.
     */
    public void collectArticle() {
        if (!LoginUtils.isLoggedIn()) {
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
            return;
        }
        if (!checkNetwork()) return;
        showLoadingDialog("收藏中...");
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("collect_id", getIntent().getStringExtra("id")+"");
        params.addBodyParameter("type", "video");
        HttpHelper.post("https://www.videoapp.example/api/member/collect", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                String jsonString = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(jsonString);
                LogUtils.error("CompanyDetailActivity", jsonString);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, "收藏成功", 500);
                        img2.setImageDrawable(getResources().getDrawable(R.mipmap.xinxin_cheng));
                        isCollected=true;
                        article.setIs_collect(1);
                        showArticle();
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
                                collectArticle();
                            }
                        };
                        break;
                    default:
                        // For an unknown code the dialog shows the server's message.
                        updateDialogWithResult(false, jsonResult.getMessage() + "", 500);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateDialogWithResult(false, "请求失败", 500);
            }
        });
    }

    /**
     * Removes the article from the collection using the same parameters as collectArticle. Success
     * sets is_collect to 0, and the server's message is shown for unknown codes.
     */
    public void cancelCollect() {
        if (!LoginUtils.isLoggedIn()) {
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
            return;
        }
        if (!checkNetwork()) return;
        showLoadingDialog("取消收藏中");
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("collect_id", getIntent().getStringExtra("id")+"");
        params.addBodyParameter("type", "video");
        HttpHelper.post("https://www.videoapp.example/api/member/cancel_collect", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                String jsonString = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(jsonString);
                LogUtils.error("CompanyDetailActivity", jsonString);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, "取消收藏成功", 500);
                        img2.setImageDrawable(getResources().getDrawable(R.mipmap.xinxin_hui));
                        isCollected=false;
                        article.setIs_collect(0);
                        showArticle();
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
                                cancelCollect();
                            }
                        };
                        break;
                    default:
                        updateDialogWithResult(false, jsonResult.getMessage() + "", 500);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateDialogWithResult(false, "请求失败", 500);
            }
        });
    }

    /**
     * Loads the article for the intent's id. Without a network it returns with no feedback and
     * article stays null, so the guarded taps keep doing nothing.
     */
    public void loadArticleInfo() {
        if (!checkNetwork()) return;
        RequestParams params = HttpHelper.createParams();
        if (LoginUtils.isLoggedIn())
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("id", getIntent().getStringExtra("id")+"");
        HttpHelper.post("https://www.videoapp.example/api/home/art_info", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                String jsonString = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(jsonString);
                LogUtils.error("CompanyDetailActivity", jsonString);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        // The only place article is assigned; from here on the article actions in
                        // onClick and the item taps become active.
                        article = JsonUtils.parseObject(jsonResult.getData(), HomeListsModel.DataBean.class);
                        showArticle();
                        // The article's description field holds the address the player loads.
                        webPlayer.setLoadUrl(article.getDescrition());
                        // Gives the player the fullscreen handling defined below.
                        webPlayer.setWebChromeClient(new FullscreenChromeClient());
                        webPlayer.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                view.loadUrl(url);
                                return true;
                            }
                        });
                        // Called after the player is set up so the container takes the 720 by 405
                        // ratio.
                        adjustVideoSize();
                        break;
                    case 1007:
                        handleLoginError(activity, 1007);
                        break;
                    case 1008:
                        handleLoginError(activity, 1008);
                        break;
                    case 1009:
                        handleLoginError(activity, 1009);
                        // Other codes, including 2001, leave article null and show nothing.
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showToast(activity, "请求失败");
            }
        });
    }

    /**
     * Handles the player's fullscreen request by laying its view over the whole window in
     * landscape, then restoring the saved state when it ends.
     */
    class FullscreenChromeClient extends WebChromeClient {
        private int originalOrientation;
        private WebChromeClient.CustomViewCallback customViewCallback;
        int originalSystemUiVisibility;
        public FullscreenChromeClient() {
            // These starting values are replaced by the saved window state in onShowCustomView
            // before they are ever restored.
            originalOrientation = 1;
            originalSystemUiVisibility = 1;
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second fullscreen request while one is already shown closes the current one
            // instead of stacking another view.
            if (customView != null) {
                onHideCustomView();
                return;
            }
            customView = view;
            // The current UI flags and orientation are saved before they change, so
            // onHideCustomView can put them back.
            originalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            originalOrientation = activity.getRequestedOrientation();
            customViewCallback = callback;
            ((FrameLayout) activity.getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Hides the status and navigation bars in immersive mode, then switches the screen to
            // landscape.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {

            // Undoes onShowCustomView: it removes the view, restores the saved flags and
            // orientation, and then tells the WebView through the callback that fullscreen has
            // ended.
            super.onHideCustomView();
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(customView);
            customView = null;
            activity.getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
            activity.setRequestedOrientation(originalOrientation);
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    // The web player and the full screen player
    JLWebView webPlayer;
    /**
     * Non-null only while the player is fullscreen; onShowCustomView checks it to detect a second
     * request.
     */
    View customView;

    /**
     * Resizes the player container to the 720 by 405 ratio of its own width.
     */
    private void adjustVideoSize() {
        Uri videoUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/Sofia.mp4");

        // The work is posted to the container so it runs after layout, when getWidth returns the
        // measured width instead of 0.
        videoLayout.post(new Runnable() {
            @Override
            public void run() {
                int originalVideoWidth = 720;
                int originalVideoHeight = 405;
                int dstWidth = videoLayout.getWidth();
                // The height is the width times 405 divided by 720; for example, a width of 1080
                // gives 607.5, stored as 607.
                videoHeight = (int) (dstWidth * (float) originalVideoHeight / originalVideoWidth);

                ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = videoHeight;
                videoLayout.setLayoutParams(params);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results matching this request code and one of these result codes go to
        // Tencent.handleResultData, which reports them to shareListener.
        if(requestCode == 10100) {
            if(resultCode == 10103 || resultCode== 10104 || resultCode== 11103) {
                Tencent.handleResultData(data, shareListener);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the web player together with the activity.
        webPlayer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the web player when the activity returns to the foreground.
        webPlayer.onResume();

    }

}
