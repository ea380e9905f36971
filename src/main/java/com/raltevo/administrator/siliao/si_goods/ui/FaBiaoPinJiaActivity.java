/*
 * Lets the user review every item of one order on a single screen. Each order detail entry gets an
 * inflated row with a three-choice rating, a comment box and up to four photo slots, and three
 * star bars rate goods, shipping and service for the whole order. Per-item state lives in parallel
 * lists indexed by row position. Pressing the publish text checks that every comment is filled.
 * compressNextImage then runs all photos one at a time through asynchronous compression, and once
 * the last row is done it calls submitComment to post everything in one request.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.raltevo.administrator.siliao.si_goods.model.WoDeDingDanModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.LogUtils;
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

/**
 * 发表评价
 */
public class FaBiaoPinJiaActivity extends BaseActivity {

    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.ll_xinxi1)
    LinearLayout llXinxi1;
    @Bind(R.id.ll_xinxi2)
    LinearLayout llXinxi2;
    @Bind(R.id.ll_xinxi3)
    LinearLayout llXinxi3;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.title_you_txt)
    TextView titleYouTxt;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;

    /**
     * Whole-order star scores, 1 to 5 after a tap. Each stays at 5 if the user never taps its bar.
     */
    int goodsStar = 5;
    int shipStar = 5;
    int serviceStar = 5;
    /**
     * Set to true when a photo slot opened the preview instead of the picker. While it is true,
     * onActivityResult does not append a request 233 selection.
     */
    boolean isEditting = false;

    /**
     * Unselected and selected icons for the three rating choices in each row. highlightRating
     * indexes both arrays by choice position.
     */
    int[] imgRes1 = new int[]{R.mipmap.kaixin_hui, R.mipmap.xiao_hui, R.mipmap.ku_hui};
    int[] imgRes2 = new int[]{R.mipmap.kaixin_cheng, R.mipmap.xiao_cheng, R.mipmap.ku_cheng};
    /**
     * Order detail entries from the "data" extra. Their count sets the size of every per-item list
     * below.
     */
    List<WoDeDingDanModel.DataBean.OrderDetailBean> getOrderResultDataItems;
    ArrayList<LinearLayout> imageContainers;
    ArrayList<EditText> commentEdittexts;

    /**
     * Per row: the chosen photo paths followed by the string "b", which marks the add-photo slot.
     * addPhotos and initPhotoLists append the marker after the paths.
     */
    ArrayList<ArrayList<String>> photoPaths;
    /**
     * Compressed files, or original files where compression failed, for each row.
     * compressNextImage fills this list and submitComment reads it.
     */
    List<List<File>> compressedImages;
    /**
     * Per-row rating of 3, 2 or 1, set from the three options in each row.
     */
    ArrayList goodsRatings;
    /**
     * Files finished so far for the row being compressed. They are copied into compressedImages
     * once that row is complete.
     */
    List<File> currentFiles;

    /**
     * currentItemIndex is the row whose photo slot was tapped last; onActivityResult and addPhotos
     * act on that row. The other three counters hold the position of the compression loop, and
     * onClick resets them before each run.
     */
    int currentItemIndex = 0;
    int currentPhotoIndex = 0;
    int compressedCount = 0;
    int currentPhotoItem = 0;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_fabiaopinjia);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        titleTitleTxt.setText("发表评价");
        titleYouTxt.setText("发表");
        titleYouTxt.setVisibility(View.VISIBLE);
        setStatusBarStyle(0);
        // Precondition: the launching intent must carry this list under "data", because every loop
        // below calls size on it.
        getOrderResultDataItems = (List<WoDeDingDanModel.DataBean.OrderDetailBean>) getIntent().getSerializableExtra("data");
        //初始化商品评价分数列表
        goodsRatings = new ArrayList();
        for (int i = 0; i < getOrderResultDataItems.size(); i++) {
            // 3 is the value the first rating option stores, so an item the user never rates is
            // sent as 3.
            goodsRatings.add(3);
        }
        compressedImages = new ArrayList<>();
        for (int i = 0; i < getOrderResultDataItems.size(); i++) {
            List<File> l = new ArrayList<>();
            compressedImages.add(l);
        }
        //初始化商品图片列表
        initPhotoLists(getOrderResultDataItems.size());
        // These lists must exist before addItemViews appends one container and one EditText per
        // row. photoPaths is already filled by initPhotoLists, since addItemViews reads each of
        // its entries.
        imageContainers = new ArrayList<>();
        commentEdittexts = new ArrayList<>();
        currentFiles = new ArrayList<>();
        //初始化评论内容布局view-----------------------------
        addItemViews();
        //物流，商品服务布局-------------------------------
        setupStarBar(llXinxi1, tv1, 1);
        // In these calls the last argument picks the score the bar writes: 1 for goods, 2 for
        // shipping, 3 for service.
        setupStarBar(llXinxi2, tv2, 2);
        setupStarBar(llXinxi3, tv3, 3);
    }

    /**
     * 添加多个评论内容view
     */
    public void addItemViews() {
        // Builds one row per order item and appends it to ll. Each row's image container and
        // EditText are stored at the same index as the item, and addPhotos, onClick and
        // submitComment rely on that alignment.
        for (int i = 0; i < getOrderResultDataItems.size(); i++) {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_fabiaopingjia2, null);
            TextView tv = (TextView) v.findViewById(R.id.item_tv1);
            final RippleViewLinearLayout pingjialayout1 = (RippleViewLinearLayout) v.findViewById(R.id.ll_pingjia1);
            final RippleViewLinearLayout pingjialayout2 = (RippleViewLinearLayout) v.findViewById(R.id.ll_pingjia2);
            final RippleViewLinearLayout pingjialayout3 = (RippleViewLinearLayout) v.findViewById(R.id.ll_pingjia3);
            final EditText commentEt = (EditText) v.findViewById(R.id.fabiaopinjia_et);
            final LinearLayout imageContainer = (LinearLayout) v.findViewById(R.id.ll_imgs);
            imageContainers.add(imageContainer);
            commentEdittexts.add(commentEt);
            tv.setText(getOrderResultDataItems.get(i).getGoods_name() + "");
            final List<LinearLayout> layouts = new ArrayList<>();
            layouts.add(pingjialayout1);
            layouts.add(pingjialayout2);
            layouts.add(pingjialayout3);
            // Copied into a final local so each listener keeps the index of its own row.
            final int curItem = i;
            pingjialayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    highlightRating(layouts, 1);
                    // The first option stores 3, the second 2 and the third 1. The 1-based
                    // position passed to highlightRating and the stored rating therefore run in
                    // opposite directions.
                    goodsRatings.set(curItem, 3);
                }
            });
            pingjialayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    highlightRating(layouts, 2);
                    goodsRatings.set(curItem, 2);
                }
            });
            pingjialayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    highlightRating(layouts, 3);
                    goodsRatings.set(curItem, 1);
                }
            });
            commentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Returns true for Enter key events, so they count as handled. IME actions
                    // that arrive without a key event return false and keep their default
                    // handling.
                    return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                }
            });
            if (photoPaths.get(i) != null) {
                // Each row is taken to hold four photo slots. A slot is visible only while the
                // list has an entry at its index; for example, [p1, "b"] shows slots 0 and 1 and
                // hides slots 2 and 3.
                for (int k = 0; k < 4; k++) {
                    if (photoPaths.get(i).size() > k) {
                        imageContainer.getChildAt(k).setVisibility(View.VISIBLE);
                    } else {
                        imageContainer.getChildAt(k).setVisibility(View.GONE);
                    }
                    final int curItem1 = i;
                    final int imageIndex = k;
                    imageContainer.getChildAt(k).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap opens the picker when the slot shows the "b" marker or sits
                            // just past the end of the list. Any other slot holds a photo and
                            // opens the preview.
                            if (photoPaths.get(curItem1).size() == imageIndex ||
                                    photoPaths.get(curItem1).get(imageIndex).equals("b")) {
                                currentItemIndex = curItem1;
                                // The marker is removed first so the list size counts only real
                                // photos; with 2 photos the picker allows 4 - 2 = 2 more.
                                // onActivityResult adds the marker back, also when the picker is
                                // cancelled.
                                photoPaths.get(currentItemIndex).remove("b");
                                isEditting = false;
                                PhotoPicker.builder()
                                        .setPhotoCount(4 - photoPaths.get(currentItemIndex).size())
                                        .setShowCamera(true)
                                        .setShowGif(false)
                                        .setPreviewEnabled(false)
                                        .start(activity, 233);

                            } else {
                                currentItemIndex = curItem1;
                                // With the marker removed, the preview and its delete button see
                                // only real photo paths.
                                photoPaths.get(currentItemIndex).remove("b");
                                PhotoPreview.builder()
                                        .setPhotos(photoPaths.get(currentItemIndex))
                                        .setCurrentItem(imageIndex)
                                        .setShowDeleteButton(true)
                                        .start(activity);
                                isEditting = true;
                            }
                        }
                    });
                }
                // Slots holding a path load the image at 300x300. The marker slot gets the add
                // icon, but only when it lies within the four slots.
                for (int j = 0; j < photoPaths.get(i).size(); j++) {
                    if (!photoPaths.get(i).get(j).equals("b")) {

                        ImageLoader.loadImageSized(activity, photoPaths.get(i).get(j), (ImageView) imageContainer.getChildAt(j), 300, 300);
                    } else {
                        if (j < 4) {
                            ((ImageView) imageContainer.getChildAt(j)).setImageDrawable(getResources().getDrawable(R.mipmap.add));
                        }
                    }
                }
            }
            ll.addView(v);
        }
    }

    /**
     * 设置商品评价的文字与图片状态
     */
    public void highlightRating(List<LinearLayout> layouts, int i) {
        // i is the 1-based position of the chosen option. That option gets its imgRes2 icon and
        // black text, and every other option gets its imgRes1 icon and gray2 text. Child 0 of each
        // layout is the icon view and child 1 is its TextView.
        for (int j = 0; j < (layouts.size() > 6 ? 6 : layouts.size()); j++) {
            if (j == i - 1) {
                layouts.get(j).getChildAt(0).setBackgroundResource(imgRes2[j]);
                ((TextView) layouts.get(j).getChildAt(1)).setTextColor(getResources().getColor(R.color.black));
            } else {
                layouts.get(j).getChildAt(0).setBackgroundResource(imgRes1[j]);
                ((TextView) layouts.get(j).getChildAt(1)).setTextColor(getResources().getColor(R.color.gray2));
            }

        }

    }

    /**
     * 获取选择的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful request 233 result appends its selection, unless isEditting is set. Any
        // other result that carries data replaces the row's paths with its SELECTED_PHOTOS list.
        if (resultCode == RESULT_OK &&
                requestCode == 233) {
            if (data != null && !isEditting) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                addPhotos(photos, false);
            }
        } else {
            if (data != null) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                addPhotos(photos, true);
            }
        }
        // Restores the marker removed before the picker or preview opened, even when no data came
        // back, so the row keeps its add slot.
        if (!photoPaths.get(currentItemIndex).contains("b")) {
            photoPaths.get(currentItemIndex).add("b");
        }
    }

    /**
     * 添加从相册选择的图片
     */
    public void addPhotos(ArrayList<String> imagelist, boolean isDelete) {
        // The marker is appended to the incoming list, so the row ends with "b" after either
        // branch. Example: the picker returns [p1, p2, p3, p4] for a row whose marker was removed.
        // The list becomes [p1, p2, p3, p4, "b"], slots 0 to 3 show photos, and no add icon
        // appears because index 4 is not below 4.
        imagelist.add("b");
        if (isDelete) {
            // Removing and then adding at the same index swaps in the new list while every other
            // row keeps its position.
            photoPaths.remove(currentItemIndex);
            photoPaths.add(currentItemIndex, imagelist);
        } else {
            photoPaths.get(currentItemIndex).addAll(imagelist);
        }

        for (int i = 0; i < 4; i++) {
            if (photoPaths.get(currentItemIndex).size() > i) {
                imageContainers.get(currentItemIndex).getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                imageContainers.get(currentItemIndex).getChildAt(i).setVisibility(View.GONE);
            }
        }
        for (int j = 0; j < photoPaths.get(currentItemIndex).size(); j++) {
            if (!photoPaths.get(currentItemIndex).get(j).equals("b")) {
                ImageLoader.loadImageSized(activity, photoPaths.get(currentItemIndex).get(j),
                        (ImageView) imageContainers.get(currentItemIndex).getChildAt(j), 300, 300);
            } else {
                if (j < 4) {
                    ((ImageView) imageContainers.get(currentItemIndex).getChildAt(j)).setImageDrawable(getResources().getDrawable(R.mipmap.add));
                }
            }
        }

    }

    /**
     * 初始化图片列表
     */
    public void initPhotoLists(int count) {
        // Appends count rows, each holding only the marker, so every row starts with one visible
        // add slot. A repeated call would add further rows after the existing ones.
        if (photoPaths == null) {
            photoPaths = new ArrayList<>();
        }
        for (int i = 0; i < count; i++) {
            ArrayList<String> s = new ArrayList<>();
            s.add("b");
            photoPaths.add(s);
        }
    }

    /**
     * 循环压缩图片
     */
    public void compressNextImage() {
        // Works as a chain: each compression callback advances the indices and calls this method
        // again, so only one file is compressed at a time. When every row has been processed, the
        // outer else ends the chain by submitting.
        if (currentPhotoItem < photoPaths.size()) {
            // size() - 1 leaves out the final entry, which is the marker. Example: [p1, p2, "b"]
            // has size 3, so indices 0 and 1 are compressed, and at index 2 the row is finished.
            if (photoPaths.get(currentPhotoItem).size() - 1 > currentPhotoIndex) {
                // compressedCount is 0 only before the first file of a run, so the dialog opens
                // once per run. A run with no photos never opens it here.
                if (compressedCount == 0) {
                    showLoadingDialog("正在压缩图片");
                }
                Luban.get(this)
                        .load(new File(photoPaths.get(currentPhotoItem).get(currentPhotoIndex)))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                currentFiles.add(file);
                                currentPhotoIndex++;
                                compressedCount++;
                                compressNextImage();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // 压缩失败时使用原图继续
                                currentFiles.add(new File(photoPaths.get(currentPhotoItem).get(currentPhotoIndex)));
                                // The counters advance exactly as on success, so a failed file
                                // still moves the chain forward.
                                currentPhotoIndex++;
                                compressedCount++;
                                compressNextImage();
                            }
                        })
                        .launch();
            } else {
                // A copy is stored because currentFiles is cleared and reused for the next row.
                List<File> l = new ArrayList<>();
                l.addAll(currentFiles);
                compressedImages.set(currentPhotoItem, l);
                currentFiles.clear();
                currentPhotoIndex = 0;
                if (currentPhotoItem < photoPaths.size()) {
                    currentPhotoItem++;
                }
                compressNextImage();

            }

        } else {
            submitComment();
        }
    }

    @Override
    @OnClick({R.id.ll_back, R.id.title_you_txt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.title_you_txt:
                boolean isInputText = true;
                // Publishing needs every row's comment to be non-empty; one empty box blocks the
                // whole submission.
                for (int i = 0; i < getOrderResultDataItems.size(); i++) {
                    if (commentEdittexts.get(i).getText().toString().equals("")) {
                        isInputText = false;
                    }
                }
                if (isInputText) {
                    // Resets the loop state so each tap restarts compression from the first photo
                    // of the first row.
                    currentPhotoItem = 0;
                    currentPhotoIndex = 0;
                    compressedCount = 0;
                    currentFiles.clear();
                    compressNextImage();
                } else {
                    ToastUtils.showToast(activity, "请输入您要评价的商品内容");
                }

                break;
        }
    }

    public void submitComment() {
        // When checkNetwork returns false, nothing is sent and no dialog is shown.
        if (checkNetwork()) {
            showLoadingDialog("正在发表评价");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            // The order id is read from the first entry only, so all entries are sent as one
            // order.
            params.addBodyParameter("order_id", getOrderResultDataItems.get(0).getOrder_id() + "");
            params.addBodyParameter("shiped_star", shipStar + "");
            params.addBodyParameter("server_star", serviceStar + "");
            params.addBodyParameter("goods_star", goodsStar + "");
            for (int i = 0; i < getOrderResultDataItems.size(); i++) {
                // Per-item fields are keyed by goods id. For goods id 12 these are star_12,
                // content_12 and imgs_12[0], imgs_12[1] and so on, one per compressed file.
                params.addBodyParameter("star_" + getOrderResultDataItems.get(i).getGoods_id(), goodsRatings.get(i) + "");
                params.addBodyParameter("content_" + getOrderResultDataItems.get(i).getGoods_id(), commentEdittexts.get(i).getText().toString() + "");
                for (int j = 0; j < compressedImages.get(i).size(); j++) {

                    params.addBodyParameter("imgs_" + getOrderResultDataItems.get(i).getGoods_id() + "[" + j + "]", compressedImages.get(i).get(j));
                }
            }
            HttpHelper.post("https://feed-mall.example/api/order/comment", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String json = responseData.result;
                    LogUtils.error("CompanyDetailActivity", json);
                    JsonResult jsonResult = JsonResult.getJsonResult(json);
                    // Code 0 reports success and closes this screen. 1007, 1008 and 1009 go to
                    // handleLoginError with that code, 2001 triggers a token refresh, and any
                    // other code shows the server's message.
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            updateDialogWithResult(true, "发表评价成功", 0);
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
                            // 刷新token后重新提交
                            refreshToken();
                            // Once onTokenRefreshed fires, submitComment runs again and reads the
                            // token from preferences anew.
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    submitComment();
                                }
                            };
                            break;
                        default:
                            updateDialogWithResult(false, jsonResult.getMessage() + "", 1000);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On network failure the screen stays open, so the user can tap publish again.
                    updateDialogWithResult(false, "请求失败", 500);
                }
            });
        }
    }

    /**
     * 设置物流，商品服务 点击事件
     */
    public void setupStarBar(final LinearLayout llXinxi, final TextView tx, final int i) {
        // Every child of the bar must be an ImageView. Each is tagged with its index so the shared
        // click logic knows which star was tapped.
        for (int j = 0; j < llXinxi.getChildCount(); j++) {
            ImageView imageView = (ImageView) llXinxi.getChildAt(j);
            imageView.setTag(j);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stars up to and including the tapped one get the xinxin_cheng image and are
                    // counted; the rest get xinxin_hui. Example: tapping tag 2 sets stars 0 to 2,
                    // star becomes 3, and the label shows the third text.
                    int star = 0;
                    for (int k = 0; k < llXinxi.getChildCount(); k++) {
                        if (k <= (int) view.getTag()) {
                            ((ImageView) llXinxi.getChildAt(k)).setImageDrawable(getResources().getDrawable(R.mipmap.xinxin_cheng));
                            star += 1;
                        } else {
                            ((ImageView) llXinxi.getChildAt(k)).setImageDrawable(getResources().getDrawable(R.mipmap.xinxin_hui));
                        }
                    }
                    if (i == 1) {
                        goodsStar = star;
                    } else if (i == 2) {
                        shipStar = star;
                    } else if (i == 3) {
                        serviceStar = star;
                    }

                    // Labels exist only for 1 to 5 stars; a bar with more children and a higher
                    // count leaves the label unchanged.
                    if (star == 1) {
                        tx.setText("很不满意");
                    } else if (star == 2) {
                        tx.setText("不太满意");
                    } else if (star == 3) {
                        tx.setText("一般");
                    } else if (star == 4) {
                        tx.setText("满意");
                    } else if (star == 5) {
                        tx.setText("非常满意");
                    }

                }
            });
        }
    }
}
