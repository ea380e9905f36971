/*
 * Collects a title, remarks and up to six photos, then posts them as one archive upload.
 * photoPaths is the single list shared by the grid adapter, the photo picker and preview results,
 * and the upload. It holds the chosen image paths followed by the sentinel "b", which is the
 * add-photo cell. The handlers repeatedly remove that sentinel before reading or counting the list
 * and add it back afterwards, so every path that edits the list must restore it. A tap on the add
 * cell opens the picker with request code 233, and onActivityResult merges the result and rebuilds
 * the grid. Submitting turns the paths into files for uploadArchive.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_other.adapter.SimpleImageAdapter;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.views.JLGridView;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

public class ShangChuanDangAnActivity extends BaseActivity {
    /**
     * Created once by refreshGrid and bound to photoPaths itself, so changes to the list appear
     * after notifyDataSetChanged.
     */
    SimpleImageAdapter adapter;
    @Bind(R.id.et1)
    EditText et1;
    @Bind(R.id.et2)
    EditText et2;
    @Bind(R.id.gridView)
    JLGridView gridView;
    @Bind(R.id.btn_tijiao)
    Button btnTijiao;

    private ArrayList<String> photoPaths;
    List<File> files;
    /**
     * When true, an OK result with request code 233 is ignored instead of being appended.
     */
    boolean isPreviewing = false;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_shangchuandangan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleBarType(0);
        setTitleText("上传档案");
        // Both lists must exist before refreshGrid adds the sentinel and builds the adapter.
        photoPaths = new ArrayList<>();
        files = new ArrayList<>();
        refreshGrid();
        et2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An editor action that comes with an Enter key event is reported as handled, so
                // its default action does not run; other actions fall through.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
    }

    public void refreshGrid() {
        // "b" marks the add-photo cell at the end of the grid
        photoPaths.remove("b");
        files.clear();
        // Removing and then adding keeps the sentinel last: with photos a and c and the sentinel
        // already removed, the list becomes [a, c, b].
        photoPaths.add("b");
        if (adapter == null) {
            adapter = new SimpleImageAdapter(context, photoPaths);
            gridView.setAdapter(adapter);
            // Caps the adapter at six items, matching the picker's 6 - size calculation.
            adapter.setMaxCount(6);
            adapter.setListener(new SimpleImageAdapter.ImageDeleteListener() {
                @Override
                public void onDelete(int position) {
                    photoPaths.remove(position);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onImageClick(int position) {
                    // Once the sentinel is removed, a position equal to the list size means the
                    // add cell was tapped: with two photos, the sentinel was at index 2, so the
                    // picker opens allowing 4 more.
                    photoPaths.remove("b");
                    if (position < photoPaths.size()) {
                        PhotoPreview.builder()
                                .setPhotos(photoPaths)
                                .setCurrentItem(position)
                                .setShowDeleteButton(true)
                                .start(context);
                        isPreviewing = true;
                    } else {
                        isPreviewing = false;
                        PhotoPicker.builder()
                                .setPhotoCount(6 - photoPaths.size())
                                .setShowCamera(true)
                                .setShowGif(false)
                                .setPreviewEnabled(false)
                                .start(context, 233);
                    }
                }
            });
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; picked paths are appended to the existing ones.
        if (resultCode == -1 && requestCode == 233) {
            if (data != null && !isPreviewing) {
                ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                photoPaths.addAll(paths);
                refreshGrid();
            }
        } else if (data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            photoPaths.clear();
            photoPaths.addAll(paths);
            refreshGrid();
        } else {
            // Without data, only the sentinel that onImageClick removed is restored.
            photoPaths.add("b");
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_tijiao)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tijiao:
                // The sentinel is stripped so that only real paths are counted and converted;
                // submission needs a non-empty title and at least one photo.
                photoPaths.remove("b");
                if (et1.getText().length() > 0 && photoPaths.size() > 0) {
                    files.clear();
                    for (int i = 0, size = photoPaths.size(); i < size; i++) {
                        files.add(new File(photoPaths.get(i)));
                    }
                    uploadArchive();
                } else {
                    // A failed check restores the sentinel here, while a started upload restores
                    // it in onFinish.
                    photoPaths.add("b");
                    ToastUtils.showToast(context, "请输入完整信息");
                }
                break;
            default:
                break;
        }
    }

    public void uploadArchive() {
        // Credentials come from preferences and default to empty strings.
        String user_id = PreferenceUtils.getString("user_id", "");
        String token = PreferenceUtils.getString("token", "");
        String title = et1.getText().toString();
        String remarks = et2.getText().toString();
        HttpUtils.post(new RequestBuilder(context).buildUploadArchive(token, user_id, title, remarks, files), new HttpCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // On success, the ActivityStack is asked to finish its last activity.
                        ActivityStack.getInstance().finishLastActivity();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showToast(ShangChuanDangAnActivity.this.context, msg);
                        Log.i("xxxx", "onError: " + msg);
                    }

                    @Override
                    public void onStart() {
                        ShangChuanDangAnActivity.this.showLoading();
                    }

                    @Override
                    public void onFinish() {
                        // Puts back the sentinel that onClick removed, after the request ends
                        // either way.
                        photoPaths.add("b");
                        ShangChuanDangAnActivity.this.hideLoading();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onCodeError(String message, int code) {
                        // Server error codes are passed on to handleErrorCode in the base
                        // activity.
                        ShangChuanDangAnActivity.this.handleErrorCode(code, message);
                    }
                }
        );
    }

}
