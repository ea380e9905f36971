/*
 * Shows a paged feed of friends' posts in a pull-to-refresh list, with a header row holding the
 * user's name, avatar and a new-message banner, and lets the user like, comment on, delete or open
 * each post. initListeners wires the views and starts a refresh, whose delegate calls
 * loadDynamics. The response goes to bindData, which fills dongTaiList and gives the adapter a
 * listener that routes row actions back to likeDynamic, the reply box and sendComment,
 * deleteDynamic and the detail screens. Shared fields such as maxId, loadingMode, selectedPosition
 * and the comment target ids carry state between these steps. Each request method stores a retry
 * listener when the server answers 2001.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.tools.SoftKeyboardWatcher;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_friend.adapter.DynamicAdapter;
import com.raltevo.administrator.siliao.si_friend.model.DongTaiModel;
import com.raltevo.administrator.siliao.si_friend.model.DongTaiModel1;
import com.raltevo.administrator.siliao.si_other.ui.ImagesActivity2;
import com.raltevo.administrator.siliao.si_testing.ui.JieGuoActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class QingyouDongtaiActivity extends BaseActivity {
    private ListView listView; // 主列表
    private ImageView bgImage; // 背景图
    private RelativeLayout topLayout; // 顶部布局
    private RelativeLayout topRelativeLayout; // 头部布局
    @Bind(R.id.right_img)
    ImageView rightImg;
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.title_title_txt)
    TextView title_title_txt;
    @Bind(R.id.send)
    Button send;
    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.rl_edit)
    RelativeLayout rl_edit;
    View headerView;
    @Bind(R.id.refreshLayout)
    MyBGARefreshLayout refreshLayout;
    /**
     * Created once, on the first page that arrives or on the first failed load with an empty list,
     * and then kept for the life of the activity.
     */
    DynamicAdapter adapter;
    TextView headerNameView; //头部用户名
    SelectableRoundedImageView avatarView; // 头像
    /**
     * Backing list for the adapter. Paging, likes, deletes and detail results all change it in
     * place and then notify the adapter, so it must stay the same instance once the adapter
     * exists.
     */
    public List<DongTaiModel> dongTaiList;
    int loadState = 0;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    /**
     * Index in dongTaiList of the row last commented on or opened. onActivityResult and
     * refreshDynamic read it later to update that row.
     */
    int selectedPosition = 0;

    /**
     * Only the layout is set here; initListeners performs the view lookups and needs this layout
     * in place first.
     */
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_qingyou_dongtai);
    }

    InputMethodManager inputMethodManager;

    /**
     * The popup and its confirm listener are built once and reused, so the target travels through
     * the title view's tag instead of being captured. For id 42 at position 3 the tag is 42&3,
     * which the listener splits back into 42 and 3. Later calls only show the stored window
     * centred over the reply box.
     */
    public void showDeleteDialog(int id, int position) {
        title_title_txt.setTag(id + "&" + position);
        if (popupWindow == null) {
            popupWindow = PopupHelper.showTipPopup("确定删除", "算了吧", "此操作不可恢复，你将无法在查看此动态数据，确认删除？", activity, rl_edit, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String[] strs = title_title_txt.getTag().toString().split("&");
                    deleteDynamic(Integer.parseInt(strs[0]), Integer.parseInt(strs[1]));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        } else {
            popupWindow.showAtLocation(rl_edit, Gravity.CENTER, 0, 0);
        }
    }

    //上拉刷新下拉加载flag
    int maxId = 0;

    // 回复数据
    String replyContent = "";
    /**
     * Target of the next comment. A value of -1 means none is chosen, and sendComment refuses to
     * send while commentId is -1. onCommentClick sets all three, and a successful send resets
     * them.
     */
    int commentId = -1;
    int parentId = -1;
    int replyUserId = -1;
    // 用这个来接实体类的值
    DongTaiModel1 dynamicInfo;

    @Override
    protected void initListeners() {
        super.initListeners();
        // Binding must come before any use of the annotated fields, such as title_title_txt and
        // rl_edit below.
        ButterKnife.bind(this);
        title_title_txt.setText("亲友吧");
        // Plain lookups fill the views without annotations: the list, and the header's avatar,
        // name, background and banner.
        listView = (ListView) findViewById(R.id.list);
        headerView = LayoutInflater.from(activity).inflate(R.layout.item_qingyoudongtai_top, null);
        // The inflated header becomes the list's first row. It is added here, before bindData or a
        // failed load sets any adapter.
        listView.addHeaderView(headerView);
        avatarView = (SelectableRoundedImageView) headerView.findViewById(R.id.img_touxiang);
        headerNameView = (TextView) headerView.findViewById(R.id.item_tv);
        topLayout = (RelativeLayout) findViewById(R.id.top);
        topRelativeLayout = (RelativeLayout) headerView.findViewById(R.id.rl_top);
        bgImage = (ImageView) headerView.findViewById(R.id.img_bg);
        llTop = (LinearLayout) headerView.findViewById(R.id.ll_top);
        rightImg.setVisibility(View.VISIBLE);
        //这里是获取手机屏幕的高度和宽度
        DisplayMetrics dm = new DisplayMetrics();
        // The screen height is kept for placing the reply box above the keyboard.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // The banner opens the message list with the last reported count, then hides itself until
        // a later load reports messages again.
        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("message_count", dynamicInfo.getMessage_count());
                startActivityWithBundle(activity, DongTai_XinXiaoXiActivity.class, bundle);
                llTop.setVisibility(View.GONE);
            }
        });
        SoftKeyboardWatcher.attach(activity, new SoftKeyboardWatcher.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShow(int softKeyHeight) {
                // 显示框放在键盘之上
                ViewGroup.LayoutParams params = rl_edit.getLayoutParams();
                // Places the reply box just above the keyboard. With a 1920-pixel screen, a
                // 120-pixel box and an 800-pixel keyboard, its top goes to y = 1000. replyContent
                // is read as the hint argument before setReplyBoxVisible clears it.
                rl_edit.setY(screenHeight - (params.height + softKeyHeight));
                setReplyBoxVisible(true, replyContent);
            }

            @Override
            public void onKeyboardHide(int softKeyWidth) {
                // Hiding passes no hint, so the hint already on the field stays there.
                setReplyBoxVisible(false, null);
            }
        });

        // This local RefreshHeaderView draws the pull-to-refresh header. It is separate from the
        // headerView field, which is the list's header row.
        RefreshHeaderView headerView = new RefreshHeaderView(activity, true);
        refreshLayout.setRefreshViewHolder(headerView);
        refreshLayout.setIsShowLoadingMoreView(true);

        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                // Mode 1 with maxId 0 asks for the first page again, and bindData then clears the
                // list before adding the new posts.
                loadingMode = 1;
                maxId = 0;
                loadDynamics();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                loadingMode = 2;
                // Load-more continues from the maxid in the most recent response. Before any
                // response it falls back to 0, which bindData treats as a first page and clears
                // the list.
                maxId = dynamicInfo == null ? 0 : dynamicInfo.getMaxid();
                loadDynamics();
                // Returning true tells the layout that loading more has started, so its footer
                // runs until endLoadingMore is called.
                return true;
            }
        });

        // Starting a refresh here triggers the delegate above, which performs the first load.
        refreshLayout.beginRefreshing();
        // Name and avatar extras from the launching intent, when present, fill the header before
        // the feed arrives.
        if (getIntent().getStringExtra("name") != null) {
            headerNameView.setText(getIntent().getStringExtra("name"));
            ImageLoader.loadFullImage(activity, getIntent().getStringExtra("img"), avatarView);
        }
    }

    /**
     * Every call clears replyContent, so a hint set by a comment action is used at most once.
     * Showing makes the edit text focusable and focuses it. Hiding makes it unfocusable, and
     * INVISIBLE keeps the box's space in the layout.
     */
    public void setReplyBoxVisible(Boolean isVisible, String hintStr) {
        replyContent = "";

        if (isVisible) {
            rl_edit.setVisibility(View.VISIBLE);
            if (hintStr != null) {
                edit.setHint(hintStr);
            }
            edit.setFocusable(true);
            edit.setFocusableInTouchMode(true);
            edit.requestFocus();
        } else {
            rl_edit.setVisibility(View.INVISIBLE);
            edit.setFocusable(false);
        }
    }

    @Override
    @OnClick({R.id.right_img, R.id.ll_back, R.id.send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // Empty input shows a toast instead of sending. sendComment posts to the target
                // chosen through onCommentClick.
                if (edit.getText().toString().length() > 0) {
                    sendComment(edit.getText().toString());
                } else {
                    ToastUtils.showToast(activity, "请输入内容！");
                }
                break;
            case R.id.ll_back:
                // Back closes the top activity through the app's ActivityStack.
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.right_img:
                startActivityWithTitle(activity, WoDe_QinYouFaDongTaiActivity.class);

                break;
            default:
                break;
        }
    }

    private void toggleSoftKeyboard(final boolean visible) {
        // The keyboard call runs 100 ms later through a new Handler. The input manager is fetched
        // on first use and cached in the field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                if (visible) {
                    // Showing toggles the soft input. The keyboard watcher then fires
                    // onKeyboardShow, which positions and opens the reply box.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                }
            }
        }, 100);

    }

    /**
     * Fetches one page of up to 10 posts after maxId and passes it to bindData. loadingMode tells
     * which animation to stop: 1 for pull-down refresh, 2 for load-more.
     */
    public void loadDynamics() {
        // Offline, no request is sent. The running animation is stopped and any visible loading
        // view is removed, so the list does not stay stuck refreshing.
        if (!((BaseActivity) activity).checkNetwork()) {
            if (loadingMode == 1) {
                refreshLayout.endRefreshing();
            }
            if (loadingMode == 2) {
                refreshLayout.endLoadingMore();
            }
            if (loadingView != null) {
                if (loadingView.isShown()) {
                    rl_loading.setVisibility(View.GONE);
                    removeLoadingView(rl_loading);
                }
            }
        } else {
            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            // The page size of 10 matches the check in bindData that turns load-more off when
            // fewer than 10 posts arrive.
            params.addBodyParameter("pagenum", "10");
            params.addBodyParameter("maxid", "" + maxId);
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));

            HttpHelper.post("https://www.social-app.example/api/dynamic", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {

                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {

                    // Whatever the error code, the animation and loading view are cleared first so
                    // the list is usable again.
                    if (loadingMode == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (loadingMode == 2) {
                        refreshLayout.endLoadingMore();
                    }
                    if (loadingView != null) {
                        if (loadingView.isShown()) {
                            rl_loading.setVisibility(View.GONE);
                            removeLoadingView(rl_loading);
                        }
                    }
                    // The mode is reset only on a reply; the failure callback below ends the
                    // animation but keeps the mode.
                    loadingMode = 0;
                    String result = responseInfo.result;
                    LogUtils.error("DYNAMIC", result);
                    // The response envelope is parsed once. Its error code picks the branch, and
                    // for code 0 its data holds the page, the maxid and the message count.
                    JsonResult jsonResult = JsonResult.getJsonResult(result);

                    switch (jsonResult.getErrCode()) {
                        case 0:
                            //这里是获取新消息数量
                            dynamicInfo = JsonUtils.parseObject(jsonResult.getData(), DongTaiModel1.class);
                            // The banner appears only when there are new messages, and counts of
                            // 100 or more read as 99+. A count of 150 shows 新消息99+, while 42 shows
                            // 新消息42.
                            if (dynamicInfo.getMessage_count() > 0) {
                                llTop.setVisibility(View.VISIBLE);
                                if (dynamicInfo.getMessage_count() < 100) {
                                    ((TextView) llTop.getChildAt(0)).setText("新消息" + dynamicInfo.getMessage_count());
                                } else {
                                    ((TextView) llTop.getChildAt(0)).setText("新消息" + "99+");
                                }

                            }
                            // bindData gets the whole response after the banner is set. That
                            // response also supplies the maxid used by the next load-more.
                            bindData(dynamicInfo);

                            // 更改数据
                            break;
                        // Codes 1007 to 1009 go to the shared login-error handling. Code 2001
                        // requests a new token and stores a listener that reloads this page once
                        // it is refreshed.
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
                                    loadDynamics();
                                }
                            };
                            break;
                        default:
                            // Any other code leaves existing posts alone. Only when the list is
                            // empty does it call showLoadingView with 3 and attach an adapter over
                            // the empty list.
                            if (dongTaiList == null || dongTaiList.size() < 1) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showLoadingView(rl_loading, 3);
                                if (dongTaiList == null) {
                                    dongTaiList = new ArrayList<>();
                                }
                                if (adapter == null) {
                                    adapter = new DynamicAdapter(activity, dongTaiList);
                                    listView.setAdapter(adapter);
                                }
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                    if (loadingMode == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (loadingMode == 2) {
                        refreshLayout.endLoadingMore();
                    }
                    // A network failure gets the same empty-list handling as an unknown error
                    // code.
                    if (dongTaiList == null || dongTaiList.size() < 1) {
                        rl_loading.setVisibility(View.VISIBLE);
                        showLoadingView(rl_loading, 3);
                        if (dongTaiList == null) {
                            dongTaiList = new ArrayList<>();
                        }
                        if (adapter == null) {
                            adapter = new DynamicAdapter(activity, dongTaiList);
                            listView.setAdapter(adapter);
                        }
                    }
                }
            });
        }
    }

    /**
     * Merges one page into dongTaiList. A maxId of 0 means a first page, so the list is cleared
     * before adding, and an empty first page calls showLoadingView with 2. Any other page is
     * appended after the existing posts.
     */
    public void bindData(DongTaiModel1 datas) {
        // Fewer than 10 posts (the requested page size) means the feed has ended, so load-more is
        // turned off. A page of 7 ends paging, while a full page of 10 keeps it on.
        if (datas.getData() == null || datas.getData().size() < 10) {
            // footer隐藏加载更多
            refreshLayout.setIsLoadingMore(false);
        } else {
            refreshLayout.setIsLoadingMore(true);
        }

        if (dongTaiList == null) {
            dongTaiList = new ArrayList<>();
        }

        if (maxId == 0) {
            dongTaiList.clear();
            if (datas.getData() == null || datas.getData().size() < 1) {
                rl_loading.setVisibility(View.VISIBLE);
                showLoadingView(rl_loading, 2);
            }
        }

        // 装载当前处理的 data
        if (datas.getData() != null && datas.getData().size() > 0) {
            dongTaiList.addAll(datas.getData());
        }

        // 数据装载完成，处理列表
        if (adapter == null) {
            adapter = new DynamicAdapter(activity, dongTaiList);
            listView.setAdapter(adapter);

            adapter.setListener(new DynamicAdapter.OnDynamicActionListener() {
                @Override
                public void onLikeClick(int id, int position) {
                    likeDynamic(id, position);
                }

                @Override
                public void onCommentClick(int id, int parentId, int replyUserId, String content, int position) {
                    // Stores the comment target and hint, then shows the keyboard. The keyboard
                    // watcher then opens the reply box with replyContent as the hint.
                    QingyouDongtaiActivity.this.commentId = id;
                    QingyouDongtaiActivity.this.parentId = parentId;
                    QingyouDongtaiActivity.this.replyContent = content;
                    QingyouDongtaiActivity.this.replyUserId = replyUserId;
                    selectedPosition = position;
                    toggleSoftKeyboard(true);
                }

                @Override
                public void onAvatarClick(int userId) {

                }

                @Override
                public void onContentClick(int id, int position) {
                    // 进入详情页
                    selectedPosition = position;
                    // onActivityResult matches request code 10086 and uses selectedPosition to
                    // update or remove this row.
                    Intent intent = new Intent(activity, QinyoudongtaiDetailAcrivity.class);
                    intent.putExtra("id", "" + id);
                    startActivityForResult(intent, 10086);
                }

                @Override
                public void onObjectClick(int id, String type) {
                    // Each known type opens its own detail screen, with the id passed as a string.
                    // Any other type does nothing.
                    if (type.equals("article")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id + "");
                        startActivityWithBundle(activity, WenzhangDetailActivity.class, bundle);
                    }
                    if (type.equals("quit")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id + "");
                        startActivityWithBundle(activity, WenDaXiangQingActivity.class, bundle);
                    }
                    if (type.equals("video")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id + "");
                        startActivityWithBundle(activity, ShiPingXiangQingActivity1.class, bundle);
                    }
                    if (type.equals("test")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id + "");
                        startActivityWithBundle(activity, JieGuoActivity.class, bundle);
                    }
                }

                @Override
                public void onImageClick(int id, int page) {
                    String temp = "";
                    // The id argument is used as an index into dongTaiList. The post's image URLs
                    // are joined with &&, so three images a, b and c become a&&b&&c. page is
                    // passed on unchanged.
                    for (int i = 0; i < dongTaiList.get(id).getInfo().getImgs().size(); i++) {
                        if (temp.length() < 1) {
                            temp += dongTaiList.get(id).getInfo().getImgs().get(i).getImg();
                        } else {
                            temp += "&&" + dongTaiList.get(id).getInfo().getImgs().get(i).getImg();
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("imgs", temp);
                    bundle.putInt("page", page);
                    startActivityWithBundle(activity, ImagesActivity2.class, bundle);
                }

                @Override
                public void onDeleteClick(int dynamicId, int position) {
                    showDeleteDialog(dynamicId, position);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    PopupWindow popupWindow;
    /**
     * Banner row inside the list header. Its first child is the TextView that shows the
     * new-message count.
     */
    LinearLayout llTop;
    int screenWidth, screenHeight;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the detail screen with result code 10010 count. A shang extra of 1
        // removes the row at selectedPosition, and a non-null data extra replaces that row with
        // the returned post.
        if (requestCode == 10086 && resultCode == 10010) {
            DongTaiModel dynamic = (DongTaiModel) data.getSerializableExtra("data");

            int deleteFlag = data.getIntExtra("shang", 0);
            if (deleteFlag == 1) {
                dongTaiList.remove(selectedPosition);
                adapter.notifyDataSetChanged();
            }
            if (dynamic != null) {
                dongTaiList.set(selectedPosition, dynamic);
                adapter.notifyDataSetChanged();
            }
        }
    }

    // 点赞
    public void likeDynamic(final int id, final int position) {
        // Sends a like for the post id. On code 0 the row's is_like flag is flipped locally, 0
        // becoming 1 and anything else becoming 0, with no reload of the post.
        if (checkNetwork()) {
            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();

            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("id", "" + id);

            HttpHelper.post("https://www.social-app.example/api/dynamic/likes", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    LogUtils.error("DYNAMIC", result);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            // 更改列表数据的点赞
                            if (dongTaiList.get(position).getIs_like() == 0) {
                                dongTaiList.get(position).setIs_like(1);
                                ToastUtils.showToast(activity, "点赞成功！");
                            } else {
                                dongTaiList.get(position).setIs_like(0);
                                ToastUtils.showToast(activity, "取消点赞成功！");
                            }
                            adapter.notifyDataSetChanged();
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
                                    likeDynamic(id, position);
                                }
                            };
                            break;
                        default:
                            // Other codes show the server's message and leave the row unchanged.
                            ToastUtils.showToast(activity, "" + jsonResult.getMessage());

                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                    ToastUtils.showToast(activity, "点赞失败!");
                }
            });
        }
    }

    // 发表评论
    public void sendComment(final String content) {
        // A commentId of -1 means no target was picked through onCommentClick, so nothing is sent.
        if (commentId == -1) {
            ToastUtils.showToast(activity, "没有获取到id");
            return;
        }

        if (checkNetwork()) {
            showLoadingDialog("发表评论中...");

            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();

            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("id", "" + commentId);
            // An unset parent or reply-user id (-1) is sent as an empty string instead of a
            // number.
            params.addBodyParameter("parent_id", parentId == -1 ? "" : "" + parentId);
            params.addBodyParameter("reply_user_id", replyUserId == -1 ? "" : "" + replyUserId);
            params.addBodyParameter("content", "" + content);

            HttpHelper.post("https://www.social-app.example/api/dynamic/comment", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;

                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    LogUtils.error("DYNAMIC", result);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            // Clearing the target ids makes any further send refuse until a new
                            // comment action picks one. The post at selectedPosition is then
                            // fetched again to show the new comment.
                            commentId = -1;
                            parentId = -1;
                            replyUserId = -1;
                            updateDialogWithResult(true, "发布成功", 1000);
                            edit.setText("");

                            // 内容刷新
                            refreshDynamic();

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
                                    sendComment(content);
                                }
                            };
                            break;
                        default:
                            showDialogWithResult(false, "评论失败，请重试", 1000);

                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                    updateDialogWithResult(false, "评论失败", 2000);
                }
            });
        }
    }

    // 刷新动态
    public void refreshDynamic() {
        // Re-reads the single post at selectedPosition and replaces it in the list. A failure, or
        // a code other than 0 and 2001, leaves the row as it is.
        if (checkNetwork()) {
            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();

            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("id", "" + dongTaiList.get(selectedPosition).getId());

            HttpHelper.post("https://www.social-app.example/api/dynamic/mood_info", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    LogUtils.error("DYNAMIC", result);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            DongTaiModel dynamic = JsonUtils.parseObject(jsonResult.getData(), DongTaiModel.class);
                            if (dynamic != null) {
                                // A null parse leaves the row untouched; otherwise the returned
                                // post replaces it in place.
                                dongTaiList.set(selectedPosition, dynamic);
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        case 2001:
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    refreshDynamic();
                                }
                            };
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                }
            });
        }
    }

    // 删除动态
    public void deleteDynamic(final int id, final int position) {
        // Deletes the post on the server. On code 0 it closes the confirm popup and removes the
        // row at the position read from the tag when the dialog was confirmed.
        if (checkNetwork()) {
            showLoadingDialog("正在删除...");
            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("id", "" + id);

            HttpHelper.post("https://www.social-app.example/api/dynamic/destory", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    LogUtils.error("DYNAMIC", result);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            updateDialogWithResult(true, "删除成功", 1000);
                            popupWindow.dismiss();
                            dongTaiList.remove(position);
                            adapter.notifyDataSetChanged();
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
                                    deleteDynamic(id, position);
                                }
                            };
                            break;
                        default:
                            showDialogWithResult(false, "删除失败，请重试", 1000);
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                    updateDialogWithResult(false, "删除失败", 2000);
                }
            });
        }
    }

}
