/*
 * Shows one question post with its author, text, tags and up to three images, and below it a paged
 * list of comments with pull-to-refresh and load-more. onCreate takes the post from the launching
 * intent's data extra or fetches it by the intent's id through loadArticle; either way,
 * showArticle builds the more-menu and fills the header once the data exists. Comments come from
 * loadComments, which uses page and loadingMode to decide which indicator to stop and whether to
 * undo a page step; showComments then merges each page into the shared comments list the adapter
 * reads. Posting, collecting and uncollecting each check login and network first and show a
 * dialog. On error code 2001 they refresh the token and store a listener that repeats the same
 * call.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_community.adapter.ArticleCommentAdapter;
import com.raltevo.administrator.siliao.si_community.model.HomeLists2Model;
import com.raltevo.administrator.siliao.si_community.model.WenZhangPingLunModel;
import com.raltevo.administrator.siliao.si_friend.ui.ZhuanFaDongTaiActivity;
import com.raltevo.administrator.siliao.si_other.ui.ImagesActivity2;
import com.raltevo.administrator.siliao.si_other.ui.ZiXun_JuBaoActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ShareListener;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.HWImageView;
import com.raltevo.administrator.siliao.views.JLListView;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class WenDaXiangQingActivity extends BaseActivity {

    @Bind(R.id.right_img)
    ImageView img;
    @Bind(R.id.ll_back)
    RippleViewLinearLayout llFanhui;
    @Bind(R.id.img1)
    SelectableRoundedImageView img1;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.lable_text)
    TextView lable_text;
    @Bind(R.id.tv6)
    TextView tv6;
    @Bind(R.id.tv7)
    TextView tv7;
    @Bind(R.id.img2)
    HWImageView img2;
    @Bind(R.id.img3)
    HWImageView img3;
    @Bind(R.id.img4)
    HWImageView img4;
    @Bind(R.id.no_more)
    TextView no_more;
    @Bind(R.id.tv_pinglun)
    TextView tvPinglun;
    @Bind(R.id.jllist)
    JLListView jllist;
    @Bind(R.id.freshLayout)
    MyBGARefreshLayout refreshLayout;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.rl_loading1)
    RelativeLayout rl_loading1;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.rl1)
    RelativeLayout rl1;
    @Bind(R.id.rl_buttom)
    RelativeLayout rlButtom;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.ll3)
    LinearLayout ll3;
    @Bind(R.id.tv_tiaoshu)
    TextView tvTiaoshu;
    @Bind(R.id.ll_tiaoshu)
    LinearLayout llTiaoshu;

    /**
     * The one list the adapter holds. showComments clears and appends to it in place so
     * notifyDataSetChanged sees the change, and item clicks read from it by position.
     */
    public List<WenZhangPingLunModel.DataBean> comments;
    ArticleCommentAdapter  commentAdapter;
    InputMethodManager inputMethodManager;
    private PopupWindow morePopup; // 右上角更多对应的PopupWindow
    private PopupWindow commentPopup; // 评论对应的PopupWindow
    /**
     * The page asked of the server, starting at 1. Load-more raises it before the request and the
     * load-more failure paths lower it again, so after a failure it names the last page that
     * actually loaded.
     */
    int page = 1;
    /**
     * Thumbnail urls joined by "&&", handed whole to the image viewer; it starts empty and
     * showArticleDetails appends to it.
     */
    String imageUrls ="";
    /**
     * Receives the share result that onActivityResult forwards to the Tencent SDK.
     */
    ShareListener qqAuthListener = new ShareListener(activity);
    /**
     * menuTexts and menuListeners are parallel lists for the more-menu: index 0 share, 1 collect
     * or uncollect, 2 report. The collect requests overwrite the label at index 1, so this order
     * must stay fixed.
     */
    ArrayList<String> menuTexts;
    ArrayList<View.OnClickListener> menuListeners;

    /**
     * Only sets the layout; the ButterKnife binding happens in onCreate.
     */
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_wendaxiangqing);
        
    }

    /**
     * Starts from the post's is_collect value and flips only after a collect or uncollect request
     * succeeds. The menu's second listener reads it to choose which request to send.
     */
    boolean isCollected;

    /**
     * Needs articleData set. The menu lists are built only on the first call because of the null
     * checks, so a repeat call keeps the existing labels and listeners; the header is refilled
     * through showArticleDetails every time.
     */
    public void showArticle() {
        img.setVisibility(View.VISIBLE);
        ImageLoader.loadFullImage(activity, ImageLoader.toAbsoluteUrl(articleData.getHead_img()), img1);
        if (menuTexts == null) {
            menuTexts = new ArrayList<>();
            menuTexts.add("分享");

            // Example: is_collect 0 gives the labels share, collect, report; any other value gives
            // share, uncollect, report.
            if (articleData.getIs_collect() == 0) {
                isCollected = false;
                menuTexts.add("收藏");
            } else {
                isCollected = true;
                menuTexts.add("取消收藏");
            }

            menuTexts.add("举报");
        }

        if (menuListeners == null) {
            menuListeners = new ArrayList<>();

            //分享按钮事件
            View.OnClickListener shareClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    if (!LoginUtils.isLoggedIn()) {
                        ToastUtils.showToast(activity, "您还没有登录噢~");
                    } else {
                        // The forward screen gets the title, the post date as yyyy-MM-dd, the id
                        // from the intent and the first image's thumbnail, or an empty string when
                        // there are no images. The popup closes only on this logged-in path.
                        String imgUrl = "";
                        if (articleData.getArt_imgs() != null && articleData.getArt_imgs().size() != 0) {
                            imgUrl = articleData.getArt_imgs().get(0).getThumb();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("name", articleData.getTitle());
                        bundle.putString("content", DateUtils.formatTime(articleData.getAdd_time(),"yyyy-MM-dd"));
                        bundle.putString("id", "" + getIntent().getStringExtra("id"));
                        bundle.putString("img", imgUrl);
                        bundle.putString("type", "quit");
                        startActivityWithBundle(activity, ZhuanFaDongTaiActivity.class, bundle);
                        morePopup.dismiss();
                    }
                }
            };
            menuListeners.add(shareClickListener);

            //收藏按钮事件
            View.OnClickListener collectClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // One listener serves both labels. It checks isCollected at click time, so no
                    // listener swap is needed after the state changes; the outcome appears in the
                    // request's own dialog.
                    if (!isCollected) {
                        collectArticle();
                    } else {
                        cancelCollectArticle();
                    }
                    morePopup.dismiss();
                }
            };
            menuListeners.add(collectClickListener);


            //举报按钮事件
            View.OnClickListener reportClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    if (!LoginUtils.isLoggedIn()) {
                        ToastUtils.showToast(activity, "您还没有登录噢~");
                    } else {
                        // Unlike share, the report screen gets the post id as an int from
                        // articleData rather than the intent's string id.
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "quit");
                        bundle.putInt("id", articleData.getId());
                        startActivityWithBundle(activity, ZiXun_JuBaoActivity.class, bundle);
                        morePopup.dismiss();
                    }
                }
            };
            menuListeners.add(reportClickListener);
        }
        showArticleDetails();
    }

    /**
     * qq分享之后的回调界面。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with one of these three result codes is passed to
        // Tencent.handleResultData, which reports to qqAuthListener. Every other result is left to
        // the base class alone.
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                com.tencent.tauth.Tencent.handleResultData(data, qqAuthListener);
            }
        }
    }
    /**
     * Fills the header views from articleData. Once layout has run, it sizes the empty-state area
     * to the screen space left over.
     */
    public void showArticleDetails() {
        ll1.setVisibility(View.VISIBLE);
        tv1.setText("" + articleData.getNickname());
        tv2.setText(DateUtils.formatRelativeTime(articleData.getAdd_time()));
        DateUtils.formatRelativeTime(articleData.getAdd_time());
        tv6.setText(articleData.getTitle());
        tv7.setText(articleData.getContent());
        // Each tag name is followed by two spaces, so tags A and B give "A  B  ". getArt_common
        // must be non-null here, since its size is read directly.
        String lable = "";
        for (int i = 0; i < articleData.getArt_common().size(); i++) {
            lable += articleData.getArt_common().get(i).getCate_name() + "  ";
        }
        lable_text.setText(lable);
        if (articleData.getArt_imgs() != null&&articleData.getArt_imgs().size()>=1) {
            // Every thumbnail goes into imageUrls, with "&&" between entries but not after the
            // last, so a, b, c give "a&&b&&c". Only the first three fill img2 to img4 at 600 by
            // 600, so a fourth image is reachable only through the viewer.
            for (int i = 0; i < articleData.getArt_imgs().size(); i++) {
                imageUrls = imageUrls + articleData.getArt_imgs().get(i).getThumb();
                if (i < articleData.getArt_imgs().size() -1){
                    imageUrls = imageUrls +"&&";
                }
                if (i == 0) {
                    img2.setVisibility(View.VISIBLE);
                    ImageLoader.loadFullImageSized(activity, articleData.getArt_imgs().get(i).getThumb(), img2, 600, 600);
                }
                if (i == 1) {
                    img3.setVisibility(View.VISIBLE);
                    ImageLoader.loadFullImageSized(activity, articleData.getArt_imgs().get(i).getThumb(), img3, 600, 600);
                }
                if (i == 2) {
                    img4.setVisibility(View.VISIBLE);
                    ImageLoader.loadFullImageSized(activity, articleData.getArt_imgs().get(i).getThumb(), img4, 600, 600);
                }
            }
        }else {
            // With no images, the whole image row ll3 is hidden.
            ll3.setVisibility(View.GONE);
        }
        
        final View topView = ll1;
        ViewTreeObserver vto = topView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the height is computed once, after the
                // first layout pass has given the views real heights.
                topView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = topView.getWidth();
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Example: a 1920-pixel screen, 180 pixels from dpToPx, and heights 700, 150 and
                // 140 for ll1, rl1 and rlButtom leave 750 pixels for rl_loading.
                int height = dm.heightPixels;
                // the loading view takes the screen height left below the header, the article and the bottom bar
                rl_loading.getLayoutParams().height = height - LoginUtils.dpToPx(activity, 60.0F) - topView.getHeight() - rl1.getHeight() - rlButtom.getHeight();
            }
        });
    }

    /**
     * Null until it comes from the intent or from loadArticle. showArticle and the menu listeners
     * read it directly, so they must run only after it is set.
     */
    HomeLists2Model.DataBean articleData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after the layout is set and before any bound field below is touched, since
        // every @Bind field stays null until it returns.
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        ((TextView) findViewById(R.id.title_title_txt)).setText("问答详情");

        scrollView.smoothScrollTo(0, 0);
        jllist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped comment, its position and its article id go to the comment detail
                // screen, read from comments by the clicked position.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", comments.get(position));
                bundle.putInt("postion", position);
                bundle.putString("id", ""+comments.get(position).getArt_id());
                startActivityWithBundle(activity, WenDaXiangQing_PingLunActivity.class, bundle);
            }
        });
        img.setImageDrawable(getResources().getDrawable(R.mipmap.icon_qita));
        // A passed data extra shows the post at once. Without it the post is fetched by the
        // intent's id, and the menu stays unbuilt until that request succeeds.
        articleData = (HomeLists2Model.DataBean) getIntent().getSerializableExtra("data");
        if (articleData != null) {
            showArticle();
        } else {
            loadArticle();
        }
        // Both state overlays start hidden; loadComments and showComments reveal them later for
        // errors or an empty list.
        rl_loading.setVisibility(View.GONE);
        rl_loading1.setVisibility(View.GONE);
        refreshLayout.setRefreshViewHolder(new RefreshHeaderView(activity, true));
        refreshLayout.setIsShowLoadingMoreView(true);
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout1) {
                // loadingMode records which gesture started the request (1 refresh, 2 load more)
                // so the response knows which indicator to stop. A refresh always restarts at page
                // 1.
                loadingMode = 1;
                page = 1;
                loadComments();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                loadingMode = 2;
                // page rises before the request. Returning true lets the layout keep its
                // loading-more footer until endLoadingMore is called.
                page++;
                loadComments();
                return true;

            }
        });
        // beginRefreshing fires the delegate's refresh callback, so the first page of comments
        // loads through the same path as a pull.
        refreshLayout.beginRefreshing();
    }


    /**
     * Fetches one page of ten comments for the intent's id, adding user_id only when logged in.
     */
    public void loadComments() {
        // Offline, nothing is sent: the active indicator stops, a load-more's page step is undone,
        // the mode returns to 0 and any loading view is removed.
        if (!((BaseActivity) activity).checkNetwork()) {
            if (loadingMode == 1)
                refreshLayout.endRefreshing();
            if (loadingMode == 2) {
                refreshLayout.endLoadingMore();
                page--;
            }
            loadingMode = 0;
            if (loadingView != null && loadingView.isShown()) {
                rl_loading.setVisibility(View.GONE);
                rl_loading1.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
            return;
        }
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("id", getIntent().getStringExtra("id"));
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("pagenum", "10");
        if(LoginUtils.isLoggedIn()){
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        }

        HttpHelper.post("https://www.demo-site.example/api/home/comment_lists", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {

            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                // Indicators are stopped and the mode is reset before parsing, so the next request
                // starts clean whatever the error code.
                if (loadingMode == 1)
                    refreshLayout.endRefreshing();
                if (loadingMode == 2)
                    refreshLayout.endLoadingMore();
                if (loadingView != null && loadingView.isShown()) {
                    rl_loading.setVisibility(View.GONE);
                    rl_loading1.setVisibility(View.GONE);
                    removeLoadingView(rl_loading);
                }
                loadingMode = 0;
                String result = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error("CompanyDetailActivity", result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        WenZhangPingLunModel model = JsonUtils.parseObject(jsonResult.getData(), WenZhangPingLunModel.class);
                        // shownum becomes the count label, so 25 gives "25条". This runs before
                        // showComments, so the count updates even when the page is not merged.
                        tvTiaoshu.setText(model.getShownum() + "条");
                        showComments(model);
                        break;
                    default:
                        // Any nonzero code undoes a page step above 1. The error overlay appears
                        // only when no comment is shown yet, so a failed load-more keeps the
                        // loaded list on screen.
                        if (page > 1)
                            page--;
                        if (comments == null || comments.size() < 1) {
                            rl_loading.setVisibility(View.GONE);
                            rl_loading1.setVisibility(View.VISIBLE);
                            showLoadingView(rl_loading1, 3);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                if (loadingMode == 1)
                    refreshLayout.endRefreshing();
                // Network failure undoes the page step only for load-more, since a refresh already
                // uses page 1.
                if (loadingMode == 2) {
                    refreshLayout.endLoadingMore();
                    page--;
                }
                if (comments == null || comments.size() < 1) {
                    rl_loading.setVisibility(View.GONE);
                    rl_loading1.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading1, 3);
                }
                loadingMode = 0;
            }
        });
    }


    /**
     * A page shorter than ten items, or a missing list, turns off load-more and shows the no-more
     * footer. For example, 7 items on page 2 end paging, while exactly 10 keep it on.
     */
    public void showComments(WenZhangPingLunModel model) {
        llTiaoshu.setVisibility(View.VISIBLE);
        if (model.getData() == null || model.getData().size() < 10) {
            refreshLayout.setIsLoadingMore(false);
            no_more.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setIsLoadingMore(true);
            no_more.setVisibility(View.GONE);
        }
        // A response whose page differs from the one asked for is treated as the end: paging stops
        // and nothing is merged. Asking for page 4 and getting page 3 back leaves the list
        // unchanged.
        if(model.getPage() != page){
            refreshLayout.setIsLoadingMore(false);
            no_more.setVisibility(View.VISIBLE);
        }else {
            if (comments == null) {
                comments = new ArrayList<>();
            }
            // A first page, or any page arriving while the list is empty, replaces the list. An
            // empty result there shows the empty-state view in rl_loading and hides both the
            // footer and the count row.
            if (page == 1 || comments.size() < 1) {
                comments.clear();
                if (model.getData() == null || model.getData().size() < 1) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 2);
                    no_more.setVisibility(View.GONE);
                    llTiaoshu.setVisibility(View.GONE);
                }
            }
            // In this branch page equals the response page, so data is appended. The adapter is
            // built once and then only notified, because it keeps the same comments list.
            if (page <= model.getPage()) {
                if (model.getData() != null && model.getData().size() > 0)
                    comments.addAll(model.getData());
                if (commentAdapter == null) {
                    commentAdapter = new ArticleCommentAdapter(activity, comments);
                    jllist.setAdapter(commentAdapter);
                    jllist.setFocusable(false);
                } else {
                    commentAdapter.notifyDataSetChanged();
                }
            }
        }


    }

    /**
     * Sends content as a comment on the intent's article. The EditText is kept only to be cleared
     * on success and to be passed to the retry.
     */
    public void postComment(final String content, final EditText editText) {
        if(!LoginUtils.isLoggedIn()){
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
            return;
        }else if (!checkNetwork()) {
            return;
        }
        showLoadingDialog("发表评论中...");
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("article_id", "" + getIntent().getStringExtra("id"));
        params.addBodyParameter("content", content);

        HttpHelper.post("https://www.demo-site.example/api/article/comment", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                updateDialogWithResult(false, "评论失败了", 500);
            }

            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                String result = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error("CompanyDetailActivity", result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, "评论成功", 500);
                        editText.setText("");
                        // On success the input is cleared and the list reloads from page 1 so the
                        // new comment shows.
                        page = 1;
                        loadComments();
                        break;
                    case 2001:
                        // refreshToken is called and a listener is stored that repeats this post
                        // with the same text and field once the token is refreshed.
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                postComment(content, editText);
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
     * Marks the post as collected for the logged-in user, using articleData's id as collect_id.
     */
    public void collectArticle() {
        if(!LoginUtils.isLoggedIn()){
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
            return;
        }else if (!checkNetwork()) {
            return;
        }
        showLoadingDialog("收藏中...");
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("collect_id", "" + articleData.getId());
        params.addBodyParameter("type", "quit");
        HttpHelper.post("https://www.demo-site.example/api/member/collect", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                updateDialogWithResult(false, "收藏失败", 500);
            }

            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                String result = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error("CompanyDetailActivity", result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, "收藏成功", 500);
                        // Success flips isCollected and relabels menu slot 1, so the next popup
                        // offers the opposite action.
                        isCollected = true;
                        menuTexts.set(1, "取消收藏");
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
                        updateDialogWithResult(false, "收藏失败", 500);
                        break;
                }
            }
        });
    }

    /**
     * Mirrors collectArticle against the cancel endpoint. Success sets the state back to not
     * collected and the label back to collect.
     */
    public void cancelCollectArticle() {
        if(!LoginUtils.isLoggedIn()){
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
            return;
        }else if (!checkNetwork()) {
            return;
        }
        showLoadingDialog("取消收藏中");
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("collect_id", "" + articleData.getId());
        params.addBodyParameter("type", "quit");
        HttpHelper.post("https://www.demo-site.example/api/member/cancel_collect", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                updateDialogWithResult(false, "取消收藏失败", 500);
            }

            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                String result = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error("CompanyDetailActivity", result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, "取消收藏成功", 500);
                        isCollected = false;
                        menuTexts.set(1, "收藏");
                        break;
                    case 2001:
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                cancelCollectArticle();
                            }
                        };
                        break;
                    default:
                        updateDialogWithResult(false, "取消收藏失败", 500);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.img2, R.id.img3, R.id.img4, R.id.tv_pinglun,R.id.ll_back,R.id.right_img})
    @Override
    public void onClick(final View clickedView) {
        // Receives the six clicks forwarded by the view binder and switches on the view id.
        switch (clickedView.getId()) {
            case R.id.img2:
                // Each image opens the viewer on the whole imageUrls string with that image's
                // index: img2 is 0, img3 is 1, img4 is 2.
                Bundle bundle1 = new Bundle();
                bundle1.putString("imgs", imageUrls);
                bundle1.putInt("page", 0);
                startActivityWithBundle(activity, ImagesActivity2.class, bundle1);
                break;
            case R.id.img3:
                Bundle bundle2 = new Bundle();
                bundle2.putString("imgs", imageUrls);
                bundle2.putInt("page", 1);
                startActivityWithBundle(activity, ImagesActivity2.class, bundle2);
                break;
            case R.id.img4:
                Bundle bundle3 = new Bundle();
                bundle3.putString("imgs", imageUrls);
                bundle3.putInt("page", 2);
                startActivityWithBundle(activity, ImagesActivity2.class, bundle3);
                break;
            case R.id.tv_pinglun:
                if(!LoginUtils.isLoggedIn()){
                    ToastUtils.showToast(activity, "您还未登录，请先登录！");
                    return;
                }
                // The popup is created once and kept, and later taps reshow it at the bottom. The
                // send handler expects the send button's tag to hold the text and the tapped
                // view's tag to hold the popup's EditText.
                if (commentPopup == null) {
                    // Popup window hasn't been created yet
                    commentPopup = PopupHelper.showCommentPopup(activity, clickedView, "写评论", new View.OnClickListener() {
                        @Override
                        public void onClick(View sendButton) {
                            postComment(sendButton.getTag().toString(), (EditText) clickedView.getTag());
                            commentPopup.dismiss();
                            toggleKeyboard(false, (EditText) clickedView.getTag());
                        }
                    });
                } else {
                    // Popup window already there, just display it
                    commentPopup.showAtLocation(clickedView, Gravity.BOTTOM, 0, 0);
                }

                // The keyboard is requested on every tap, whether the popup is new or reused.
                toggleKeyboard(true, (EditText) clickedView.getTag());
                break;
            case R.id.ll_back:
                ActivityStack activityStack = ActivityStack.getInstance();
                activityStack.finishLastActivity();
                return;
            case R.id.right_img:
                // The menu opens only once showArticle has built menuTexts. A new popup is created
                // on every tap, and the outside-click handler closes it.
                if (menuTexts != null) {
                    morePopup = PopupHelper.showMoreOptionsPopup(activity, img, menuTexts, menuListeners, new View.OnClickListener() {
                        @Override
                        public void onClick(View popupLayout) {
                            morePopup.dismiss();
                        }
                    });
                    morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            morePopup.dismiss();
                        }
                    });
                }
                break;
        }
    }

    private void toggleKeyboard(final boolean show, final EditText editText) {
        // Runs 100 ms later on a Handler tied to the calling thread's looper. The
        // InputMethodManager is fetched on first use and reused after that.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                if (show) {
                    // Showing toggles the soft input rather than targeting the EditText, so it
                    // depends on the keyboard's current state; hiding uses the EditText's window
                    // token.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    /**
     * Fetches the post by the intent's id when none was passed in. Offline it returns without any
     * message; on success showArticle builds the menu and fills the header.
     */
    public void loadArticle() {
        if(!checkNetwork()){
            return;
        }
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("id", "" + getIntent().getStringExtra("id"));
        HttpHelper.post("https://www.demo-site.example/api/home/quit_info", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                String result = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error("CompanyDetailActivity", result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        articleData = JsonUtils.parseObject(jsonResult.getData(), HomeLists2Model.DataBean.class);
                        showArticle();
                        break;
                    default:
                        // Any nonzero code, like a network failure, ends with only a load-failed
                        // toast; articleData stays null and the menu stays unbuilt.
                        ToastUtils.showToast(activity, "加载失败");
                        break;
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                ToastUtils.showToast(activity, "加载失败");
            }
        });
    }
}
