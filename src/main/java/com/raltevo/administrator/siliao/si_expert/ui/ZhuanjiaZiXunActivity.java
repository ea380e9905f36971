/*
 * Shows one expert consultation as a chat screen: it loads the consultation's messages from the
 * server, lets the user send text or a picked photo after compressing it, and offers history and
 * report actions from a menu. onCreate wires the list, the adapter and the pull-to-refresh layout,
 * then calls loadMessages. A successful load goes through showConsult, which appends messages,
 * updates maxId and hasMore and adds the footer. The messages list is shared with the adapter:
 * each send inserts a placeholder at index 0, sendMessage swaps it for the server's copy or marks
 * it with send_id -1, and each change is followed by notifyDataSetChanged.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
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

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_expert.adapter.ConsultDetailAdapter;
import com.raltevo.administrator.siliao.si_expert.model.ZixunListModel;
import com.raltevo.administrator.siliao.si_expert.model.ZixunModel;
import com.raltevo.administrator.siliao.si_other.ui.ZiXun_JuBaoActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;
import com.raltevo.administrator.siliao.views.RippleViewImageView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ZhuanjiaZiXunActivity extends BaseActivity {
    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.right_img)
    RippleViewImageView right_img;

    @Bind(R.id.list)
    ListView list;
    ConsultDetailAdapter adapter;

    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.ll_bottom3)
    RelativeLayout llBottom3;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.rl_bigimg)
    RelativeLayout rl_bigimg;
    @Bind(R.id.big_img)
    ImageView bigimg;
    @Bind(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Created by PopupHelper on the first tap of right_img and reused on later taps.
     */
    PopupWindow moreMenu;
    /**
     * Menu labels by position: 0 opens the history screen and 1 the report screen, as handled in
     * onClick.
     */
    List<String> menuItems;
    /**
     * Read from the intent extra zixun_id, defaulting to 0, then replaced by the consult_id of
     * each loaded response; sent with every load and send request.
     */
    int consultId;
    /**
     * Last consultation parsed by loadMessages; it is null until the first successful load, which
     * is why the report action checks it first.
     */
    ZixunModel consultModel;
    /**
     * Sent as maxid with each load; it starts at "0" and is overwritten with each response's
     * maxid, so every later load sends the value from the previous answer.
     */
    String maxId = "0";
    /**
     * Backing list shared with the adapter; locally sent messages are inserted at index 0, while
     * loaded pages are appended at the end.
     */
    List<ZixunListModel> messages = new ArrayList<>();
    /**
     * Cleared when a page has fewer than 30 messages; once it is false, pull-to-refresh ends at
     * once without a request.
     */
    boolean hasMore = true;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_zhuanjiazixun);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        titleTitleTxt.setText("咨询详情");
        right_img.setImageDrawable(getResources().getDrawable(R.mipmap.icon_qita));
        // The menu button stays hidden until showConsult sees an open consultation with status 1.
        right_img.setVisibility(View.INVISIBLE);
        menuItems = new ArrayList<>();
        menuItems.add("历史记录");
        menuItems.add("举报");
        // The adapter holds this same messages list, so later edits to messages need only
        // notifyDataSetChanged.
        adapter = new ConsultDetailAdapter(activity, messages, 1);
        list.setAdapter(adapter);
        list.setSelection(list.getBottom());
        adapter.setOnItemActionListener(new ConsultDetailAdapter.OnItemActionListener() {
            @Override
            public void onContentClick(String url, boolean isLocal) {
                // The full-size overlay stays visible until it is tapped, as set up on rl_bigimg
                // at the end of onCreate. Local files and remote URLs are loaded through different
                // ImageLoader calls.
                rl_bigimg.setVisibility(View.VISIBLE);
                if (isLocal) {
                    ImageLoader.loadPlainImage(activity, url, bigimg);
                } else {
                    ImageLoader.loadImage(activity, url, bigimg);
                }

            }

            @Override
            public void onRetry(ZixunListModel data) {
                // Offers to resend or delete a failed message; msgMenu holds the popup so either
                // button can dismiss it.
                msgMenu = PopupHelper.showRetryErrorPopup(activity, list, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resend moves the message to index 0 and resets send_id to 0 before
                        // sending again with its own log_type and content, so a failed image is
                        // uploaded again from its stored file path.
                        messages.remove(data);
                        data.setSend_id(0);
                        messages.add(0, data);
                        adapter.notifyDataSetChanged();
                        sendMessage(data.getLog_type(), data.getContent(), data);
                        msgMenu.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete removes the failed message from the local list only; no request
                        // is made.
                        messages.remove(data);
                        adapter.notifyDataSetChanged();
                        msgMenu.dismiss();
                    }
                });
            }
        });
        et.setOnKeyListener(keyListener);
        consultId = getIntent().getIntExtra("zixun_id", 0);
        // This first load runs with maxId "0"; its response sets maxId and hasMore and adds the
        // footer.
        loadMessages();
        RefreshHeaderView refreshView = new RefreshHeaderView(activity, false);
        mRefreshLayout.setRefreshViewHolder(refreshView);
        //加载更多
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadingMode = 1;
                // When hasMore is false no request is made; the layout only gets
                // mRefreshLayout.endRefreshing().
                if (hasMore) {
                    loadMessages();
                } else {
                    mRefreshLayout.endRefreshing();
                }
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                loadingMode = 2;
                return false;
            }
        });

        // A tap anywhere on the overlay hides it again.
        rl_bigimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_bigimg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示信息
     */
    public void showConsult(final ZixunModel consult) {
        // A page of fewer than 30 messages is taken as the last one. With 12 messages, hasMore
        // becomes false; with exactly 30 it stays true, so one more pull-to-refresh makes a
        // request.
        if (consult.getLog().size() < 30) {
            hasMore = false;
        }
        consultId = consult.getConsult_id();
        // The response's maxid is kept for the next loadMessages call.
        maxId = consult.getMaxid() + "";
        // Loaded messages are appended after existing entries, so locally sent messages at the
        // front keep their place.
        for (ZixunListModel msg : consult.getLog()) {
            messages.add(msg);
        }
        adapter.notifyDataSetChanged();
        // For pages of up to 30 messages, the list is scrolled to the page's last index. The call
        // is posted so that it runs after the adapter change above; with 12 messages it selects
        // index 11.
        if (consult.getLog().size() <= 30) {
            list.post(new Runnable() {
                @Override
                public void run() {
                    list.setSelection(consult.getLog().size() - 1);
                }
            });
        }

        // Status 1 counts as an open consultation, so the input bar and menu button are shown. Any
        // other status hides both and puts the end time, formatted as yyyy-MM-dd HH:mm, into tv.
        if (consult.getStatus() == 1) {
            llBottom3.setVisibility(View.VISIBLE);
            right_img.setVisibility(View.VISIBLE);
        } else {
            right_img.setVisibility(View.GONE);
            llBottom3.setVisibility(View.GONE);
            tv.setText("本次咨询已结束\n结束时间：" + DateUtils.formatTime(consult.getEnd_time(), "yyyy-MM-dd HH:mm"));
        }
        // The footer is added only while the list has none, so only the first successful load
        // builds it; later pages skip this block.
        if (list.getFooterViewsCount() < 1) {
            if (consult.getComment() != null) {
                View view7 = LayoutInflater.from(activity).inflate(R.layout.item_zixuning_pinglun, null);
                ImageView item_img = (ImageView) view7.findViewById(R.id.item_img);
                TextView item_tv = (TextView) view7.findViewById(R.id.item_tv);
                TextView item_tv3 = (TextView) view7.findViewById(R.id.item_tv3);
                TextView item_tv4 = (TextView) view7.findViewById(R.id.item_tv4);
                item_tv4.setText(consult.getComment().getContent() + "");
                // Star 1 maps to 满意 and 2 to 一般; every other value, including 0, maps to 不满意.
                if (consult.getComment().getStar() == 1) {
                    item_img.setImageDrawable(getResources().getDrawable(R.mipmap.kaixin_cheng));
                    item_tv.setText("满意");
                } else if (consult.getComment().getStar() == 2) {
                    item_img.setImageDrawable(getResources().getDrawable(R.mipmap.xiao_cheng));
                    item_tv.setText("一般");
                } else {
                    item_img.setImageDrawable(getResources().getDrawable(R.mipmap.ku_cheng));
                    item_tv.setText("不满意");
                }
                // Labels are joined with " | ": ["a", "b"] gives "a | b", and an empty list leaves
                // the text empty.
                String labels = "";
                for (String string : consult.getComment().getLabels()) {
                    if (labels.length() > 0) {
                        labels += " | ";
                    }
                    labels += string;
                }
                item_tv3.setText(labels);
                list.addFooterView(view7);
                // The adapter's first divider is switched on only when a comment footer is
                // present.
                adapter.setShowFirstDivider(true);
                adapter.notifyDataSetChanged();
            } else {
                // Without a comment, a blank spacer footer with the height of R.dimen.y60 is added
                // instead.
                View view = LayoutInflater.from(activity).inflate(R.layout.item_view, null);
                View view1 = view.findViewById(R.id.view);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view1.getLayoutParams();
                layoutParams.height = (int) getResources().getDimension(R.dimen.y60);
                view1.setLayoutParams(layoutParams);
                list.addFooterView(view);
            }

        }

    }

    /**
     * Sends the typed text when Enter is pressed. It returns true for every Enter event, so the
     * EditText does not handle it, and false for other keys.
     */
    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean yes = false;
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                yes = true;
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Nothing is sent or hidden unless the input method reports itself active, but the
                // Enter key is still consumed.
                if (imm.isActive()) {

                    // Android calls onKey for both the down and the up event of one Enter press,
                    // and the action is not checked here. Because the sending flag is reset only
                    // 300 ms after a send, the second pass only hides the keyboard instead of
                    // sending again.
                    if (sending) {
                        //正在执行发送操作时，只收起键盘，不再发送
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    } else if (et.getText().toString() == null || et.getText().toString().length() < 1) {
                        ToastUtils.showToast(activity, "发送消息不能为空");
                    } else {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        if (!sending) {
                            sending = true;
                            // A placeholder is shown at once: id -100, send_id 0, sender B and a
                            // fixed add_time of 10000. sendMessage later replaces it with the
                            // server's copy or marks it as failed.
                            final ZixunListModel data = new ZixunListModel();
                            data.setId(-100);
                            data.setSend_id(0);
                            data.setContent(et.getText().toString());
                            data.setSender("B");
                            data.setAdd_time(10000);
                            data.setLog_type("text");
                            messages.add(0, data);
                            adapter.notifyDataSetChanged();
                            //发送消息
                            sendMessage("text", et.getText().toString(), data);
                            // sending stays true for a fixed 300 ms, not until the request
                            // returns, so a new message can go out before the previous one is
                            // answered.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sending = false;
                                }
                            }, 300);
                            // The text has already been read for the placeholder and the request
                            // before the field is cleared.
                            et.setText("");
                        }
                    }

                }

            }
            return yes;
        }
    };

    /**
     * Guards the Enter handler against a second send; it is set and cleared only inside
     * keyListener.
     */
    boolean sending = false;

    /**
     * Posts one message for consultId, with the stored token and user id, and updates the given
     * placeholder from the response. For log_type img, content is a file path and the file itself
     * is uploaded; for any other type, content is sent as text.
     */
    public void sendMessage(String log_type, String content, final ZixunListModel data) {
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("log_type", log_type);
        if (log_type.equals("img")) {
            params.addBodyParameter("content", new File(content));
        } else {
            params.addBodyParameter("content", content);
        }
        params.addBodyParameter("consult_id", consultId + "");
        HttpHelper.post("https://api.chatapp.example/expert/consult/send", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                String s = responseInfo.result;
                JsonResult jsonResult = JsonResult.getJsonResult(s);
                LogUtils.error("CompanyDetailActivity", jsonResult.getData());
                switch (jsonResult.getErrCode()) {
                    case 0:
                        // On success, the placeholder is removed by identity and the server's
                        // parsed message is inserted at index 0 in its place.
                        messages.remove(data);
                        ZixunListModel data2 = JsonUtils.parseObject(jsonResult.getData(), ZixunListModel.class);
                        messages.add(0, data2);
                        adapter.notifyDataSetChanged();
                        list.setSelection(list.getBottom());
                        break;
                    // Codes 1007 to 1009 go to handleLoginError, and the placeholder is left
                    // unchanged.
                    case 1007:
                    case 1008:
                    case 1009:
                        handleLoginError(activity, jsonResult.getErrCode());
                        break;
                    // Code 2001 calls refreshToken and registers a listener that repeats this same
                    // send with the same placeholder.
                    case 2001:
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                sendMessage(log_type, content, data);
                            }
                        };
                        break;
                    // Any other code marks the placeholder with send_id -1; the retry flow resets
                    // it to 0.
                    default:
                        data.setSend_id(-1);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                // A transport failure shows a dialog and marks the placeholder with send_id -1,
                // just like an unknown error code.
                showDialogWithResult(false, "请求失败", 1000);
                data.setSend_id(-1);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载聊天列表消息
     */
    public void loadMessages() {
        // Requests messages for consultId, passing the current maxId, only when checkNetwork
        // passes; code 0 results flow into showConsult.
        if (checkNetwork()) {
            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("maxid", maxId);
            params.addBodyParameter("consult_id", consultId + "");
            HttpHelper.post("https://api.chatapp.example/expert/consult/item", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                    // The refresh indicator is ended before parsing, so every server answer stops
                    // it, whatever its code.
                    mRefreshLayout.endRefreshing();
                    String s = responseInfo.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(s);
                    LogUtils.error("CompanyDetailActivity", s);
                    // Codes other than 0, 1007 to 1009 and 2001 are ignored without any message to
                    // the user.
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            consultModel = JsonUtils.parseObject(jsonResult.getData(), ZixunModel.class);
                            showConsult(consultModel);
                            break;
                        case 1007:
                        case 1008:
                        case 1009:
                            handleLoginError(activity, jsonResult.getErrCode());
                            break;
                        // After a token refresh, the whole load is repeated with whatever maxId
                        // holds at that moment.
                        case 2001:
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    loadMessages();
                                }
                            };
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                    showDialogWithResult(false, "请求失败", 1000);
                    mRefreshLayout.endRefreshing();
                }
            });
        }
    }

    /**
     * Retry popup created in onRetry; it is replaced each time a failed message is tapped.
     */
    PopupWindow msgMenu = null;

    @Override
    @OnClick({R.id.img, R.id.ll_back, R.id.right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Back closes the top activity through ActivityStack.
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.img:
                // Picks exactly one photo, with the camera allowed, no GIFs and no preview; 233 is
                // the request code that onActivityResult checks.
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).start(activity, 233);
                break;
            case R.id.right_img:
                // The first tap builds the popup through PopupHelper. Later taps show the same
                // window again with Gravity.CENTER relative to right_img's window.
                if (moreMenu == null) {
                    right_img.setTag(-1);
                    moreMenu = PopupHelper.showSingleChoicePopup(activity, right_img, (int) getResources().getDimension(R.dimen.y32), (int) getResources().getDimension(R.dimen.y32), menuItems, new PopupHelper.OnPositionClickListener() {
                        @Override
                        public void onPositionClick(int position) {
                            // Position 0 opens the history screen for the consultation's user_id.
                            // Position 1 opens the report screen with the consult type and object
                            // id, and only after a load has set consultModel. The menu is
                            // dismissed after either screen is started.
                            if (position == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("user_id", consultModel.getUser_id());
                                bundle.putString("backtitle", "咨询详情");
                                startActivityWithBundle(activity, LiShiJiLuActivity.class, bundle);
                                moreMenu.dismiss();
                            }
                            if (position == 1) {
                                if (consultModel != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", consultModel.getConsult_type());
                                    bundle.putInt("id", consultModel.getObject_id());
                                    bundle.putString("backtitle", "咨询详情");
                                    startActivityWithBundle(activity, ZiXun_JuBaoActivity.class, bundle);
                                    moreMenu.dismiss();
                                }
                            }
                        }
                    });
                } else {
                    moreMenu.showAtLocation(right_img, Gravity.CENTER, 0, 0);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 233 that carries data is handled, and only the
        // first selected path is used.
        if (resultCode == RESULT_OK && requestCode == 233 && data != null) {
            final List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // The image placeholder is built like the text one, but with log_type img; its content
            // becomes whichever file is actually uploaded.
            final ZixunListModel fmessage = new ZixunListModel();
            fmessage.setId(-100);
            fmessage.setSend_id(0);
            fmessage.setSender("B");
            fmessage.setAdd_time(10000);
            fmessage.setLog_type("img");
            // The loading dialog stays up until compression finishes, whether it succeeds or
            // fails.
            showLoadingDialog("正在处理");
            Luban.get(this)
                    .load(new File(photos.get(0)))     //传入要压缩的图片
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件

                                sendMessage("img", file.getPath(), fmessage);

                            //                        增加待上传图片
                            fmessage.setContent(file.getPath());
                            messages.add(0, fmessage);
                            adapter.notifyDataSetChanged();
                            list.setSelection(list.getBottom());
                            dismissDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // If compression fails, the originally picked file is shown and
                            // uploaded instead.
                            fmessage.setContent(photos.get(0));
                            messages.add(0, fmessage);
                            adapter.notifyDataSetChanged();
                            list.setSelection(list.getBottom());
                            sendMessage("img", photos.get(0), fmessage);
                            dismissDialog();
                        }
                    }).launch();//启动压缩
        }
    }
}
