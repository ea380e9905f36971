/*
 * Screen for posting a question: the user enters a title and body, picks up to three photos in a
 * grid and chooses category tags from a popup. Categories are loaded into ladleWenDaList, first
 * from the local cache and then from the server, which also refreshes the cache. Pressing publish
 * maps the tag labels shown in llBiaoqian back to category ids and checks the inputs. It then
 * compresses the photos one at a time through compressPhotos, which calls submitQuestion after the
 * last one. refreshPhotoGrid keeps the photo list, its "b" placeholder and the compression
 * counters consistent, so it must run after every change to selectedPhotos.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.raltevo.administrator.siliao.si_community.model.LadleWenDaModel;
import com.raltevo.administrator.siliao.si_other.adapter.SimpleImageAdapter;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper2;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FaBuWenDaActivity extends BaseActivity {


    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.btn_fabu)
    Button btnFabu;
    @Bind(R.id.fabuwenda_et1)
    EditText fabuwendaEt1;
    @Bind(R.id.fabuwenda_et2)
    EditText fabuwendaEt2;
    @Bind(R.id.iv_img1)
    ImageView ivImg1;
    @Bind(R.id.rl_biaoqian)
    RelativeLayout rlBiaoqian;
    @Bind(R.id.ll_biaoqian)
    LinearLayout llBiaoqian;
    @Bind(R.id.tv_biaoqian)
    TextView tvBiaoqian;
    @Bind(R.id.ll_img1)
    RippleViewLinearLayout llImg1;
    @Bind(R.id.gridView)
    GridView gridView;

    /**
     * Null until categories come from the cache or the server; the tag popup refuses to open while
     * it is null.
     */
    List<LadleWenDaModel> ladleWenDaList;
    /**
     * Holds picked photo paths plus the "b" placeholder at the end; the grid adapter is given this
     * same list object, so edits here show after notifyDataSetChanged.
     */
    private ArrayList<String> selectedPhotos;

    /**
     * Filled in photo order by compressPhotos, one file per photo; a photo that fails to compress
     * is kept as its original file.
     */
    List<File> compressedFiles;

    /**
     * Created on the first tag click and then kept, so later clicks re-show the same popup with
     * its existing selections.
     */
    private PopupWindow biaoqianPopup;
    private boolean popupEnabled = true;

    /**
     * compressIndex is the next photo to compress and photoCount the number of real photos; both
     * are reset by refreshPhotoGrid.
     */
    int compressIndex = 0;
    int photoCount = 0;

    //已选标签对应的分类id
    List<Integer> cateIds;
    //显示整个Gridview
    SimpleImageAdapter gridAdapter;
    /**
     * True while a preview of existing photos is open, so a request-233 result arriving then is
     * not appended as new picks.
     */
    boolean isEditingPhoto = false;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_fabuwenda);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets a static value on PopupHelper2 before this screen's popup is built.
        PopupHelper2.selectedCount = 1;
        ButterKnife.bind(this);
        titleTitleTxt.setText("发布问答");
        setStatusBarStyle(0);

        selectedPhotos = new ArrayList<>();
        compressedFiles = new ArrayList<>();
        cateIds = new ArrayList<>();
        // Builds the grid right away, so it starts with only the "b" placeholder tile for adding
        // photos.
        refreshPhotoGrid();

        if (appHelper.get("jlcache_ladlewenda") != null) {
            ladleWenDaList = JsonUtils.parseArray(appHelper.get("jlcache_ladlewenda"), LadleWenDaModel.class);
        }
        loadCategories();

        fabuwendaEt1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes Enter key events, so Enter does not act in either field;
                // other actions return false and keep their default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        fabuwendaEt2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        llImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetwork()) {
                    if (ladleWenDaList == null) {
                        ToastUtils.showToast(activity, "数据正在加载中，请稍候再试...");
                        return;
                    }
                    // The arrow icon is switched here when the popup opens and switched back by
                    // the dismiss listener below.
                    ivImg1.setImageDrawable(getResources().getDrawable(R.mipmap.shang_hui));
                    if (biaoqianPopup == null) {
                        // The listener passed in dismisses the popup, which also fires the dismiss
                        // listener that restores the arrow icon.
                        biaoqianPopup = PopupHelper2.showCategoryPopup(activity, rlBiaoqian, llBiaoqian, tvBiaoqian, ladleWenDaList, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                biaoqianPopup.dismiss();
                            }
                        });
                        biaoqianPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                ivImg1.setImageDrawable(getResources().getDrawable(R.mipmap.xia_hui));
                            }
                        });
                    } else if (Build.VERSION.SDK_INT < 24)
                        biaoqianPopup.showAsDropDown(rlBiaoqian);
                    else {
                        //适配7.0的popup
                        int[] location = new int[2];
                        // On API 24 and above the popup is placed by absolute screen position:
                        // with rlBiaoqian's top at y 300 and height 120 it appears at y 420, right
                        // under the tag row.
                        rlBiaoqian.getLocationOnScreen(location);
                        int y = location[1];
                        biaoqianPopup.showAtLocation(rlBiaoqian,
                                0, 0, y + rlBiaoqian.getHeight());
                    }
                }
            }
        });
    }

    /**
     * Fills ladleWenDaList from the cache first so the popup can work at once, then asks the
     * server for the categories under pid 3.
     */
    public void loadCategories() {
        if (appHelper.get("jlcache_ladlewenda") != null) {
            ladleWenDaList = JsonUtils.parseArray(appHelper.get("jlcache_ladlewenda"), LadleWenDaModel.class);
        }

        if (checkNetwork()) {
            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("pid", "3");
            HttpHelper.post("http://www.app-server.example/api/home/catelist", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                    String body = responseData.result;
                    JsonResult result = JsonResult.getJsonResult(body);
                    LogUtils.error("CompanyDetailActivity", result.getData());
                    switch (result.getErrCode()) {
                        // On error code 0 the fresh list replaces the in-memory one and is written
                        // to the cache for the next launch.
                        case 0:
                            ladleWenDaList = JsonUtils.parseArray(result.getData(), LadleWenDaModel.class);
                            appHelper.put("jlcache_ladlewenda", result.getData());
                            break;
                        // Any other error code falls back to the cached list, leaving
                        // ladleWenDaList null if nothing was ever cached.
                        default:
                            if (appHelper.get("jlcache_ladlewenda") != null) {
                                ladleWenDaList = JsonUtils.parseArray(appHelper.get("jlcache_ladlewenda"), LadleWenDaModel.class);
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                    showDialogWithResult(false, "请求失败", 1000);
                }
            });
        }
    }

    /**
     * Compresses the photos one at a time: each success or error callback appends a file, advances
     * compressIndex and calls this method again. With two photos it compresses index 0, then 1,
     * then calls submitQuestion. The counters are reset only by refreshPhotoGrid, so after a
     * failed submit a second press goes straight to submitQuestion with the files already
     * collected.
     */
    public void compressPhotos() {
        if (photoCount > compressIndex) {
            showLoadingDialog("正在压缩图片");
            Luban.get(this)
                    .load(new File(selectedPhotos.get(compressIndex)))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {

                            compressedFiles.add(file);
                            compressIndex++;
                            compressPhotos();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a compression error the original photo file is sent instead, so
                            // compressedFiles still holds one entry per photo.
                            compressedFiles.add(new File(selectedPhotos.get(compressIndex)));
                            compressIndex++;
                            compressPhotos();
                        }
                    }).launch();
        } else {
            submitQuestion();
        }
    }

    public void refreshPhotoGrid() {

        //"b"为末尾添加图片的占位项
        selectedPhotos.remove("b");
        // The placeholder is removed first so photoCount counts only real photos; with two photos
        // plus "b" it becomes 2.
        photoCount = selectedPhotos.size();
        compressedFiles.clear();
        compressIndex = 0;
        for (int i = 0; i < selectedPhotos.size(); i++) {
        }
        // The placeholder is added back last, so it always sits after the real photos as the add
        // tile.
        selectedPhotos.add("b");
        //创建appadapter，如果已经创建，则只更新数据
        if (gridAdapter == null) {
            gridAdapter = new SimpleImageAdapter(activity, selectedPhotos);
            gridView.setAdapter(gridAdapter);
            // The adapter caps the grid at three photos, matching the 3 used when the picker is
            // opened.
            gridAdapter.setMaxCount(3);

            gridAdapter.setListener(new SimpleImageAdapter.ImageDeleteListener() {
                @Override
                public void onDelete(int position) {
                    // The position indexes the list with its placeholder, so deleting a real photo
                    // removes it and refreshPhotoGrid recounts and re-adds "b".
                    selectedPhotos.remove(position);
                    refreshPhotoGrid();
                }

                @Override
                public void onImageClick(int position) {
                    // The placeholder is removed while handling the tap so the position can be
                    // compared with the real photo count: with one photo, a tap at position 1 is
                    // the add tile and opens the picker for 3 - 1 = 2 more photos.
                    selectedPhotos.remove("b");
                    if (position < selectedPhotos.size()) {
                        isEditingPhoto = true;
                        PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position).setShowDeleteButton(true).start(activity);
                    } else {
                        isEditingPhoto = false;
                        // Request code 233 is the one onActivityResult checks to append newly
                        // picked photos.
                        PhotoPicker.builder().setPhotoCount(3 - selectedPhotos.size()).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).start(activity, 233);
                    }
                    selectedPhotos.add("b");
                }
            });
        }

        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick with request code 233 appends the new paths, unless the result arrived
        // while a preview was open.
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (data != null && !isEditingPhoto) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                selectedPhotos.addAll(photos);
                refreshPhotoGrid();
            }
        } else if (data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

            selectedPhotos.clear();
            selectedPhotos.addAll(photos);

            refreshPhotoGrid();
        }
    }

    @Override
    @OnClick({R.id.ll_back, R.id.btn_fabu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Back closes the current screen through the app's activity stack.
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.btn_fabu:
                // Publishing only works while the body field is shown.
                if (fabuwendaEt2.isShown()) {
                    cateIds.clear();
                    if (ladleWenDaList != null) {
                        // Each category whose name equals the text of a child of llBiaoqian from
                        // index 1 on is collected by id, so selected tag labels turn into category
                        // ids.
                        for (int i = 0; i < ladleWenDaList.size(); i++) {
                            for (int j = 1; j < llBiaoqian.getChildCount(); j++) {
                                if (ladleWenDaList.get(i).getCate_name().equals(((TextView) llBiaoqian.getChildAt(j)).getText().toString())) {
                                    cateIds.add(ladleWenDaList.get(i).getId());
                                }
                            }
                        }
                    }
                    boolean isInputOk = (fabuwendaEt2.getText().length() > 0) & (fabuwendaEt1.getText().length() > 0);
                    // Both text fields must be non-empty and at least one tag must match a
                    // category before compression and upload start.
                    if (!isInputOk || cateIds.size() <= 0) {
                        ToastUtils.showToast(activity, "请输入完整的信息");

                    } else {
                        compressPhotos();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the question with the stored token and user id, each compressed photo as imgs[i], the
     * category ids, title, body and a source tag.
     */
    public void submitQuestion() {
        if (checkNetwork()) {
            showLoadingDialog("正在发布");
            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));

            for (int i = 0; i < compressedFiles.size(); i++) {
                params.addBodyParameter("imgs[" + i + "]", compressedFiles.get(i));
            }

            // Builds the ids as a bracketed list: cateIds [4, 7] gives "[4,7]", since the closing
            // bracket is added after the last id.
            String cids = "[";
            for (int i = 0; i < cateIds.size(); i++) {
                cids += cateIds.get(i) + "";
                if (i < cateIds.size() - 1) {
                    cids += ",";
                } else
                    cids += "]";
            }
            params.addBodyParameter("cid", cids);
            params.addBodyParameter("title", fabuwendaEt1.getText().toString());
            params.addBodyParameter("content", fabuwendaEt2.getText().toString());
            params.addBodyParameter("source", "android_V1.0");

            HttpHelper.post("https://www.app-server.example/api/member/release_quiz", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                    String body = responseData.result;
                    LogUtils.error("CompanyDetailActivity", body);
                    JsonResult result = JsonResult.getJsonResult(body);
                    switch (result.getErrCode()) {
                        case 0:
                            dismissDialog();
                            ToastUtils.showToast(activity, "发布成功");
                            ActivityStack.getInstance().finishLastActivity();
                            break;
                        // Codes 1007, 1008 and 1009 are each handed to handleLoginError with that
                        // same code.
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

                            // Code 2001 asks for a token refresh and sets refreshListener so that
                            // submitQuestion runs again once the refresh reports back.
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    submitQuestion();
                                }
                            };
                            break;
                        default:
                            // Other codes show the server's message after the failure text and
                            // leave the screen open for another try.
                            updateDialogWithResult(false, "发布失败" + result.getMessage(), 1000);
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                    updateDialogWithResult(false, "发布失败", 1000);
                }
            });
        }
    }
}
