/*
 * Report screen: on start it loads the report reasons for the type passed in the intent and shows
 * each one as a toggle row, and the user can attach up to three photos and type a description.
 * Pressing submit checks that at least one reason is chosen and text is present. It then
 * compresses the photos one at a time through Luban callbacks and posts the content, reasons,
 * images, type and id. photoPaths, photoFiles, compressIndex and photoCount are shared state:
 * refreshPhotoGrid resets them whenever the photo list changes, and compressPhotos walks them
 * until submitReport runs. Both requests rerun themselves after a token refresh on error 2001.
 */
package com.raltevo.administrator.siliao.si_other.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.raltevo.administrator.siliao.si_other.model.PingJiaModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.RippleViewButton;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ZiXun_JuBaoActivity extends BaseActivity {
    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.title_you_txt)
    RippleViewButton titleYouTxt;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.ll)
    LinearLayout ll;

    /**
     * Next entry of photoPaths to compress; refreshPhotoGrid resets it to 0, and both Luban
     * callbacks advance it.
     */
    int compressIndex = 0;
    /**
     * Files to upload, in the same order as photoPaths; each entry is the compressed file, or the
     * original when compression failed.
     */
    List<File> photoFiles;
    /**
     * Number of real photos, which is the size of photoPaths without the trailing "b" entry;
     * compressPhotos stops when compressIndex reaches it.
     */
    int photoCount = 0;
    String reportType;
    /**
     * Sent as report_id; it is 0 when the intent has no "id" extra.
     */
    int reportId;
    SimpleImageAdapter photoAdapter;
    /**
     * Paths shown in the grid; after each refreshPhotoGrid the last element is the "b" entry,
     * which onImageClick treats as the add-photo slot.
     */
    private ArrayList<String> photoPaths;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_zixun_jubao);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        titleTitleTxt.setText("举报");
        titleYouTxt.setText("提交");
        titleYouTxt.setVisibility(View.VISIBLE);
        // Returning true for an Enter key event marks it as handled here; IME actions that come
        // without a key event return false and get the default handling.
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        // Read before loadReportReady, which sends reportType as the request's type.
        reportType = getIntent().getStringExtra("type");
        reportId = getIntent().getIntExtra("id",0);
        loadReportReady();
        // Both lists must exist before refreshPhotoGrid, which removes from them, appends to them
        // and installs the adapter.
        photoPaths=new ArrayList<>();
        photoFiles=new ArrayList<File>();
        refreshPhotoGrid();
    }
    @OnClick({R.id.ll_back,R.id.title_you_txt})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.title_you_txt:
                // Counts the chosen reasons: a slot in selectedReasons is non-empty only while its
                // row is toggled on.
                int index=0;
                for (int i = 0;i<selectedReasons.size();i++){
                    if (!selectedReasons.get(i).equals("")){
                        index++;
                    }
                }
                // Needs at least one reason and non-empty text; compressPhotos reaches
                // submitReport once every photo is handled.
                if(index!=0&&et.getText().length()>0){
                    compressPhotos();
                }else {
                    ToastUtils.showToast(activity, "请输入完整的信息");
                }
                break;
        }
    }
    /**
     * Recursive loop driven by Luban callbacks: each success or error appends a file, advances
     * compressIndex and calls back in. Example with two photos: index 0 compresses, then index 1,
     * then 2 is not below photoCount, so submitReport runs. With no photos it submits at once. The
     * counters are not reset after submitting, so a second submit tap reuses photoFiles until
     * refreshPhotoGrid runs.
     */
    public void compressPhotos(){
        if (photoCount>compressIndex){
            showLoadingDialog("正在压缩图片");
            Luban.get(this).load(new File(photoPaths.get(compressIndex))).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    photoFiles.add(file);
                    compressIndex++;
                    compressPhotos();
                }

                @Override
                public void onError(Throwable e) {
                    // 压缩失败时上传原图
                    photoFiles.add(new File(photoPaths.get(compressIndex)));
                    // Advancing on failure too keeps photoFiles in step with photoPaths and lets
                    // the loop move on to the next photo.
                    compressIndex++;
                    compressPhotos();
                }
            }).launch();
        }else {
            submitReport();
        }
    }
    /**
     * Rebuilds state after any change to photoPaths: it strips the "b" entry, recounts the photos,
     * discards compressed files and restarts compression from 0, then appends "b" again so it sits
     * last. Example: after the picker adds "p2" to ["p1"], this call gives ["p1","p2","b"] with
     * photoCount 2.
     */
    public void refreshPhotoGrid(){
        photoPaths.remove("b");
        photoCount = photoPaths.size();
        photoFiles.clear();
        compressIndex=0;
        for (int i = 0;i<photoPaths.size();i++){
        }
        photoPaths.add("b");
        // The adapter and its listener are created only once; later calls just notify it, since it
        // holds this same photoPaths list.
        if (photoAdapter==null){
            photoAdapter=new SimpleImageAdapter(activity,photoPaths);
            gridView.setAdapter(photoAdapter);
            // The three-photo limit matches the picker count computed in onImageClick.
            photoAdapter.setMaxCount(3);
            photoAdapter.setListener(new SimpleImageAdapter.ImageDeleteListener() {
                @Override
                public void onDelete(int position) {
                    // position indexes the list that includes "b"; the refresh then recounts the
                    // photos and appends "b" again.
                    photoPaths.remove(position);
                    refreshPhotoGrid();
                }
                @Override
                public void onImageClick(int position) {
                    // Removed first so the size counts only real photos, and a position equal to
                    // that size is the "b" slot; the refresh in onActivityResult puts "b" back.
                    photoPaths.remove("b");
                    if (position<photoPaths.size()){
                        // editingPhotos marks a preview session, so onActivityResult does not
                        // treat a result with request code 233 as newly picked photos.
                        editingPhotos=true;
                        PhotoPreview.builder().setPhotos(photoPaths).setCurrentItem(position).setShowDeleteButton(true).start(activity);
                    }else {
                        editingPhotos=false;
                        // Asks only for the room left: with one photo chosen, the picker allows 3
                        // - 1 = 2 more, and the result comes back with request code 233.
                        PhotoPicker.builder().setPhotoCount(3-photoPaths.size()).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).start(activity,233);
                    }
                }
            });
        }
        photoAdapter.notifyDataSetChanged();
    }
    boolean editingPhotos = false;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick from the picker appends to the current paths.
        if (resultCode==Activity.RESULT_OK&&requestCode==233){
            if (data!=null&&!editingPhotos){
                ArrayList<String> tmpPhotos=data.getStringArrayListExtra("SELECTED_PHOTOS");
                photoPaths.addAll(tmpPhotos);
                refreshPhotoGrid();
            }
        }else {
            // Any other result, including one from the preview, replaces the whole list with the
            // returned selection, so deletions made in the preview carry over; with no data the
            // refresh only restores "b" and the counters.
            if (data!=null){
                ArrayList<String> tmpPhotos=data.getStringArrayListExtra("SELECTED_PHOTOS");
                photoPaths.clear();
                photoPaths.addAll(tmpPhotos);
                refreshPhotoGrid();
            } else {
                refreshPhotoGrid();
            }

        }
    }

    /**
     * Fetches the reasons for reportType and builds their rows; unknown error codes and transport
     * failures switch rl_loading to state 4.
     */
    public void loadReportReady() {
        if (!LoginUtils.isLoggedIn()) {
            // 显示未登陆
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
        } else {
            if (!checkNetwork()) {
                // 显示无网络连接
                rl_loading.setVisibility(View.VISIBLE);
                showLoadingView(rl_loading, 5);
            } else {
                // 显示加载中的ProgressView
                rl_loading.setVisibility(View.VISIBLE);
                showLoadingView(rl_loading, 1);

                RequestParams params = HttpHelper.createParams();
                params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
                params.addBodyParameter("type",reportType);
                HttpHelper.post("https://www.app.example/api/report/ready",params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseData) {
                        String result = responseData.result;
                        // The overlay is removed only if the loading view is still on screen.
                        if (loadingView != null && loadingView.isShown()) {
                            rl_loading.setVisibility(View.GONE);
                            removeLoadingView(rl_loading);
                        }
                        LogUtils.error("CompanyDetailActivity",result);
                        JsonResult jsonResult = JsonResult.getJsonResult(result);
                        switch (jsonResult.getErrCode()) {
                            case 0:
                                // The data is parsed into PingJiaModel, whose list supplies one
                                // row per reason.
                                PingJiaModel jujiaoResult = JsonUtils.parseObject(jsonResult.getData(), PingJiaModel.class);
                                addReasonItems(jujiaoResult);
                                break;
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
                                refreshToken();
                                // The listener reruns this load once refreshToken reports a new
                                // token.
                                refreshListener = new TokenRefreshListener() {
                                    @Override
                                    public void onTokenRefreshed() {
                                        loadReportReady();
                                    }
                                };
                                break;
                            default:
                                rl_loading.setVisibility(View.VISIBLE);
                                showLoadingView(rl_loading, 4);
                                break;
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        rl_loading.setVisibility(View.VISIBLE);
                        showLoadingView(rl_loading, 4);
                    }
                });
            }
        }
    }
    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Each successful reload appends more rows and reason slots, because neither ll nor
        // selectedReasons is cleared first.
        loadReportReady();
    }
    /**
     * One slot per reason row, in the same order; it holds the reason text while its row is
     * selected and "" otherwise.
     */
    ArrayList<String> selectedReasons=new ArrayList<String>();
    /**
     * Inflates one row per reason into ll, with child 1 showing the text and child 0 the check
     * image; rows toggle independently, so several reasons can be selected together.
     */
    public void addReasonItems(final PingJiaModel result){
        for (int i =0;i<result.getLists().size();i++){
            selectedReasons.add("");
            final int index=i;
            final LinearLayout itemView= (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_view5, null);
            // Tag "0" means unselected and "1" means selected; the click handler reads it to
            // decide which way to flip.
            itemView.setTag("0");
            ((TextView)itemView.getChildAt(1)).setText(result.getLists().get(i).getReason());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemView.getTag().toString().equals("0")){
                        ((ImageView)itemView.getChildAt(0)).setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_lv));
                        itemView.setTag("1");
                        // index is captured per row, so the slot written always matches the row
                        // that was clicked.
                        selectedReasons.set(index,result.getLists().get(index).getReason());
                    }else {
                        ((ImageView)itemView.getChildAt(0)).setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_hui));
                        itemView.setTag("0");
                        selectedReasons.set(index,"");
                    }
                }
            });
            ll.addView(itemView);
        }
    }

    /**
     * Posts the report once compression is done; it requires login, and without a network
     * connection nothing is posted.
     */
    public void submitReport() {
        if (!LoginUtils.isLoggedIn()) {
            // 显示未登陆
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
        } else {
            if (checkNetwork()) {
                showLoadingDialog("提交中...");

                RequestParams params = HttpHelper.createParams();
                params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
                params.addBodyParameter("content",et.getText().toString());
                // Builds a JSON-style array of the chosen reasons in row order and skips empty
                // slots. Example: slots ["A","","C"] give ["A","C"], with each text wrapped in
                // double quotes as it stands.
                String reason="[";
                for (int i = 0;i<selectedReasons.size();i++){
                    if (!selectedReasons.get(i).equals("")){
                        // A comma is added only when something already follows the opening
                        // bracket.
                        reason=reason.length()>1?reason+",":reason;
                        reason=reason+"\""+selectedReasons.get(i)+"\"";
                    }
                }
                params.addBodyParameter("reason",reason+"]");

                // Uploads are sent as imgs[0], imgs[1] and so on, in compression order, one field
                // per entry in photoFiles.
                for (int i = 0;i<photoFiles.size();i++){
                    params.addBodyParameter("imgs[" + i + "]", photoFiles.get(i));
                }
                params.addBodyParameter("type",reportType);
                // Sent as text, and it is "0" when the intent gave no id.
                params.addBodyParameter("report_id",""+reportId);
                HttpHelper.post("https://www.app.example/api/report",params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseData) {
                        String result = responseData.result;
                        LogUtils.error("CompanyDetailActivity",result);
                        JsonResult jsonResult = JsonResult.getJsonResult(result);
                        switch (jsonResult.getErrCode()) {
                            case 0:
                                // On success the dialog shows the result and the screen is
                                // finished.
                                updateDialogWithResult(true,"举报成功",0);
                                ActivityStack.getInstance().finishLastActivity();
                                break;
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
                                refreshToken();
                                refreshListener = new TokenRefreshListener() {
                                    @Override
                                    public void onTokenRefreshed() {
                                        // Reruns the whole submission with the same photoFiles
                                        // after a new token arrives.
                                        submitReport();
                                    }
                                };
                                break;
                            default:
                                // Any other code shows the server's own message.
                                updateDialogWithResult(false,jsonResult.getMessage(),500);
                                break;
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        updateDialogWithResult(false,"请求失败",500);
                    }
                });
            }
        }
    }
}
