/*
 * Base activity for screens, layered on FrameActivity. onCreate sets up shared pieces: the
 * activity reference, AppHelper, a Tencent instance, a translucent black status bar and the back
 * label text. onResume forces portrait. It offers two loading displays: a LoadingDialog held in
 * loadingDialog, and an inflated status view placed into a RelativeLayout. It also registers the
 * JPush alias with a timed retry, refreshes the login token and ends the session on login error
 * codes. The second half maps many alternate method names used by older screens onto these
 * helpers, including layout hooks run from bindViews and a retry chain that ends in onRefresh.
 */
package com.raltevo.administrator.siliao.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.app.AppHelper;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.si_other.model.RefreshTokenModel;
import com.raltevo.administrator.siliao.si_phonenum.ui.LoginActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.NetworkUtil;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.StatusBarUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.LoadingDialog;
import com.tencent.tauth.Tencent;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseActivity extends FrameActivity {

    /**
     * Static, and replaced each time any subclass's onCreate runs, so all screens share the
     * instance created most recently.
     */
    public static Tencent tencentInstance;

    /**
     * Assigned at the start of onCreate; dialogs, navigation and toasts use it as their Context.
     */
    protected Activity activity;
    public AppHelper appHelper;
    // 0 表示使用加载对话框
    protected int loadingMode = 0;

    // 加载提示
    protected LoadingDialog loadingDialog;
    protected ProgressBar loadingProgress;
    protected LinearLayout errorLayout, noDataLayout;
    protected Button refreshButton;
    protected TextView messageText, tipText;
    // 加载视图
    protected View loadingView;
    /**
     * True once loadingView has been added to a container. While it is true, later calls only
     * change what the view shows and don't add it again, even to a different container, until
     * removeLoadingView clears it.
     */
    private boolean loadingViewAdded = false;

    /**
     * Last link of the onRetry chain below and the default action of the status view's button; it
     * does nothing unless overridden.
     */
    protected void onRefresh() {
    }

    public void showLoadingView(RelativeLayout rlContentView, int loadStatus) {

        // The view and its children are inflated only on the first call and reused afterwards.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(activity).inflate(R.layout.custom_loading_view, null);
            loadingProgress = (ProgressBar) loadingView.findViewById(R.id.http_loading);
            errorLayout = (LinearLayout) loadingView.findViewById(R.id.http_error);
            noDataLayout = (LinearLayout) loadingView.findViewById(R.id.not_data);
            messageText = (TextView) loadingView.findViewById(R.id.tv1);
            tipText = (TextView) loadingView.findViewById(R.id.tv2);
            refreshButton = (Button) loadingView.findViewById(R.id.btn_refresh);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            loadingView.setLayoutParams(lp);
        }
        refreshButton.setVisibility(View.GONE);
        // The listener is set again on every call, so a different listener (as in showStatus) has
        // to be set after this method returns.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Hides every part first so that only the part chosen below is visible; text from an
        // earlier call stays unless it is overwritten.
        resetLoadingView();

        // 1 加载中, 2 无数据, 3 请求失败, 4 请求失败可重试, 5 网络错误
        if (loadStatus == 1) {

            loadingProgress.setVisibility(View.VISIBLE);
        } else if (loadStatus == 2) {
            // The container's tag, when present, supplies the empty text; for example, a tag "No
            // orders" shows that instead of "暂无数据".
            if (rlContentView.getTag() != null) {
                tipText.setText(rlContentView.getTag() + "");
            } else {
                tipText.setText("暂无数据");
            }
            noDataLayout.setVisibility(View.VISIBLE);
        } else if (loadStatus == 3) {
            messageText.setText("请求数据失败,下拉刷新");
            errorLayout.setVisibility(View.VISIBLE);
        } else if (loadStatus == 4) {
            messageText.setText("请求数据失败");
            errorLayout.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
        } else if (loadStatus == 5) {
            messageText.setText("网络连接失败，请检查您的网络连接");
            errorLayout.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
        }

        if (!loadingViewAdded) {
            rlContentView.addView(loadingView);
            loadingViewAdded = true;
        }
    }


    /**
     * Needs the child views found in showLoadingView, so it can only be called after that method
     * has run once.
     */
    public void resetLoadingView() {
        loadingProgress.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
    }

    /**
     * The view keeps its state, and the next showLoadingView adds it to whichever container it
     * receives.
     */
    public void removeLoadingView(RelativeLayout rlContentView) {
        rlContentView.removeView(loadingView);
        loadingViewAdded = false;
    }

    public void showLoadingDialog(String message) {

        // Any loadingMode other than 0 makes this a no-op.
        if (loadingMode == 0) {
            // An existing dialog is dismissed and dropped, so each call shows a fresh dialog and
            // only one is tracked.
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setTitle(message);
            loadingDialog.show();


        }
    }

    /**
     * Does nothing unless a dialog is showing. Otherwise it turns the dialog into a success or
     * failure toast with the message and dismisses it again after times milliseconds.
     */
    public void updateDialogWithResult(final boolean isSuccessful,
                                       String message, final int times) {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog.showToast(isSuccessful, message);
            loadingDialog.setTitle(message);
            // new Handler() binds to the current thread's Looper, so this must be called on a
            // thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    loadingDialog.dismiss();

                }
            }, times);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it isn't left attached to a finished
        // activity's window.
        dismissDialog();
        super.onDestroy();
    }

    protected void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns true when connected. When not, it reuses or creates the dialog, shows "网络未连接" as a
     * failure for one second and returns false; unlike showDialogWithResult, it ignores
     * loadingMode.
     */
    public boolean checkNetwork() {
        if (!NetworkUtil.isConnected()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.showToast(false, "网络未连接");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            }, 1000);
            return false;
        }
        return true;
    }

    /**
     * Shows the result toast through the dialog for times milliseconds (1000 gives one second),
     * and only when loadingMode is 0.
     */
    public void showDialogWithResult(boolean success, String message, int times) {
        if (loadingMode == 0) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.showToast(success, message);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            }, times);
        }
    }


    /**
     * Implemented by callers of refreshToken. refreshListener must be assigned before a refresh
     * succeeds, because the success path calls it without a null check.
     */
    public static interface TokenRefreshListener {
        void onTokenRefreshed();
    }

    //极光推送
    public void initJPush(Context context) {
        // Debug logging is switched on before init; the alias is then set through aliasHandler
        // with message 1001.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
        Set<String> set = new HashSet<>();
        // A logged-in user's saved user_id becomes the alias; otherwise an empty string is sent.
        if (LoginUtils.isLoggedIn()) {
            aliasHandler.sendMessage(aliasHandler.obtainMessage(1001, PreferenceUtils.getString("user_id", null)));
        } else {
            aliasHandler.sendMessage(aliasHandler.obtainMessage(1001, ""));
        }
    }

    /**
     * Only code 6002 is retried, by posting message 1001 again with the same alias after 60000 ms;
     * any other code ends the attempt.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 6002:
                    // 设置失败时一分钟后重试
                    aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(1001, alias), 1000 * 60);
                    break;
            }
        }
    };

    /**
     * Created with the activity on the main thread, so first attempts and retries run there.
     * Message 1001 carries the alias in obj.
     */
    private final Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Tags are passed as null, so only the alias is set here.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, aliasCallback);
                    break;
                default:
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // activity and appHelper are set before super.onCreate so they are already assigned if the
        // parent's onCreate reaches code that uses them.
        activity = this;
        appHelper = AppHelper.getInstance(activity);

        super.onCreate(savedInstanceState);

        tencentInstance = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());


        // API 19 and up get a translucent status bar, which setStatusBarStyle then tints.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setStatusBarStyle(0);

        // tv_back shows the caller's title, passed as the "backtitle" extra by
        // startActivityWithTitle and related methods, or "返回" when there is none. Screens without
        // tv_back skip this.
        TextView backTitle = (TextView)findViewById(R.id.tv_back);
        if(backTitle!=null) {
            if (getIntent().getStringExtra("backtitle") != null) {
                backTitle.setText(getIntent().getStringExtra("backtitle") + "");
            } else{
                backTitle.setText("返回");
            }
        }
    }

    @Override
    protected void onResume() {

        // Set only when it differs, and checked on every resume, so screens extending this run in
        // portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    /**
     * Both branches set R.color.black, so every status value gives the same bar. Below API 19
     * nothing is changed.
     */
    public void setStatusBarStyle(int status) {
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtils mTintManager = new StatusBarUtils(this);
            mTintManager.setTranslucent(true);
            if (status == 0) {
                mTintManager.setColor(R.color.black);
            }
            else {
                mTintManager.setColor(R.color.black);
            }
        }
    }

    /**
     * Puts this screen's title_title_txt text into "backtitle", which the started screen's
     * onCreate shows on its back label. If this layout has no title, the extra is left out.
     */
    public void startActivityWithTitle(Activity activity, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        TextView title = (TextView)findViewById(R.id.title_title_txt);
        if(title!=null) {
            intent.putExtra("backtitle", title.getText().toString());
        }
        activity.startActivity(intent);
    }

    protected void startActivityWithBackTitle(Activity activity, Class<?> cls, String backTitle) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        intent.putExtra("backtitle", backTitle);
        activity.startActivity(intent);
    }

    /**
     * The bundle's extras are copied into the intent, and no backtitle is added.
     */
    public void startActivityWithBundle(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, cls);
        activity.startActivity(intent);
    }

    /**
     * Same backtitle handling as startActivityWithTitle, but for a start that returns a result.
     */
    public void startActivityForResultWithTitle(Intent intent, int requestCode) {
        TextView title = (TextView)findViewById(R.id.title_title_txt);
        if(title!=null) {
            intent.putExtra("backtitle", title.getText().toString());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public  TokenRefreshListener refreshListener;

    /**
     * Posts the stored token, user_id, client id and grant type to the refresh endpoint. errCode 0
     * parses the data as RefreshTokenModel, saves its access token under "token" and calls
     * refreshListener. 2001 sends the same request again at once, and other codes are only logged.
     * A transport failure shows a one-second error toast.
     */
    public void refreshToken() {
        com.lidroid.xutils.http.RequestParams mParams = HttpHelper.createParams();
        mParams.addBodyParameter("access_token", PreferenceUtils.getString("token",""));
        mParams.addBodyParameter("user_id", PreferenceUtils.getString("user_id",""));
        mParams.addBodyParameter("grant_type", "android");
        mParams.addBodyParameter("client_id", LoginUtils.getClientId(this.activity));
        HttpHelper.post("https://www.social.example/api/user/refresh", mParams, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
                String result = response.result;
                JsonResult json = JsonResult.getJsonResult(result);
                // 响应中含有新的令牌，只记录错误码
                LogUtils.error("CompanyDetailActivity", "" + json.getErrCode());
                switch (json.getErrCode()) {
                    case 0:
                        RefreshTokenModel model = JsonUtils.parseObject(json.getData(), RefreshTokenModel.class);
                        PreferenceUtils.putString("token", model.getAccess_token());
                        refreshListener.onTokenRefreshed();
                        break;
                    case 2001:
                        refreshToken();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException ex, String strMsg) {
                showDialogWithResult(false, "刷新Token错误，请重新登录", 1000);
            }
        });
    }

    /**
     * Codes 1007, 1008 and 1009 each show their own message. For each, a logged-in user is marked
     * logged out and sent to LoginActivity, then every MainNewActivity and the given activity are
     * finished; any other code does nothing. The toast and the start use this.activity, while the
     * parameter only adds one more activity to finish.
     */
    public void handleLoginError(Activity activity, int errCode) {
        switch (errCode) {
            case 1007:
                ToastUtils.showToast(this.activity, "您的账号已在其他设备登录，请重新登录！");
                // LoginActivity is opened only while LoginUtils reports a login; the activities
                // are finished either way.
                if (LoginUtils.isLoggedIn()) {
                    PreferenceUtils.putBoolean("is_login", false);
                    startActivityWithTitle(this.activity, LoginActivity.class);
                }
                ActivityStack.getInstance().finishActivitiesOf(MainNewActivity.class);
                if (activity != null) {
                    ActivityStack.getInstance().finishActivity(activity);
                }
                break;
            case 1008:
                ToastUtils.showToast(this.activity, "您的账号登录已过期，请重新登录！");
                if (LoginUtils.isLoggedIn()) {
                    PreferenceUtils.putBoolean("is_login", false);
                    startActivityWithTitle(this.activity, LoginActivity.class);
                }
                ActivityStack.getInstance().finishActivitiesOf(MainNewActivity.class);
                if (activity != null) {
                    ActivityStack.getInstance().finishActivity(activity);
                }
                break;
            case 1009:
                ToastUtils.showToast(this.activity, "您的账号已被封停，如有疑问请咨询客服！");
                if (LoginUtils.isLoggedIn()) {
                    PreferenceUtils.putBoolean("is_login", false);
                    startActivityWithTitle(this.activity, LoginActivity.class);
                }
                ActivityStack.getInstance().finishActivitiesOf(MainNewActivity.class);
                if (activity != null) {
                    ActivityStack.getInstance().finishActivity(activity);
                }
                break;
            default:
                break;
        }
    }

    // The older screens (ui/) reach the members below under the names they call.

    protected Activity context = this;
    /**
     * Filled from DataCache.get(this) at the start of bindViews.
     */
    protected com.raltevo.administrator.siliao.app.DataCache cache;
    /**
     * Used by the status view's button in place of onRetry, and stays set until replaced.
     */
    private RetryCallback retryCallback;

    /**
     * Older screens set their layout in one of the four hooks called here instead of bindViews;
     * their back button closes them.
     */
    @Override
    public void bindViews() {
        // The cache is fetched first so the layout hooks can use it. The four hooks then run in
        // this order, each a no-op unless a screen overrides it.
        cache = com.raltevo.administrator.siliao.app.DataCache.get(this);
        setLayout();
        initLayout();
        initContentView();
        setContentLayout();
        // Looked up after the hooks, so it finds ll_back in whatever layout they set; a click
        // finishes this activity through ActivityStack.
        View back = findViewById(R.id.ll_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityStack.getInstance().finishActivity(activity);
                }
            });
        }
    }

    public void setLayout() {
    }

    public void initLayout() {
    }

    public void initContentView() {
    }

    public void setContentLayout() {
    }

    public void initData() {
    }

    /**
     * Reload hooks: the status view's button calls onRetry, which reaches whichever one a screen
     * overrides, down to onRefresh.
     */
    public void onRetry() {
        // Overriding any link replaces the rest of the chain unless the override calls super.
        reload();
    }

    public void reload() {
        refreshData();
    }

    public void refreshData() {
        onRefreshFinish();
    }

    public void onRefreshFinish() {
        onRefresh();
    }

    public void openActivity(Activity activity, Class<?> cls) {
        startActivityWithTitle(activity, cls);
    }

    public void openActivity(Activity activity, Class<?> cls, Bundle bundle) {
        startActivityWithBundle(activity, cls, bundle);
    }

    public void jumpTo(Activity activity, Class<?> cls, Bundle bundle) {
        startActivityWithBundle(activity, cls, bundle);
    }

    /**
     * The title bar of the older layouts: ll_back, title_title_txt and the right text
     * title_you_txt (tv_right_bar on the compare screen).
     */
    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.title_title_txt)).setText(title);
    }

    /**
     * Layouts used with setTitleText and its aliases must contain title_title_txt, or the lookup
     * returns null.
     */
    public void setBarTitle(String title) {
        setTitleText(title);
    }

    /**
     * Overloads rather than overrides Activity.setTitle(CharSequence): a String argument picks
     * this method and writes to title_title_txt.
     */
    public void setTitle(String title) {
        setTitleText(title);
    }

    /**
     * Makes the right text visible, since the layout may start with it hidden.
     */
    public void setBarRightText(String text) {
        TextView right = (TextView) findViewById(R.id.title_you_txt);
        right.setText(text);
        right.setVisibility(View.VISIBLE);
    }

    public void setBarRightClick(View.OnClickListener listener) {
        findViewById(R.id.title_you_txt).setOnClickListener(listener);
    }

    public void setRightBarText(String text) {
        ((TextView) findViewById(R.id.tv_right_bar)).setText(text);
    }

    public void setRightBarVisibility(int visibility) {
        findViewById(R.id.tv_right_bar).setVisibility(visibility);
    }

    /**
     * Shows (0) or hides the back button.
     */
    public void setBackVisibility(int visibility) {
        // The value goes straight to setVisibility, so View.VISIBLE (0), INVISIBLE or GONE are the
        // meaningful inputs, and every alias below takes the same values.
        findViewById(R.id.ll_back).setVisibility(visibility);
    }

    public void setBackButton(int visibility) {
        setBackVisibility(visibility);
    }

    public void setBarType(int type) {
        setBackVisibility(type);
    }

    public void setBarMode(int mode) {
        setBackVisibility(mode);
    }

    public void setTitleBarMode(int mode) {
        setBackVisibility(mode);
    }

    public void setTitleBarType(int type) {
        setBackVisibility(type);
    }

    public void setTitleStyle(int style) {
        setBackVisibility(style);
    }

    public void initTitleBar(int type) {
        setBackVisibility(type);
    }

    /**
     * style is passed through, but setStatusBarStyle gives the same color for every value.
     */
    public void setStatusBarColor(int style) {
        setStatusBarStyle(style);
    }

    /**
     * Uses the dialog, so it obeys loadingMode and replaces any dialog already showing.
     */
    public void showLoading() {
        showLoadingDialog("加载中");
    }

    public void hideLoading() {
        dismissDialog();
    }

    /**
     * This no-argument form shows the dialog; the two-argument showLoadingView puts the status
     * view into a layout instead.
     */
    public void showLoadingView() {
        showLoading();
    }

    public void hideLoadingView() {
        hideLoading();
    }

    public void showProgress() {
        showLoading();
    }

    public void dismissProgress() {
        hideLoading();
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    /**
     * Shows part status of the loading view (see showLoadingView) in the layout's rl_loading, with
     * text in place of its own when given. Its button retries, or reloads through onRetry.
     */
    private void showStatus(int status, String text) {
        // The layout must contain a RelativeLayout rl_loading, which is made visible and hosts the
        // status view.
        RelativeLayout container = (RelativeLayout) findViewById(R.id.rl_loading);
        container.setVisibility(View.VISIBLE);
        showLoadingView(container, status);
        // Applied after showLoadingView has written the default text; status 2 writes to the tip
        // line, other statuses to the message line.
        if (text != null) {
            (status == 2 ? tipText : messageText).setText(text);
        }
        // Replaces the onRefresh listener set by showLoadingView. A click hides the status view,
        // then calls retryCallback if one is set, or onRetry otherwise.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideStatusView();
                if (retryCallback != null) {
                    retryCallback.retry();
                } else {
                    onRetry();
                }
            }
        });
    }

    /**
     * Only hides the container; the status view stays added, and the next showStatus reuses it.
     */
    public void hideStatusView() {
        findViewById(R.id.rl_loading).setVisibility(View.GONE);
    }

    public void showContentView() {
        hideStatusView();
    }

    public void showContent() {
        hideStatusView();
    }

    /**
     * Status 2 is the empty view; null text keeps the tag or "暂无数据".
     */
    public void showEmpty(String text) {
        showStatus(2, text);
    }

    public void showEmptyView(String text) {
        showStatus(2, text);
    }

    /**
     * Status 4 shows the message with a retry button. The showError(int, String) overload below
     * handles error codes instead.
     */
    public void showError(String message) {
        showStatus(4, message);
    }

    public void showErrorMessage(String message) {
        showStatus(4, message);
    }

    public void showMessage(String message) {
        showStatus(4, message);
    }

    /**
     * Status 5 keeps its built-in network message and shows the retry button.
     */
    public void showNoNetwork() {
        showStatus(5, null);
    }

    public void showNetworkError() {
        showStatus(5, null);
    }

    public void showNetworkErrorView() {
        showStatus(5, null);
    }

    /**
     * The callback is stored before the view appears, so the button uses it, and it stays set for
     * later status views.
     */
    public void showNoNetwork(RetryCallback retry) {
        setRetryListener(retry);
        showNoNetwork();
    }

    public void showNetworkError(RetryCallback retry) {
        setRetryListener(retry);
        showNoNetwork();
    }

    /**
     * Despite its name, showRetry also shows the network error view with the given callback.
     */
    public void showRetry(RetryCallback retry) {
        setRetryListener(retry);
        showNoNetwork();
    }

    public void setRetryListener(RetryCallback retry) {
        retryCallback = retry;
    }

    public void setOnRetry(RetryCallback retry) {
        setRetryListener(retry);
    }

    public void setRetryCallback(RetryCallback retry) {
        setRetryListener(retry);
    }

    /**
     * An errCode other than 0: 1007 to 1009 end the login (handleLoginError), others show the
     * message.
     */
    public void handleErrorCode(int code, String message) {
        // The range is inclusive: 1008 goes to handleLoginError, while 1006 or 1010 only show
        // message as a toast. No code is treated as success here, so callers use it only after a
        // nonzero errCode.
        if (code >= 1007 && code <= 1009) {
            handleLoginError(activity, code);
        } else {
            ToastUtils.showToast(activity, message);
        }
    }

    public void handleError(int code, String message) {
        handleErrorCode(code, message);
    }

    public void handleResultCode(int code, String message) {
        handleErrorCode(code, message);
    }

    /**
     * Given a code, this showError shows a toast or ends the login rather than showing the status
     * view.
     */
    public void showError(int code, String message) {
        handleErrorCode(code, message);
    }

}
