/*
 * Lets the user write a post, attach up to six pictures and choose friend ids, then uploads it all
 * in one request. Picked paths live in photoPaths, with the placeholder "b" kept last as the add
 * cell, and refreshPhotoGrid restores that order and resets the compression state. Tapping the
 * right-hand title text starts compressPhotos, which compresses one picture per callback and then
 * calls publishDynamic. Picker, preview and friend-selection results all come back through
 * onActivityResult.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_other.adapter.SimpleImageAdapter;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class WoDe_QinYouFaDongTaiActivity extends BaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout        ll_back;
    @Bind(R.id.title_title_txt)
    TextView            titleTitleTxt;
    @Bind(R.id.title_you_txt)
    TextView            titleYouTxt;
    @Bind(R.id.gridView)
    GridView            gridView;
    @Bind(R.id.rl_1)
    RelativeLayout      rl_1;
    @Bind(R.id.et)
    EditText            et;

    SimpleImageAdapter  photoAdapter;
    /**
     * Filled from the friend-selection screen's result; its length decides the power flag sent
     * when publishing.
     */
    String friendIds="";

    private ArrayList<String> photoPaths;
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_qinyou_fadongtai);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTitleTxt.setText("发动态");
        titleYouTxt.setText("发表");
        titleYouTxt.setVisibility(View.VISIBLE);
        setStatusBarStyle(0);
        photoPaths = new ArrayList<>();
        compressedFiles =new ArrayList<>();
        refreshPhotoGrid();
        // Returns true for an Enter key event, reporting it as handled so the default editor
        // action does not run for it; other actions go on as normal.
        et.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                if (event != null && event.getKeyCode() ==KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Compression results in photoPaths order. A failed compression stores the original file in
     * its place, so a full pass leaves as many files as photoCount.
     */
    List<File> compressedFiles ;
    int compressIndex = 0;
    int photoCount    = 0;
    /**
     * Works through the photos one at a time: each callback adds a file, advances compressIndex
     * and calls back in. With three photos it compresses indexes 0, 1 and 2, and the call with
     * compressIndex 3 goes to publishDynamic; with none it publishes at once. The index and list
     * are only reset by refreshPhotoGrid, so a second tap after a full pass publishes the files
     * already gathered.
     */
    public void compressPhotos(){
        if (photoCount > compressIndex) {
            if (compressIndex == 0) {
                showLoadingDialog("正在压缩图片");
            }
            Luban.get(this)
                    .load(new File(photoPaths.get(compressIndex)))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onError(Throwable e) {
                            // fall back to the original picture and go on with the next one
                            compressedFiles.add(new File(photoPaths.get(compressIndex)));
                            compressIndex++;
                            compressPhotos();
                        }

                        @Override
                        public void onSuccess(File compressFile) {
                            compressedFiles.add(compressFile);
                            compressIndex++;
                            compressPhotos();
                        }

                        @Override
                        public void onStart() {

                        }
                    }).launch();
        }else {
            publishDynamic();
        }
    }
    /**
     * True while the preview screen is open, so onActivityResult can tell a preview result from a
     * picker result.
     */
    boolean previewingPhotos = false;
    SimpleImageAdapter.ImageDeleteListener imageDeleteListener = new SimpleImageAdapter.ImageDeleteListener() {
        @Override
        public void onDelete(int position) {
            photoPaths.remove(position);
            refreshPhotoGrid();
        }

        @Override
        public void onImageClick(int position) {
            // The add cell is dropped first, so a position equal to the photo count means the add
            // cell was tapped. With four photos, position 4 opens the picker for 6 - 4 = 2 more,
            // while positions 0 to 3 open the preview there. refreshPhotoGrid puts the cell back
            // when a result arrives.
            photoPaths.remove("b");
            if (position<photoPaths.size()) {
                PhotoPreview.builder().setPhotos(photoPaths).setCurrentItem(position).setShowDeleteButton(true).start(activity);
                previewingPhotos = true;
            }else {
                previewingPhotos = false;
                PhotoPicker.builder()
                        .setPhotoCount(6 - photoPaths.size())
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(false)
                        .start(activity, REQUEST_GALLERY);
            }

        }
    };
    /**
     * Strips and re-adds the add cell so it sits last, and sets photoCount to the real photos
     * only. It also discards earlier compression results so the next publish compresses the
     * current set.
     */
    public void refreshPhotoGrid(){

        // "b" is the add-picture cell kept at the end of the list
        photoPaths.remove("b");
        photoCount = photoPaths.size();
        compressedFiles.clear();
        compressIndex =0;
        photoPaths.add("b");
        if (photoAdapter == null) {
            photoAdapter = new SimpleImageAdapter(activity, photoPaths);
            gridView.setAdapter(photoAdapter);
            photoAdapter.setMaxCount(6);
            photoAdapter.setListener(imageDeleteListener);
        }
        photoAdapter.notifyDataSetChanged();
    }
    private static final int REQUEST_GALLERY = 233;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 10086 carries the chosen friend ids from the friend-selection screen,
        // whatever the request code.
        if (resultCode == 10086) {
            friendIds= data.getStringExtra("backData");
        }else {
            if (resultCode == RESULT_OK && requestCode == REQUEST_GALLERY) {
                // A successful picker result appends the new paths to those already chosen.
                if (data != null && !previewingPhotos) {
                    ArrayList<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    this.photoPaths.addAll(photoPaths);
                    refreshPhotoGrid();
                }

            } else {
                // Any other result, including one from the preview, replaces the whole list with
                // the returned selection. With no data the grid is still refreshed, so the add
                // cell removed in onImageClick comes back.
                if (data != null) {
                    ArrayList<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    this.photoPaths.clear();
                    this.photoPaths.addAll(photoPaths);
                    refreshPhotoGrid();
                }
                if (data == null) {
                    refreshPhotoGrid();
                }

            }
        }



    }


    @Override
    @OnClick({R.id.ll_back,R.id.title_you_txt,R.id.rl_1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.rl_1:
                Intent intent =new Intent(activity, XuanZheHaoYouActivity.class);
                intent.putExtra("backData",friendIds);
                // The current friendIds go along as backData so the selection screen can start
                // from them; the answer arrives in onActivityResult.
                startActivityForResultWithTitle(intent,10000);
                break;
            case R.id.title_you_txt:
                // Empty text only shows a toast, so pictures alone cannot be posted.
                if (et.getText().toString().length()<1) {
                    ToastUtils.showToast(activity, "内容不能为空哦~");
                }else {
                    compressPhotos();
                }
                break;
        }
    }


    /**
     * Posts the text, compressed pictures and friend ids as one request, and runs only when
     * checkNetwork passes. Pictures go as imgs[0], imgs[1] and so on, in compressedFiles order.
     */
    public void publishDynamic() {
        if (checkNetwork()) {
            showLoadingDialog("正在发布");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id",      PreferenceUtils.getString("user_id", ""));
            if (compressedFiles != null) {
                for (int i = 0; i < compressedFiles.size(); i++) {
                    params.addBodyParameter("imgs[" + i + "]", compressedFiles.get(i));
                }
            }
            params.addBodyParameter("content",      et.getText().toString());
            // power is "1" only when friendIds has more than two characters; the empty default
            // sends "0".
            params.addBodyParameter("power",        friendIds.length() > 2 ? "1" : "0");
            params.addBodyParameter("frends",       friendIds);
            LogUtils.error("DYNAMIC", friendIds);
            HttpHelper.post("https://www.chatapp.example/api/dynamic/release", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> data) {
                    String result = data.result;
                    LogUtils.error("DYNAMIC", result);
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    // Code 0 closes the screen after the success dialog, and 2001 asks for a new
                    // token and sets a listener that reruns publishDynamic. Codes 1007, 1008 and
                    // 1009 go to handleLoginError, and any other code shows the server message.
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            updateDialogWithResult(true, "发布成功", 0);
                            ActivityStack.getInstance().finishLastActivity();
                            break;
                        case 2001:
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    publishDynamic();
                                }
                            };
                            break;

                        case 1008:
                            handleLoginError(activity, 1008);
                            break;
                        case 1009:
                            handleLoginError(activity, 1009);
                            break;
                        case 1007:
                            handleLoginError(activity, 1007);
                            break;
                        default:
                            showDialogWithResult(false, "" + jsonResult.getMessage(), 1000);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    updateDialogWithResult(false, "删除失败", 500);
                }
            });
        }
    }
}
