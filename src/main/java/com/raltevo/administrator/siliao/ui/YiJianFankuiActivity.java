/*
 * Collects feedback from two required text fields and up to three photos and sends them in a
 * single feedback request. photoPaths feeds the grid and ends with the "b" add-cell marker after
 * each refreshPhotoGrid. onItemClick removes that marker to open the preview or the picker, and
 * onActivityResult puts the results back. Submitting runs compressAndUpload, which compresses the
 * photos one by one into selectedFiles, tracked by uploadIndex and photoCount, and then calls
 * submitFeedback.
 */
package com.raltevo.administrator.siliao.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.ImageGridAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class YiJianFankuiActivity extends BaseActivity {
    @Bind(R.id.et1)
    EditText et1;
    @Bind(R.id.et2)
    EditText et2;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.btn_tijiao)
    Button btnTijiao;

    ImageGridAdapter imageAdapter;

    private ArrayList<String> photoPaths;

    /**
     * These track the next photo to compress and the number of real photos. A finished pass leaves
     * uploadIndex equal to photoCount, so a second submit without photo changes goes straight to
     * submitFeedback with the files already in selectedFiles.
     */
    int uploadIndex = 0;
    int photoCount = 0;
    List<File> selectedFiles;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_yijianfankui);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setBackVisibility(0);
        setTitleText("意见反馈");
        photoPaths = new ArrayList<>();
        selectedFiles = new ArrayList<>();
        refreshPhotoGrid();
        et2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Enter delivered as a KeyEvent is consumed; IME actions arrive with a null
                // event, return false and get default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) { //拦截回车键
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Compresses photoPaths[uploadIndex], appends the result to selectedFiles, advances the index
     * and calls itself again from the listener, so the files stay in photo order. A failed
     * compression appends the original file instead. With photoCount 2, indexes 0 and 1 are
     * handled, and then uploadIndex 2 falls through to submitFeedback; with no photos it submits
     * at once.
     */
    public void compressAndUpload() {
        if (photoCount > uploadIndex) {
            // Loading is shown at each step and hidden only in submitFeedback's onFinish.
            showLoading();
            Luban.get(YiJianFankuiActivity.this)
                    .load(new File(photoPaths.get(uploadIndex)))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            selectedFiles.add(file);
                            uploadIndex++;
                            compressAndUpload();
                        }

                        @Override
                        public void onError(Throwable e) {
                            selectedFiles.add(new File(photoPaths.get(uploadIndex)));
                            uploadIndex++;
                            compressAndUpload();
                        }
                    }).launch();
        } else {
            submitFeedback();
        }
    }

    public void refreshPhotoGrid() {
        // "b" marks the extra cell used to add pictures
        photoPaths.remove("b");
        // Counted after the marker is removed, so photoCount covers real photos only. For example,
        // ["p1","p2","b"] gives photoCount 2 and ends up as ["p1","p2","b"] again.
        photoCount = photoPaths.size();
        // Any change to the photos discards earlier compression output and restarts the pass from
        // index 0.
        selectedFiles.clear();
        uploadIndex = 0;
        photoPaths.add("b");
        if (imageAdapter == null) {
            imageAdapter = new ImageGridAdapter(activity, photoPaths);
            gridView.setAdapter(imageAdapter);
            imageAdapter.setMaxCount(3);
            imageAdapter.setOnImageActionListener(new ImageGridAdapter.OnImageActionListener() {
                @Override
                public void onDeleteClick(int position) {
                    photoPaths.remove(position);
                    refreshPhotoGrid();
                }

                @Override
                public void onItemClick(int position) {
                    // The marker is removed first so that position can be compared with the real
                    // photo count. With ["p1","b"], tapping position 1 finds 1 not below 1 and
                    // opens the picker for 3 - 1 = 2 photos. The marker stays removed until
                    // onActivityResult or refreshPhotoGrid adds it back.
                    photoPaths.remove("b");
                    if (position < photoPaths.size()) {
                        PhotoPreview.builder().setPhotos(photoPaths).setCurrentItem(position).setShowDeleteButton(true).start(activity);
                        isPreviewing = true;
                    } else {
                        isPreviewing = false;
                        PhotoPicker.builder().setPhotoCount(3 - photoPaths.size()).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).start(activity, 233);
                    }
                }
            });
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Set when the preview opens and cleared when the picker opens; onActivityResult ignores an OK
     * result with code 233 while it is true.
     */
    boolean isPreviewing = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 233) {
            if (data != null && !isPreviewing) {
                ArrayList<String> listData = data.getStringArrayListExtra("SELECTED_PHOTOS");
                photoPaths.addAll(listData);
                refreshPhotoGrid();
            }
        } else {
            // Any result other than an OK with code 233 comes here. Returned data replaces
            // photoPaths entirely; with no data, the marker removed in onItemClick is put back and
            // the grid is redrawn.
            if (data != null) {
                ArrayList<String> listData = data.getStringArrayListExtra("SELECTED_PHOTOS");
                photoPaths.clear();
                photoPaths.addAll(listData);
                refreshPhotoGrid();
            } else {
                photoPaths.add("b");
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.btn_tijiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tijiao:
                // Both text fields must be non-empty. Photos are optional, since compressAndUpload
                // submits at once when photoCount is 0.
                if (et1.getText().length() > 0 && et2.getText().length() > 0) {
                    compressAndUpload();
                } else {
                    ToastUtils.show(activity, "请输入完整信息");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Sends the collected files, both texts and the fixed string "user". onNetworkError does
     * nothing, so this request sets no retry listener.
     */
    public void submitFeedback() {
        HttpUtils.post(new RequestBuilder(activity)
        .feedback(selectedFiles, et1.getText().toString(), et2.getText().toString(), "user"), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                AppManager.getInstance().finishActivity();
            }

            @Override
            public void onError(String errorEvent) {
                ToastUtils.show(activity, errorEvent);
                Log.i("xxxx", "onError: "+errorEvent);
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

            }

            @Override
            public void onFailure(String errorEvent, int code) {
                handleErrorCode(code, errorEvent);
            }
        });
    }
}
