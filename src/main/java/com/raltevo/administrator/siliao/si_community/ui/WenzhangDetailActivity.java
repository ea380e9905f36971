/*
 * Shows one article. The web view loads the article page chosen by the "id" intent extra, while
 * loadArticleInfo fetches the article record, stores it in article and calls initMenu to fill in
 * the counts, the author, the like state and the more-menu. Clicks from the bound views reach
 * onClick, which opens the comment popup or the comment list, sends a like, or opens the
 * more-menu, whose listeners share, collect or uncollect, and report. The comment, like, collect
 * and cancel-collect requests each need a login, post the stored token and user id, and rerun
 * themselves after refreshToken on code 2001. article, isLiked, isCollected and menuItems are
 * shared state that these callbacks update.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.other.WBShareActivity;
import com.raltevo.administrator.siliao.si_community.model.HomeListsModel;
import com.raltevo.administrator.siliao.si_friend.ui.ZhuanFaDongTaiActivity;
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
import com.raltevo.administrator.siliao.utils.ShareUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.views.JLWebView;
import com.raltevo.administrator.siliao.views.RippleViewImageView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 文章详情
 */

public class WenzhangDetailActivity extends BaseActivity {

    @Bind(R.id.more)
    RippleViewImageView more;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.web)
    JLWebView web;
    @Bind(R.id.tv_pinglun)
    TextView tvPinglun;
    @Bind(R.id.item_tv2)
    TextView itemTv2;
    @Bind(R.id.ll_pinglun)
    RippleViewLinearLayout llPinglun;
    @Bind(R.id.item_tv3)
    TextView itemTv3;
    @Bind(R.id.ll_zan)
    RippleViewLinearLayout llZan;
    @Bind(R.id.right)
    LinearLayout right;
    @Bind(R.id.buttom)
    RelativeLayout buttom;
    @Bind(R.id.rl_parent)
    RelativeLayout rlParent;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.rl_top_left)
    RelativeLayout rl_top_left;
    @Bind(R.id.img_touxiang)
    ImageView img_touxiang;
    @Bind(R.id.tv_names)
    TextView tv_names;

    /**
     * Created on the first comment click and shown again on later clicks.
     */
    PopupWindow commentPopup;
    InputMethodManager inputMethodManager;
    /**
     * Follows article.getIs_likes in initMenu and turns true after a successful like. onClick
     * checks it to refuse a second like.
     */
    boolean isLiked = false;
    /**
     * Built on the first tap of the share menu item and shown again on later taps.
     */
    PopupWindow sharePopup;
    /**
     * Replaced on every click of the more button. The menu listeners dismiss whichever popup is
     * current.
     */
    PopupWindow morePopup;
    /**
     * Set only when menuItems is first built, then flipped by the collect and cancel-collect
     * success branches. The second menu listener reads it to choose which request to send.
     */
    boolean isCollected;
    /**
     * Holds share, collect-or-uncollect and report at indices 0, 1 and 2. Index 1 is rewritten in
     * place after a collect change, so its text follows isCollected.
     */
    ArrayList<String> menuItems;
    /**
     * Built in the same order as menuItems: share, collect toggle, report.
     */
    ArrayList<View.OnClickListener> menuListeners;
    /**
     * Null until loadArticleInfo succeeds. initMenu and the share and report listeners read it
     * without a null check, so they depend on a prior successful load.
     */
    HomeListsModel.DataBean article;
    /**
     * The one listener passed to the QQ and Qzone share calls and to Tencent.handleResultData.
     */
    ShareListener qqListener = new ShareListener(activity);

    @Override
    public void bindViews() {
        // Uses the article detail layout, whose ids the bound fields refer to.
        setContentView(R.layout.activity_wenzhang_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarStyle(0);
    }

    @Override
    protected void initListeners() {
        // Starts both loads: the page into web by the "id" extra, and the article record through
        // loadArticleInfo.
        super.initListeners();
        web.setLoadUrl("http://www.article-site.example/home/article/content?id="+getIntent().getStringExtra("id"));

        // Loads every link the page follows inside the same web view and returns true, so
        // navigation stays in this activity.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        loadArticleInfo();
    }


    /**
     * Refreshes the screen from article and builds the more-menu once. menuItems and menuListeners
     * are created only on the first call. Later calls, such as the one after a like, only refresh
     * counts, author and like icon, and after that the collect label changes only through
     * menuItems.set in the collect callbacks. Requires article to be non-null.
     */
    public void initMenu() {
        more.setVisibility(View.VISIBLE);
        if (menuItems == null) {
            menuItems = new ArrayList<>();
            menuItems.add("分享");
            // is_collect 0 means not collected. For example, is_collect 0 gives the items share,
            // collect, report with isCollected false, and any other value gives share, uncollect,
            // report with isCollected true.
            if (article.getIs_collect() == 0) {
                isCollected = false;
                menuItems.add("收藏");
            } else {
                isCollected = true;
                menuItems.add("取消收藏");
            }
            menuItems.add("举报");
        }
        if (menuListeners == null) {
            menuListeners = new ArrayList<>();
            // Share item: it closes the more-menu, then builds the share popup on first use and
            // shows the same popup again at the bottom, anchored on tvPinglun, on later taps.
            menuListeners.add(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    morePopup.dismiss();
                    if (sharePopup == null) {
                        sharePopup = PopupHelper.showSharePopup(activity, tvPinglun, new View.OnClickListener() {
                            @Override
                            public void onClick(View jv) {
                                String content = article.getDescrition();//分享的内容
                                String title = article.getTitle();//分享的标题
                                String thumb = article.getThumb();//分享的图片
                                //分享的链接
                                String url = "http://www.article-site.example/home/article/item?id=" + article.getId();
                                // The tag of the clicked share target picks the channel: 1
                                // forwards inside the app through ZhuanFaDongTaiActivity (login
                                // required), 2 opens WBShareActivity with content and url, 3 and 4
                                // call MainApp.shareWebpage with its flag false and true, 5 shares
                                // to QQ and 6 to Qzone. The (int) cast unboxes the tag, so each
                                // share target must carry an Integer tag.
                                if ((int) jv.getTag() == 1) {
                                    if (!LoginUtils.isLogin()) {
                                        ToastUtils.showToast(activity, "您还没有登录噢~");
                                        // Returning here skips the dismiss below, so the share
                                        // popup stays open for a logged-out user.
                                        return;
                                    } else {
                                        Bundle bundle2 = new Bundle();
                                        bundle2.putString("name", "" + title);
                                        // The forwarded card's content line is the add time
                                        // formatted as yyyy-MM-dd, not the description.
                                        bundle2.putString("content", DateUtils.formatTime(article.getAdd_time(), "yyyy-MM-dd"));
                                        bundle2.putString("id", "" + article.getId());
                                        bundle2.putString("img", thumb);
                                        bundle2.putString("type", "article");
                                        startActivityWithBundle(activity, ZhuanFaDongTaiActivity.class, bundle2);
                                    }
                                } else if ((int) jv.getTag() == 2) {
                                    Bundle bn = new Bundle();
                                    bn.putString("content", content);
                                    bn.putString("url", url);
                                    startActivityWithBundle(activity, WBShareActivity.class, bn);
                                } else if ((int) jv.getTag() == 3) {
                                    MainApp.shareWebpage(url, title, content, thumb, false, activity);
                                } else if ((int) jv.getTag() == 4) {
                                    MainApp.shareWebpage(url, title, content, thumb, true, activity);
                                } else if ((int) jv.getTag() == 5) {
                                    ShareUtils.shareToQQ(activity, tencentInstance, qqListener, title, content, url, thumb);
                                } else if ((int) jv.getTag() == 6) {
                                    ShareUtils.shareToQzone(activity, tencentInstance, qqListener, title, content, url, thumb);
                                }
                                // Reached for every tag except the logged-out case of tag 1,
                                // including unknown tags.
                                sharePopup.dismiss();
                            }
                        });
                    } else {
                        sharePopup.showAtLocation(tvPinglun, Gravity.BOTTOM, 0, 0);
                    }
                }
            });
            // Collect item: isCollected chooses between collectArticle and cancelCollect. The
            // popup closes at once while the request runs, and the label flips only when the
            // request succeeds.
            menuListeners.add(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isCollected) {
                        collectArticle();
                    } else {
                        cancelCollect();
                    }
                    morePopup.dismiss();
                }
            });
            // Report item: it opens ZiXun_JuBaoActivity with type article and the id as an int,
            // while other screens get the id as a string. The popup is dismissed only when the
            // user is logged in.
            menuListeners.add(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtils.isLogin()) {
                        ToastUtils.showToast(activity, "您还没有登录噢~");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "article");
                        bundle.putInt("id", article.getId());
                        startActivityWithBundle(activity, ZiXun_JuBaoActivity.class, bundle);
                        morePopup.dismiss();
                    }
                }
            });
        }

        // Counts are joined to an empty string because TextView.setText with an int would treat
        // the number as a string resource id.
        itemTv2.setText(article.getComment_num()+"");
        itemTv3.setText(article.getLikes_num()+"");

        ImageLoader.loadFullImage(activity, article.getAuthor_head(), img_touxiang);
        tv_names.setText(article.getAuthor()+"");

        // Only 0 and 1 change the icon and isLiked. Any other value leaves both as they were.
        if (article.getIs_likes()==0){
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhan_hui));
            isLiked = false;
        }else if(article.getIs_likes()==1){
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhan_cheng));
            isLiked = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the one request code with one of the three listed result codes reaches
        // Tencent.handleResultData. Every other result goes to super alone.
        super.onActivityResult(requestCode, resultCode, data);
        // Hand QQ share results to the QQ listener
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, qqListener);
            }
        }
    }

    /**
     * Shows or hides the soft keyboard 100 ms later through a Handler created on the calling
     * thread. The InputMethodManager is taken from editText's context on first use and cached in
     * the field. Showing uses toggleSoftInput, which flips the current state, so calling it while
     * the keyboard is already up hides it. Hiding uses editText's window token.
     */
    private void toggleKeyboard(final boolean show, final EditText editText) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                if (show) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    @Override
    @OnClick({R.id.tv_pinglun, R.id.img_back, R.id.more, R.id.ll_pinglun, R.id.ll_zan,R.id.imageView})
    public void onClick(final View view) {
        // One handler for every bound click, chosen by the clicked view's id.
        switch (view.getId()) {
            case R.id.tv_pinglun:
                if (!LoginUtils.isLogin()) {
                    ToastUtils.showToast(activity, "您还未登录，请先登录！");
                } else {
                    // The send handler reads the comment text from the send view's tag and the
                    // EditText from the tv_pinglun view's tag, so both tags must be set before a
                    // send. The keyboard is raised after both the first show and later ones.
                    if (commentPopup == null) {
                        commentPopup = PopupHelper.showCommentPopup(activity, view, "写评论", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commentArticle(v.getTag().toString(), (EditText) view.getTag());
                                commentPopup.dismiss();
                                toggleKeyboard(false, (EditText) view.getTag());
                            }
                        });
                    } else {
                        commentPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                    toggleKeyboard(true, (EditText) view.getTag());
                }
                break;
            case R.id.img_back:
                // Back is delegated to ActivityStack.finishLastActivity.
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.ll_pinglun:
                // The comment list needs the loaded article. Its id, title, author, add_time and
                // author head go to PingLunActivity as extras.
                if (article == null) {
                    ToastUtils.showToast(activity, "加载数据失败");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + article.getId());
                    bundle.putString("title", "" + article.getTitle());
                    bundle.putString("author", "" + article.getAuthor());
                    bundle.putLong("add_time", article.getAdd_time());
                    bundle.putString("author_img", article.getAuthor_head());
                    startActivityWithBundle(activity, PingLunActivity.class, bundle);
                }
                break;
            case R.id.ll_zan:
                // A repeated like is refused here without asking the server.
                if (isLiked) {
                    ToastUtils.showToast(activity, "您已经点过赞了");
                } else {
                    likeArticle();
                }
                break;
            case R.id.more:
                // A new more-menu is created on each click and stored in morePopup for the menu
                // listeners to dismiss. The last listener passed also only dismisses it.
                if (more != null) {
                    morePopup = PopupHelper.showMoreOptionsPopup(activity, more, menuItems, menuListeners, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            morePopup.dismiss();
                        }
                    });
                }

                break;
        }
    }

    /**
     * Posts a comment for the article in the "id" extra. Like the other three write requests, it
     * checks the login with a toast, is gated by checkNetwork, shows a loading dialog whose
     * outcome is reported through updateDialogWithResult, and sends the token and user_id read
     * from preferences. On success the EditText is cleared and loadArticleInfo reloads the
     * article, which updates the comment count through initMenu.
     */
    public void commentArticle(final String content, final EditText editText) {
        if (!LoginUtils.isLogin()) {
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
        } else {
            if (checkNetwork()) {
                showLoadingDialog("发表评论中...");
                RequestParams params = HttpHelper.createParams();
                params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
                params.addBodyParameter("article_id", "" + getIntent().getStringExtra("id"));
                params.addBodyParameter("content", content);
                HttpHelper.post("https://www.article-site.example/api/article/comment", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        String result = response.result;
                        JsonResult jsr = JsonResult.getJsonResult(result);
                        LogUtils.error("CompanyDetailActivity", result);

                        // 0 is success. 1007, 1008 and 1009 each go to handleLoginError with the
                        // same code. 2001 calls refreshToken and registers a listener that reruns
                        // this call with the same content and EditText. Any other code shows the
                        // server message.
                        switch (jsr.getErrCode()) {
                            case 0:
                                updateDialogWithResult(true, "评论成功", 500);
                                editText.setText("");
                                loadArticleInfo();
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
                                // Assigning refreshListener replaces any earlier pending retry, so
                                // only the most recent request is rerun.
                                refreshListener = new TokenRefreshListener() {
                                    @Override
                                    public void onTokenRefreshed() {
                                        commentArticle(content, editText);
                                    }
                                };
                                break;
                            default:
                                updateDialogWithResult(false, "" + jsr.getMessage(), 500);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure shows a fixed message and is not retried.
                        updateDialogWithResult(false, "评论失败了", 500);
                    }
                });

            }
        }
    }

    /**
     * Likes the article in the "id" extra, with the same login, network, token and error-code
     * handling as commentArticle.
     */
    public void likeArticle() {
        if (!LoginUtils.isLogin()) {
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
        } else {
            if (checkNetwork()) {
                showLoadingDialog("点赞中...");
                RequestParams params = HttpHelper.createParams();
                params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
                params.addBodyParameter("article_id", "" + getIntent().getStringExtra("id"));
                HttpHelper.post("https://www.article-site.example/api/article/likes", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        String result = response.result;
                        JsonResult jsr = JsonResult.getJsonResult(result);
                        LogUtils.error("CompanyDetailActivity", result);
                        switch (jsr.getErrCode()) {
                            case 0:
                                // Success updates the screen locally instead of reloading. For
                                // example, likes_num 7 becomes 8, and initMenu then writes 8 into
                                // itemTv3 while leaving the menu lists as they were.
                                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhan_cheng));
                                updateDialogWithResult(true, "点赞成功！", 500);
                                isLiked = true;
                                // If the article never loaded, only the icon and isLiked change.
                                if (article != null) {
                                    article.setIs_likes(1);
                                    article.setLikes_num(article.getLikes_num()+1);
                                    initMenu();
                                }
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
                    public void onFailure(HttpException error, String msg) {
                        updateDialogWithResult(false, "点赞失败了", 500);
                    }
                });

            }
        }
    }

    /**
     * Collects the article with type article and collect_id taken from the "id" extra. On success
     * isCollected turns true and item 1 reads uncollect, so the next tap on that item calls
     * cancelCollect. Assumes menuItems exists, which holds when the call comes from the menu.
     */
    public void collectArticle() {
        if (!LoginUtils.isLogin()) {
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
        } else {
            if (checkNetwork()) {
                showLoadingDialog("收藏中...");
                RequestParams params = HttpHelper.createParams();
                params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
                params.addBodyParameter("collect_id", "" + getIntent().getStringExtra("id"));
                params.addBodyParameter("type", "article");
                HttpHelper.post("https://www.article-site.example/api/member/collect", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        String result = response.result;
                        JsonResult jsr = JsonResult.getJsonResult(result);
                        LogUtils.error("CompanyDetailActivity", result);

                        switch (jsr.getErrCode()) {
                            case 0:
                                updateDialogWithResult(true, "收藏成功", 500);
                                isCollected = true;
                                // Index 1 is the collect item because initMenu adds share first.
                                menuItems.set(1, "取消收藏");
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
                                updateDialogWithResult(false, "收藏失败", 500);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        updateDialogWithResult(false, "收藏失败", 500);
                    }
                });

            }
        }
    }

    /**
     * Mirrors collectArticle against the cancel endpoint. Success sets isCollected false and
     * restores the collect label at index 1.
     */
    public void cancelCollect() {
        if (!LoginUtils.isLogin()) {
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
        } else {
            if (checkNetwork()) {
                showLoadingDialog("取消收藏中");
                RequestParams params = HttpHelper.createParams();
                params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
                params.addBodyParameter("collect_id", "" + getIntent().getStringExtra("id"));
                params.addBodyParameter("type", "article");
                HttpHelper.post("https://www.article-site.example/api/member/cancel_collect", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        String result = response.result;
                        JsonResult jsr = JsonResult.getJsonResult(result);
                        LogUtils.error("CompanyDetailActivity", result);

                        switch (jsr.getErrCode()) {
                            case 0:
                                updateDialogWithResult(true, "取消收藏成功", 500);
                                isCollected = false;
                                menuItems.set(1, "收藏");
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
                                updateDialogWithResult(false, "取消收藏失败", 500);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        updateDialogWithResult(false, "取消收藏失败", 500);
                    }
                });

            }
        }
    }

    /**
     * Fetches the article record by the "id" extra without needing a login, and adds user_id only
     * when logged in. No loading dialog is shown. There is no 2001 branch, so that code ends in
     * the default toast with the server message. A transport failure shows a fixed toast and
     * leaves article unchanged.
     */
    public void loadArticleInfo() {
        if (checkNetwork()) {
            RequestParams params = HttpHelper.createParams();
            if (LoginUtils.isLogin()) {
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            }
            params.addBodyParameter("id", ""+getIntent().getStringExtra("id"));
            HttpHelper.post("https://www.article-site.example/api/home/art_info", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    String result = response.result;
                    JsonResult jsr = JsonResult.getJsonResult(result);
                    LogUtils.error("CompanyDetailActivity", result);

                    switch (jsr.getErrCode()) {
                        case 0:
                            // Replacing article here also replaces any local like increment made
                            // by likeArticle with the values in the fetched record, then initMenu
                            // redraws from it.
                            article = JsonUtils.parseObject(jsr.getData(),HomeListsModel.DataBean.class);
                            initMenu();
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
                        default:
                            ToastUtils.showToast(activity, "" + jsr.getMessage());
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtils.showToast(activity, "加载数据失败");
                }
            });

        }
    }



}
