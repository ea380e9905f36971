/*
 * Shows customer-service contacts: a header of phone rows that dial when tapped, followed by a
 * list of chat contacts that open an external chat app. onCreate sets the title, installs the item
 * click handler and calls loadKefu, which fetches the contact model from the service endpoint or
 * falls back to the copy cached under the key kefu. Every path that obtains a model then calls
 * populateContacts, which builds the header and adapter from the shared kefuModel field. List rows
 * exist only after that, and the click handler relies on it.
 */
package com.raltevo.administrator.siliao.si_other.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_other.adapter.KefuAdapter;
import com.raltevo.administrator.siliao.si_other.model.KefuModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.List;

public class KeFuActivity extends BaseActivity {

    @Bind(R.id.list)
    ListView list;


    KefuAdapter adapter;
    /**
     * Set by loadKefu from the network reply or the cache; populateContacts and the item click
     * handler read it and expect it to be non-null.
     */
    KefuModel kefuModel;

    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;


    @Override
    public void bindViews() { setContentView(R.layout.activity_kefu);

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks the fields up in the current content view, so it must come after the
        // layout from bindViews is in place and before titleTitleTxt or list is used.
        ButterKnife.bind(this);

        titleTitleTxt.setText("联系客服");


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url=null;
                // position 0 is the phone-number header
                if(position==0){
                    return;
                }
                else{

                    // Chat entries are offset by the header, so tapping position 3 opens the deep
                    // link for getQq().get(2); without the app installed, only a toast is shown.
                    if(isQqInstalled()==true)
                    {
                        url = "mqqwpa://im/chat?chat_type=wpa&uin="+kefuModel.getQq().get(position-1).getNumber();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }else {

                        ToastUtils.showToast(activity,"请先安装腾讯QQ！");
                    }
                }
            }
        });
        loadKefu();
    }


    @OnClick(R.id.ll_back)
    public void onClick() {
        ActivityStack.getInstance().finishLastActivity();
    }

    public void loadKefu() {
        // Offline, the cached reply is shown if one exists and no request is made; with no cache,
        // the list stays empty.
        if (!checkNetwork()) {
            if (appHelper.getCache("kefu") != null) {

                kefuModel = JsonUtils.parseObject(appHelper.getCache("kefu"), KefuModel.class);
                populateContacts();
            }
            return;
        }

        HttpHelper.post("http://www.healthapp.example//api/home/service", HttpHelper.createParams(), new com.lidroid.xutils.http.callback.RequestCallBack<String>() {

            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseBody) {

                JsonResult jsonResult = JsonResult.getJsonResult(responseBody.result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        kefuModel = JsonUtils.parseObject(jsonResult.getData(), KefuModel.class);

                        // The raw data string is cached rather than the parsed model, so later
                        // offline or failed loads parse it the same way.
                        appHelper.putCache("kefu", jsonResult.getData());

                        populateContacts();
                        break;
                    default:
                        // A non-zero error code is handled like a failed request: the cached copy
                        // is used if there is one.
                        if (appHelper.getCache("kefu") != null) {

                            kefuModel = JsonUtils.parseObject(appHelper.getCache("kefu"), KefuModel.class);
                            populateContacts();
                        }

                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                if (appHelper.getCache("kefu") != null) {

                    kefuModel = JsonUtils.parseObject(appHelper.getCache("kefu"), KefuModel.class);
                    populateContacts();
                }
            }
        });
    }

    public void populateContacts() {

        View view=   LayoutInflater.from(activity).inflate(R.layout.item_kefu1,null);

        LinearLayout lis=(LinearLayout)view.findViewById(R.id.lis);
        for(int a=0;a<kefuModel.getTel().size();a++)
        {

            View view1=LayoutInflater.from(activity).inflate(R.layout.item_kefu2,null);
            // The loop index is copied into a final local because the anonymous listener can only
            // capture effectively final values; each row then dials the number at its own index.
            final int id=a;
            ImageView img=(ImageView)view1.findViewById(R.id.imageView);

            TextView tv=(TextView)view1.findViewById(R.id.item_tv1);
            img.setImageDrawable(getResources().getDrawable(R.mipmap.icon_main_phon));
            tv.setText(kefuModel.getTel().get(a).getNumber()+"");
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LoginUtils.callPhone(activity,kefuModel.getTel().get(id).getNumber());
                }
            });
            lis.addView(view1);
        }


        // The header is added before setAdapter, because older ListView versions reject a header
        // added after an adapter is set. It takes position 0, which the item click handler offsets
        // for.
        list.addHeaderView(view);


        adapter = new KefuAdapter(activity, kefuModel.getQq());
        list.setAdapter(adapter);
    }

    /**
     * Scans every installed package for the chat app's package name and returns true on the first
     * match; a null package list gives false.
     */
    public boolean isQqInstalled(){
        boolean flag = false;
        PackageManager packageManager = activity.getPackageManager();
        //获取手机里的安装包
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null){
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")){
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }
}
