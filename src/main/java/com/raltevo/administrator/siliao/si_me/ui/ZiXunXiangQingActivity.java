/*
 * Shows one consultation conversation. It either creates the consultation (when the intent has a
 * positive "id") or loads an existing one by "zixun_id", then fills a pull-to-refresh list and
 * picks a bottom bar from the consultation's status. Typed text and picked photos enter logList as
 * placeholders and are posted by sendMessage, which swaps in the server's entry or marks the
 * placeholder failed for retry. createConsult, loadConsultLog and bindConsult share consultId,
 * maxId, hasMore and firstLoad. Every request sends error codes 1007–1009 to handleLoginError and,
 * on 2001, reruns itself after a token refresh.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.raltevo.administrator.siliao.si_expert.adapter.ConsultDetailAdapter;
import com.raltevo.administrator.siliao.si_expert.model.ZixunEndModel;
import com.raltevo.administrator.siliao.si_expert.model.ZixunListModel;
import com.raltevo.administrator.siliao.si_expert.model.ZixunModel;
import com.raltevo.administrator.siliao.si_expert.ui.ZiXun_PinJiaActivity;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.si_other.ui.ZiXun_JuBaoActivity;
import com.raltevo.administrator.siliao.si_phonenum.ui.LoginActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;
import com.raltevo.administrator.siliao.views.RippleViewButton;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ZiXunXiangQingActivity extends BaseActivity{

    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.title_you_txt)
    RippleViewButton titleYouTxt;
    @Bind(R.id.rl_bigimg)
    RelativeLayout rl_bigimg;
    @Bind(R.id.big_img)
    ImageView bigimg;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.ll_bottom1)
    LinearLayout llBottom1;

    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    Button tv4;
    @Bind(R.id.ll_bottom2)
    RelativeLayout llBottom2;

    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.ll_bottom3)
    RelativeLayout llBottom3;


    /**
     * Built over logList; every change to that list below is followed by notifyDataSetChanged.
     */
    ConsultDetailAdapter adapter;
    ZixunModel consultModel;
    /**
     * Sent as "maxid" with each log request. It starts at "0" and is replaced by the maxid of
     * every bound response, so the next request continues from the last response.
     */
    String maxId = "0";
    /**
     * Taken from the "zixun_id" extra or from the consult_id of each bound response; every request
     * to the server sends it.
     */
    String consultId = "";
    /**
     * Loaded pages are appended at the end, while placeholders and server replies for sent
     * messages are inserted at index 0.
     */
    List<ZixunListModel> logList = new ArrayList<>();

    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * Gates pull-to-refresh; while false, a refresh gesture just ends without a request.
     */
    boolean hasMore = true;
    String consultType = "";
    /**
     * Lets bindConsult choose the bottom bar and add the list footer for the first response only,
     * so later pages never add a second footer.
     */
    boolean firstLoad = true;
    /**
     * Close-confirmation popup, built on the first tv1 click and shown again on later clicks.
     */
    PopupWindow popupMenu;


    @Override
    public void bindViews() {
        setContentView(R.layout.activity_zixunxiangqing);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields stay null until this call, so it must come before any of them is used below.
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        titleTitleTxt.setText("咨询详情");
        titleYouTxt.setText("举报");
        // The report button stays hidden until bindConsult sees a status that shows it.
        titleYouTxt.setVisibility(View.INVISIBLE);
        consultType = getIntent().getStringExtra("type");
        adapter = new ConsultDetailAdapter(activity,logList,0);
        list.setAdapter(adapter);
        list.setSelection(list.getBottom());
        // All three bars start hidden; bindConsult reveals at most one of them, chosen by status.
        llBottom1.setVisibility(View.GONE);
        llBottom2.setVisibility(View.GONE);
        llBottom3.setVisibility(View.GONE);
        adapter.setOnItemActionListener(new ConsultDetailAdapter.OnItemActionListener() {
            @Override
            public void onContentClick(String path, boolean plainImage) {
                rl_bigimg.setVisibility(View.VISIBLE);
                if (plainImage) {
                    ImageLoader.loadPlainImage(activity, path, bigimg);
                } else {
                    ImageLoader.loadImage(activity, path, bigimg);
                }

            }

            @Override
            public void onRetry(final ZixunListModel model) {
                // Kept in a field so the two button handlers can dismiss the popup that contains
                // them.
                replyPopup = PopupHelper.showRetryErrorPopup(activity, list, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logList.remove(model);
                        model.setSend_id(0);
                        logList.add(0,model);
                        adapter.notifyDataSetChanged();
                        sendMessage(model.getLog_type(),model.getContent(),model);
                        replyPopup.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logList.remove(model);
                        adapter.notifyDataSetChanged();
                        replyPopup.dismiss();
                    }
                });
            }
        });
        et.setOnKeyListener(keyListener);
        // A positive "id" extra starts a new consultation for that object; otherwise the one named
        // by "zixun_id" is loaded. Example: id 42 posts create with object_id "42", while a
        // missing id gives -1 and takes the load branch.
        if (getIntent().getIntExtra("id",-1)>0) {
            createConsult();
        }else{
            consultId = getIntent().getStringExtra("zixun_id");
            loadConsultLog();
        }
        RefreshHeaderView header = new RefreshHeaderView(activity, false);
        mRefreshLayout.setRefreshViewHolder(header);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadingMode = 1;
                // Each pull fetches the next batch from maxId while hasMore is true; otherwise the
                // spinner is closed at once so it does not hang.
                if (hasMore) {
                    loadConsultLog();
                } else {
                    mRefreshLayout.endRefreshing();
                }
            }
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

                loadingMode = 2;
                // Returning false tells BGARefreshLayout that no load-more was started.
                return false;
            }
        });
        rl_bigimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_bigimg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 创建咨询
     */
    public void createConsult() {
        // Returns silently without a network. Otherwise the loading dialog shown next is closed in
        // both callbacks.
        if (!checkNetwork()){return;}
        showLoadingDialog("");
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token",""));
        params.addBodyParameter("user_id",PreferenceUtils.getString("user_id",""));
        // object_id and consult_type come from the same extras onCreate read; the int id is sent
        // as text.
        params.addBodyParameter("object_id",getIntent().getIntExtra("id",-1)+"");
        params.addBodyParameter("consult_type",getIntent().getStringExtra("type"));
        HttpHelper.post("https://www.consult-service.example/api/consult/create", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> rd) {
                dismissDialog();
                String result = rd.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error("CompanyDetailActivity", result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        // The new consultation is bound like a loaded page, which also sets
                        // consultId and maxId for later requests.
                        consultModel = JsonUtils.parseObject(jsonResult.getData(), ZixunModel.class);
                        bindConsult(consultModel);
                        break;
                    case 1007:
                    case 1008:
                    case 1009:
                        handleLoginError(activity,jsonResult.getErrCode());
                        break;
                    case 2001:
                        // The listener stored after refreshToken reruns createConsult when its
                        // onTokenRefreshed is called. sendMessage, loadConsultLog and closeConsult
                        // repeat this pattern for themselves.
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                createConsult();
                            }
                        };
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                // A network failure only closes the dialog; nothing is shown or retried.
                dismissDialog();
            }
        });
    }

    /**
     * Merges one response into the screen: it appends its log to logList, takes consultId and
     * maxId from it and scrolls. On the first call only, it also sets the bottom bar, the report
     * button and the footer.
     */
    public void bindConsult(final ZixunModel consult) {

        //当返回的聊天记录少于一页表示已经没有更多数据
        if (consult.getLog().size()<30){
            // Example: a response of 12 entries turns hasMore off, while exactly 30 leaves it on,
            // so another pull still asks the server.
            hasMore = false;
        }
        consultId = consult.getConsult_id()+"";
        maxId = consult.getMaxid() + "";
        // Entries are appended in response order, unlike sent messages, which go in at index 0.
        for (ZixunListModel log : consult.getLog()) {
            logList.add(log);
        }
        adapter.notifyDataSetChanged();
        if (consult.getLog().size()<=30) {
            //选中最后一部分
            list.post(new Runnable() {
                @Override
                public void run() {
                    list.setSelection(consult.getLog().size()-1);
                }
            });
        }
        if (firstLoad) {
            firstLoad = false;
            // Status 0 shows llBottom3 and status 1 shows llBottom1, both with the report button.
            // For any other status, only an "expert" consultType changes the bars: status 2 shows
            // llBottom2, and status 3 hides the report button. Non-expert types get only the
            // end-time text in tv.
            if (consult.getStatus()==0){
                llBottom3.setVisibility(View.VISIBLE);
                titleYouTxt.setVisibility(View.VISIBLE);
            }else if (consult.getStatus()==1){
                llBottom1.setVisibility(View.VISIBLE);
                titleYouTxt.setVisibility(View.VISIBLE);
            }else{
                if (consultType.equals("expert")){
                    if(consult.getStatus()==2){
                        llBottom2.setVisibility(View.VISIBLE);
                        titleYouTxt.setVisibility(View.VISIBLE);
                    }else if(consult.getStatus()==3){
                        titleYouTxt.setVisibility(View.GONE);
                    }

                }else{
                    tv.setText("本次咨询已结束\n结束时间："+ DateUtils.formatTime(consult.getEnd_time(),"yyyy-MM-dd HH:mm"));
                }
            }
            // A comment on the consultation becomes a footer row; without one, a spacer footer of
            // height y60 is added instead.
            if(consult.getComment()!=null){
                View v = LayoutInflater.from(activity).inflate(R.layout.item_zixuning_pinglun, null);
                ImageView imageView = (ImageView) v.findViewById(R.id.item_img);
                TextView textView = (TextView) v.findViewById(R.id.item_tv);
                TextView textView1 = (TextView) v.findViewById(R.id.item_tv3);
                TextView textView2 = (TextView) v.findViewById(R.id.item_tv4);
                textView2.setText(""+consult.getComment().getContent());

                // Stars 1 and 2 each get their own icon and label; any other value, including 0,
                // falls to the third.
                if (consult.getComment().getStar()==1){
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.kaixin_cheng));
                    textView.setText("满意");
                }else if (consult.getComment().getStar()==2){
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.xiao_cheng));
                    textView.setText("一般");
                }else{
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.ku_cheng));
                    textView.setText("不满意");
                }
                String sss ="";
                for (String ss :consult.getComment().getLabels()) {
                    // A separator is added once the text built so far is longer than one
                    // character; for example, ["fast", "kind"] gives "fast | kind".
                    if (sss.length()>1) {
                        sss+=" | ";
                    }
                    sss += ss;
                }
                textView1.setText(sss);
                list.addFooterView(v);
                adapter.setShowFirstDivider(true);
                adapter.notifyDataSetChanged();
            }else{
                View view = LayoutInflater.from(activity).inflate(R.layout.item_view, null);
                View v2 = view.findViewById(R.id.view);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v2.getLayoutParams();
                layoutParams.height=(int) getResources().getDimension(R.dimen.y60);
                v2.setLayoutParams(layoutParams);
                list.addFooterView(view);
            }
        }
    }

    /**
     * 发送消息
     */
    public void sendMessage(final String type, final String content, final ZixunListModel model){
        // Posts one entry for model and writes the outcome back into logList. On code 0, model is
        // replaced by the server's entry at index 0. On any unhandled code or a network failure,
        // model.send_id becomes -1, the state onRetry later resets to 0.
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token",""));
        params.addBodyParameter("user_id",PreferenceUtils.getString("user_id",""));
        params.addBodyParameter("log_type",type);
        // For "img", content is a local path and is uploaded as a file; other types send the text
        // itself.
        if (type.equals("img")) {
            params.addBodyParameter("content",new File(content));
        }else{
            params.addBodyParameter("content",content);
        }
        params.addBodyParameter("consult_id",consultId);
        HttpHelper.post("https://www.consult-service.example/api/consult/send", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> rd) {
                //查看返回结果
                JsonResult jsonResult = JsonResult.getJsonResult(rd.result);
                LogUtils.error("CompanyDetailActivity", jsonResult.getData());
                //根据返回的结果处理成功或者失败的业务逻辑
                switch (jsonResult.getErrCode()) {
                    case 0:
                        // The placeholder is removed before the parsed reply is inserted, so the
                        // message is not listed twice.
                        logList.remove(model);
                        ZixunListModel sendModel = JsonUtils.parseObject(jsonResult.getData(), ZixunListModel.class);
                        logList.add(0,sendModel);
                        adapter.notifyDataSetChanged();
                        list.setSelection(list.getBottom());
                        break;
                    case 1007:
                    case 1008:
                    case 1009:
                        handleLoginError(activity,jsonResult.getErrCode());
                        break;
                    case 2001:
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                sendMessage(type,content,model);
                            }
                        };
                        break;
                    default:
                        model.setSend_id(-1);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                model.setSend_id(-1);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches one batch of the log for consultId from maxId and binds it. endRefreshing is called
     * in both callbacks, so a pull-to-refresh spinner closes whether the request succeeds or
     * fails.
     */
    public void loadConsultLog(){
        if (!checkNetwork()){return;}
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token",""));
        params.addBodyParameter("user_id",PreferenceUtils.getString("user_id",""));
        params.addBodyParameter("maxid",maxId);
        params.addBodyParameter("consult_id",consultId);
        HttpHelper.post("https://www.consult-service.example/api/consult/item", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> rd) {
                mRefreshLayout.endRefreshing();
                String result = rd.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error("CompanyDetailActivity", result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        consultModel = JsonUtils.parseObject(jsonResult.getData(), ZixunModel.class);
                        bindConsult(consultModel);
                        // This overrides the hasMore that bindConsult just set: any non-empty page
                        // keeps refreshing on, and only an empty page stops it. Example: a
                        // 12-entry page leaves hasMore true here.
                        if (consultModel.getLog()!=null&&consultModel.getLog().size()>0){
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        break;
                    case 1007:
                    case 1008:
                    case 1009:
                        handleLoginError(activity,jsonResult.getErrCode());
                        break;
                    case 2001:
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadConsultLog();
                            }
                        };
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                mRefreshLayout.endRefreshing();
            }
        });
    }

    /**
     * 关闭对话
     */
    public void closeConsult() {
        // Ends the consultation on the server. On success, tv shows the returned end time and the
        // bars change; a network failure is reported in a result dialog.
        if (!checkNetwork()){
            return;
        }
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token",""));
        params.addBodyParameter("user_id",PreferenceUtils.getString("user_id",""));
        params.addBodyParameter("consult_id",consultId);
        HttpHelper.post("https://www.consult-service.example/api/consult/close", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> rd) {
                String result = rd.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error("CompanyDetailActivity", result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        ZixunEndModel  zixunEndModel = JsonUtils.parseObject(jsonResult.getData(),ZixunEndModel.class);
                        // Expert consultations switch to llBottom2 after closing; others are left
                        // with no bottom bar.
                        if (consultType.equals("expert")){
                            llBottom1.setVisibility(View.GONE);
                            llBottom3.setVisibility(View.GONE);
                            llBottom2.setVisibility(View.VISIBLE);
                            tv.setText("本次咨询已结束\n结束时间："+DateUtils.formatTime(zixunEndModel.getEnd_time(),"yyyy-MM-dd HH:mm"));
                        }else{
                            llBottom1.setVisibility(View.GONE);
                            llBottom3.setVisibility(View.GONE);
                            llBottom2.setVisibility(View.GONE);
                            tv.setText("本次咨询已结束\n结束时间："+DateUtils.formatTime(zixunEndModel.getEnd_time(),"yyyy-MM-dd HH:mm"));
                        }

                        break;
                    case 1007:
                    case 1008:
                    case 1009:
                        handleLoginError(activity,jsonResult.getErrCode());
                        break;
                    case 2001:
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                closeConsult();
                            }
                        };
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                showDialogWithResult(false,"关闭对话失败",1000);
            }
        });
    }

    /**
     * Handles the six ids wired to this method; any other id matches no case and does nothing.
     */
    @Override
    @OnClick({R.id.ll_back,R.id.tv1,R.id.tv2,R.id.tv4,R.id.img,R.id.title_you_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img:
                // Opens the picker for one photo, with camera, without GIFs or preview; 0xe9 is
                // the request code onActivityResult checks.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(false)
                        .start(activity, 0xe9);
                break;
            case R.id.tv1:
                // Built on first use and kept; later clicks show the same instance again, centred
                // over the title. Its second button closes the consultation, and the first only
                // dismisses.
                if (popupMenu==null){
                    popupMenu = PopupHelper.showTipPopupWithTwoButtons(activity, titleTitleTxt, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupMenu.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeConsult();
                            popupMenu.dismiss();
                        }
                    });
                }else {
                    popupMenu.showAtLocation(titleTitleTxt, Gravity.CENTER, 0 ,0);
                }
                break;
            case R.id.tv2:
                // Swaps llBottom1 for llBottom3 on screen only; nothing is sent.
                llBottom1.setVisibility(View.GONE);
                llBottom3.setVisibility(View.VISIBLE);
                break;
            case R.id.tv4:
                Bundle bundle2 = new Bundle();
                // The evaluation screen receives consultId as a String under "id".
                bundle2.putString("id",consultId);
                startActivityWithBundle(activity,ZiXun_PinJiaActivity.class,bundle2);
                break;
            case R.id.ll_back:
                com.raltevo.administrator.siliao.utils.ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.title_you_txt://举报
                // Ignored until a response has set consultModel. The report screen then gets the
                // consult type, the object id as an int and a back title.
                if (consultModel!=null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type",consultModel.getConsult_type());
                    bundle.putInt("id",consultModel.getObject_id());
                    bundle.putString("backtitle","咨询详情");
                    startActivityWithBundle(activity, ZiXun_JuBaoActivity.class,bundle);
                }
                break;
        }
    }


    /**
     * Holds the latest retry popup; each onRetry replaces it.
     */
    PopupWindow replyPopup = null;

    /**
     * Only Enter is consumed; other keys return false, so et handles them as usual. Enter is
     * consumed even when the input method is inactive, and then nothing is sent.
     */
    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) { // 66代表是回车键
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {//是否显示软键盘
                    if (!sending) {
                        // Empty text is refused with a toast before the keyboard is hidden; the
                        // check is skipped while a send is in flight.
                        if (((et.getText().toString()==null||et.getText().toString().length()<1))){
                            ToastUtils.showToast(activity,"发送消息不能为空");
                            return true;
                        }
                    }
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);//先隐藏键盘
                    // Key events are not filtered by action, so the down and up events of one
                    // Enter press both reach this point. The sending flag, cleared after 300 ms,
                    // lets only the first of them post a message.
                    if (!sending) {
                        sending = true;
                        ZixunListModel model = new ZixunListModel();
                        // The placeholder uses id -100, send_id 0, sender "A" and the current time
                        // in whole seconds, for example 5,999 ms becomes 5.
                        model.setId(-100);
                        model.setSend_id(0);
                        model.setContent(et.getText().toString());
                        model.setSender("A");
                        model.setAdd_time((int) (new Date().getTime()/1000));
                        model.setLog_type("text");
                        logList.add(0,model);
                        adapter.notifyDataSetChanged();
                        sendMessage("text",et.getText().toString(),model);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sending = false;
                            }
                        },300);
                        // Cleared only after the model and sendMessage have read the text.
                        et.setText("");
                    }
                    return true;
                } else {
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * True for 300 ms after each send started from keyListener.
     */
    boolean sending = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the picker started with 0xe9 and carrying data are handled, and only
        // the first selected photo is used.
        if (resultCode == RESULT_OK && requestCode == 0xe9 && data != null) {
            final List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            final ZixunListModel model = new ZixunListModel();
            model.setId(-100);
            model.setSend_id(0);
            model.setSender("A");
            model.setAdd_time((int) (new Date().getTime()/1000));
            model.setLog_type("img");
            showLoadingDialog("正在处理");
            // The photo is compressed with Luban first. On success the compressed file is sent, on
            // error the original path. Both paths add the placeholder with that path, scroll and
            // close the dialog.
            Luban.get(this).load(new File(photos.get(0))).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    sendMessage("img",file.getPath(),model);
                    model.setContent(file.getPath());
                    logList.add(0,model);
                    adapter.notifyDataSetChanged();
                    list.setSelection(list.getBottom());
                    dismissDialog();
                }

                @Override
                public void onError(Throwable e) {
                    model.setContent(photos.get(0));
                    logList.add(0,model);
                    adapter.notifyDataSetChanged();
                    list.setSelection(list.getBottom());
                    sendMessage("img",photos.get(0),model);
                    dismissDialog();
                }
            }).launch();
        }
    }

    @Override
    public void handleLoginError(Activity activity,int errCode) {
        switch (errCode) {
            case 1007:
                ToastUtils.showToast(this.activity,"您的账号已在其他设备登录，请重新登录！");
                //清除登录信息
                if (LoginUtils.shouldResetLogin()) {
                    PreferenceUtils.putBoolean("is_login", false);
                    startActivityWithTitle(this.activity,LoginActivity.class);
                }
                ActivityStack.getInstance().finishActivitiesExcept(MainNewActivity.class);
                if (activity!=null) {
                    com.raltevo.administrator.siliao.utils.ActivityStack.getInstance().finishActivity(activity);
                }
                break;
            case 1008:
                ToastUtils.showToast(this.activity,"您的账号登录已过期，请重新登录！");
                if (LoginUtils.shouldResetLogin()) {
                    PreferenceUtils.putBoolean("is_login", false);
                    startActivityWithTitle(this.activity, LoginActivity.class);
                }
                ActivityStack.getInstance().finishActivitiesExcept(MainNewActivity.class);
                if (activity!=null) {
                    com.raltevo.administrator.siliao.utils.ActivityStack.getInstance().finishActivity(activity);
                }
                break;
            case 1009:
                ToastUtils.showToast(this.activity,"您的账号已被封停，如有疑问请咨询客服！");
                //清除登录状态
                if (LoginUtils.shouldResetLogin()) {
                    PreferenceUtils.putBoolean("is_login", false);
                    startActivityWithTitle(this.activity, LoginActivity.class);
                }
                ActivityStack.getInstance().finishActivitiesExcept(MainNewActivity.class);
                if (activity!=null) {
                    com.raltevo.administrator.siliao.utils.ActivityStack.getInstance().finishActivity(activity);
                }
                break;
        }
    }
}
