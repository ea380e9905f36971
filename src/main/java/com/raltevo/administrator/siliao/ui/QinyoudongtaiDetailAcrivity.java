/*
 * Shows one shared post in detail: a header view holds the author, text, attached images or linked
 * item, and the list below it holds the post's comments. onCreate inflates the header and starts a
 * refresh, which runs loadDetail. A successful reply stores the post in model, and bindDetail
 * fills the header and a new comment adapter from it. Liking, commenting and deleting each post a
 * request built from the "id" intent extra plus the stored token and user id. A sent comment
 * triggers another refresh, while a delete finishes the screen. On leaving, the activity sets
 * result code 10010 with either the current model or a deletion flag.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.CommentAdapter;
import com.raltevo.administrator.siliao.adapter.NineImageAdapter;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.QinyouDongTaiModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.myview.NineImageView.NineImageView;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲友动态详情
 */

public class QinyoudongtaiDetailAcrivity extends BaseActivity {

    /**
     * Filled by the generated ViewBinder when ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_pinglun)
    TextView et_pinglun;
    /**
     * Rebuilt on every showCommentPopup call; sendComment dismisses whichever instance is current.
     */
    PopupHelper popupComment;
    /**
     * Created by showDeleteDialog and dismissed by its cancel choice or by a successful delete.
     */
    PopupHelper popupDelete;
    /**
     * The header widgets below are looked up from headerView in onCreate; headerRow1 and
     * headerRow5 are only assigned there.
     */
    RelativeLayout headerRow1;
    /**
     * The tappable row for a linked item; bindDetail hides it first and shows it only for a
     * non-mood post whose item is not deleted.
     */
    RelativeLayout headerRow4;
    RelativeLayout headerRow5;
    TextView contentText;
    ImageView avatarImage;
    TextView nameText;
    TextView timeText;
    ImageView likeImage;
    ImageView commentImage;
    ImageView deleteImage;
    LinearLayout topLayout;
    TextView deletedText;
    ImageView articleImage;
    TextView articleTitleText;
    TextView articleTimeText;
    View headerView;
    NineImageView imagesView;
    ImageView playImage;
    /**
     * Null until the first successful loadDetail, replaced on each refresh, and changed in place
     * when a like succeeds.
     */
    QinyouDongTaiModel model;
    /**
     * Fetched lazily inside toggleKeyboard's delayed task and reused afterwards.
     */
    InputMethodManager inputMethodManager;
    /**
     * Target of the next comment, set by showCommentPopup and read by the send button when it is
     * clicked. -1 means no parent or reply, and sendComment turns it into an empty parameter.
     */
    int commentParentId = -1;
    int commentReplyId = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound field is touched, since listView, refreshLayout and et_pinglun
        // stay null until then.
        ButterKnife.bind(this);

        showLoading(0);
        headerView = LayoutInflater.from(activity).inflate(R.layout.item_qinyoudongtaidetail_top, null);

        // The header is added before bindDetail ever sets an adapter, so it sits at list position
        // 0 above the comment rows.
        listView.addHeaderView(headerView);

        headerRow1 = (RelativeLayout) headerView.findViewById(R.id.rl1);
        headerRow4 = (RelativeLayout) headerView.findViewById(R.id.rl4);
        headerRow5 = (RelativeLayout) headerView.findViewById(R.id.rl5);
        contentText = (TextView) headerView.findViewById(R.id.tv_content);
        nameText = (TextView) headerView.findViewById(R.id.tv_name);
        timeText = (TextView) headerView.findViewById(R.id.tv_time);
        deletedText=(TextView) headerView.findViewById(R.id.item_tv);
        avatarImage = (ImageView) headerView.findViewById(R.id.img_touxiang);
        deleteImage = (ImageView) headerView.findViewById(R.id.img_delete);
        likeImage = (ImageView) headerView.findViewById(R.id.img_zhan);
        commentImage = (ImageView) headerView.findViewById(R.id.img_pinglun);
        playImage=(ImageView) headerView.findViewById(R.id.item_img2);
        imagesView=(NineImageView) headerView.findViewById(R.id.imgs);
        setCenterTitle("动态详情");

        // The toolbar back area returns the model under "data" with result code 10010, then
        // finishes. Unlike onKeyDown, it does not check model for null first.
        findViewById(R.id.ll_back_to_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.putExtra("data",model);
                setResult(10010,intent);
                AppManager.getInstance().finishActivity();
            }
        });
        articleImage = (ImageView) headerView.findViewById(R.id.wenzhang_img);
        articleTimeText = (TextView) headerView.findViewById(R.id.wenzhang_time);
        articleTitleText = (TextView) headerView.findViewById(R.id.wenzhang_title);

        topLayout = (LinearLayout) headerView.findViewById(R.id.ll_tops);
        // Every pull-down, and the autoRefresh call below, reloads the whole post; loadDetail's
        // onFinish stops the animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadDetail();
            }
        });
        // Only pull-to-refresh is used, because bindDetail takes the comment list whole from
        // model.getComments().
        refreshLayout.setEnableLoadmore(false);

        // autoRefresh fires the listener above, so this call performs the initial load of the
        // post.
        refreshLayout.autoRefresh();

        // The bottom bar opens a top-level comment, with both ids set to -1.
        et_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentPopup("写评论", -1, -1);
            }
        });


    }

    public void showCommentPopup(String hint, final int parentId, final int replayId) {
        // The ids go into fields rather than being captured, so the send button always targets the
        // latest call's parent and reply.
        commentParentId = parentId;
        commentReplyId = replayId;
        // A new popup is built and shown on every call. The hint gets a length note appended; for
        // example, "写评论" becomes "写评论（最多输入200个字符）".
        popupComment = new PopupHelper.PopupBuilder()
                .setContext(activity)
                .setLayout(R.layout.popu_pinglun)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true).setOutsideTouchable(true)
                .setAnimationStyle(R.style.popup_buttom_anim)
                .build()
                .showAtLocation(R.layout.popu_pinglun, Gravity.BOTTOM, 0, 0);

        final EditText editText = (EditText) popupComment.getView(R.id.edit);
        final Button sendButton = (Button) popupComment.getView(R.id.btn_fabu);
        // Send starts disabled. The watcher below enables it and switches it to the main color
        // once the text is non-empty, and greys it out again when the text is emptied.
        sendButton.setEnabled(false);
        editText.setHint(hint+"（最多输入200个字符）");
        // A hardware Enter key event returns true and is consumed. IME action buttons arrive with
        // a null event, so they return false and get default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editText.getText().length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setBackgroundColor(getResources().getColor(R.color.color_main));
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setBackgroundColor(getResources().getColor(R.color.GRAY_D7D7D7));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendButton.setTag(editText);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, and the keyboard is hidden at once, before the
                // request completes.
                sendComment(editText.getText().toString(), commentParentId, commentReplyId, editText);
                toggleKeyboard(false, editText);
            }
        });

        // The keyboard is shown 100 ms later through toggleKeyboard.
        toggleKeyboard(true, editText);
    }

    public void loadDetail() {
        // The token and user id come from SpUtils with empty defaults; the post id is the "id"
        // extra the caller put in the intent.
        String token = SpUtils.getString("token", "");
        String userID = SpUtils.getString("user_id", "");
        String ID = getIntent().getStringExtra("id");
        HttpUtils.post(new RequestBuilder(activity).getDynamicDetail(token, userID, ID), new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                // A reply that arrives after the activity starts finishing is dropped, so views
                // are not bound on a closing screen.
                if (!activity.isFinishing()) {
                    // The JsonResult payload is cast to QinyouDongTaiModel and replaces any
                    // previous model wholesale.
                    model = (QinyouDongTaiModel) ((JsonResult) t).getData();
                    bindDetail();
                }
            }

            @Override
            public void onError(String e) {
                ToastUtils.show(activity, e);
                Log.i("xxxx", "onError: "+e);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();//关闭刷新动画
            }


            @Override
            public void onNetworkError() {
                QinyoudongtaiDetailAcrivity.this.showNetworkError();
                // Retry runs loadDetail again from scratch with freshly read token, user id and
                // post id.
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadDetail();
                    }
                });
            }

            @Override
            public void onFailure(String error, int status) {
                handleStatus(status, error);
            }
        });
    }

    public void bindDetail() {
        // Row 4 and the deleted notice start hidden on every bind, and only the branches below
        // show them again.
        headerRow4.setVisibility(View.GONE);
        deletedText.setVisibility(View.GONE);
        ImageLoader.loadWithDefault(activity, model.getHead_img(), avatarImage, R.mipmap.moren_img);
        // Concatenating with "" accepts any value; a null nickname would show as the text "null".
        nameText.setText(""+model.getNickname());
        timeText.setText(DateUtils.formatTime(model.getAdd_time()));
        // An is_like of 0 shows the grey icon; any other value shows the liked icon.
        if (model.getIs_like() == 0) {
            likeImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhan_hui));
        } else {
            likeImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhan_cheng));
        }
        // The delete icon appears only when the post's user_id equals the stored user id parsed as
        // an integer.
        if (model.getUser_id() == Integer.valueOf(SpUtils.getString("user_id", ""))) {
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            deleteImage.setVisibility(View.GONE);
        }

        // A "mood" post takes its text from info.content; every other type uses shown_desc plus a
        // linked-item row or a deleted notice.
        if(model.getObj_type().equals("mood")){
            // An empty string hides the text view instead of showing blank space.
            if (model.getInfo().getContent().equals("")){
                contentText.setVisibility(View.GONE);
            }else {
                contentText.setText(model.getInfo().getContent());
            }
        }else {
            if (model.getShown_desc().equals("")) {
                contentText.setVisibility(View.GONE);
            } else {
                contentText.setText(model.getShown_desc());
            }
            // When is_delete is 1, a type-specific notice replaces the linked row. For types other
            // than article, quit and video, the notice is shown with its text unchanged.
            if (model.getInfo().getIs_delete() == 1) {
                deletedText.setVisibility(View.VISIBLE);
                if (model.getObj_type().equals("article")) {
                    deletedText.setText("该文章已被删除");
                } else if (model.getObj_type().equals("quit")) {
                    deletedText.setText("该问答已被删除");
                } else if (model.getObj_type().equals("video")) {
                    deletedText.setText("该视频已被删除");
                }
            }else {
                // The item's date uses the pattern yyyy-MM-dd, while the post time above goes
                // through formatTime.
                articleTimeText.setText(DateUtils.formatByPattern(model.getInfo().getAdd_time(), "yyyy-MM-dd"));
                headerRow4.setVisibility(View.VISIBLE);
                if(model.getObj_type().equals("test")){
                    // A "test" item uses share_title when it is non-empty, otherwise test_name +
                    // "是" + conclusion; for example, test_name "A" and conclusion "B" give "A是B".
                    String title = model.getShare_title().equals("") ? model.getInfo().getTest_name() + "是" + model.getInfo().getConclusion() : model.getShare_title();
                    articleTitleText.setText(title);
                    ImageLoader.load(activity, model.getShare_img(), articleImage);
                }else if(model.getObj_type().equals("samedisease")){
                    // A samedisease item takes the first entry of info.img as its thumbnail, so
                    // that list must be non-empty.
                    ImageLoader.load(activity, model.getInfo().getImg().get(0), articleImage);
                    articleTitleText.setText(""+model.getInfo().getTitle());
                }else {
                    ImageLoader.load(activity, model.getInfo().getThumb(), articleImage);
                    // Only a video item shows the play overlay on its thumbnail.
                    if(model.getObj_type().equals("video")){
                        playImage.setVisibility(View.VISIBLE);
                    }
                    articleTitleText.setText(""+model.getInfo().getTitle());
                }
            }
        }

        // Attached images are shown only when the item is not deleted and info.imgs is non-empty.
        if(model.getInfo().getIs_delete()!=1){
            if(model.getInfo().getImgs()!=null && model.getInfo().getImgs().size()>0){
                imagesView.setVisibility(View.VISIBLE);
                // 此处实现列表加载图片
                for (int i = 0; i < model.getInfo().getImgs().size(); i++) {

                    List<com.raltevo.administrator.siliao.myview.NineImageView.ImageInfo> imageInfos = new ArrayList<>();
                    for (int j = 0; j < model.getInfo().getImgs().size(); j++) {
                        com.raltevo.administrator.siliao.myview.NineImageView.ImageInfo info = new com.raltevo.administrator.siliao.myview.NineImageView.ImageInfo();
                        // Each image path is expanded to a full URL by ImageLoader.fullUrl and
                        // wrapped in an ImageInfo for the nine-grid.
                        info.url = ImageLoader.fullUrl(model.getInfo().getImgs().get(j).getImg());
                        imageInfos.add(info);
                    }

                    // Once an adapter exists it is set again rather than replaced, so the grid
                    // keeps the list it was first created with.
                    if (imagesView.getAdapter() != null) {
                        imagesView.setAdapter(imagesView.getAdapter());
                    } else {
                        imagesView.setAdapter(new NineImageAdapter(imagesView.getContext(), imageInfos));
                    }

                }
            }
        }

        // The listeners are reattached on every bind, and each one replaces the previous listener
        // on the same view.
        likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeDynamic();
            }
        });
        commentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentPopup("写评论", -1, -1);

            }
        });
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        // Opens the linked item by obj_type and obj_id. article and quit go to WenZhangXQActivity,
        // with quit also passing type 1. video goes to VideoDetailActivity along with its thumb,
        // and test goes to CeshiJieGuoActivity. Any other type, such as samedisease, does nothing.
        headerRow4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = model.getObj_type();
                int id = model.getObj_id();
                if (type.equals("article")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + id);
                    openActivity(activity, WenZhangXQActivity.class, bundle);
                }if (type.equals("quit")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + id);
                    bundle.putInt("type",1);
                    openActivity(activity, WenZhangXQActivity.class, bundle);
                }if (type.equals("video")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + id);
                    bundle.putString("thumb",""+model.getInfo().getThumb());
                    openActivity(activity, VideoDetailActivity.class, bundle);
                }if (type.equals("test")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + id);
                    openActivity(activity, CeshiJieGuoActivity.class,bundle);
                }
            }
        });

        ImageLoader.loadWithDefault(activity, model.getHead_img(), avatarImage, R.mipmap.moren_img);
        nameText.setText(""+model.getNickname());
        timeText.setText(DateUtils.formatTime(model.getAdd_time()));
        // A fresh CommentAdapter is built from model.getComments() on each bind, so a refresh
        // replaces the whole comment list.
        CommentAdapter adapter = new CommentAdapter(activity, model.getComments());
        listView.setAdapter(adapter);
        // A reply tap opens the comment popup, using the replied-to name as the hint and the
        // parent and reply ids supplied by the adapter.
        adapter.setOnReplyListener(new CommentAdapter.CommentReplyListener() {
            @Override
            public void onReply(int position, String name, int parentID, int replyID) {
                showCommentPopup(name, parentID, replyID);
            }
        });

    }

    public void showDeleteDialog() {
        popupDelete = new PopupHelper.PopupBuilder()
                .setContext(activity)
                .setLayout(R.layout.popu_tishikuang)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true).setOutsideTouchable(true)
                .setAnimationStyle(R.style.popup_center_anim)
                .build()
                .showAtLocation(R.layout.popu_tishikuang, Gravity.CENTER, 0, 0);

        // popu_tv1 confirms and starts deleteDynamic, while popu_tv2 only dismisses. The popup
        // stays open during the request and is dismissed on success.
        TextView tv1 = (TextView) popupDelete.getView(R.id.popu_tv1);
        tv1.setText("确定删除");
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDynamic();
            }
        });
        TextView tv2= (TextView) popupDelete.getView(R.id.popu_tv2);
        tv2.setText("算了吧");
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDelete.dismiss();
            }
        });
        TextView tv3= (TextView) popupDelete.getView(R.id.popu_tv3);
        String content="此操作不可恢复，你将无法在查看此动态数据，确认删除？";
        tv3.setText(content);

    }

    public void likeDynamic() {
        String token = SpUtils.getString("token", "");
        String userID = SpUtils.getString("user_id", "");
        String ID = getIntent().getStringExtra("id");
        // The same request is sent whatever the current is_like value.
        HttpUtils.post(new RequestBuilder(activity).likeDynamic(token, userID, ID), new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                // On success, the model and icon are updated locally instead of reloading, so the
                // model returned on exit carries is_like 1.
                if (!activity.isFinishing()) {
                    model.setIs_like(1);
                    likeImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhan_cheng));
                }
            }

            @Override
            public void onError(String e) {
                ToastUtils.show(activity, e);
                Log.i("xxxx", "onError: "+e);
            }

            @Override
            public void onStart() {
                // A progress dialog covers the request from onStart to onFinish.
                QinyoudongtaiDetailAcrivity.this.showProgressDialog();
            }

            @Override
            public void onFinish() {
                QinyoudongtaiDetailAcrivity.this.dismissProgressDialog();
            }


            @Override
            public void onNetworkError() {
                QinyoudongtaiDetailAcrivity.this.showNetworkError();
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        likeDynamic();
                    }
                });
            }

            @Override
            public void onFailure(String error, int status) {
                handleStatus(status, error);
            }
        });
    }

    public void sendComment(final String content, final int parentId, final int replyId, final EditText editText) {
        String token = SpUtils.getString("token", "");
        String userID = SpUtils.getString("user_id", "");
        // An id of -1 becomes an empty string, so a top-level comment sends empty parent and reply
        // fields. For example, parentId 12 and replyId -1 give "12" and "".
        String partID = (parentId == -1 ? "" : ("" + parentId));
        String replayID = (replyId == -1 ? "" : ("" + replyId));
        // The post's "id" extra is sent as the share id the comment belongs to.
        String shareId=getIntent().getStringExtra("id");
        HttpUtils.post(new RequestBuilder(activity).addComment(token, userID, ""+shareId, partID, replayID, content), new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                if (!activity.isFinishing()) {
                    // On success the popup closes, the input is cleared, and autoRefresh reloads
                    // the post so the new comment appears in the list.
                    popupComment.dismiss();
                    editText.setText("");
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public void onError(String e) {
                ToastUtils.show(activity, e);
                Log.i("xxxx", "onError: "+e);
            }

            @Override
            public void onStart() {
                QinyoudongtaiDetailAcrivity.this.showProgressDialog();
            }

            @Override
            public void onFinish() {
                QinyoudongtaiDetailAcrivity.this.dismissProgressDialog();
            }


            @Override
            public void onNetworkError() {
                QinyoudongtaiDetailAcrivity.this.showNetworkError();
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        // Retry resends the same content and ids and clears the same EditText on
                        // success.
                        sendComment(content, parentId, replyId, editText);
                    }
                });
            }

            @Override
            public void onFailure(String error, int status) {
                handleStatus(status, error);
            }
        });
    }

    public void deleteDynamic() {
        String token = SpUtils.getString("token", "");
        String userID = SpUtils.getString("user_id", "");
        String ID = getIntent().getStringExtra("id");
        HttpUtils.post(new RequestBuilder(activity).deleteDynamic(token, userID, ID), new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                // On success, the result intent carries the extra "shang" set to 1, with result
                // code 10010, and the screen finishes without returning to the detail view.
                popupDelete.dismiss();
                Intent intent = getIntent();
                intent.putExtra("shang",1);
                setResult(10010,intent);
                AppManager.getInstance().finishActivity();
            }

            @Override
            public void onError(String e) {
                ToastUtils.show(activity, e);
                Log.i("xxxx", "onError: "+e);
            }

            @Override
            public void onStart() {
                QinyoudongtaiDetailAcrivity.this.showProgressDialog();
            }

            @Override
            public void onFinish() {
                QinyoudongtaiDetailAcrivity.this.dismissProgressDialog();
            }


            @Override
            public void onNetworkError() {
                QinyoudongtaiDetailAcrivity.this.showNetworkError();
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        deleteDynamic();
                    }
                });
            }

            @Override
            public void onFailure(String error, int status) {
                handleStatus(status, error);
            }
        });
    }

    private void toggleKeyboard(final boolean show, final EditText editText) {
        // A Handler created here posts to the calling thread's looper, and the task runs 100 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager == null)
                    inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Showing uses toggleSoftInput, which flips the keyboard's current state rather
                // than forcing it open. Hiding uses the EditText's window token.
                if (show)
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//open
                else
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);//close
            }
        }, 100);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initContentView() {
        // This layout must contain list, refreshLayout and tv_pinglun, which the ViewBinder
        // requires.
        setContentView(R.layout.activity_qingyoudongtai_detaile);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // The model is returned under "data" only once it has loaded. The event is then consumed
        // and the screen finishes either way.
        if (model != null) {
            Intent intent = getIntent();
            intent.putExtra("data",model);
            setResult(10010, intent);
        }
        AppManager.getInstance().finishActivity();
        return true;
    }

}
