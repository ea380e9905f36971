/*
 * Runs a feedback form: a phone number, a message, and up to three pictures shown in a grid that
 * ends with an add placeholder "b". Submit validates the phone and message. compressImages then
 * passes the pictures one at a time through Luban, and after the last one submitFeedback posts
 * everything as one request. photoPaths is shared by the grid adapter, the picker and preview
 * results, and compression, so refreshImageGrid must run after every change to restore the
 * placeholder and reset the compression counters.
 */
package com.raltevo.administrator.siliao.si_other.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class YiJianFankuiActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.et1)
    EditText et1;
    @Bind(R.id.et2)
    EditText et2;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.btn_tijiao)
    Button btnTijiao;

    SimpleImageAdapter photoAdapter;
    /**
     * Holds the files in the order compression finishes, one per picture; a picture that fails to
     * compress is added as its original file.
     */
    List<File> compressedImages;
    private ArrayList<String> photoPaths;//资源图片路径
    /**
     * compressIndex is the next picture to compress and compressTotal the number of real pictures,
     * not counting the placeholder; refreshImageGrid resets both.
     */
    int compressIndex = 0;
    int compressTotal = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        titleTitleTxt.setText("意见反馈");

        photoPaths = new ArrayList<>();
        compressedImages = new ArrayList<>();

        refreshImageGrid();

        et1.setInputType(InputType.TYPE_CLASS_PHONE);//使用Edit限制输入类型
        // Consumes only hardware Enter key events; when the keyboard sends an action with a null
        // event, false is returned and default handling runs.
        et2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //如果是enter键返回true（enter不能换行）
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    /**
     * Each callback advances compressIndex and calls back in, so pictures are compressed strictly
     * one after another, and the upload starts once the index reaches compressTotal. With no
     * pictures compressTotal is 0, so submission happens at once. A second press after all
     * pictures are done submits the same files again without recompressing, since only
     * refreshImageGrid resets the counters.
     */
    public void compressImages() {
        if(compressTotal > compressIndex) {
            showLoadingDialog("正在压缩图片");
            Luban.get(this)
                    .load(new File(photoPaths.get(compressIndex)))                         // 传入要压缩的图片
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            compressedImages.add(file);
                            compressIndex++;
                            compressImages();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 压缩失败时使用原图
                            compressedImages.add(new File(photoPaths.get(compressIndex)));
                            compressIndex++;
                            compressImages();
                        }
                    }).launch();    //启动压缩
        }
        else{
            submitFeedback();
        }
    }

    public void refreshImageGrid() {
        // Removing the placeholder first keeps it out of the count and stops a second one being
        // appended; two pictures plus "b" become a list of two, so compressTotal is 2.
        photoPaths.remove("b");
        compressTotal = photoPaths.size();
        compressedImages.clear();
        compressIndex = 0;

        for (int i = 0; i < photoPaths.size(); i++) {
        }
        // "b" 是添加图片按钮的占位项
        photoPaths.add("b");

        // The adapter and its listener are created once and keep a reference to photoPaths itself,
        // so later calls only need notifyDataSetChanged.
        if (photoAdapter == null) {
            photoAdapter = new SimpleImageAdapter(activity, photoPaths);
            gridView.setAdapter(photoAdapter);

            photoAdapter.setMaxCount(3);
            photoAdapter.setListener(new SimpleImageAdapter.ImageDeleteListener() {
                @Override
                public void onDelete(int position) {
                    photoPaths.remove(position);
                    refreshImageGrid();
                }

                @Override
                public void onImageClick(int position) {
                    // With the placeholder removed, a position below the list size is a real
                    // picture and a position equal to it is the add tile. For example, with one
                    // picture, position 0 opens the preview and position 1 opens the picker.
                    photoPaths.remove("b");
                    // 查看图片
                    if (position < photoPaths.size()) {
                        PhotoPreview.builder()
                                .setPhotos(photoPaths)
                                .setCurrentItem(position)
                                .setShowDeleteButton(true)
                                .start(activity);
                        // pickerOpened records which screen was opened last; onActivityResult
                        // appends a RESULT_OK result with IMAGE_REQUEST_CODE only when it is
                        // false.
                        pickerOpened = true;
                    } else {
                        pickerOpened = false;
                        // The picker offers only the free slots: with one picture, 3 - 1 = 2 more
                        // can be chosen.
                        PhotoPicker.builder()
                                .setPhotoCount(3 - photoPaths.size())
                                .setShowCamera(true)
                                .setShowGif(false)
                                .setPreviewEnabled(false)
                                .start(activity, IMAGE_REQUEST_CODE);
                    }
                }
            });
        }
        photoAdapter.notifyDataSetChanged();
    }

    boolean pickerOpened = false;
    private static final int IMAGE_REQUEST_CODE = 233;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are appended to the current list, while any other result that carries
        // data replaces the list with the paths it returns.
        if (resultCode == RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {
            if (data != null && !pickerOpened) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                photoPaths.addAll(photos);
                refreshImageGrid();
            }
        }
        else if(data != null){
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            photoPaths.clear();
            photoPaths.addAll(photos);
            refreshImageGrid();
        }
        // 取消选择或预览时恢复添加按钮占位项
        if (!photoPaths.contains("b")) {
            refreshImageGrid();
        }
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_yijianfankui);
    }

    @Override
    @OnClick({R.id.btn_tijiao, R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.btn_tijiao:

                // Accepts 11-digit numbers with the listed prefixes. For example, 13812345678
                // matches as 13, then 8, then eight digits, while 14012345678 fails because a 14
                // prefix is allowed only as 147.
                Pattern p = Pattern.compile("^((13[0-9])|(15[0-35-9])|(18[0235-9])|(17[0-8])|(147))\\d{8}$");
                Matcher m = p.matcher(et1.getText().toString());
                boolean b = m.matches();
                if(!b){
                    ToastUtils.showToast(activity,"请输入正确的手机号");
                }
                else {
                    // Only a non-empty message starts compression, and with it the upload.
                    if(et2.getText().length() >0){
                        compressImages();
                    }
                    else{
                        ToastUtils.showToast(activity,"请输入完整信息");
                    }
                }
                break;
        }
    }

    public void submitFeedback() {
        // When checkNetwork returns false, nothing is posted.
        if (checkNetwork()) {
            showLoadingDialog("正在发送意见");
            RequestParams params = HttpHelper.createParams();

            // Each compressed file becomes its own indexed body part, imgs[0], imgs[1] and so on,
            // so the number of parts equals the number of pictures attached.
            for(int i =0;i<compressedImages.size();i++)
            {
                params.addBodyParameter("imgs["+i+"]", compressedImages.get(i));
            }

            params.addBodyParameter("contact", "" + et1.getText().toString());
            params.addBodyParameter("content", "" + et2.getText().toString());
            params.addBodyParameter("source", "user");

            HttpHelper.post("https://www.feedback-server.example/api/home/feedback", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult value = JsonResult.getJsonResult(result);
                    // An error code of 0 updates the dialog as a success and closes the screen;
                    // any other code shows the server's message for 1000.
                    switch (value.getErrCode()) {
                        case 0:
                            updateDialogWithResult(true, "发送意见成功", 0);
                            ActivityStack.getInstance().finishLastActivity();
                            break;
                        default:
                            showDialogWithResult(false, "" + value.getMessage(), 1000);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    updateDialogWithResult(false, "发送意见失败", 1000);
                }
            });
        }
    }
}
