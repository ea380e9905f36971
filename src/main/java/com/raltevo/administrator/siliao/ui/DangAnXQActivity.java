/*
 * Shows one archive record handed over by the list screen: its title, its remark or a placeholder
 * when the remark is empty, and its images in a nine-image grid. The bar's right button deletes
 * the record on the server. On success the screen returns result code 10086 so the list screen
 * removes the matching row, then closes. A network failure offers a retry that re-sends the same
 * delete.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.NineImageAdapter;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.DangAnListModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.myview.NineImageView.NineImageView;
import com.raltevo.administrator.siliao.myview.NineImageView.ImageInfo;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DangAnXQActivity extends BaseActivity {
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.imgs)
    NineImageView imgs;
    DangAnListModel.ListBean item;
    /**
     * showDetail only appends to this list, and onCreate calls it once.
     */
    List<ImageInfo> imageInfos=new ArrayList<>();

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_danganxq);
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setBarTitle("档案详情");
        setBarRightText("删除档案");
        setBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item is assigned a few lines below, before any tap can happen; its id is sent as
                // a string.
                deleteItem(""+item.getId());
            }
        });
        // DangAnListActivity puts the tapped row's ListBean under "data".
        item = (DangAnListModel.ListBean) getIntent().getSerializableExtra("data");

        setBarType(0);

        showDetail();
    }

    /**
     * 展示档案详情
     */
    public void showDetail(){
        tv1.setText(item.getTitle());
        tv2.setText(item.getRemark().equals("")?"该档案没有添加备注":item.getRemark());
        ImageInfo imageInfo;
        // Each image path goes through ImageLoader.toAbsoluteUrl, and the result is used as both the
        // full and the thumbnail URL.
        for(int i =0;i<item.getImgs().size();i++){
            imageInfo =new ImageInfo();
            imageInfo.url= ImageLoader.toAbsoluteUrl(item.getImgs().get(i));
            imageInfo.thumbnailUrl= ImageLoader.toAbsoluteUrl(item.getImgs().get(i));
            imageInfos.add(imageInfo);
        }
        // The adapter is given the finished list, so all images are added before it is set.
        imgs.setAdapter(new NineImageAdapter(imgs.getContext(), imageInfos));
    }

    public void deleteItem(final String id){
        HttpUtils.post(new RequestBuilder(activity).deleteArchive(PreferenceUtils.getString("user_id",""),PreferenceUtils.getString("token",""),id), new HttpCallback() {
            @Override
            public void onSuccess(Object mJsonResult) {
                Intent intent = getIntent();
                // DangAnListActivity checks result 10086, together with its request code 10010, to
                // drop the row.
                activity.setResult(10086,intent);
                // Closes the screen through ActivityStack after the result is set, so the list
                // screen receives it.
                ActivityStack.getInstance().finishLastActivity();
            }

            @Override
            public void onError(String message) {
                // Server-side errors only show a toast and keep the detail on screen.
                ToastUtils.showToast(activity,message);
            }

            @Override
            public void onStart() {
                // A loading indicator covers the delete until onFinish hides it.
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onNetworkError() {
                showNoNetwork();
                setRetryListener(new RetryCallback() {
                    @Override
                    public void retry() {
                        deleteItem(id);
                    }
                });
            }

            @Override
            public void onErrorCode(String strErrorCode, int code) {
                handleErrorCode(code, strErrorCode);
            }
        });
    }
}
