/*
 * Shows customer service contacts fetched from the server: phone numbers as rows inside a list
 * header, and QQ entries as list items through ServiceQqAdapter. Each successful fetch stores
 * serviceInfo.toString() in the cache under "kefu". On an error or failure the cached text is
 * parsed back with Gson, so the last stored contacts are shown. Tapping a phone row calls
 * LoginUtils.callPhone, tapping a QQ item opens a QQ chat link if the QQ app is installed, and
 * onRetry fetches again.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.ServiceQqAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.entity.KefuModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.List;

public class KeFuActivity extends BaseActivity
{
    @Bind(R.id.list)
    ListView list;

    /**
     * Last loaded contacts; null until a fetch or cache read succeeds, and read by both click
     * handlers.
     */
    KefuModel serviceInfo;
    ServiceQqAdapter serviceQqAdapter;
    /**
     * A single header view, reused across refreshes so that the list gets only one header.
     */
    private View phoneHeader;

    @Override
    public void initLayout()
    {
        setContentView(R.layout.activity_kefu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setBarTitle("联系客服");
        setBackVisibility(0);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position 0 is the phone number header
                if (position != 0)
                {
                    if (isQqInstalled())
                    {
                        // The header takes position 0, so position 2 maps to QQ entry 1. The
                        // number goes into an mqqwpa chat URL, which is opened with ACTION_VIEW.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + serviceInfo.getQq().get(position - 1).getNumber();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else
                    {
                        ToastUtils.show(activity, "请先安装腾讯QQ！");
                    }
                }
            }
        });
        loadServiceInfo();
    }

    public void loadServiceInfo()
    {
        HttpUtils.post(new RequestBuilder(activity).customerService(), new HttpCallback()
        {
            @Override
            public void onSuccess(Object result)
            {
                if (!activity.isFinishing())
                {
                    JsonResult jr = (JsonResult)result;
                    serviceInfo = (KefuModel) jr.getData();
                    // Caches the text form under "kefu" for the fallbacks in onError and
                    // onFailure.
                    cache.put("kefu", serviceInfo.toString());
                    showServiceInfo();
                }
            }

            @Override
            public void onError(String error)
            {
                // Falls back to the cached contacts when there are any; the error toast is shown
                // either way.
                if (cache.get("kefu") != null)
                {
                    Gson gson = new Gson();
                    serviceInfo = gson.fromJson(cache.get("kefu"), KefuModel.class);
                    showServiceInfo();
                }
                showToast(error);
                Log.i("xxxx", "onError: " + error);
            }

            @Override
            public void onStart()
            {
                // Shows the loading page and hides any earlier network error while the request
                // runs.
                showLoadingPage();
                hideNetworkError();
            }

            @Override
            public void onFinish()
            {
                hideLoadingPage();
            }

            @Override
            public void onNoNetwork()
            {

            }

            @Override
            public void onFailure(String drop, int token_dropped)
            {
                if (cache.get("kefu") != null)
                {
                    Gson gson = new Gson();
                    serviceInfo = gson.fromJson(cache.get("kefu"), KefuModel.class);
                    showServiceInfo();
                }
                handleErrorCode(token_dropped,drop);
            }
        });
    }

    public void showServiceInfo()
    {
        // Inflated on the first call only.
        if (phoneHeader == null)
        {
            phoneHeader = LayoutInflater.from(activity).inflate(R.layout.item_kefu1, null);
        }
        View header = phoneHeader;
        LinearLayout layout = (LinearLayout) header.findViewById(R.id.lis);
        // Cleared first so that a second call, after a retry or a cache fallback, does not
        // duplicate the phone rows.
        layout.removeAllViews();

        for (int i = 0; i < serviceInfo.getTel().size(); i++)
        {
            // Copied into a final local so that each row's click handler dials its own number.
            final int position = i;
            View item = LayoutInflater.from(activity).inflate(R.layout.item_kefu2, null);
            ImageView img = (ImageView) item.findViewById(R.id.imageView);
            TextView tv = (TextView) item.findViewById(R.id.item_tv1);
            img.setImageDrawable(getResources().getDrawable(R.mipmap.icon_main_phon));
            tv.setText("" + serviceInfo.getTel().get(position).getNumber());

            item.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    LoginUtils.callPhone(activity, serviceInfo.getTel().get(position).getNumber());
                }
            });

            layout.addView(item);
        }
        // The header is added only once, however often this runs.
        if (list.getHeaderViewsCount() == 0)
        {
            list.addHeaderView(header);
        }
        // A new adapter is built on each call, replacing the previous one.
        serviceQqAdapter = new ServiceQqAdapter(activity, serviceInfo.getQq());
        list.setAdapter(serviceQqAdapter);
    }

    public boolean isQqInstalled()
    {
        PackageManager pm = activity.getPackageManager();
        boolean installed = false;
        // Scans the installed packages for the package name com.tencent.mobileqq. Returns false
        // when the list is null or has no match.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null)
        {
            for (int i = 0; i < packageInfos.size(); i++)
            {
                if (packageInfos.get(i).packageName.equals("com.tencent.mobileqq"))
                {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

    @Override
    public void onRetry()
    {
        // Retry runs the full fetch again.
        loadServiceInfo();
    }
}
