/*
 * Matches the device's mobile contacts against the server and lists the result, so the user can
 * send a friend request or an invitation from any row. onCreate takes the user profile and friend
 * groups from cache or fetches them, reads the matching numbers, and posts them in syncFriends.
 * The reply fills friendData, and showFriendList turns it into rows held in allUsers and
 * displayedUsers. A text watcher filters displayedUsers from allUsers. Adapter buttons call
 * inviteFriend, or open a popup that ends in sendFriendRequest. Each request retries itself
 * through refreshListener after a token refresh when the server answers 2001.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_friend.adapter.ContactsAdapter;
import com.raltevo.administrator.siliao.si_friend.model.PhoneModel;
import com.raltevo.administrator.siliao.si_friend.model.QingYouModel;
import com.raltevo.administrator.siliao.si_friend.model.TongXunLuModel;
import com.raltevo.administrator.siliao.si_me.model.UserInfoModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper2;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TongXunLuActivity extends BaseActivity{
    @Bind(R.id.et)
    EditText     et;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.listview)
    ListView     listview;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;

    /**
     * Contacts whose number passed the mobile pattern, without the user's own number. Each
     * loadPhoneContacts call rebuilds it, and syncFriends posts it as it stands.
     */
    private List<PhoneModel>phoneContacts;
    /**
     * Parsed data of the last successful syncFriends reply; showFriendList reads its users and
     * lists from here.
     */
    TongXunLuModel friendData;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place and
     * never replaced. Positions from adapter callbacks index into it.
     */
    List<TongXunLuModel.UsersBean>displayedUsers=new ArrayList<>();
    /**
     * Unfiltered copy of the rows built by showFriendList; the search filter copies matching rows
     * from here into displayedUsers.
     */
    List<TongXunLuModel.UsersBean>allUsers=new ArrayList<>();

    /**
     * Created on the first onAgreeClick and re-shown on later taps instead of being built again.
     */
    PopupWindow popupWindow;
    QingYouModel groupInfo;
    ContactsAdapter adapter;

    /**
     * Group ids offered in the add popup. The defaults stay until group ids from groupInfo or
     * loadFriendGroups overwrite them by index.
     */
    int[]friendIds=new int[]{1,2,3};
    /**
     * Current user's profile. While it is null, loadPhoneContacts keeps no contacts.
     */
    UserInfoModel userInfo;


    @Override
    public void bindViews() {
        setContentView(R.layout.activity_tongxunlu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        titleTitleTxt.setText("添加通讯录亲友");

        // A cached profile saves a request. Without one, loadUserInfo fetches it, and its success
        // path reads the contacts again and syncs them.
        if (appHelper.getString("jlcache_userinfo")!=null) {
            userInfo = JsonUtils.parseObject(appHelper.getString("jlcache_userinfo"), UserInfoModel.class);
        }else{
            loadUserInfo();
        }
        groupInfo=(QingYouModel) appHelper.getObject("group_id");
        if (groupInfo==null) {
            loadFriendGroups();
        }else{
            // Copies at most friendIds.length ids. With five groups only the first three ids are
            // taken; with two groups the third slot keeps its default 3.
            for (int i=0; i<groupInfo.getFrends().size()&&i<friendIds.length;i++){
                friendIds[i]=groupInfo.getFrends().get(i).getId();
            }
        }
        // While userInfo is still null, no contact is kept: the first matching number raises a
        // toast, and phoneContacts stays empty until loadUserInfo reads the contacts again.
        loadPhoneContacts();

        // Only a non-empty contact list is posted. Otherwise the loading view shows state 2, the
        // same state onFriendsLoaded uses when there are no contacts.
        if (phoneContacts.size()>0){
            syncFriends();
        }else{
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading,2);
        }
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds displayedUsers on every change. A row stays if the typed text is a
                // substring of its name or mobile, so typing "138" keeps each row whose mobile
                // contains "138". Empty text restores all rows. Before showFriendList has run,
                // allUsers is empty and adapter is null, so typing only empties the list.
                displayedUsers.clear();
                if (et.getText().toString().length()!=0) {
                    for (TongXunLuModel.UsersBean usersBean : allUsers){
                        if (usersBean.getName().indexOf(et.getText().toString())!=-1||usersBean.getMobile().indexOf(et.getText().toString())!=-1){
                            displayedUsers.add(usersBean);
                        }
                    }
                }else{
                    displayedUsers.addAll(allUsers);
                }
                if (adapter!=null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void loadPhoneContacts(){
        //读取通讯录中的手机号码
        phoneContacts=new ArrayList<>();
        // Accepts exactly 11 digits that begin with one of the listed prefixes. "13812345678"
        // matches, but "138 1234 5678" or a number with a country-code prefix does not.
        Pattern localPattern = Pattern.compile("^((13[0-9])|(15[0-35-9])|(18[0235-9])|(17[0-8])|(147))\\d{8}$");
        // Queries every phone row of every contact. A contact with several numbers can add one
        // entry for each number that matches.
        Cursor cursor=getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursor != null && cursor.moveToNext()){
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String tel = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            if(localPattern.matcher(tel).matches()) {
                if (userInfo!=null) {
                    // The user's own number is left out by exact string comparison, so the same
                    // number written another way would not be excluded, but it would also fail the
                    // pattern above.
                    if (!tel.equals(userInfo.getMobile())) {
                        PhoneModel phoneContactModel = new PhoneModel();
                        phoneContactModel.setName(name);
                        phoneContactModel.setTel(tel);
                        phoneContacts.add(phoneContactModel);
                    }
                }else{
                    ToastUtils.showToast(activity,"数据正在加载中...");
                    break;
                }
            }
        }
        // The cursor is closed after the loop, both when the rows run out and when the loop ends
        // at the break.
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    @OnClick(R.id.ll_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // The back row closes the top activity through ActivityStack instead of calling
                // finish() on this activity.
                ActivityStack.getInstance().finishLastActivity();
                break;
        }
    }

    public void syncFriends(){
        // Without a network, no request is sent and the loading view shows state 5; onRefresh
        // calls this method again.
        if (!checkNetwork()) {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 5);
        } else {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 1);

            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            // The contacts go as one JSON array of PhoneModel objects in the "lists" field. The
            // reply's lists entries come back with a name and tel each.
            params.addBodyParameter("lists", com.alibaba.fastjson.JSON.toJSONString(phoneContacts));
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            HttpHelper.post("https://www.chatapp.example/api/frends/screen", params,
                    new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                        @Override
                        public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
                            String result = response.result;
                            JsonResult jResult = JsonResult.getJsonResult(result);
                            LogUtils.error("CompanyDetailActivity", result);
                            // Codes 1007, 1008 and 1009 go to handleLoginError, 2001 refreshes the
                            // token and retries, and any other code shows the server message and
                            // loading state 3.
                            switch (jResult.getErrCode()) {
                                case 0:
                                    rl_loading.setVisibility(View.GONE);
                                    friendData = JsonUtils.parseObject(jResult.getData(), TongXunLuModel.class);
                                    onFriendsLoaded();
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
                                    // refreshListener is a single shared field, so assigning it
                                    // replaces a retry that another pending request may have set.
                                    refreshListener = new TokenRefreshListener() {
                                        @Override
                                        public void onTokenRefreshed() {
                                            syncFriends();
                                        }
                                    };
                                    break;
                                default:
                                    ToastUtils.showToast(activity, "" + jResult.getMessage());
                                    rl_loading.setVisibility(View.VISIBLE);
                                    showLoadingView(rl_loading, 3);
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(com.lidroid.xutils.exception.HttpException arg0, String arg1) {
                            // On network failure the loading view shows state 4, and any list
                            // already shown keeps its rows.
                            rl_loading.setVisibility(View.VISIBLE);
                            showLoadingView(rl_loading, 4);
                        }
                    });
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh posts the current phoneContacts again without reading the device contacts
        // anew.
        syncFriends();
    }

    public void onFriendsLoaded(){
        // The list is shown only when at least one contact was posted. Otherwise state 2 appears
        // even though friendData was parsed.
        if (phoneContacts.size()>=1&&phoneContacts!=null){
            showFriendList();
        }else{
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 2);
        }
    }

    public void showFriendList(){
        displayedUsers.clear();
        allUsers.clear();
        // Server users come first, then one row for each lists entry. With 3 users and 2 entries,
        // positions 0 to 2 are users and 3 to 4 are contacts.
        displayedUsers.addAll(friendData.getUsers());
        for (TongXunLuModel.ListsBean listsBean:friendData.getLists()){
            TongXunLuModel.UsersBean usersBean=new TongXunLuModel.UsersBean();
            usersBean.setName(listsBean.getName());
            usersBean.setMobile(listsBean.getTel());
            // Rows built from lists entries get only name, mobile and user_id -10; their other
            // fields keep the bean's defaults.
            usersBean.setUser_id(-10);
            displayedUsers.add(usersBean);
        }
        // allUsers holds the same row objects, so a status set on a shown row also appears after
        // the filter is cleared.
        allUsers.addAll(displayedUsers);
        // Each call makes a new adapter over displayedUsers; the search watcher only notifies
        // whichever adapter is current.
        adapter=new ContactsAdapter(activity,displayedUsers);
        listview.setAdapter(adapter);
        adapter.setListener(new ContactsAdapter.OnContactActionListener() {
            @Override
            public void onInviteClick(int position) {
                inviteFriend(position);
            }

            @Override
            public void onAgreeClick(final int position) {
                // The tapped position is kept on the tag because the confirm listener below is
                // made only once and would otherwise keep the position of the first tap.
                et.setTag(position);
                // The popup is built on the first tap and only re-shown afterwards, with this
                // row's nickname in its title and both fields emptied.
                if (popupWindow==null) {
                    // The first popup's title is the row's nickname joined to a fixed suffix with
                    // "&". friendIds is passed as it stands at this first tap.
                    popupWindow=PopupHelper2.showAddRelativePopup(activity, rl_loading, displayedUsers.get(position).getNickname() + "&添加",friendIds, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only hides the popup; the instance is kept for the next tap.
                            popupWindow.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is "groupId&remark&message"; only the group id is taken from
                            // it, since the remark or message may hold "&" themselves.
                            String[] params = v.getTag().toString().split("&");
                            // The popup's two text fields are sent as remark and message, in that
                            // order.
                            String p2 = ((TextView) popupWindow.getContentView().findViewById(R.id.popu_et1)).getText().toString();
                            String p3 = ((TextView) popupWindow.getContentView().findViewById(R.id.popu_et2)).getText().toString();
                            // The friend id comes from the row at the tagged position, so a
                            // contact-only row sends -10.
                            sendFriendRequest("" + displayedUsers.get((int)et.getTag()).getUser_id(), "" + params[0], p2, p3, (int)et.getTag());
                        }
                    });
                }else{
                    PopupHelper2.refillAddRelativePopup(popupWindow, displayedUsers.get(position).getNickname());
                    popupWindow.showAtLocation(rl_loading, Gravity.CENTER, 0, 0);
                }
            }
        });
    }

    /**
     * The row at position is looked up when the request is sent, and status 2 is set on that row
     * on success.
     */
    public void sendFriendRequest(final String friendId, final String groupId, final String remark, final String message, final int position){
        if (checkNetwork()){
            showLoadingDialog("正在发起好友申请");
            // The row object is taken now, so on success the status lands on this row even if
            // filtering has since changed what position points to.
            final TongXunLuModel.UsersBean requestedUser=displayedUsers.get(position);
            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("frend_id", friendId);
            params.addBodyParameter("group_id", groupId);
            params.addBodyParameter("remark", remark);
            params.addBodyParameter("message", message);
            // The source field has the same fixed value for every request sent from this screen.
            params.addBodyParameter("source","通讯录搜索");
            HttpHelper.post("https://www.chatapp.example/api/frends/add",params,new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
                    String result = response.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult jResult = JsonResult.getJsonResult(result);
                    switch (jResult.getErrCode()) {
                        case 0:
                            // On success the popup is hidden, the row gets status 2 and the list
                            // is redrawn through the adapter.
                            popupWindow.dismiss();
                            updateDialogWithResult(true, "发起请求成功", 1000);
                            requestedUser.setStatus(2);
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
                                    // The retry sends the same arguments and takes the row at
                                    // position from displayedUsers as it is at that moment.
                                    sendFriendRequest(friendId, groupId, remark, message, position);
                                }
                            };
                            break;
                        default:
                            updateDialogWithResult(false, "" + jResult.getMessage(), 500);
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException arg0, String arg1) {
                    updateDialogWithResult(false, "发起请求失败", 500);
                }
            });
        }
    }

    public void loadUserInfo(){
        // Without a network no request is made, and userInfo stays null unless onCreate found it
        // in cache.
        if(checkNetwork()){
            com.lidroid.xutils.http.RequestParams params=HttpHelper.createParams();
            params.addBodyParameter("access_token",PreferenceUtils.getString("token",""));
            params.addBodyParameter("user_id",PreferenceUtils.getString("user_id",""));
            HttpHelper.post("https://www.chatapp.example/api/member/index",params,new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
                    String result = response.result;
                    JsonResult jsonResult= JsonResult.getJsonResult(result);
                    switch (jsonResult.getErrCode()){
                        case 0:
                            userInfo = JsonUtils.parseObject(jsonResult.getData(), UserInfoModel.class);
                            // The raw data string is cached, so the next onCreate parses the
                            // profile without a request.
                            appHelper.putString("jlcache_userinfo",jsonResult.getData());
                            // Contacts are read again now that userInfo is set, since a read made
                            // while it was null kept none.
                            loadPhoneContacts();
                            if (phoneContacts.size()>0){
                                syncFriends();
                            }
                            break;
                        case 1007:
                            handleLoginError(activity,1007);
                            break;
                        case 1008:
                            handleLoginError(activity,1008);
                            break;
                        case 1009:
                            handleLoginError(activity,1009);
                            break;
                        case 2001:
                            refreshToken();
                            refreshListener=new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    loadUserInfo();
                                }
                            };
                            break;
                        default:
                            // Other codes fall back to the cached profile when one exists, but do
                            // not read the contacts or sync again.
                            if (appHelper.getString("jlcache_userinfo")!=null) {
                                userInfo = JsonUtils.parseObject(appHelper.getString("jlcache_userinfo"), UserInfoModel.class);
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {

                }
            });
        }
    }

    public void loadFriendGroups(){
        if (checkNetwork()){
            com.lidroid.xutils.http.RequestParams params=HttpHelper.createParams();
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            HttpHelper.post("https://www.chatapp.example/api/frends",params,new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
                    String result = response.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult jResult = JsonResult.getJsonResult(result);
                    switch (jResult.getErrCode()){
                        case 0:
                            QingYouModel qingYouModel=JsonUtils.parseObject(jResult.getData(), QingYouModel.class);
                            // The whole model is cached under "group_id", which onCreate reads
                            // back with getObject.
                            appHelper.putObject("group_id", qingYouModel);
                            // Fills friendIds by index with at most three group ids, the same way
                            // onCreate does with the cached model.
                            for (int i=0; i<qingYouModel.getFrends().size()&&i<friendIds.length;i++){
                                friendIds[i]=qingYouModel.getFrends().get(i).getId();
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
                            // A 2001 reply refreshes the token, then loads the groups again
                            // through the shared listener.
                            refreshListener=new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    loadFriendGroups();
                                }
                            };
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {

                }
            });
        }
    }

    public void inviteFriend(final int position){
        if (checkNetwork()) {
            showLoadingDialog("正在邀请好友");
            // The row object is kept so that the status set on success reaches this row even if
            // the filter changes before the reply.
            final TongXunLuModel.UsersBean invitedUser=displayedUsers.get(position);
            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            // The phone number is read from displayedUsers at the same position, so it belongs to
            // the same row as invitedUser.
            params.addBodyParameter("tel",displayedUsers.get(position).getMobile());
            HttpHelper.post("https://www.chatapp.example/api/frends/invitation", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
                    String result = response.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult jResult = JsonResult.getJsonResult(result);
                    switch (jResult.getErrCode()) {
                        case 0:
                            updateDialogWithResult(true, "邀请好友成功", 500);
                            // Success sets status 2, the same value sendFriendRequest sets, and
                            // redraws the list.
                            invitedUser.setStatus(2);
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
                                    // The retry uses the saved position, so it reads whichever row
                                    // sits there when the token refresh finishes.
                                    inviteFriend(position);
                                }
                            };
                            break;
                        default:
                            updateDialogWithResult(false, "" + jResult.getMessage(), 500);
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException arg0, String arg1) {
                    // A failed request leaves the row's status unchanged and only reports the
                    // failure in the dialog.
                    updateDialogWithResult(false, "邀请好友失败",1000);
                }
            });
        }
    }
}
