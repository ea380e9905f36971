/*
 * Shows one comment at the top and its paged replies beneath it, and lets the user like either one
 * and post new replies through a bottom input popup. The head comment arrives as the serializable
 * extra "data". bindHeader fills the header from it and sets artId and commentId, which together
 * with page drive every loadComments request. Each successful load goes to renderComments, which
 * appends to comments and rebuilds the whole reply list from it. Likes and replies change
 * currentComment in place, and leaving by back or the close image hands it back with result code
 * 1001.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.app.DensityUtils;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.WenZhangPingLunModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.myview.SmartScrollView;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 回答评论/回复
 */
public class PingLunActivity extends BaseActivity {

    @Bind(R.id.item_img)
    ImageView img;
    @Bind(R.id.item_tv1)
    TextView tv1;
    @Bind(R.id.item_tv2)
    TextView tv2;
    @Bind(R.id.item_tv3)
    TextView tv3;
    @Bind(R.id.item_tv4)
    TextView tv4;
    @Bind(R.id.item_tv5)
    TextView tv5;
    @Bind(R.id.popu_ll)
    LinearLayout popu_ll;
    @Bind(R.id.popu_ll2)
    LinearLayout popu_ll2;
    @Bind(R.id.no_more)
    TextView no_more;
    @Bind(R.id.scrollView)
    SmartScrollView scrollView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.rl_buttom)
    RelativeLayout rl_buttom;
    @Bind(R.id.item_view)
    View item_view;
    @Bind(R.id.tv_pinglun)
    TextView tv_pinglun;

    /**
     * Head comment from the intent; likeComment and sendReply update its counts so the caller sees
     * them in the result.
     */
    WenZhangPingLunModel.DataBean currentComment;
    PopupHelper commentPopup;
    InputMethodManager inputMethodManager;
    /**
     * 1-based page of replies to request; raised on load-more and reset to 1 after a reply is
     * sent.
     */
    int page = 1;
    /**
     * Replies of every page loaded so far; null until the first matching page is rendered, and
     * cleared whenever page 1 comes back.
     */
    List<WenZhangPingLunModel.DataBean> comments;
    String artId;
    /**
     * Id whose replies are listed; bindHeader and load-more set it to the head comment's id, and
     * sendReply sets it to the parent of the new reply.
     */
    String commentId;

    @Override
    public void setLayout() {
        setContentView(R.layout.popu_wenzhangpinglun);
    }

    @Override
    public void initData() {
        loadComments();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before bindHeader, which writes to them at once.
        ButterKnife.bind(this);
        currentComment = (WenZhangPingLunModel.DataBean) getIntent().getSerializableExtra("data");
        bindHeader();
    }

    public void bindHeader() {
        // The bottom reply bar is hidden only when a logged-in user is the head comment's author,
        // so the author gets no bar for replying to themselves.
        if (SpUtils.getString("user_id", "").equals(currentComment.getUser_id() + "") && LoginUtils.isLogin()) {
            rl_buttom.setVisibility(View.GONE);
        } else {
            rl_buttom.setVisibility(View.VISIBLE);
        }
        if (currentComment.getHead_img() != null)
            ImageLoader.loadImage(activity, currentComment.getHead_img(), img, R.mipmap.moren_img);
        tv1.setText(currentComment.getNickname());
        tv5.setText(currentComment.getContent());
        tv2.setText(DateUtils.formatTime(currentComment.getAdd_time(), "yyyy-MM-dd HH:mm"));
        tv3.setText(currentComment.getIs_likes() == 0 ? "赞" : "已赞");
        tv4.setText(currentComment.getLikes_num() + "");
        tv3.setTextColor(activity.getResources().getColor(currentComment.getIs_likes() == 0 ? R.color.GRAY_868686 : R.color.ORANGE_FFAE00));
        tv4.setTextColor(activity.getResources().getColor(currentComment.getIs_likes() == 0 ? R.color.GRAY_868686 : R.color.ORANGE_FFAE00));
        // Type 4 gets the answer prefix and every other type the reply prefix; the same choice is
        // used for the popup hints and the reply rows.
        tv_pinglun.setText((currentComment.getType() == 4 ? "回答" : "回复") + currentComment.getNickname() + ":");
        artId = currentComment.getArt_id() + "";
        commentId = currentComment.getId() + "";
        // Requests page 1 right away, using the artId and commentId set just above.
        loadComments();

        // 加载下一页
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                // Both ids are set back to the head comment because sendReply may have pointed
                // commentId at another parent; without this, later pages would list that parent's
                // replies.
                artId = currentComment.getArt_id() + "";
                commentId = currentComment.getId() + "";
                loadComments();
            }
        });
        // Pull-to-refresh is turned off; new pages come only through load-more, and page 1 is
        // fetched again after a reply is sent.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation for the screen shown next; this one leaves with fade_out1.
        overridePendingTransition(0, R.anim.fade_out1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; all other keys take the default path.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // The possibly updated head comment is put back into the launching intent so the caller
        // can refresh its like and reply counts. Returning true stops the default back handling
        // from also running.
        if (currentComment != null) {
            Intent intent = getIntent();
            intent.putExtra("data", currentComment);
            setResult(1001, intent);
        }
        AppManager.getInstance().finishActivity();
        return true;
    }

    @OnClick({R.id.popu_img, R.id.ll_zan, R.id.tv_pinglun})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.popu_img:
                // The close image returns the same result as the back key.
                Intent intent = getIntent();
                intent.putExtra("data", currentComment);
                setResult(1001, intent);
                AppManager.getInstance().finishActivity();
                break;
            case R.id.ll_zan:
                // An already liked head comment is not liked again, so this button cannot raise
                // its count twice.
                if (currentComment.getIs_likes() == 0) {
                    likeComment(currentComment.getArt_id() + "", currentComment.getId(), tv3, tv4);
                }
                break;
            case R.id.tv_pinglun:
                if (!LoginUtils.isLogin()) {
                    openActivity(activity, LoginActivity.class);
                } else {
                    // 评论别人
                    showInputPopup((currentComment.getType() == 4 ? "回答" : "回复") + currentComment.getNickname() + ":", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The send button carries its EditText as a tag. The head comment's id
                            // is the parent and no target user is given, then the keyboard is
                            // hidden.
                            sendReply(((EditText) v.getTag()).getText().toString(), (EditText) v.getTag(), currentComment.getId() + "", "", currentComment.getArt_id() + "");
                            toggleKeyboard(false, (EditText) v.getTag());
                        }
                    });
                }
                break;
        }
    }

    /**
     * 获取评论
     */
    public void loadComments() {
        // Asks for page number page, in pages of 10 replies, under commentId. The user id is sent
        // only when logged in and is empty otherwise. The size 10 must match the check in
        // renderComments.
        HttpUtils.post(new RequestBuilder(activity).getReplyList(artId, page + "", "10", LoginUtils.isLogin() ? SpUtils.getString("user_id", "") : "", commentId), new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                // A response that arrives after the screen has started closing is dropped, so no
                // views are touched.
                if (!activity.isFinishing()) {
                    WenZhangPingLunModel o = (WenZhangPingLunModel) ((JsonResult) t).getData();
                    renderComments(o);
                }
            }

            @Override
            public void onError(String message) {
                // A failed load turns load-more off until a later successful load of a full page
                // turns it back on.
                refreshLayout.setEnableLoadmore(false);
                showErrorMessage(message);
                Log.i("xxxx", "onError: " + message);
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                // Stops the load-more footer animation so the next load-more can start.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore(true);
                }
            }

            @Override
            public void onTokenExpired() {
                dismissLoading();
                // After a new login the request is repeated with the page, artId and commentId
                // current at that moment.
                reLogin(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadComments();
                    }
                });
            }

            @Override
            public void onCodeError(String msg, int code) {
                handleErrorCode(code, msg);
            }
        });
    }

    public void renderComments(WenZhangPingLunModel o) {
        // A page shorter than 10 items is taken as the last one. For example, with 10 replies and
        // then 4, load-more stays on after page 1 and is turned off after page 2.
        if (o.getData().size() < 10) {
            refreshLayout.setEnableLoadmore(false);
            no_more.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setEnableLoadmore(true);
            no_more.setVisibility(View.GONE);
        }
        // If the server answers with a different page than the one asked for, it is treated as the
        // end and the list stays as it was.
        if (o.getPage() != page) {
            refreshLayout.setEnableLoadmore(false);
            no_more.setVisibility(View.VISIBLE);
        } else {
            if (comments == null) {
                comments = new ArrayList<WenZhangPingLunModel.DataBean>();
            }
            if (page == 1) {
                // Page 1 replaces the list instead of adding to it, which the reload after
                // sendReply relies on.
                comments.clear();
                if (o.getData() == null || o.getData().size() < 1) {
                    // An empty first page shows the popu_ll2 empty view and hides the divider and
                    // the no-more label.
                    no_more.setVisibility(View.GONE);
                    popu_ll2.setVisibility(View.VISIBLE);
                    item_view.setVisibility(View.GONE);
                } else {
                    popu_ll2.setVisibility(View.GONE);
                    item_view.setVisibility(View.VISIBLE);
                }
            }
            if (o.getData() != null && o.getData().size() > 0) {
                comments.addAll(o.getData());
            }
            // Every call rebuilds all rows from the accumulated list, not only the new page. After
            // pages of 10, 10 and 4, the third call inflates 24 rows.
            popu_ll.removeAllViews();
            int l = comments.size();
            final int position = 0;
            for (int i = position; i < l; i++) {
                View childView = LayoutInflater.from(activity).inflate(R.layout.item_popu_wenzhangpinglun01, null);
                TextView tv1 = (TextView) childView.findViewById(R.id.item_tv1);
                TextView tv2 = (TextView) childView.findViewById(R.id.item_tv2);
                final TextView tv3 = (TextView) childView.findViewById(R.id.item_tv3);
                final TextView tv4 = (TextView) childView.findViewById(R.id.item_tv4);
                final TextView tv5 = (TextView) childView.findViewById(R.id.item_tv5);
                ImageView img = (ImageView) childView.findViewById(R.id.item_img);
                LinearLayout ll = (LinearLayout) childView.findViewById(R.id.item_ll);
                LinearLayout lls = (LinearLayout) childView.findViewById(R.id.item_lls);
                View item_view = childView.findViewById(R.id.item_view);
                // The last row hides its divider.
                if (i == comments.size() - 1) {
                    item_view.setVisibility(View.GONE);
                }
                if (comments.get(i).getHead_img() != null)
                    ImageLoader.loadImage(activity, comments.get(i).getHead_img(), img, R.mipmap.moren_img);
                tv1.setText(comments.get(i).getNickname());
                tv2.setText(DateUtils.formatTime(comments.get(i).getAdd_time(), "yyyy-MM-dd HH:mm"));
                tv3.setText(comments.get(i).getIs_likes() == 0 ? "赞" : "已赞");
                tv4.setText(comments.get(i).getLikes_num() + "");
                tv3.setTextColor(activity.getResources().getColor(comments.get(i).getIs_likes() == 0 ? R.color.GRAY_868686 : R.color.ORANGE_FFAE00));
                tv4.setTextColor(activity.getResources().getColor(comments.get(i).getIs_likes() == 0 ? R.color.GRAY_868686 : R.color.ORANGE_FFAE00));
                if (comments.get(i).getReplynick() == null) {
                    tv5.setText(comments.get(i).getContent());
                } else {
                    // The prefix uses the head comment's type, not the row's. Its characters get a
                    // gray color and a fixed size of 24dp converted to pixels. For example, a
                    // reply to the nickname Ann gets both spans over the six characters of its
                    // prefix.
                    String str = (currentComment.getType() == 4 ? "回答" : "回复") + comments.get(i).getReplynick() + "：";
                    SpannableString plyr = new SpannableString(str + comments.get(i).getContent());
                    plyr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.GRAY_868686)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    plyr.setSpan(new AbsoluteSizeSpan((int) DensityUtils.dp2px(activity, 24f)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv5.setMovementMethod(LinkMovementMethod.getInstance());
                    tv5.setText(plyr);
                }
                // Copied into a final local so each listener keeps its own row index; the
                // listeners read comments at click time.
                final int positon = i;
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Likes this row with its own art and comment ids; the row's text views
                        // are passed in so only they change on success.
                        likeComment(comments.get(positon).getArt_id() + "", comments.get(positon).getId(), tv3, tv4);
                    }
                });
                // Tapping a row's text starts a reply, but only for rows not written by the stored
                // user id. A logged-out user is sent to login instead.
                tv5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 评论
                        if (!SpUtils.getString("user_id", "").equals(comments.get(positon).getUser_id() + "")) {
                            if (!LoginUtils.isLogin()) {
                                openActivity(activity, LoginActivity.class);
                            } else {
                                showInputPopup((currentComment.getType() == 4 ? "回答" : "回复") + comments.get(positon).getNickname() + ":", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The reply goes to the row's parent_id rather than the
                                        // row's own id and names the row's author as toUserId.
                                        // sendReply then reloads the replies under that parent_id.
                                        sendReply(((EditText) v.getTag()).getText().toString(), (EditText) v.getTag(), comments.get(positon).getParent_id() + "", comments.get(positon).getUser_id() + "", comments.get(positon).getArt_id() + "");
                                        toggleKeyboard(false, (EditText) v.getTag());
                                    }
                                });
                            }
                        }
                    }
                });
                // The row's outer area behaves like its text, with the same author check and the
                // same reply target.
                lls.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SpUtils.getString("user_id", "").equals(comments.get(positon).getUser_id() + "")) {
                            if (!LoginUtils.isLogin()) {
                                openActivity(activity, LoginActivity.class);
                            } else {
                                showInputPopup((currentComment.getType() == 4 ? "回答" : "回复") + comments.get(positon).getNickname() + ":", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        sendReply(((EditText) v.getTag()).getText().toString(), (EditText) v.getTag(), comments.get(positon).getParent_id() + "", comments.get(positon).getUser_id() + "", comments.get(positon).getArt_id() + "");
                                        toggleKeyboard(false, (EditText) v.getTag());
                                    }
                                });
                            }
                        }
                    }
                });
                popu_ll.addView(childView);
            }
        }
    }


    /**
     * 点赞
     */

    public void likeComment(final String artId, final int commentId, final TextView tv3, final TextView tv4) {
        if (!LoginUtils.isLogin()) {
            openActivity(activity, LoginActivity.class);
            return;
        }
        HttpUtils.post(new RequestBuilder(activity).likeComment(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), artId + "", commentId + ""), new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                // Nothing is updated if the screen is closing.
                if (!activity.isFinishing()) {
                    // Like state and count are written into the liked comment. For the head
                    // comment this is currentComment, which is returned to the caller on exit.
                    WenZhangPingLunModel.DataBean liked = currentComment;
                    // The id is compared with the head first, then with each loaded reply; the
                    // last reply with a matching id is the one updated.
                    if (commentId != currentComment.getId() && comments != null) {
                        for (WenZhangPingLunModel.DataBean c : comments) {
                            if (c.getId() == commentId) {
                                liked = c;
                            }
                        }
                    }
                    liked.setIs_likes(1);
                    // The count is raised locally by one rather than read back from the server,
                    // e.g. 5 shown likes become 6.
                    liked.setLikes_num(liked.getLikes_num() + 1);
                    tv3.setText("已赞");
                    tv4.setText(liked.getLikes_num() + "");
                    tv3.setTextColor(getResources().getColor(R.color.ORANGE_FFAE00));
                    tv4.setTextColor(getResources().getColor(R.color.ORANGE_FFAE00));
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(activity, message);
                Log.i("xxxx", "onError: " + message);
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            @Override
            public void onTokenExpired() {
                dismissLoading();
                // After a new login the like is sent again with the same ids and text views.
                reLogin(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        likeComment(artId, commentId, tv3, tv4);
                    }
                });
            }

            @Override
            public void onCodeError(String msg, int code) {
                handleErrorCode(code, msg);
            }
        });
    }

    /**
     * Posts a reply under parentId. An empty toUserId addresses the parent itself. On success the
     * input is cleared, the popup is closed, the reply count is raised and the first page is
     * reloaded.
     */
    public void sendReply(final String content, final EditText editText, final String parentId, final String toUserId, final String artId) {
        HttpUtils.post(new RequestBuilder(activity).replyComment(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), artId, content, parentId, toUserId), new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                // Dropped if the screen is closing. Otherwise only the head's reply count is
                // raised, even for a reply to a row, so the caller sees one more reply under this
                // comment.
                if (!activity.isFinishing()) {
                    // 回复
                    currentComment.setReply_num(currentComment.getReply_num() + 1);

                    editText.setText("");
                    // commentPopup is the popup most recently built by showInputPopup, the one
                    // that sent this reply.
                    commentPopup.dismiss();
                    // The outer artId and commentId are pointed at this reply's target and page is
                    // reset to 1, so the reload replaces the list with the first page under
                    // parentId.
                    PingLunActivity.this.artId = artId;
                    PingLunActivity.this.commentId = parentId;
                    page = 1;
                    loadComments();
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(activity, message);
                Log.i("xxxx", "onError: " + message);
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            @Override
            public void onTokenExpired() {
                dismissLoading();
                reLogin(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        // Retries with the same text and targets after logging in again.
                        sendReply(content, editText, parentId, toUserId, artId);
                    }
                });
            }

            @Override
            public void onCodeError(String msg, int code) {
                handleErrorCode(code, msg);
            }
        });
    }

    /**
     * Builds a full-width bottom popup and stores it in commentPopup for sendReply to dismiss.
     * hintText names who is addressed. The send button holds the EditText as its tag, so
     * onClickListener reads the text and hides the keyboard through v.getTag().
     */
    public void showInputPopup(String hintText, View.OnClickListener onClickListener) {
        // 展示评论输入框
        commentPopup = new PopupHelper.PopupBuilder().setContext(activity).setContentView(R.layout.popu_pinglun).setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true).setOutsideTouchable(true).setAnimationStyle(R.style.popup_buttom_anim).build().showAtLocation(R.layout.popu_pinglun, Gravity.BOTTOM, 0, 0);

        final EditText editText = (EditText) commentPopup.getView(R.id.edit);
        final Button button = (Button) commentPopup.getView(R.id.btn_fabu);
        // Sending starts disabled; the watcher below enables it once the field has at least one
        // character.
        button.setEnabled(false);
        editText.setHint(hintText + "（最多输入200个字符）");
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter key events are consumed so they do not act on the field; other editor
                // actions keep their default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editText.getText().length() > 0) {
                    button.setEnabled(true);
                    button.setBackgroundColor(getResources().getColor(R.color.color_main));
                } else {
                    // An empty field turns the button back off with a gray background, so empty
                    // text cannot be sent by tapping.
                    button.setEnabled(false);
                    button.setBackgroundColor(getResources().getColor(R.color.GRAY_D7D7D7));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        button.setTag(editText);
        button.setOnClickListener(onClickListener);
        // The keyboard is raised after the popup is shown, so the field is already on screen.
        toggleKeyboard(true, editText);
    }

    /**
     * Runs after 100 ms on the calling thread's looper, which lets the popup window attach before
     * the keyboard is shown. The manager is fetched once and then reused.
     */
    private void toggleKeyboard(final boolean show, final EditText editText) {
        // 延迟显示或隐藏软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                if (show) {
                    // Showing forces the soft keyboard open; hiding closes it for the field's
                    // window.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }, 100);
    }
}
