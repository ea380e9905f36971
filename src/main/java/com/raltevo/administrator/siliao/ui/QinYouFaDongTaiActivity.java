/*
 * Composes a feed post made of text, up to six photos and an optional set of friends who may see
 * it. photoPaths holds the chosen paths followed by a "b" marker that the grid shows as the add
 * tile; refreshImageGrid puts the marker back at the end and resets the compression counters. When
 * the text is not empty, the bar's right button calls uploadImages, which compresses photos one at
 * a time with Luban and calls itself again from each callback. When all photos are done, it calls
 * submitPost. Results from the photo picker, the photo preview and friend selection all return
 * through onActivityResult.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.ImageGridAdapter;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class QinYouFaDongTaiActivity extends BaseActivity {

    /**
     * Holds the IDs returned by friend selection; it is "" when none are chosen. submitPost sends
     * set="1" only when this string is longer than 2 characters.
     */
    String friendIds = "";
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.tv)
    TextView tv;

    /**
     * This list is handed to ImageGridAdapter, so changes appear in the grid after
     * notifyDataSetChanged. Outside onImageClick, its last element is the "b" marker.
     */
    private ArrayList<String> photoPaths;
    /**
     * Holds the compressed files, or the originals when compression fails, in the same order as
     * the photos.
     */
    List<File> selectedFiles;

    /**
     * uploadedCount is the index of the next photo to compress. totalCount is the number of real
     * photos, fixed by the last refreshImageGrid.
     */
    int uploadedCount = 0;
    int totalCount = 0;
    /**
     * Set to true when the preview opens and false when the picker opens. onActivityResult uses it
     * to tell the two results apart.
     */
    boolean pickingPhotos = false;

    ImageGridAdapter imageAdapter;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_qinyou_fadongtai);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setBarTitle("发动态");
        setBarRightText("发表");
        setBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A post needs text; photos alone are rejected.
                if (et.getText().toString().length() < 1) {
                    ToastUtils.show(activity, "内容不能为空哦~");
                } else {
                    uploadImages();
                }
            }
        });
        setBarMode(0);

        photoPaths = new ArrayList<>();
        selectedFiles = new ArrayList<>();
        refreshImageGrid();

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Enter key events are reported as handled. Other actions return false and keep
                // the default handling.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    //压缩照片并上传
    public void uploadImages() {
        // The method advances through callbacks. With 2 photos: index 0 shows the loading view and
        // compresses; success sets it to 1, which compresses the second photo; then 2 is not
        // greater than 2, so submitPost runs. With no photos, it goes straight to submitPost.
        if (totalCount > uploadedCount) {
            if (uploadedCount == 0) {//第一次压缩上传开启加载框
                showLoading();
            }
            Luban.get(this)
                    .load(new File(photoPaths.get(uploadedCount)))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            selectedFiles.add(file);
                            uploadedCount++;
                            uploadImages();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // If compression fails, the original file is used, so each photo still
                            // gets exactly one entry.
                            selectedFiles.add(new File(photoPaths.get(uploadedCount)));
                            uploadedCount++;
                            uploadImages();
                        }
                    }).launch();
        } else {//上传完毕默认压缩成功
            submitPost();
        }
    }

    //刷新添加图片的GridView
    public void refreshImageGrid() {
        //将原来的添加数据去掉
        photoPaths.remove("b");
        // The count is taken after the marker is removed, so the add tile is not counted as a
        // photo.
        totalCount = photoPaths.size();

        // Any change to the photos restarts compression from the first photo.
        selectedFiles.clear();
        uploadedCount = 0;

        //加入特殊数据为添加图片做标记
        photoPaths.add("b");

        // The adapter and its listener are built only once, with a limit of 6 images.
        if (imageAdapter == null) {
            imageAdapter = new ImageGridAdapter(activity, photoPaths);
            gridView.setAdapter(imageAdapter);
            imageAdapter.setMaxCount(6);
            imageAdapter.setOnImageActionListener(new ImageGridAdapter.OnImageActionListener() {
                @Override
                public void onDeleteClick(int position) {
                    photoPaths.remove(position);
                    refreshImageGrid();
                }

                @Override
                public void onImageClick(int position) {
                    //去除添加标记
                    photoPaths.remove("b");
                    // With the marker removed, a position equal to the size means the add tile was
                    // tapped. For example, with 2 photos, tapping position 2 opens the picker with
                    // 6-2=4 slots left.
                    if (position < photoPaths.size()) {
                        //图片预览
                        PhotoPreview.builder().setPhotos(photoPaths).setCurrentItem(position).setShowDeleteButton(true).start(activity);
                        pickingPhotos = true;
                    } else {
                        //选取图片
                        pickingPhotos = false;
                        PhotoPicker.builder().
                                setPhotoCount(6 - photoPaths.size()).
                                setShowCamera(true).setShowGif(false).setPreviewEnabled(false).start(activity, 233);
                    }
                }
            });
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择好友返回码
        if (resultCode == 10086) {
            friendIds = data.getStringExtra("backData");
            if (friendIds.equals("")) {
                img.setImageDrawable(getResources().getDrawable(R.mipmap.qinyou_bukejian));
                tv.setText("未指定好友可见");
            } else {
                img.setImageDrawable(getResources().getDrawable(R.mipmap.qinyou_kejian));
                // The last character of the returned name string is dropped; a 4-character string
                // shows its first 3.
                tv.setText("已指定好友：" + data.getStringExtra("name").substring(0, data.getStringExtra("name").length() - 1));
            }
        }
        //选择照片请求码
        else if (resultCode == RESULT_OK && requestCode == 233) {
            //非查看照片返回
            if (data != null && !pickingPhotos) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // New picks are appended after the existing paths, which onImageClick left without
                // the marker; refreshImageGrid adds the marker back.
                photoPaths.addAll(photos);
                refreshImageGrid();
            }
        }
        //查看照片返回
        else if (data != null) {
            List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // The preview result replaces the whole list, so photos deleted in the preview are
            // removed here as well.
            photoPaths.clear();
            photoPaths.addAll(photos);
            refreshImageGrid();
        }
        //删除照片返回
        else {
            // Removing the marker before adding it keeps exactly one "b" at the end, bringing back
            // the add tile that onImageClick removed.
            photoPaths.remove("b");
            photoPaths.add("b");
            imageAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRefreshFinish() {

    }

    @OnClick(R.id.rl_1)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_1:
                Intent i2 = new Intent(activity, XuanZheHaoYouActivity.class);
                // The current IDs go to the selection screen. Its reply is recognised by result
                // code 10086, not by this request code.
                i2.putExtra("backData", friendIds);
                activity.startActivityForResult(i2, 10000);
                break;
        }
    }

    public void submitPost() {
        String user_id = SpUtils.get("user_id", "");
        String token = SpUtils.get("token", "");
        String content = et.getText().toString();
        // For example, friendIds "" gives set "0", so no specific friends are sent as the visible
        // group.
        String set = friendIds.length() > 2 ? "1" : "0";
        String appointed = friendIds;
        Log.i("xxxxxx", "getData: " + friendIds);
        HttpUtils.post(new RequestBuilder(activity).publishDynamic(token, user_id, content, set, appointed, selectedFiles), new HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                if (!activity.isFinishing()) {
                    Intent intent = getIntent();
                    // Code 10001 and the launching intent go back to the caller before AppManager
                    // closes this screen.
                    activity.setResult(10001, intent);
                    AppManager.getInstance().finishCurrentActivity();
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(activity, message);
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onNetworkError() {
                // Retry calls submitPost again with the same selectedFiles, without compressing
                // the photos again.
                dismissLoading();
                showNetworkError(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        submitPost();
                    }
                });
            }

            @Override
            public void onCodeError(String message, int code) {
                handleErrorCode(code, message);
            }
        });
    }
}
