/*
 * Lets the user find and add relatives in three ways: scanning a QR code, opening the contacts
 * screen, or searching by nickname or phone number. Typing in et and tapping img hides the two
 * entry rows and shows the list; searchFriends posts the query and showFriends fills the list with
 * a fresh adapter. Tapping add on a row opens a popup where the user picks a group, fills two text
 * fields and confirms, which calls addFriend. Group ids come from the cache key "group_id" or from
 * loadGroupInfo and are kept in friendIds, which the popup reads for its group rows.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.TianJiaQinYouAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.QingYouModel;
import com.raltevo.administrator.siliao.entity.TianJiaQingYouModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *添加亲友
 */
public class TianJiaQinYouActivity extends BaseActivity {
    @Bind(R.id.rl1)
    RelativeLayout rl1;
    @Bind(R.id.rl2)
    RelativeLayout rl2;
    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.ll)
    LinearLayout ll;
    TianJiaQinYouAdapter friendAdapter = null;
    /**
     * Backing list handed to the adapter; it is created once, then cleared and refilled on each
     * search result.
     */
    List<TianJiaQingYouModel> friendList;
    List<TianJiaQingYouModel> searchResults;
    /**
     * Group data read from the cache in onCreate; null means nothing is cached yet, which triggers
     * loadGroupInfo.
     */
    QingYouModel groupInfo;
    /**
     * Group ids offered as choices in the popup, one per group row. They start as 1, 2, 3 and are
     * overwritten in order from the cached or loaded group data, so until that data arrives the
     * popup uses these preset values.
     */
    int[] friendIds = {1, 2, 3};

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_tianjiaqinyou);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleText("添加亲友");
        setTitleStyle(0);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the search box restores the default view: the scan and contacts rows
                // and ll come back and the result list hides. Non-empty text changes nothing here;
                // the list only appears after img is tapped.
                if (et.getText().toString().length() == 0) {
                    rl1.setVisibility(View.VISIBLE);
                    rl2.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        groupInfo = (QingYouModel) cache.getAsObject("group_id");
        if (groupInfo == null) {
            loadGroupInfo();
        } else {
            // Copies each group's id into friendIds in order, so the popup's first group row maps
            // to the first group.
            for (int i = 0; i < groupInfo.getFrends().size(); i++) {
                friendIds[i] = groupInfo.getFrends().get(i).getId();
            }
        }


    }

    @OnClick({R.id.rl1, R.id.rl2, R.id.img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img:
                // An empty query only shows a toast and sends no request; otherwise the result
                // list replaces the entry rows before the request starts.
                if (et.getText().toString().length() == 0) {
                    ToastUtils.show(activity, "请输入准确的昵称/手机号");
                } else {
                    rl1.setVisibility(View.GONE);
                    rl2.setVisibility(View.GONE);
                    ll.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    searchFriends();
                }
                break;
            case R.id.rl1:
                // With camera permission already granted, the scan starts at once with
                // ErweimaActivity as the capture screen. Otherwise the same scan starts only from
                // permissionGranted, and a denial leaves the screen as it is.
                if (PermissionsUtil.hasPermission(activity, new String[]{android.Manifest.permission.CAMERA})) {
                    new IntentIntegrator(activity).setOrientationLocked(false).setCaptureActivity(ErweimaActivity.class).initiateScan();
                } else {
                    PermissionsUtil.requestPermission(activity, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] allPermission) {
                            new IntentIntegrator(activity).setOrientationLocked(false).setCaptureActivity(ErweimaActivity.class).initiateScan();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] deniedPermission) {

                        }
                    }, new String[]{android.Manifest.permission.CAMERA}, true, permissionRationale);
                }
                break;
            case R.id.rl2:
                // Same permission pattern as the scan, here for contacts access before opening
                // TongXunLuActivity.
                if (PermissionsUtil.hasPermission(activity, new String[]{android.Manifest.permission.READ_CONTACTS})) {
                    openActivity(activity, TongXunLuActivity.class);
                } else {
                    PermissionsUtil.requestPermission(activity, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] allPermission) {
                            openActivity(activity, TongXunLuActivity.class);
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] deniedPermission) {

                        }
                    }, new String[]{android.Manifest.permission.READ_CONTACTS}, true, permissionRationale);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Content stays empty unless one of the sources below supplies text, and empty content
        // opens nothing.
        String content = "";
        // A result code of 10086 carries the text directly in the "data" extra. Any other result
        // is parsed as a scan result, and a result the scanner does not recognize is passed to the
        // base class.
        if (resultCode == 10086) {
            content = data.getStringExtra("data");
        } else {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode,
                    data);
            if (scanResult != null) {
                // handle scan result
                if (scanResult.a() != null) {
                    content = scanResult.a();
                }

            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (content != null && content.length() > 0) {
            // The https prefix is longer than the http one, so this test holds exactly when
            // content is shorter than the http QR-page prefix. Such content cannot start with
            // either prefix, so it is routed by scheme only.
            if (content.length() < "http://www.sample.example/home/qrcode.html".length() && content.length() < "https://www.sample.example/home/qrcode.html".length()) {
                if (content.startsWith("http://")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "私疗");
                    bundle.putString("url", content);
                    openActivity(activity, WebActivity1.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", "" + content);
                    openActivity(activity, TextViewActivity.class, bundle);
                }
            } else {
                // A QR-page address that contains "=" is a relative invite. The part after the
                // first "=" and before any next "=" becomes the secret, e.g.
                // "...qrcode.html?s=ab12" yields "ab12", and QinYouXiangQingActivity opens with
                // it.
                if ((content.startsWith("http://www.sample.example/home/qrcode.html") || content.startsWith("https://www.sample.example/home/qrcode.html")) && content.contains("=")) {

                    Bundle bundle = new Bundle();
                    bundle.putString("secret", content.split("=", -1)[1]);
                    openActivity(activity, QinYouXiangQingActivity.class, bundle);
                } else {
                    // Long content that is not a QR-page invite falls back to the same scheme
                    // routing used for short content.
                    if (content.startsWith("http://")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "私疗");
                        bundle.putString("url", content);
                        openActivity(activity, WebActivity1.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", "" + content);
                        openActivity(activity, TextViewActivity.class, bundle);
                    }
                }
            }
        }
    }

    /**
     * Sends the query with the stored token and user id. onStart swaps any state view for the
     * loading view, and a network error registers a retry that repeats the search with whatever et
     * holds at that time.
     */
    public void searchFriends() {
        RequestBuilder requestBuilder = new RequestBuilder(activity);
        HttpUtils.post(requestBuilder
                .searchFriends(SpUtils.getString("token",""),SpUtils.getString("user_id",""), et.getText().toString()), new HttpCallback() {

            @Override
            public void onSuccess(Object response) {
                // Skips all UI work if the screen is already closing when the response arrives.
                if (!activity.isFinishing()) {
                    JsonResult result = (JsonResult) response;
                    searchResults = (List<TianJiaQingYouModel>) result.getData();

                    // showFriends treats a null list and an empty list the same way.
                    showFriends(searchResults);
                }
            }


            @Override
            public void onCodeError(String errMsg, int i) {
                handleCode(i,errMsg);
            }

            @Override
            public void onError(String error) {
                showError(error);
                Log.i("xxxx", "onError: " + error);
            }

            @Override
            public void onStart() {
                hideStateView();
                showLoadingView();
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }

            @Override
            public void onNetworkError() {
                showNetworkError();
                setRetryCallback(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        searchFriends();
                    }
                });
            }
        });
    }

    /**
     * Null or empty input leaves the list cleared and shows the empty view. A new adapter is built
     * on each call, and its add listener captures the row position, which indexes friendList both
     * when the popup is filled and when the add is confirmed.
     */
    public void showFriends(List<TianJiaQingYouModel> flist) {
        if (friendList == null)
            friendList = new ArrayList<>();
        friendList.clear();
        if (flist != null && flist.size() >= 1) {
            friendList.addAll(flist);
        } else {
            showEmpty("暂无数据");
        }
        friendAdapter = new TianJiaQinYouAdapter(activity, friendList);
        listView.setAdapter(friendAdapter);
        friendAdapter.setOnAddClickListener(new TianJiaQinYouAdapter.OnAddClickListener() {
            @Override
            public void onAddClick(int position) {
                // A full-width, wrap-height popup centered on screen. It is kept in popupWindow so
                // the close icon and addFriend's success handler can dismiss it.
                popupWindow = new PopupHelper.PopupBuilder()
                        .setContext(activity)
                        .setContentView(R.layout.popu_tianjiaqinyou)
                        .setWidth(-1)
                        .setHeight(-2)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .setAnimationStyle(R.style.popup_center_anim)
                        .build()
                        .showAtLocation(R.layout.popu_tianjiaqinyou, Gravity.CENTER, 0, 0);

                TextView popu_tv = (TextView) popupWindow.getItemView(R.id.popu_tv);
                TextView popu_tv1 = (TextView) popupWindow.getItemView(R.id.popu_tv1);
                popupWindow.getItemView(R.id.popu_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
                EditText popu_et1 = (EditText) popupWindow.getItemView(R.id.popu_et1);
                EditText popu_et2 = (EditText) popupWindow.getItemView(R.id.popu_et2);
                Button popu_bt = (Button) popupWindow.getItemView(R.id.popu_bt);
                LinearLayout ll = (LinearLayout) popupWindow.getItemView(R.id.popu_ll);
                // A one-element array, so the listeners below can change the chosen group id; it
                // starts at the first group's id.
                String[] tags={""+friendIds[0]};
                popu_et1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Rebuilds the button tag as groupId&text1&text2, with "!" standing for an
                        // empty field; e.g. group 2, an empty first field and "Mum" in the second
                        // give "2&!&Mum".
                        popu_bt.setTag(tags[0]+"&"+(popu_et1.getText().toString().length()==0?"!":popu_et1.getText().toString())+"&"+(popu_et2.getText().toString().length()==0?"!":popu_et2.getText().toString()));
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                popu_et2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                        // Returning true for an Enter key event consumes it, so the field takes no
                        // action on it; other editor actions pass through.
                        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {//判断是否是“回车键”
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                popu_et2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Same tag rebuild as for the first field, so an edit in either field
                        // keeps the tag current.
                        popu_bt.setTag(tags[0]+"&"+(popu_et1.getText().toString().length()==0?"!":popu_et1.getText().toString())+"&"+(popu_et2.getText().toString().length()==0?"!":popu_et2.getText().toString()));
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                popu_tv.setText(friendList.get(position).getNickname());
                popu_tv1.setText("添加");
                // Sets the initial tag before any edit or row tap, so confirming straight away
                // sends the first group's id.
                popu_bt.setTag(tags[0]+"&"+(popu_et1.getText().toString().length()==0?"!":popu_et1.getText().toString())+"&"+(popu_et2.getText().toString().length()==0?"!":popu_et2.getText().toString()));
                // Row 0 of ll is skipped; row i is tied to friendIds[i-1], so the first group row
                // carries the first id.
                for (int i = 1; i < ll.getChildCount(); i++) {
                    final LinearLayout childAt = (LinearLayout) ll.getChildAt(i);
                    ((TextView)childAt.getChildAt(1)).setTag(""+friendIds[i-1]);
                    childAt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Resets every group row to the danxuan_hui icon and gray text, then
                            // gives the tapped row the danxuan_lv icon, so exactly one row is
                            // marked.
                            for (int i = 1; i < ll.getChildCount(); i++) {
                                LinearLayout childAt1 = (LinearLayout) ll.getChildAt(i);
                                ((ImageView) childAt1.getChildAt(0)).setImageDrawable(activity.getResources().getDrawable(R.mipmap.danxuan_hui));
                                ((TextView) childAt1.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.GRAY_868686));
                            }
                            ((ImageView) childAt.getChildAt(0)).setImageDrawable(activity.getResources().getDrawable(R.mipmap.danxuan_lv));
                            ((TextView) childAt.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.gray));
                            popu_bt.setTag(((TextView)childAt.getChildAt(1)).getTag()+"&"+(popu_et1.getText().toString().length()==0?"!":popu_et1.getText().toString())+"&"+(popu_et2.getText().toString().length()==0?"!":popu_et2.getText().toString()));
                            // Stores the chosen id so later field edits rebuild the tag with this
                            // group rather than the first.
                            tags[0]=((TextView)childAt.getChildAt(1)).getTag().toString();
                        }
                    });
                }
                popu_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only s[0], the group id, is taken from the tag. Both texts are read from
                        // the fields again, and a field holding just "!" is turned into an empty
                        // string.
                        String[] s = view.getTag().toString().split("&");
                        String remark = popu_et1.getText().toString().equals("!")?"":popu_et1.getText().toString();
                        String alias = popu_et2.getText().toString().equals("!")?"":popu_et2.getText().toString();
                        // Sends the row's user id and source along with the chosen group.
                        addFriend(""+friendList.get(position).getUser_id(), ""+s[0], remark, alias, friendList.get(position).getSource(), position);
                    }
                });
            }
        });
    }

    /**
     * 添加亲友
     */
    public void addFriend(final String friendUserId, final String groupId, final String remark, final String alias,final String source, final int position) {
        // Posts the add request; a progress dialog covers the call from onStart to onFinish.
        RequestBuilder requestBuilder = new RequestBuilder(activity);
        HttpUtils.post(requestBuilder
                .addFriend(SpUtils.getString("token",""), SpUtils.getString("user_id",""),friendUserId,groupId,remark,alias,source), new HttpCallback() {
            @Override
            public void onSuccess(Object jsonResult) {
                // On success the popup closes and the row at position is marked as added and
                // redrawn. A network error registers a retry with the same arguments.
                if (!activity.isFinishing()) {
                    popupWindow.dismiss();
                    friendAdapter.markAdded(position);
                    friendAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onError(String error) {
                // Other errors only show a toast and leave the popup open for another try.
                ToastUtils.show(activity, error);
                Log.i("xxxx", "onError: " + error);
            }

            @Override
            public void onCodeError(String errMsg, int i) {
                handleCode(i,errMsg);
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
            public void onNetworkError() {
                showNetworkError();
                setRetryCallback(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        addFriend(friendUserId,groupId,remark,alias,source, position);
                    }
                });
            }
        });
    }

    @Override
    public void retry() {
        searchFriends();
    }


    /**
     * 板块信息
     */
    public void loadGroupInfo() {
        // Loads the group list with no loading view. The result is cached under "group_id" so
        // onCreate reads it on later visits, and its ids are copied into friendIds in order.
        RequestBuilder requestBuilder = new RequestBuilder(activity);
        HttpUtils.post(requestBuilder
                .getFriendGroups(SpUtils.getString("token",""), SpUtils.getString("user_id","")), new HttpCallback() {

            @Override
            public void onSuccess(Object response) {
                if (!activity.isFinishing()) {
                    QingYouModel data = (QingYouModel) ((JsonResult) response).getData();
                    cache.put("group_id", data);
                    for (int i = 0; i < data.getFrends().size(); i++) {
                        friendIds[i] = data.getFrends().get(i).getId();
                    }
                }
            }


            @Override
            public void onCodeError(String errMsg, int i) {
                handleCode(i,errMsg);
            }

            @Override
            public void onError(String error) {
                // Plain errors are only logged, so friendIds keeps its preset or cached values.
                Log.i("xxxx", "onError: " + error);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetworkError() {
                showNetworkError();
                setRetryCallback(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadGroupInfo();
                    }
                });
            }
        });
    }


    /**
     * The current popup, replaced each time add is tapped.
     */
    PopupHelper popupWindow;

    /**
     * Dialog texts passed with both permission requests in onClick.
     */
    PermissionsUtil.TipInfo permissionRationale = new PermissionsUtil.TipInfo("权限申请失败", "您拒绝了我们必要的一些权限，可能会导致应用某些功能无法使用，请您在设置对我们进行授权！谢谢！", "取消", "好，去设置");

}
