/*
 * Lets the user add phone contacts as friends or invite them. It scans the device's phone numbers,
 * keeps those that match the mobile pattern and differ from the user's own, posts them to
 * checkContacts, and lists the reply under a search box. onCreate needs userInfo before the scan,
 * so it reads it from the cache or waits for fetchUserInfo. It also fills friendIds from the
 * cached or fetched friend groups. Each row's add button opens a popup that calls addFriend, and
 * its invite button calls sendInvite.
 */
package com.raltevo.administrator.siliao.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.ContactAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.PhoneModel;
import com.raltevo.administrator.siliao.entity.QingYouModel;
import com.raltevo.administrator.siliao.entity.TongXunLuModel;
import com.raltevo.administrator.siliao.entity.UserInfoModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TongXunLuActivity extends BaseActivity {

    @Bind(R.id.et)
    EditText et;

    @Bind(R.id.listview)
    ListView listview;

    /**
     * Created in initAdapter once the checkContacts reply arrives; it stays null before that,
     * which is why the search watcher checks it.
     */
    ContactAdapter adapter;

    /**
     * The checkContacts reply, with users and lists that initAdapter merges into one list.
     */
    TongXunLuModel contactData;

    UserInfoModel userInfo;
    /**
     * Friend groups whose ids fill friendIds. They come from the cache key group_id or from
     * fetchGroupInfo.
     */
    QingYouModel friendGroup;

    /**
     * Holds the popup of the row being added, so addFriend can dismiss it once the request
     * succeeds.
     */
    PopupHelper popupHelper;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_tongxunlu);
    }

    @Override
    public void onRetry() {
        // Resends the contacts already scanned into phoneContacts without reading the device
        // again.
        uploadContacts();
    }

    /**
     * The list the adapter shows. The search watcher clears and refills it in place, and addFriend
     * and sendInvite index it by row position.
     */
    List<TongXunLuModel.UsersBean> filteredUsers = new ArrayList<>();
    /**
     * Every row of the last reply, kept as the fixed source that the search filters from.
     */
    List<TongXunLuModel.UsersBean> allUsers = new ArrayList<>();

    /**
     * Group ids offered as options in the add popup, one per option row. They stay {1,2,3} until
     * index i is overwritten with the id of the i-th group.
     */
    int[] friendIds = {1,2,3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBar(0);
        setBarTitle("添加通讯录亲友");
        // A cached JSON copy of the user info lets the scan start at once; without it the scan
        // waits for the network.
        if(cache.getString("jlcache_userinfo") != null){
            Gson mGson = new Gson();
            userInfo = mGson.fromJson(cache.getString("jlcache_userinfo"), UserInfoModel.class);
        }else{
            fetchUserInfo();
        }
        // The cache holds the whole group model under the key group_id, which is written by
        // fetchGroupInfo.
        friendGroup = (QingYouModel) cache.getObject("group_id");
        if(friendGroup == null){
            fetchGroupInfo();
        }else{
            for(int i=0;i<friendGroup.getFrends().size();i++){
                friendIds[i] = friendGroup.getFrends().get(i).getId();
            }
        }
        // Runs immediately when userInfo came from the cache. Otherwise fetchUserInfo runs it once
        // the user info arrives.
        if(userInfo != null){
            loadPhoneContacts();
        }

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter is a plain case-sensitive substring test on name or mobile. For
                // example, typing 138 keeps every row whose name or number contains 138, and
                // clearing the box restores all rows.
                filteredUsers.clear();
                if(et.getText().toString().length() == 0){
                    filteredUsers.addAll(allUsers);
                }else{
                    for(TongXunLuModel.UsersBean bean : allUsers){
                        if(bean.getName().indexOf(et.getText().toString()) != -1 || bean.getMobile().indexOf(et.getText().toString()) != -1){
                            filteredUsers.add(bean);
                        }
                    }
                }
                // the adapter only exists once the contact list has been loaded
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private List<PhoneModel> phoneContacts;

    /**
     * Builds phoneContacts from the device's phone entries and then uploads it, or shows the empty
     * view when no number qualifies.
     */
    public void loadPhoneContacts() {
        phoneContacts = new ArrayList<>();
        // 正则表达式判断手机号的合法性
        Pattern p = Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[8,9]))\\d{8}$");
        // A null projection returns all columns. Each row is one phone number, so a contact with
        // two numbers yields two rows.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // The whole number must match: a listed three-digit prefix followed by exactly eight
            // digits. So 13812345678 passes, while a number with spaces or a leading +86 fails.
            Matcher m = p.matcher(phoneNumber);
            if (m.matches()) {
                // Without userInfo a matching number is not added and a loading toast is shown
                // instead.
                if(userInfo != null){
                    // The user's own number is left out only when it is exactly equal as a string.
                    if(!phoneNumber.equals(userInfo.getMobile())){
                        PhoneModel bean = new PhoneModel();
                        bean.setName(contactName);
                        bean.setTel(phoneNumber);
                        phoneContacts.add(bean);
                    }
                }else{
                    ToastUtils.show(activity, "数据正在加载中...");
                }
            }
        }
        if(cursor != null){
            cursor.close();
        }
        // An empty result shows the empty view and sends no request.
        if(phoneContacts.size()>0){
            uploadContacts();
        }else{
            showEmpty("暂无数据");
        }
    }

    /**
     * Posts phoneContacts as JSON together with the token and user_id from SpUtils. onRetry and
     * the no-network retry resend this same list.
     */
    public void uploadContacts(){
        HttpUtils.post(new RequestBuilder(activity)
                .checkContacts(new Gson().toJson(phoneContacts), SpUtils.getString("token", ""), SpUtils.getString("user_id", "")), new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                // When the activity is closing, the reply is dropped so that no view is touched.
                if (activity.isFinishing()) {
                    return;
                }
                JsonResult jsonResult = (JsonResult) o;
                contactData = (TongXunLuModel) jsonResult.getData();
                showContacts();
            }

            @Override
            public void onError(String s) {
                showError(s);
                Log.i("xxxx", "onError: " + s);
            }

            @Override
            public void onStart() {
                // Any earlier empty, error or no-network view is hidden before the loading view
                // shows.
                hideStatusView();
                showLoadingView();
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }

            @Override
            public void onNoNetwork() {
                showNoNetwork();
                // Registers a retry that repeats the upload.
                setRetryListener(new RetryCallback() {
                    @Override
                    public void retry() {
                        uploadContacts();
                    }
                });
            }

            @Override
            public void onFailure(String msg, int code) {
                handleErrorCode(code, msg);
            }


        });
    }

    public void showContacts(){
        // Decides from the uploaded contact list, not from the server reply.
        if(phoneContacts.size() < 1 || phoneContacts == null){
            showEmpty("暂无数据");
        }else{
            initAdapter();
        }
    }

    public void initAdapter(){
        // The registered users from the reply come first, followed by converted entries from the
        // reply's lists.
        filteredUsers.addAll(contactData.getUsers());
        for(TongXunLuModel.ListsBean bean : contactData.getLists()){
            TongXunLuModel.UsersBean user = new TongXunLuModel.UsersBean();
            user.setName(bean.getName());
            user.setMobile(bean.getTel());
            // Entries built from lists carry only name, tel and is_send. The user_id of -10 is
            // what sets them apart from the rows taken from users.
            user.setUser_id(-10);
            user.setIs_send(bean.getIs_send());
            filteredUsers.add(user);
        }
        // allUsers gets its own copy of the merged rows, so later filtering of filteredUsers
        // leaves it intact.
        allUsers.addAll(filteredUsers);
        // The adapter shares filteredUsers, so refilling that list and calling
        // notifyDataSetChanged is enough to redraw.
        adapter = new ContactAdapter(activity, filteredUsers);
        listview.setAdapter(adapter);
        adapter.setOnActionListener(new ContactAdapter.ContactActionListener() {
            @Override
            public void onAddClick(final int position) {
                // A new popup is built on each click and replaces the one held in the field.
                popupHelper = new PopupHelper.PopupBuilder()
                        .setContext(activity)
                        .setContentView(R.layout.popu_tianjiaqinyou)
                        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setOutsideTouchable(true)
                        .setFocusable(true)
                        .setAnimationStyle(R.style.popup_center_anim)
                        .build()
                        .showAtLocation(R.layout.popu_tianjiaqinyou, Gravity.CENTER, 0, 0);

                final TextView tv_popu = (TextView) popupHelper.findView(R.id.popu_tv);
                final TextView tv_popu1 = (TextView) popupHelper.findView(R.id.popu_tv1);
                // The close icon dismisses the popup without sending anything.
                View img_cha = popupHelper.findView(R.id.popu_img);
                img_cha.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupHelper.dismiss();
                    }
                });
                final EditText et1 = (EditText) popupHelper.findView(R.id.popu_et1);
                final EditText et2 = (EditText) popupHelper.findView(R.id.popu_et2);
                final Button button = (Button) popupHelper.findView(R.id.popu_bt);
                final LinearLayout ll = (LinearLayout) popupHelper.findView(R.id.popu_ll);
                // A one-element array lets the anonymous listeners change the selected group id.
                // It starts at the first id in friendIds.
                final String[] where = {friendIds[0]+""};

                et1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The tag has the form groupId&nickname&remark, with ! standing for an
                        // empty field. For group 5, nickname Ann and an empty remark, it is
                        // 5&Ann&!.
                        button.setTag(where[0] + "&" + (et1.getText().toString().length() != 0 ? et1.getText().toString(): "!") + "&" + (et2.getText().toString().length() != 0 ? et2.getText().toString(): "!"));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                et2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // soft keyboard actions arrive without a key event
                        if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
                            return true;
                        }
                        return false;
                    }
                });
                et2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        button.setTag(where[0] + "&" + (et1.getText().toString().length() != 0 ? et1.getText().toString(): "!") + "&" + (et2.getText().toString().length() != 0 ? et2.getText().toString(): "!"));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // The popup title shows the nickname of the clicked row.
                tv_popu.setText(filteredUsers.get(position).getNickname());
                tv_popu1.setText("添加");
                // Sets the tag before any typing, so a click without edits still finds a group id.
                button.setTag(where[0] + "&" + (et1.getText().toString().length() != 0 ? et1.getText().toString(): "!") + "&" + (et2.getText().toString().length() != 0 ? et2.getText().toString(): "!"));
                // Children from index 1 onward are the group options, each holding an ImageView at
                // index 0 and a TextView at index 1. Option i maps to friendIds[i-1], read when
                // the popup opens.
                for(int i=1;i<ll.getChildCount();i++){
                    final LinearLayout linearLayout = (LinearLayout) ll.getChildAt(i);
                    ((TextView) linearLayout.getChildAt(1)).setTag(friendIds[i-1]+"");
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every option is first reset to the grey icon and colour, and then
                            // only the clicked one is marked. This keeps exactly one option shown
                            // as selected.
                            for(int i=1;i<ll.getChildCount();i++){
                                LinearLayout linearLayout = (LinearLayout) ll.getChildAt(i);
                                ((ImageView)linearLayout.getChildAt(0)).
                                        setImageDrawable(activity.getResources().getDrawable(R.mipmap.danxuan_hui));
                                ((TextView)linearLayout.getChildAt(1)).
                                        setTextColor(activity.getResources().getColor(R.color.GRAY_868686));
                            }
                            ((ImageView)linearLayout.getChildAt(0)).
                                    setImageDrawable(activity.getResources().getDrawable(R.mipmap.danxuan_lv));
                            ((TextView)linearLayout.getChildAt(1)).
                                    setTextColor(activity.getResources().getColor(R.color.gray));

                            // Both the button tag and where switch to the clicked option's group
                            // id, so later typing keeps that id.
                            button.setTag(((TextView)linearLayout.getChildAt(1)).getTag() + "&" + (et1.getText().toString().length() != 0 ? et1.getText().toString(): "!") + "&" + (et2.getText().toString().length() != 0 ? et2.getText().toString(): "!"));
                            where[0] = ((TextView)linearLayout.getChildAt(1)).getTag()+"";
                        }
                    });
                }

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // strs[0] is the group id. The nickname and remark are read from the
                        // fields directly.
                        String[] strs = v.getTag().toString().split("&");
                        String nickname = et1.getText().toString();
                        String remark = et2.getText().toString();
                        // Sends the row's user_id, the chosen group id and the raw field texts, so
                        // an empty field is sent as an empty string rather than !.
                        addFriend(filteredUsers.get(position).getUser_id()+"", strs[0]+"", nickname, remark, position);
                    }
                });
            }

            @Override
            public void onInviteClick(int position) {
                sendInvite(position);
            }
        });
    }


    /**
     * Posts an add-friend request with the token and user_id from SpUtils and the given target,
     * group, nickname and remark. On success it updates the row at position and redraws.
     */
    public void addFriend(final String user_id, final String group_id, final String nickname, final String remark, final int position){
        HttpUtils.post(new RequestBuilder(activity).addFriend(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), user_id, group_id, nickname, remark, "通讯录搜索"), new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                if (activity.isFinishing()) {
                    return;
                }
                popupHelper.dismiss();
                // The row is changed in place inside filteredUsers, which the adapter shares.
                filteredUsers.get(position).setStatus(2);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String s) {
                ToastUtils.show(activity, s);
                Log.i("xxxx", "onError: " + s);
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }

            @Override
            public void onNoNetwork() {
                showNoNetwork();
                // Registers a retry that repeats the request with the same arguments and position.
                setRetryListener(new RetryCallback() {
                    @Override
                    public void retry() {
                        addFriend(user_id, group_id, nickname, remark, position);
                    }
                });
            }

            @Override
            public void onFailure(String msg, int code) {
                handleErrorCode(code, msg);
            }
        });
    }

    /**
     * Sets and caches userInfo, then runs the contact scan that onCreate deferred.
     */
    public void fetchUserInfo(){
        HttpUtils.post(new RequestBuilder(activity)
                .getUserInfo(SpUtils.getString("token", ""), SpUtils.getString("user_id", "")), new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                if (activity.isFinishing()) {
                    return;
                }
                JsonResult jsonResult = (JsonResult) o;
                // The reply's data becomes userInfo before the scan, which needs it to leave out
                // the user's own number.
                userInfo = (UserInfoModel) jsonResult.getData();
                cache.putString("jlcache_userinfo", userInfo.toString());
                loadPhoneContacts();
            }

            @Override
            public void onError(String s) {
                Log.i("xxxx", "onError: " + s);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNoNetwork() {
                showNoNetwork();
                setRetryListener(new RetryCallback() {
                    @Override
                    public void retry() {
                        fetchUserInfo();
                    }
                });
            }

            @Override
            public void onFailure(String msg, int code) {
                // On failure it falls back to the cached user info when present, but does not
                // start the scan.
                if (cache.getString("jlcache_userinfo") != null) {
                    Gson mGson = new Gson();
                    userInfo = mGson.fromJson(cache.getString("jlcache_userinfo"), UserInfoModel.class);
                }
                handleErrorCode(code, msg);
            }

        });
    }
    /**
     * Fetches the friend groups, caches the whole model under group_id, and copies each group's id
     * into friendIds by index. Popups opened after this use the fetched ids.
     */
    public void fetchGroupInfo(){
        HttpUtils.post(new RequestBuilder(activity)
                .getFriendGroups(SpUtils.getString("token", ""), SpUtils.getString("user_id", "")), new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                if (activity.isFinishing()) {
                    return;
                }
                JsonResult jsonResult = (JsonResult) o;
                QingYouModel bean = (QingYouModel) jsonResult.getData();
                cache.putObject("group_id",bean);
                for(int i=0;i<bean.getFrends().size();i++){
                    friendIds[i] = bean.getFrends().get(i).getId();
                }
            }

            @Override
            public void onError(String s) {
                Log.i("xxxx", "onError: " + s);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNoNetwork() {
                showNoNetwork();
                setRetryListener(new RetryCallback() {
                    @Override
                    public void retry() {
                        fetchGroupInfo();
                    }
                });
            }

            @Override
            public void onFailure(String msg, int code) {
                handleErrorCode(code, msg);
            }

        });
    }
    /**
     * Posts the row's mobile number as an invite. On success it sets the row's is_send to 1 and
     * redraws through the shared adapter.
     */
    public void sendInvite(final int position){
        HttpUtils.post(new RequestBuilder(activity)
                .inviteContact(SpUtils.getString("user_id", ""),SpUtils.getString("token", ""), filteredUsers.get(position).getMobile()), new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                if (activity.isFinishing()) {
                    return;
                }
                filteredUsers.get(position).setIs_send(1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String s) {
                ToastUtils.show(activity, s);
                Log.i("xxxx", "onError: " + s);
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }

            @Override
            public void onNoNetwork() {
                showNoNetwork();
                // Registers a retry that invites the same row again.
                setRetryListener(new RetryCallback() {
                    @Override
                    public void retry() {
                        sendInvite(position);
                    }
                });
            }

            @Override
            public void onFailure(String msg, int code) {
                handleErrorCode(code, msg);
            }
        });
    }

}
