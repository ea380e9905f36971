/*
 * Runs the form for applying as an expert: text fields, a sex choice, up to three departments from
 * a server list, four single photos and a grid of up to six extra photos. Each photo is uploaded
 * as soon as it is picked, and the URL the server returns is stored. updateSubmitButton re-checks
 * the whole form after each edit or upload and shows the submit bar only when every required part
 * is present. The department popup needs loadReadyData to have filled the department list.
 * submitApplication posts the text values with the stored URLs; on success it opens the result
 * screen and closes this one.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_expert.model.KeShiLieBiaoModel;
import com.raltevo.administrator.siliao.si_expert.model.ZhuanJiaModel;
import com.raltevo.administrator.siliao.si_other.adapter.ImageGridAdapter;
import com.raltevo.administrator.siliao.si_other.model.AddImageModel;
import com.raltevo.administrator.siliao.si_other.ui.ImagesActivity3;
import com.raltevo.administrator.siliao.si_other.ui.KeFuActivity;
import com.raltevo.administrator.siliao.si_other.ui.WebActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.AddImageView;
import com.raltevo.administrator.siliao.views.HWRelativeLayout;
import com.raltevo.administrator.siliao.myview.ObservableScrollView;
import com.raltevo.administrator.siliao.views.RippleViewImageView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.iwf.photopicker.PhotoPicker;

/**
 * 专家-申请认证
 */

public class ZhuanJia_ShenQinRenZhengActivity extends BaseActivity {

    String logTag = ZhuanJia_ShenQinRenZhengActivity.class.getSimpleName();

    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.right_img)
    RippleViewImageView rightImg;
    @Bind(R.id.btn_next)
    Button btn_next;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.gridView)
    GridView gridView;

    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.et1)
    EditText et1;
    @Bind(R.id.et2)
    EditText et2;
    @Bind(R.id.et3)
    EditText et3;
    @Bind(R.id.et4)
    EditText et4;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.et5)
    EditText et5;
    @Bind(R.id.et6)
    EditText et6;
    @Bind(R.id.et7)
    EditText et7;
    @Bind(R.id.et8)
    EditText et8;
    @Bind(R.id.et9)
    EditText et9;
    @Bind(R.id.addimg1)
    AddImageView addimg1;
    @Bind(R.id.addimg2)
    AddImageView addimg2;
    @Bind(R.id.addimg3)
    AddImageView addimg3;
    @Bind(R.id.addimg4)
    AddImageView addimg4;
    @Bind(R.id.et10)
    EditText et10;
    @Bind(R.id.ll_buttom)
    LinearLayout llButtom;
    @Bind(R.id.tv_toast_contetn)
    TextView tv_toast_contetn;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.lls)
    LinearLayout lls;

    /**
     * Holds the index of the tapped child in ll and is sent as the sex parameter. The options
     * start at child 1, so the default 1 matches the first option before any tap.
     */
    int sex = 1;
    /**
     * Records which tile the next picker result belongs to: 1 to 4 are the head, ID front, ID back
     * and face tiles, and 5 is the extra-photo grid. It must be set before a picker starts,
     * because every picker uses request code 233.
     */
    int pickTarget = 1;
    /**
     * The local file of each single photo is kept so a failed upload can be retried with the same
     * file.
     */
    String localPath1 = "", localPath2 = "", localPath3 = "", localPath4 = "";
    /**
     * Server URLs of the four single photos, where an empty string means not uploaded. A new pick
     * resets the matching URL, so the submit bar hides until the new upload succeeds.
     */
    String headImgUrl = "", idPositiveUrl = "", idOppositeUrl = "", idFaceUrl = "";

    /**
     * One status per grid photo, in the same order as imagePaths without the trailing add tile.
     * The values are 1 queued, 100 to 200 uploading (100 plus the percent), 2 uploaded and 3
     * failed. The adapter reads this list to draw each tile.
     */
    List<Integer> progressList = new ArrayList<>();
    /**
     * Server URLs of grid photos by slot, kept at six entries. Empty strings mark free slots and
     * are filtered out before validation and submit.
     */
    List<String> uploadedImgs = new ArrayList<>();


    @Override
    public void bindViews() {
        setContentView(R.layout.activity_zhuanjia_shenqingrenzheng);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All view access below depends on this bind having filled the fields.
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        titleTitleTxt.setText("申请认证");
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageDrawable(getResources().getDrawable(R.mipmap.service));
        // Styles the first '*' in the hint text red, bold and larger. Splitting on the asterisk
        // makes tempStr[0] the text before it, so its length is the asterisk's index. For
        // "abc*def" the spans cover indexes 3 to 4, which is the '*' itself.
        SpannableStringBuilder style = new SpannableStringBuilder(tv_toast_contetn.getText().toString());
        ForegroundColorSpan colorRed = new ForegroundColorSpan(getResources().getColor(R.color.gules));
        StyleSpan boldRed = new StyleSpan(Typeface.BOLD);
        String[] tempStr = tv_toast_contetn.getText().toString().split("\\*");
        style.setSpan(colorRed, tempStr[0].length(), tempStr[0].length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(boldRed, tempStr[0].length(), tempStr[0].length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.x20)), tempStr[0].length(), tempStr[0].length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_toast_contetn.setText(style);

        // Pre-fills six empty slots, because a finished grid upload stores its URL with
        // uploadedImgs.set and that index must already exist.
        for (int i = 0; i < 6; i++) {
            uploadedImgs.add("");
        }

        // Starts fetching departments now so the list is likely ready when the department field is
        // tapped.
        loadReadyData();

        // imagePaths must exist before refreshImageGrid, which appends the add tile "b" and builds
        // the adapter over this list.
        imagePaths = new ArrayList<String>();
        refreshImageGrid();

        // Turns children 1 onward of ll into a radio group. A tap resets every option's icon,
        // marks the tapped one and stores its child index in sex, so tapping child 2 sets sex to
        // 2. Child 0 gets no listener.
        for (int i = 1; i < ll.getChildCount(); i++) {
            final int j = i;
            ll.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int k = 1; k < ll.getChildCount(); k++) {
                        ((ImageView) ((RippleViewLinearLayout) ll.getChildAt(k)).getChildAt(0)).setImageDrawable(getResources().getDrawable(R.mipmap.ceshi_weixuanzhe));
                    }
                    ((ImageView) ((RippleViewLinearLayout) ll.getChildAt(j)).getChildAt(0)).setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_lv2));
                    sex = j;
                }
            });
        }

        // Phone keyboards for the age, mobile and telephone fields, matching the parameters they
        // are sent as.
        et2.setInputType(InputType.TYPE_CLASS_PHONE);
        et3.setInputType(InputType.TYPE_CLASS_PHONE);
        et8.setInputType(InputType.TYPE_CLASS_PHONE);

        // Returning true for an Enter key event consumes it, so Enter does not add a line break
        // here. Other editor actions return false and fall through.
        et5.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // Same Enter handling as et5.
        et6.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // Same Enter handling as et5 and et6.
        et10.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // Every change to the nine required fields re-runs updateSubmitButton. et10 gets no
        // watcher because its value is not part of that check.
        et1.addTextChangedListener(new FormTextWatcher());
        et2.addTextChangedListener(new FormTextWatcher());
        et3.addTextChangedListener(new FormTextWatcher());
        et4.addTextChangedListener(new FormTextWatcher());
        et5.addTextChangedListener(new FormTextWatcher());
        et6.addTextChangedListener(new FormTextWatcher());
        et7.addTextChangedListener(new FormTextWatcher());
        et8.addTextChangedListener(new FormTextWatcher());
        et9.addTextChangedListener(new FormTextWatcher());

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The measured height is only known once layout has run, which has happened by the time
        // the window gains focus; a read in onCreate would give zero.
        if (hasFocus) {
            imgHeight = img.getMeasuredHeight();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Moves the add tile "b" to the end of imagePaths on every result, cancelled ones
        // included, because onImageClick removes it before starting the grid picker.
        if (imagePaths != null) {
            imagePaths.remove("b");
            imagePaths.add("b");
        }

        // 233 is the request code every picker here starts with, and pickTarget tells which tile
        // the result is for.
        if (resultCode == RESULT_OK && requestCode == 233) {
            // A single tile keeps only the first selected path. It shows that path, clears the old
            // URL and uploads under its fixed key 10001 to 10004, which uploadImage maps back to
            // the tile.
            if (data != null && pickTarget != 5) {
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (pickTarget == 1) {
                    addimg1.setImage(photos.get(0));
                    localPath1 = photos.get(0);
                    headImgUrl = "";
                    uploadImage(localPath1, 10001);
                } else if (pickTarget == 2) {
                    addimg2.setImage(photos.get(0));
                    localPath2 = photos.get(0);
                    idPositiveUrl = "";
                    uploadImage(localPath2, 10002);
                } else if (pickTarget == 3) {
                    addimg3.setImage(photos.get(0));
                    localPath3 = photos.get(0);
                    idOppositeUrl = "";
                    uploadImage(localPath3, 10003);
                } else if (pickTarget == 4) {
                    addimg4.setImage(photos.get(0));
                    localPath4 = photos.get(0);
                    idFaceUrl = "";
                    uploadImage(localPath4, 10004);
                }
            }
            // Grid picks are appended, and refreshImageGrid uploads only the entries beyond
            // progressList's current size, so earlier photos are not sent again.
            if (data != null && !appendMode && pickTarget == 5) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                imagePaths.addAll(photos);
                refreshImageGrid();
            }
            // Re-checked because a single-photo pick has just cleared a stored URL.
            updateSubmitButton();
        } else {
            // Any result other than an OK 233 that still carries data for the grid replaces
            // imagePaths with the returned list.
            if (data != null && pickTarget == 5) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                imagePaths.clear();
                imagePaths.addAll(photos);
                refreshImageGrid();
                updateSubmitButton();
            }
        }
    }

    @Override
    @OnClick({R.id.ll_back, R.id.right_img, R.id.btn_next, R.id.img, R.id.tv2, R.id.addimg1, R.id.addimg2, R.id.addimg3, R.id.addimg4})
    public void onClick(View view) {
        // One handler serves every bound click, and the cases are told apart by view id.
        switch (view.getId()) {
            case R.id.ll_back:// 返回键
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.right_img:// 客服中心
                startActivityWithTitle(activity, KeFuActivity.class);
                break;
            case R.id.btn_next:// 提交申请认证
                submitApplication();
                break;
            case R.id.tv2:// 协议
                Bundle bundle7 = new Bundle();
                bundle7.putString("name", "私疗专家认证申请协议");
                bundle7.putString("backtitle", "申请认证");
                startActivityWithBundle(activity, WebActivity.class, bundle7);
                break;
            case R.id.img:// 科室选择框
                // Until loadReadyData has filled deptNames, a tap only shows a wait message and
                // requests the list again.
                if (deptNames == null || deptNames.size() < 1) {
                    ToastUtils.showToast(activity, "正在加载数据中请稍等...");
                    loadReadyData();
                } else {
                    // The counter is reset on each tap, so each tap can open the popup at most
                    // once. The increment after showing stops repeated scroll callbacks at the
                    // same position from opening it again.
                    dialogShown = 0;// 只允许一次一次点击弹出
                    // The popup is anchored to img. It is shown at once only when the scroll
                    // position already equals lls's top minus the y10 dimension; otherwise the
                    // view scrolls there first and the listener shows it on arrival.
                    if (scrollView.getScrollY() == (int) (lls.getTop() - getResources().getDimension(R.dimen.y10))) {
                        if (dialogShown == 0) {
                            popupWindow = PopupHelper.showDepartmentPopupWithButton(activity, img, (int) getResources().getDimension(R.dimen.x28), deptNames, selectedDeptNames, new PopupHelper.OnItemSelectWithButtonListener() {
                                @Override
                                public void onItemSelectWithButton(int position, HWRelativeLayout selectRwl, Button sureButton) {
                                    // Looks up the tapped department's id in selectedDeptIds,
                                    // where -1 means absent and the loop keeps the last match.
                                    // deptNames and deptModel's list share positions, so position
                                    // indexes both.
                                    int indexInSelectedDeptIdsList = -1;
                                    for (int j = 0; j < selectedDeptIds.size(); j++) {
                                        if (selectedDeptIds.get(j) == (deptModel.getLists().get(position).getId())) {
                                            indexInSelectedDeptIdsList = j;
                                        }
                                    }
                                    // An absent id is added unless three are already chosen. A
                                    // present one is removed from both lists at the same index,
                                    // which keeps names and ids aligned, and the row color shows
                                    // the new state.
                                    if (indexInSelectedDeptIdsList == -1) {
                                        if (selectedDeptNames.size() == 3) {
                                            ToastUtils.showToast(activity, "最多可选择三个科室！");
                                        } else {
                                            selectedDeptNames.add(deptNames.get(position));
                                            selectedDeptIds.add(deptModel.getLists().get(position).getId());
                                            selectRwl.setBackgroundColor(getResources().getColor(R.color.gray3tr50));
                                        }
                                    } else {
                                        selectedDeptNames.remove(indexInSelectedDeptIdsList);
                                        selectedDeptIds.remove(indexInSelectedDeptIdsList);
                                        selectRwl.setBackgroundColor(getResources().getColor(R.color.white));
                                    }
                                    // Joins the chosen names with "/" for the department field, so
                                    // A and B give "A/B". With none chosen, the text becomes
                                    // empty.
                                    String content = "";
                                    for (int k = 0; k < selectedDeptNames.size(); k++) {
                                        if (k == selectedDeptNames.size() - 1) {
                                            content += selectedDeptNames.get(k);
                                        } else {
                                            content += (selectedDeptNames.get(k) + "/");
                                        }
                                    }
                                    tv.setText(content);
                                    // The confirm button is styled gray when nothing is chosen and
                                    // in the main color otherwise.
                                    if (selectedDeptNames.size() == 0) {
                                        sureButton.setBackground(getResources().getDrawable(R.drawable.round5_color_line_transparent));
                                        sureButton.setTextColor(getResources().getColor(R.color.gray));
                                    } else {
                                        sureButton.setBackground(getResources().getDrawable(R.drawable.round5_main_transparent));
                                        sureButton.setTextColor(getResources().getColor(R.color.color_main));
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupWindow.dismiss();
                                }
                            });
                        }
                        dialogShown++;
                    } else {
                        // smoothScrollTo animates, so showing the popup waits for a scroll
                        // callback that reports the target y.
                        scrollView.smoothScrollTo(0, (int) (lls.getTop() - getResources().getDimension(R.dimen.y10)));
                        // This replaces any earlier scroll listener and stays installed after the
                        // popup opens. dialogShown, already incremented by then, keeps later
                        // callbacks at that y from showing it again.
                        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                            @Override
                            public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                                if (y == (int) (lls.getTop() - getResources().getDimension(R.dimen.y10))) {
                                    if (dialogShown == 0) {
                                        popupWindow = PopupHelper.showDepartmentPopupWithButton(activity, img, (int) getResources().getDimension(R.dimen.x28), deptNames, selectedDeptNames, new PopupHelper.OnItemSelectWithButtonListener() {
                                            @Override
                                            public void onItemSelectWithButton(int position, HWRelativeLayout selectRwl, Button sureButton) {
                                                int indexInSelectedDeptIdsList = -1;
                                                for (int j = 0; j < selectedDeptIds.size(); j++) {
                                                    if (selectedDeptIds.get(j) == (deptModel.getLists().get(position).getId())) {
                                                        indexInSelectedDeptIdsList = j;
                                                    }
                                                }
                                                if (indexInSelectedDeptIdsList == -1) {
                                                    if (selectedDeptNames.size() == 3) {
                                                        ToastUtils.showToast(activity, "最多可选择三个科室！");
                                                    } else {
                                                        selectedDeptNames.add(deptNames.get(position));
                                                        selectedDeptIds.add(deptModel.getLists().get(position).getId());
                                                        selectRwl.setBackgroundColor(getResources().getColor(R.color.gray3tr50));
                                                    }
                                                } else {
                                                    selectedDeptNames.remove(indexInSelectedDeptIdsList);
                                                    selectedDeptIds.remove(indexInSelectedDeptIdsList);
                                                    selectRwl.setBackgroundColor(getResources().getColor(R.color.white));
                                                }
                                                String content = "";
                                                for (int k = 0; k < selectedDeptNames.size(); k++) {
                                                    if (k == selectedDeptNames.size() - 1) {
                                                        content += selectedDeptNames.get(k);
                                                    } else {
                                                        // This copy joins with "/ ", a slash and a space, so
                                                        // the names read "A/ B".
                                                        content += (selectedDeptNames.get(k) + "/ ");
                                                    }
                                                }
                                                tv.setText(content);
                                                if (selectedDeptNames.size() == 0) {
                                                    sureButton.setBackground(getResources().getDrawable(R.drawable.round5_color_line_transparent));
                                                    sureButton.setTextColor(getResources().getColor(R.color.gray));
                                                } else {
                                                    sureButton.setBackground(getResources().getDrawable(R.drawable.round5_main_transparent));
                                                    sureButton.setTextColor(getResources().getColor(R.color.color_main));
                                                }
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                popupWindow.dismiss();
                                            }
                                        });
                                    }
                                    dialogShown++;
                                }
                            }
                        });
                    }
                }
                break;
            // Each single tile records its target, then starts a one-photo picker with the camera
            // shown, GIFs hidden and no preview. onActivityResult uses the target to route the
            // result.
            case R.id.addimg1:// 头像
                pickTarget = 1;
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).start(activity, 233);
                break;
            case R.id.addimg2:// 正面身份证
                pickTarget = 2;
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).start(activity, 233);
                break;
            case R.id.addimg3:// 反面身份证
                pickTarget = 3;
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).start(activity, 233);
                break;
            case R.id.addimg4:// 人脸
                pickTarget = 4;
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).start(activity, 233);
                break;
        }
    }

    //-------------布局高度-------------------------
    int imgHeight;
    /**
     * The parsed department list, whose items share positions with deptNames.
     */
    KeShiLieBiaoModel deptModel;
    /**
     * Kept in a field so the popup's click listener can dismiss it.
     */
    PopupWindow popupWindow;
    int dialogShown = 0;// 弹框展示次数，只允许弹出一次

    // -------------------上传的照片-----------------
    ImageGridAdapter imageAdapter;
    private ArrayList<String> imagePaths;

    /**
     * selectedDeptNames and selectedDeptIds run in parallel: one index in each refers to the same
     * chosen department, and the popup caps them at three.
     */
    final List<String> deptNames = new ArrayList<>();
    final ArrayList<String> selectedDeptNames = new ArrayList<>();
    final ArrayList<Integer> selectedDeptIds = new ArrayList<>();

    /**
     * Removes the add tile, queues uploads for paths not yet tracked, then re-appends the tile.
     * Paths from index progressList.size() on are new: with two tracked and five paths, indexes 2
     * to 4 get status 1 and upload with their index as key.
     */
    public void refreshImageGrid() {
        imagePaths.remove("b");

        for (int i = progressList.size(); i < imagePaths.size(); i++) {
            progressList.add(1);
            uploadImage(imagePaths.get(i), progressList.size() - 1);
        }

        // 添加图片键
        imagePaths.add("b");

        // The adapter and its listener are created once; later calls only notify it of changes.
        if (imageAdapter == null) {
            imageAdapter = new ImageGridAdapter(activity, imagePaths);
            gridView.setAdapter(imageAdapter);
            imageAdapter.setStatuses(progressList);
            // The limit of six matches the six slots kept in uploadedImgs.
            imageAdapter.setMaxCount(6);
            imageAdapter.setListener(new ImageGridAdapter.ImageActionListener() {

                @Override
                public void onRetry(int position) {
                }

                @Override
                public void onImageClick(int position) {
                    // The last position holds the add tile "b". Earlier positions open a viewer
                    // over the non-empty photo paths, each paired with its progressList status and
                    // serialized to JSON.
                    if (position < imagePaths.size() - 1) {
                        List<AddImageModel> list = new ArrayList<>();
                        for (int j = 0; j < imagePaths.size() - 1; j++) {
                            if (imagePaths.get(j).length() > 0) {
                                AddImageModel model = new AddImageModel();
                                model.setImg(imagePaths.get(j));
                                model.setKey(progressList.get(j) + "");
                                list.add(model);
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("page", position);
                        bundle.putString("imgs", com.alibaba.fastjson.JSON.toJSONString(list));
                        startActivityWithBundle(activity, ImagesActivity3.class, bundle);
                    } else {
                        // The tile is removed so the picker limit counts real photos only: with
                        // two photos, 6 - 2 lets four more be chosen. onActivityResult puts the
                        // tile back.
                        imagePaths.remove("b");
                        pickTarget = 5;
                        appendMode = false;
                        PhotoPicker.builder().setPhotoCount(6 - imagePaths.size()).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).start(activity, 233);
                    }
                    updateSubmitButton();
                }

                @Override
                public void onDelete(int position) {
                    // Deleting is refused while any upload is queued (1) or running (100 and up).
                    // Removing entries would shift the indexes that pending callbacks write into
                    // progressList.
                    boolean isStillUploading = false;
                    for (int uploadProcessValue : progressList) {
                        if (uploadProcessValue == 1 || uploadProcessValue >= 100) {
                            isStillUploading = true;
                        }
                    }
                    if (isStillUploading) {
                        ToastUtils.showToast(activity, "请等待图片上传完成再删除，谢谢");
                    } else {
                        // Removes the same position from all three lists, then appends an empty
                        // slot so uploadedImgs stays at six entries.
                        imagePaths.remove(position);
                        uploadedImgs.remove(position);
                        uploadedImgs.add("");
                        progressList.remove(position);
                        imageAdapter.notifyDataSetChanged();
                        updateSubmitButton();
                    }

                }
            });
        }
        imageAdapter.notifyDataSetChanged();
    }

    boolean appendMode = false;

    //-------------用户提交资料更新-------------

    public class FormTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Only onTextChanged acts: the form is re-checked on every change to a watched field.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Shows the submit bar only when all of these hold: every required field is filled, the mobile
     * number passes the pattern, the phone field has at least eight characters, all four
     * single-photo URLs are set, and at least one grid photo has uploaded. Otherwise it hides the
     * bar.
     */
    public void updateSubmitButton() {
        // Accepts 11-digit numbers whose first digits fit the listed prefixes. For example,
        // 13912345678 matches and 12345678901 does not.
        Pattern p = Pattern.compile("^((13[0-9])|(15[0-35-9])|(18[0235-9])|(17[0-8])|(147))\\d{8}$");
        Matcher m = p.matcher(et3.getText().toString());

        List<String> tempUploadedImgs2 = new ArrayList<>();
        // Entries of length one or less count as empty slots.
        for (int i = 0; i < uploadedImgs.size(); i++) {
            if (uploadedImgs.get(i).length() > 1) {
                tempUploadedImgs2.add(uploadedImgs.get(i));
            }
        }
        if (et1.getText().length() > 0 && et2.getText().length() > 0 && m.matches() && et4.getText().length() > 0
                && et5.getText().length() > 0 && et6.getText().length() > 0 && et7.getText().length() > 0
                && et8.getText().length() > 7 && et9.getText().length() > 0 && (!headImgUrl.equals("")) && (!idPositiveUrl.equals("")) && (!idOppositeUrl.equals("")) && (!idFaceUrl.equals("")) && tempUploadedImgs2.size() > 0) {
            llButtom.setVisibility(View.VISIBLE);
        } else {
            llButtom.setVisibility(View.GONE);
        }
    }

    //-----网络请求-------------------------

    /**
     * 首次加载页面的时候  加载医院科室列表
     */
    public void loadReadyData() {
        // Only error code 0 fills deptNames. Any other code, or a failure, leaves it empty, so
        // tapping the department field shows the loading toast and requests the list again.
        HttpHelper.post("https://api.expert-service.example/expert/apply/ready", HttpHelper.createParams(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> d) {
                // deptNames is cleared before refilling, so a repeated load replaces the list
                // rather than appending. It follows the order of deptModel's list, which the
                // popup's position lookups rely on.
                String res = d.result;
                JsonResult result = JsonResult.getJsonResult(res);
                LogUtils.error(logTag, res);
                switch (result.getErrCode()) {
                    case 0:
                        deptModel = JsonUtils.parseObject(result.getData(), KeShiLieBiaoModel.class);
                        deptNames.clear();
                        for (int i = 0; i < deptModel.getLists().size(); i++) {
                            deptNames.add(deptModel.getLists().get(i).getName());
                        }
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
            }
        });
    }

    /**
     * 提交认证申请
     */
    protected void submitApplication() {
        // Reads every field at submit time. The submit bar only appears after updateSubmitButton
        // passes, but this method checks nothing itself.
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("name", et1.getText().toString());
        params.addBodyParameter("age", et2.getText().toString());
        params.addBodyParameter("sex", sex + "");
        params.addBodyParameter("mobile", et3.getText().toString());
        params.addBodyParameter("positional", et4.getText().toString());
        // Builds a JSON-style array of the chosen department names by hand, so A and B give
        // ["A","B"] and no selection gives "[]". The ids in selectedDeptIds are not sent.
        String departmentIds = "[";
        for (int i = 0; i < selectedDeptNames.size(); i++) {
            if (i == selectedDeptNames.size() - 1) {
                departmentIds += ("\"" + selectedDeptNames.get(i) + "\"");
            } else {
                departmentIds += ("\"" + selectedDeptNames.get(i) + "\",");
            }
        }
        params.addBodyParameter("department", departmentIds + "]");
        params.addBodyParameter("skilful", et6.getText().toString());
        // et5 is sent as aptitude and et6 as skilful, the reverse of their numbering.
        params.addBodyParameter("aptitude", et5.getText().toString());
        params.addBodyParameter("institution", et7.getText().toString());
        params.addBodyParameter("tel", et8.getText().toString());
        params.addBodyParameter("address", et9.getText().toString());
        params.addBodyParameter("remarks", et10.getText().toString());
        params.addBodyParameter("id_positive", idPositiveUrl);
        params.addBodyParameter("id_opposite", idOppositeUrl);
        params.addBodyParameter("id_face", idFaceUrl);
        //编辑图片
        List<String> tempUploadedImgs = new ArrayList<>();//排除掉异常图片，以字符串数组的类型上传至服务器
        // Uses the same filter as updateSubmitButton: only slots holding a URL are sent, as a JSON
        // array.
        for (int i = 0; i < uploadedImgs.size(); i++) {
            if (uploadedImgs.get(i).length() > 1) {
                tempUploadedImgs.add(uploadedImgs.get(i));
            }
        }
        params.addBodyParameter("imgs", com.alibaba.fastjson.JSON.toJSONString(tempUploadedImgs));
        params.addBodyParameter("head_img", headImgUrl);
        HttpHelper.post("https://api.expert-service.example/expert/apply", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> d) {
                // The loading dialog is dismissed first on both success and failure.
                dismissDialog();
                String res = d.result;
                JsonResult result = JsonResult.getJsonResult(res);
                LogUtils.error(logTag, res + "");
                switch (result.getErrCode()) {
                    // Code 0 passes the returned expert data to the result screen with status 1
                    // and closes this screen. Any other code shows the server message.
                    case 0:
                        ZhuanJiaModel model = JsonUtils.parseObject(result.getData(), ZhuanJiaModel.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", model);
                        bundle.putInt("status", 1);
                        startActivityWithBundle(activity, ShengQingZhuanJiaActivity.class, bundle);
                        ActivityStack.getInstance().finishLastActivity();
                        break;
                    default:
                        ToastUtils.showToast(activity, result.getMessage() + "");
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                dismissDialog();
                ToastUtils.showToast(activity, "提交失败，请检查网络后重试");
            }
        });
    }

    /**
     * Uploads one file with progressIndex as its key. Keys 10001 to 10004 route progress and
     * results to the four single tiles; any other value is a grid index into progressList.
     */
    public void uploadImage(String imgPath, final int progressIndex) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("key", progressIndex + "");
        requestParams.addBodyParameter("img", new File(imgPath));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://api.expert-service.example/expert/apply/upload", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.e("start", "success" + progressIndex);
                String res = response.result;
                JsonResult result = JsonResult.getJsonResult(res);
                LogUtils.error(logTag, res + "");
                AddImageModel model = JsonUtils.parseObject(result.getData(), AddImageModel.class);
                // A non-zero code or missing data takes the same path as a network failure, with a
                // null exception.
                if (result.getErrCode() != 0 || model == null) {
                    onFailure(null, result.getMessage());
                    return;
                }
                if (progressIndex == 10001) {
                    addimg1.hideStatusViews();
                    headImgUrl = model.getImg();
                } else if (progressIndex == 10002) {
                    addimg2.hideStatusViews();
                    idPositiveUrl = model.getImg();
                } else if (progressIndex == 10003) {
                    addimg3.hideStatusViews();
                    idOppositeUrl = model.getImg();
                } else if (progressIndex == 10004) {
                    addimg4.hideStatusViews();
                    idFaceUrl = model.getImg();
                } else {
                    // Status 2 marks the grid tile done. The URL goes into the uploadedImgs slot
                    // named by the key in the response.
                    progressList.set(progressIndex, 2);
                    imageAdapter.notifyDataSetChanged();
                    uploadedImgs.set(Integer.valueOf(model.getKey()), model.getImg());
                    updateSubmitButton();
                }
                updateSubmitButton();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                LogUtils.error("start", total + "-" + current);
                if (progressIndex == 10001) {
                    // The percent is current * 100 / total in long arithmetic, so 50 of 200 bytes
                    // gives 25.
                    addimg1.setRoundProgressBarCount((int) (current * 100 / total));
                } else if (progressIndex == 10002) {
                    addimg2.setRoundProgressBarCount((int) (current * 100 / total));
                } else if (progressIndex == 10003) {
                    addimg3.setRoundProgressBarCount((int) (current * 100 / total));
                } else if (progressIndex == 10004) {
                    addimg4.setRoundProgressBarCount((int) (current * 100 / total));
                } else {
                    // Grid progress is stored as 100 plus the percent so it cannot clash with
                    // statuses 1, 2 and 3; 25 percent becomes 125.
                    progressList.set(progressIndex, (int) (current * 100 / total) + 100);//上传进度 100-200
                    imageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStart() {
                LogUtils.error("start", progressIndex + "start");
                if (progressIndex == 10001) {
                    addimg1.setRoundProgressBarCount(0);
                } else if (progressIndex == 10002) {
                    addimg2.setRoundProgressBarCount(0);
                } else if (progressIndex == 10003) {
                    addimg3.setRoundProgressBarCount(0);
                } else if (progressIndex == 10004) {
                    addimg4.setRoundProgressBarCount(0);
                } else {
                    // Status 100 means started at 0 percent, which onDelete already treats as
                    // busy.
                    progressList.set(progressIndex, 100);
                    imageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                LogUtils.error("start", "Failure");
                // A failed single tile shows an error with two actions: retry with the same local
                // file, or pick a new photo for that tile.
                if (progressIndex == 10001) {
                    addimg1.showError();
                    addimg1.setClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadImage(localPath1, 10001);
                        }
                    });
                    addimg1.setNewImgClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pickTarget = 1;
                            PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).start(activity, 233);
                        }
                    });
                } else if (progressIndex == 10002) {
                    addimg2.showError();
                    addimg2.setClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadImage(localPath2, 10002);
                        }
                    });
                    addimg2.setNewImgClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pickTarget = 2;
                            PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).start(activity, 233);
                        }
                    });
                } else if (progressIndex == 10003) {
                    addimg3.showError();
                    addimg3.setClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadImage(localPath3, 10003);
                        }
                    });
                    addimg3.setNewImgClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pickTarget = 3;
                            PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).start(activity, 233);
                        }
                    });
                } else if (progressIndex == 10004) {
                    addimg4.showError();
                    addimg4.setClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadImage(localPath4, 10004);
                        }
                    });
                    addimg4.setNewImgClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pickTarget = 4;
                            PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).start(activity, 233);
                        }
                    });
                } else {
                    // Status 3 marks a failed grid photo. The adapter redraws it, and onDelete
                    // accepts it because 3 is not a busy value.
                    progressList.set(progressIndex, 3);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
