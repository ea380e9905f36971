/*
 * Lets a signed-in expert view and edit a profile form. onCreate wires the inputs and starts two
 * requests: one fetches the saved profile, which fillForm copies into the fields, and the other
 * fetches the department list behind a multi-select popup. A head image and up to six gallery
 * images are picked with PhotoPicker and uploaded one at a time, and their returned URLs are kept
 * in headImgUrl and imageUrls. Every edit, upload result and deletion reruns checkFormValid, and
 * the submit button sends the form only while formValid is true. On success, submission opens
 * ShengQingZhuanJiaActivity and closes this screen.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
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
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.AddImageView;
import com.raltevo.administrator.siliao.views.HWRelativeLayout;
import com.raltevo.administrator.siliao.views.JLGridView;
import com.raltevo.administrator.siliao.myview.ObservableScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.iwf.photopicker.PhotoPicker;

public class WoDeZhuanJiaXinXiActivity extends BaseActivity {
    @Bind(R.id.title_title_txt)
    TextView tvTitle;
    @Bind(R.id.title_you_txt)
    Button titleYouTxt;
    /**
     * Bound to R.id.img, this is the head-image picker with its own progress and error views. img,
     * below, is bound to R.id.img2 and is the view the department popup is anchored to.
     */
    @Bind(R.id.img)
    AddImageView img2;
    @Bind(R.id.et1)
    EditText et1;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.et2)
    EditText et2;
    @Bind(R.id.et3)
    EditText et3;
    @Bind(R.id.et4)
    EditText et4;
    /**
     * Shows the chosen departments joined with "/".
     */
    @Bind(R.id.tvs)
    TextView tv;
    @Bind(R.id.img2)
    ImageView img;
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
    @Bind(R.id.et10)
    EditText et10;
    @Bind(R.id.gridView)
    JLGridView gridView;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.lls)
    LinearLayout lls;
    int departmentId;
    /**
     * Server department list. Its getLists() order matches departmentNames, so a popup row id
     * indexes both lists.
     */
    KeShiLieBiaoModel departmentList;
    ZhuanJiaModel expertInfo;

    String logTag = "WoDeZhuanJiaXinXiActivity";
    String headImagePath = "";
    String headImgUrl = "";
    /**
     * One status per gallery image, parallel to imagePaths without its trailing "b". 0 means
     * loaded from the saved profile, 1 queued, 100 plus the percentage while sending, 2 uploaded,
     * and 3 failed.
     */
    List<Integer> uploadStates = new ArrayList<>();
    ImageGridAdapter imageAdapter;
    /**
     * Local file paths or server URLs of gallery images. While the grid is shown, the placeholder
     * "b" is kept as the last entry.
     */
    private ArrayList<String> imagePaths;
    /**
     * Always six slots. Slot i holds the server URL of gallery image i once known, and ""
     * otherwise. Deletion re-appends "" so the size stays six.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * Index of the chosen child of ll. It defaults to 1 and becomes 2 when the second option is
     * tapped or loaded.
     */
    int sex = 1;
    boolean formValid = false;
    /**
     * Both pickers use request code 233, so onActivityResult reads this to route the result. 1
     * means the head image and 2 means the gallery.
     */
    int pickMode = 1;
    int imgHeight;
    PopupWindow popupWindow;
    /**
     * Counts scroll callbacks that landed on the popup offset since the last arrow tap. The popup
     * opens only while this is 0, so repeated scroll events at the same offset open it once.
     */
    int popupShownCount = 0;
    /**
     * selectedDepartments and selectedDepartmentIds are parallel lists: the same index refers to
     * the same department. The popup caps them at three entries.
     */
    final ArrayList<String> selectedDepartments = new ArrayList<>();
    final ArrayList<Integer> selectedDepartmentIds = new ArrayList<>();
    /**
     * Department names in server order. The list stays empty until loadDepartments succeeds, and
     * the arrow tap checks for that.
     */
    final List<String> departmentNames = new ArrayList<>();

    /**
     * Gallery results are appended only while this is false. It is reset to false right before the
     * gallery picker starts.
     */
    boolean imagesLocked = false;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_wodezhuanjiaxinxi);
    }

    @Override
    @OnClick({R.id.title_you_txt, R.id.img, R.id.ll_back, R.id.img2})
    public void onClick(View view) {
        // The handled ids are the four that the view binder attaches debounced listeners to.
        switch (view.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.title_you_txt:
                // The form is sent only when the last checkFormValid passed. Otherwise a toast
                // asks the user to finish filling it in.
                if (formValid) {
                    submitInfo();
                } else {
                    ToastUtils.showToast(activity, "请确认您的信息是否填写完毕");
                }
                break;
            case R.id.img://专家头像
                // pickMode 1 routes the result to the head image. The picker allows one photo and
                // the camera, and uses request code 233.
                pickMode = 1;
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(false)
                        .start(activity, 233);
                break;
            case R.id.img2:
                // The popup needs the department names. If they are not loaded yet, the else
                // branch shows a wait toast and requests them again.
                if (departmentNames != null && departmentNames.size() >= 1) {
                    //科室信息
                    popupShownCount = 0;
                    // The target scroll position is lls's top minus the y10 dimension. If the view
                    // is not already there, it scrolls smoothly and opens the popup from the
                    // scroll listener; otherwise it opens the popup straight away.
                    if (scrollView.getScrollY() != (int) (lls.getTop() - getResources().getDimension(R.dimen.y10))) {
                        scrollView.smoothScrollTo(0, (int) (lls.getTop() - getResources().getDimension(R.dimen.y10)));
                        //先滚动再显示窗口
                        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                            @Override
                            public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                                // Only an exact match with the target offset opens the popup, so
                                // it appears once scrolling settles on that position.
                                if (y == (int) (lls.getTop() - getResources().getDimension(R.dimen.y10))) {
                                    if (popupShownCount == 0) {
                                        popupWindow = PopupHelper.showDepartmentPopupWithButton(activity, img, (int) getResources().getDimension(R.dimen.x28), departmentNames,
                                                selectedDepartments, new PopupHelper.OnItemSelectWithButtonListener() {
                                                    @Override
                                                    public void onItemSelectWithButton(int id, HWRelativeLayout container, Button button) {
                                                        // Finds where the tapped department's id sits among
                                                        // the selected ids. A result of -1 means it is not
                                                        // yet chosen and gets added; otherwise it is
                                                        // removed, so each tap toggles it.
                                                        int selected = -1;
                                                        for (int i = 0; i < selectedDepartmentIds.size(); i++) {
                                                            if (selectedDepartmentIds.get(i) == departmentList.getLists().get(id).getId()) {
                                                                selected = i;
                                                            }
                                                        }
                                                        if (selected == -1) {
                                                            // This is the cap of three. A fourth add shows a
                                                            // toast and leaves both lists and the row colour
                                                            // unchanged.
                                                            if (selectedDepartments.size() == 3) {
                                                                ToastUtils.showToast(activity, "最多可选择三个科室！");
                                                            } else {
                                                                selectedDepartments.add(departmentNames.get(id));
                                                                selectedDepartmentIds.add(departmentList.getLists().get(id).getId());
                                                                // A selected row turns gray and a deselected row
                                                                // turns white, so the list marks the current choice.
                                                                container.setBackgroundColor(getResources().getColor(R.color.gray3tr50));
                                                            }
                                                        } else {
                                                            selectedDepartments.remove(selected);
                                                            selectedDepartmentIds.remove(selected);
                                                            container.setBackgroundColor(getResources().getColor(R.color.white));
                                                        }

                                                        // Joins the names with "/", without a trailing
                                                        // separator. For example, ["A","B","C"] gives
                                                        // "A/B/C", and an empty selection gives "".
                                                        String displayStr = "";
                                                        for (int i = 0; i < selectedDepartments.size(); i++) {
                                                            if (i == selectedDepartments.size() - 1) {
                                                                displayStr += selectedDepartments.get(i);
                                                            } else {
                                                                displayStr += (selectedDepartments.get(i) + "/");
                                                            }
                                                        }
                                                        tv.setText(displayStr);

                                                        // The popup button is styled gray and outlined when
                                                        // nothing is chosen, and in the main colour when at
                                                        // least one department is.
                                                        if (selectedDepartments.size() == 0) {
                                                            button.setBackground(getResources().getDrawable(R.drawable.round5_color_line_transparent));
                                                            button.setTextColor(getResources().getColor(R.color.gray));
                                                        } else {
                                                            button.setBackground(getResources().getDrawable(R.drawable.round5_main_transparent));
                                                            button.setTextColor(getResources().getColor(R.color.color_main));
                                                        }


                                                    }
                                                }, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // The popup closes only through this button's
                                                        // listener.
                                                        popupWindow.dismiss();
                                                    }
                                                }
                                        );
                                    }
                                    // The count rises on every callback at the target offset,
                                    // whether or not the popup was just opened.
                                    popupShownCount++;
                                }
                            }
                        });
                    } else {
                        // The view is already at the target offset, so the popup opens directly
                        // with the same toggle handling as the scroll branch.
                        if (popupShownCount == 0) {
                            popupWindow = PopupHelper.showDepartmentPopupWithButton(activity, img, (int) getResources().getDimension(R.dimen.x28), departmentNames,
                                    selectedDepartments, new PopupHelper.OnItemSelectWithButtonListener() {
                                        @Override
                                        public void onItemSelectWithButton(int id, HWRelativeLayout container, Button button) {
                                            // Same toggle, three-item cap, "/" join and button
                                            // styling as in the scroll branch above.
                                            int selected = -1;
                                            for (int i = 0; i < selectedDepartmentIds.size(); i++) {
                                                if (selectedDepartmentIds.get(i) == departmentList.getLists().get(id).getId()) {
                                                    selected = i;
                                                }
                                            }
                                            if (selected == -1) {
                                                if (selectedDepartments.size() == 3) {
                                                    ToastUtils.showToast(activity, "最多可选择三个科室！");
                                                } else {
                                                    selectedDepartments.add(departmentNames.get(id));
                                                    selectedDepartmentIds.add(departmentList.getLists().get(id).getId());
                                                    container.setBackgroundColor(getResources().getColor(R.color.gray3tr50));
                                                }
                                            } else {
                                                selectedDepartments.remove(selected);
                                                selectedDepartmentIds.remove(selected);
                                                container.setBackgroundColor(getResources().getColor(R.color.white));
                                            }

                                            String displayStr = "";
                                            for (int i = 0; i < selectedDepartments.size(); i++) {
                                                if (i == selectedDepartments.size() - 1) {
                                                    displayStr += selectedDepartments.get(i);
                                                } else {
                                                    displayStr += (selectedDepartments.get(i) + "/");
                                                }
                                            }
                                            tv.setText(displayStr);

                                            if (selectedDepartments.size() == 0) {
                                                button.setBackground(getResources().getDrawable(R.drawable.round5_color_line_transparent));
                                                button.setTextColor(getResources().getColor(R.color.gray));
                                            } else {
                                                button.setBackground(getResources().getDrawable(R.drawable.round5_main_transparent));
                                                button.setTextColor(getResources().getColor(R.color.color_main));
                                            }


                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            popupWindow.dismiss();
                                        }
                                    }
                            );
                        }
                        popupShownCount++;
                    }
                } else {
                    ToastUtils.showToast(activity, "正在加载数据中请稍等...");
                    loadDepartments();
                }
                break;
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // A view's measured height is only known after layout, so it is read once the window
            // gains focus.
            imgHeight = img.getMeasuredHeight();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText("我的专家信息");
        titleYouTxt.setText("提交");
        titleYouTxt.setVisibility(View.VISIBLE);

        // imageUrls is padded to six "" entries so that fillForm and the upload callbacks can set
        // a slot by index.
        imagePaths = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            imageUrls.add("");
        }
        // Both requests run at once and either may finish first. Both callbacks call
        // syncSelectedDepartmentIds, so the ids get resolved once both results are in.
        loadExpertInfo();
        loadDepartments();

        // Children of ll from index 1 on are the options, and each one's first child is its icon.
        // A tap resets every icon to unselected, marks the tapped one, and stores its index as
        // sex; for example, tapping child 2 sets sex to 2.
        for (int i = 1; i < ll.getChildCount(); i++) {
            final int position = i;
            ll.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int k = 1; k < ll.getChildCount(); k++) {
                        ((ImageView) ((LinearLayout) ll.getChildAt(k)).getChildAt(0)).setImageDrawable(getResources().getDrawable(R.mipmap.ceshi_weixuanzhe));
                    }
                    ((ImageView) ((LinearLayout) ll.getChildAt(position)).getChildAt(0)).setImageDrawable(getResources()
                            .getDrawable(R.mipmap.danxuan_lv2));
                    sex = position;
                }
            });
        }

        // Shows the phone keypad for et2, et3 and et8.
        et2.setInputType(InputType.TYPE_CLASS_PHONE);
        et3.setInputType(InputType.TYPE_CLASS_PHONE);
        et8.setInputType(InputType.TYPE_CLASS_PHONE);
        // Returns true for an Enter key event, which consumes it. Other actions, and callbacks
        // with a null event, are passed on by returning false.
        et5.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        et6.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        et10.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // Each of et1 to et9 reruns checkFormValid on every change. et10 has no watcher and is not
        // part of the validity check.
        et1.addTextChangedListener(new InputWatcher());
        et2.addTextChangedListener(new InputWatcher());
        et3.addTextChangedListener(new InputWatcher());
        et4.addTextChangedListener(new InputWatcher());
        et5.addTextChangedListener(new InputWatcher());
        et6.addTextChangedListener(new InputWatcher());
        et7.addTextChangedListener(new InputWatcher());
        et8.addTextChangedListener(new InputWatcher());
        et9.addTextChangedListener(new InputWatcher());
    }

    /**
     * Starts an upload for every path beyond the end of uploadStates, then restores "b" as the
     * last entry and creates the adapter the first time. Paths that already have a status, such as
     * images loaded from the profile, are not sent again.
     */
    public void refreshImageGrid() {
        // "b" is the placeholder entry for the add button at the end of the grid
        imagePaths.remove("b");
        // For example, if uploadStates has 2 entries and imagePaths holds 4 real paths, indices 2
        // and 3 get status 1 and are uploaded.
        for (int i = uploadStates.size(); i < imagePaths.size(); i++) {
            uploadStates.add(1);
            // The index passed is the new status's position, which equals the image's position in
            // imagePaths. The upload callbacks write progress and the URL slot by this index.
            uploadImage(imagePaths.get(i), uploadStates.size() - 1);
        }
        imagePaths.add("b");
        // The adapter keeps the same imagePaths and uploadStates list objects, so later changes to
        // them show up after notifyDataSetChanged.
        if (imageAdapter == null) {
            imageAdapter = new ImageGridAdapter(activity, imagePaths);
            gridView.setAdapter(imageAdapter);
            imageAdapter.setStatuses(uploadStates);
            imageAdapter.setMaxCount(6);
            imageAdapter.setListener(new ImageGridAdapter.ImageActionListener() {
                @Override
                public void onRetry(int pos) {

                }

                @Override
                public void onImageClick(int pos) {
                    // The last position holds "b" and means add. Any earlier position opens a
                    // preview.
                    if (pos < imagePaths.size() - 1) {
                        //Preview.
                        List<AddImageModel> imgList = new ArrayList<>();
                        // The preview list skips "b" and empty paths. Each entry's key carries
                        // that image's upload status as text.
                        for (int i = 0; i < imagePaths.size() - 1; i++) {
                            if (imagePaths.get(i).length() > 0) {
                                AddImageModel item = new AddImageModel();
                                item.setImg(imagePaths.get(i));
                                item.setKey(uploadStates.get(i) + "");
                                imgList.add(item);
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("page", pos);
                        bundle.putString("imgs", com.alibaba.fastjson.JSON.toJSONString(imgList));
                        startActivityWithBundle(activity, ImagesActivity3.class, bundle);

                    } else {
                        // "b" is removed so that size() counts only real images. For example, 2
                        // images leave room for 4 more picks. onActivityResult puts "b" back.
                        imagePaths.remove("b");
                        //Add.
                        pickMode = 2;
                        imagesLocked=false;
                        PhotoPicker.builder()
                                .setPhotoCount(6 - imagePaths.size())
                                .setShowCamera(true)
                                .setShowGif(false)
                                .setPreviewEnabled(false)
                                .start(activity, 233);
                    }
                    // Validity is rechecked after both the preview and the add path.
                    checkFormValid();
                }

                @Override
                public void onDelete(int pos) {
                    // Deletion is blocked while any image is queued or sending. The upload
                    // callbacks write into uploadStates and imageUrls by index, and removing an
                    // item would shift those indices.
                    boolean uploading = false;
                    for (int r : uploadStates) {
                        // 1 means waiting to upload, 100 and above means upload in progress
                        if (r == 1 || r >= 100)
                            uploading = true;
                    }
                    if (uploading) {
                        ToastUtils.showToast(activity, "请等待图片上传完成再删除，谢谢");
                    } else {
                        // The three lists shift together, and imageUrls gets a new "" at its end
                        // so it keeps six slots.
                        imagePaths.remove(pos);
                        imageUrls.remove(pos);
                        imageUrls.add("");
                        uploadStates.remove(pos);
                        imageAdapter.notifyDataSetChanged();
                        checkFormValid();
                    }
                }
            });
        }

        imageAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps exactly one "b" at the end. The add path removed it before the picker started, so
        // a cancelled pick restores it as well.
        if (imagePaths != null) {
            imagePaths.remove("b");
            imagePaths.add("b");
        }
        if (resultCode == RESULT_OK && requestCode == 233) {
            // A new head photo clears headImgUrl, so the form stays invalid until this upload
            // succeeds and sets the URL again.
            if (data != null && pickMode == 1) {
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                img2.setImage(photos.get(0));
                headImagePath = photos.get(0);
                headImgUrl = "";
                uploadImage(headImagePath, 10001);
            }
            // Appends the picked gallery photos. refreshImageGrid then uploads only the ones that
            // have no status yet.
            if (data != null && !imagesLocked && pickMode == 2) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                imagePaths.addAll(photos);
                refreshImageGrid();
            }
            checkFormValid();
        } else {
            // A non-OK result that still carries data in gallery mode replaces imagePaths with the
            // returned selection. refreshImageGrid then only uploads entries beyond the existing
            // statuses.
            if (data != null && pickMode == 2) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                imagePaths.clear();
                imagePaths.addAll(photos);
                refreshImageGrid();
                checkFormValid();
            }
        }
    }

    /**
     * Only onTextChanged does work: any change to a watched field reruns checkFormValid.
     */
    public class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkFormValid();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Recomputes formValid from the fields and uploads. et3 must be eleven digits starting with
     * 13x, 15x other than 154, 18x other than 181 and 184, 170 to 178, or 147. For example,
     * 13812345678 passes and 15412345678 fails.
     */
    public void checkFormValid() {
        Pattern p = Pattern.compile("^((13[0-9])|(15[0-35-9])|(18[0235-9])|(17[0-8])|(147))\\d{8}$");
        Matcher m = p.matcher(et3.getText().toString());

        // Counts only slots longer than one character, so the "" padding is ignored.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            if (imageUrls.get(i).length() > 1)
                list.add(imageUrls.get(i));
        }

        // The check requires et1, et2, et4, et5, et6, et7 and et9 to be non-empty and et3 to match
        // the pattern. et8 needs at least 8 characters, at least one gallery URL must exist, and
        // the head URL must be set. et10 is optional.
        if (et1.getText().length() > 0 && et2.getText().length() > 0 && m.matches()
                && et4.getText().length() > 0 && et5.getText().length() > 0
                && et6.getText().length() > 0 && et7.getText().length() > 0
                && et8.getText().length() > 7 && et9.getText().length() > 0
                && list.size() > 0 && !headImgUrl.equals("")) {
            formValid = true;
        } else {
            formValid = false;
        }
    }

    /**
     * Posts the stored token and user id. Code 0 parses the profile into expertInfo and fills the
     * form. 2001 refreshes the token and then repeats this request, and 1007 to 1009 go to
     * handleLoginError. Any other code shows the server message. A network failure only closes the
     * dialog.
     */
    protected void loadExpertInfo() {
        showLoadingDialog("");
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", null));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", null));
        HttpHelper.post("https://www.expert-portal.example/expert/home", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();
                String result = responseInfo.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error(logTag, "" + result);

                switch (jsonResult.getErrCode()) {
                    case 0:
                        expertInfo = JsonUtils.parseObject(jsonResult.getData(), ZhuanJiaModel.class);
                        fillForm(expertInfo);
                        break;
                    case 2001:
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadExpertInfo();
                            }
                        };
                        break;
                    case 1007:
                    case 1008:
                    case 1009:
                        handleLoginError(activity, jsonResult.getErrCode());
                        break;
                    default:
                        ToastUtils.showToast(activity, jsonResult.getMessage() + "");
                        break;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissDialog();
            }
        });
    }

    public void fillForm(ZhuanJiaModel expert) {
        // The view gets an absolute URL, but headImgUrl keeps the value as the server returned it,
        // and that value is what submitInfo sends.
        img2.setImage(ImageLoader.toAbsoluteUrl(expert.getHead_img()));
        headImgUrl = expert.getHead_img();
        et1.setText(expert.getName());
        // Only sex 2 changes the radio icons. Any other value keeps the default of 1.
        if (expert.getSex() == 2) {
            ((ImageView) ((LinearLayout) ll.getChildAt(1)).getChildAt(0)).setImageDrawable(getResources().getDrawable(R.mipmap.ceshi_weixuanzhe));
            ((ImageView) ((LinearLayout) ll.getChildAt(2)).getChildAt(0))
                    .setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_lv2));
            sex = 2;
        }
        et2.setText(expert.getAge() + "");
        et3.setText(expert.getMobile() + "");
        et4.setText(expert.getPositional() + "");
        String displayStr = "";
        // Replaces the selection with the server's department names. Their ids are resolved by
        // syncSelectedDepartmentIds once the department list is loaded.
        selectedDepartments.clear();
        for (int i = 0; i < expert.getDepartment().size(); i++) {
            selectedDepartments.add(expert.getDepartment().get(i) + "");
            if (i == expert.getDepartment().size() - 1) {
                displayStr += expert.getDepartment().get(i);
            } else {
                displayStr += (expert.getDepartment().get(i) + "/");
            }
        }
        tv.setText(displayStr);
        departmentId = expert.getDepartment_id();
        syncSelectedDepartmentIds();
        et5.setText(expert.getAptitude());
        et6.setText(expert.getSkilful());
        et7.setText(expert.getInstitution());
        et8.setText(expert.getTel());
        et9.setText(expert.getAddress());
        et10.setText(expert.getRemarks());
        // Saved images go into both imagePaths and imageUrls with status 0. Because uploadStates
        // already covers them, refreshImageGrid does not upload them again. imageUrls has six
        // slots, so at most six saved images fit.
        for (int i = 0; i < expert.getImgs().size(); i++) {
            imageUrls.set(i, expert.getImgs().get(i).getImg());
            imagePaths.add(expert.getImgs().get(i).getImg());
            uploadStates.add(0);
        }
        refreshImageGrid();
        checkFormValid();
    }

    /**
     * On code 0, rebuilds departmentNames in server order and maps the current selection to ids.
     * Other codes show the server message.
     */
    protected void loadDepartments() {
        HttpHelper.post("http://www.expert-portal.example/expert/apply/ready", HttpHelper.createParams(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();
                String result = responseInfo.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error(logTag, "" + result);
                int resultCode = jsonResult.getErrCode();
                switch (resultCode) {
                    case 0:
                        departmentList = JsonUtils.parseObject(jsonResult.getData(), KeShiLieBiaoModel.class);
                        departmentNames.clear();
                        for (int i = 0; i < departmentList.getLists().size(); i++) {
                            departmentNames.add(departmentList.getLists().get(i).getName());
                        }
                        syncSelectedDepartmentIds();
                        break;
                    default:
                        ToastUtils.showToast(activity, jsonResult.getMessage() + "");
                        break;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissDialog();
            }
        });
    }


    /**
     * Returns early until the department list is loaded. Each selected name becomes the id at its
     * index in departmentNames, and a name that is not found becomes -1. For example, ["X"] with
     * names ["W","X"] gives the id of list item 1.
     */
    private void syncSelectedDepartmentIds() {
        if (departmentList == null || departmentList.getLists() == null) return;
        selectedDepartmentIds.clear();
        for (String name : selectedDepartments) {
            int idx = departmentNames.indexOf(name);
            selectedDepartmentIds.add(idx >= 0 ? departmentList.getLists().get(idx).getId() : -1);
        }
    }

    /**
     * Needs expertInfo to be loaded, because the three id_ fields are read from it.
     */
    protected void submitInfo() {
        showLoadingDialog("");
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", null));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", null));
        params.addBodyParameter("name", et1.getText().toString());
        params.addBodyParameter("age", et2.getText().toString());
        params.addBodyParameter("sex", sex + "");
        params.addBodyParameter("mobile", et3.getText().toString());
        params.addBodyParameter("positional", et4.getText().toString());
        // Builds a JSON array of quoted names by hand. For example, ["A","B"] gives ["A","B"] with
        // the quotes included, and an empty selection gives [].
        String departmentStr = "[";
        for (int i = 0; i < selectedDepartments.size(); i++) {
            if (i == selectedDepartments.size() - 1) {
                departmentStr += "\"" + selectedDepartments.get(i) + "\"";
            } else {
                departmentStr += "\"" + selectedDepartments.get(i) + "\",";
            }
        }
        departmentStr += "]";
        params.addBodyParameter("department", departmentStr);
        params.addBodyParameter("skilful", et6.getText().toString());
        params.addBodyParameter("aptitude", et5.getText().toString());
        params.addBodyParameter("institution", et7.getText().toString());
        params.addBodyParameter("tel", et8.getText().toString());
        params.addBodyParameter("address", et9.getText().toString());
        params.addBodyParameter("remarks", et10.getText().toString());
        params.addBodyParameter("id_positive", expertInfo.getId_positive());
        params.addBodyParameter("id_opposite", expertInfo.getId_opposite());
        params.addBodyParameter("id_face", expertInfo.getId_face());
        // Sends only the filled slots, in slot order, as a JSON array of URLs.
        List<String> imgs = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            if (imageUrls.get(i).length() > 1) {
                imgs.add(imageUrls.get(i));
            }
        }
        params.addBodyParameter("imgs", com.alibaba.fastjson.JSON.toJSONString(imgs));
        params.addBodyParameter("head_img", headImgUrl);

        HttpHelper.post("https://www.expert-portal.example/expert/home/update", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();
                String result = responseInfo.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error(logTag, "" + result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        ZhuanJiaModel expert = JsonUtils.parseObject(jsonResult.getData(), ZhuanJiaModel.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", expert);
                        bundle.putInt("status", 1);
                        // On success, passes the returned profile and status 1 to
                        // ShengQingZhuanJiaActivity, then finishes the top activity.
                        startActivityWithBundle(activity, ShengQingZhuanJiaActivity.class, bundle);
                        ActivityStack.getInstance().finishLastActivity();
                        break;
                    // Same token refresh and retry as in loadExpertInfo, but here it resends the
                    // whole form.
                    case 2001:
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                submitInfo();
                            }
                        };
                        break;
                    case 1007:
                    case 1008:
                    case 1009:
                        handleLoginError(activity, jsonResult.getErrCode());
                        break;
                    default:
                        ToastUtils.showToast(activity, jsonResult.getMessage() + "");
                        break;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissDialog();
            }
        });

    }

    // position 10001 marks the head image upload, other values index the image grid
    public void uploadImage(String path, final int position) {
        // Sends the file as a multipart POST through a new HttpUtils rather than HttpHelper, with
        // the position as "key" and no token. The position 10001 routes every callback to the head
        // image.
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", position + "");
        File file = new File(path);
        params.addBodyParameter("img", file);
        new HttpUtils().send(
                HttpRequest.HttpMethod.POST, "https://www.expert-portal.example/expert/apply/upload", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        LogUtils.error("start", position + "start");
                        if (position == 10001) {
                            img2.setRoundProgressBarCount(0);
                        } else {
                            uploadStates.set(position, 100);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        LogUtils.error("start", total + "-" + current);
                        if (position == 10001) {
                            // Percentage from bytes sent. For example, 512 of 1024 gives 50; the
                            // grid stores that as 150 so it stays above the 100 in-progress
                            // threshold.
                            img2.setRoundProgressBarCount((int) (current * 100 / total));
                        } else {
                            uploadStates.set(position, (int) (current * 100 / total) + 100);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtils.error("start", "Failure");
                        if (position == 10001) {
                            // A failed head upload shows an error state. One action uploads the
                            // same path again and the other reopens the single-photo picker.
                            img2.showError();
                            img2.setClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    uploadImage(headImagePath, 10001);
                                }
                            });
                            img2.setNewImgClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    pickMode = 1;
                                    PhotoPicker.builder()
                                            .setPhotoCount(1)
                                            .setShowCamera(true)
                                            .setShowGif(false)
                                            .setPreviewEnabled(false)
                                            .start(activity, 233);
                                }
                            });
                        } else {
                            // Status 3 marks the grid image as failed.
                            uploadStates.set(position, 3);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        LogUtils.error("start", "success" + position);

                        String result = info.result;
                        JsonResult jsonResult = JsonResult.getJsonResult(result);
                        LogUtils.error(logTag, "" + result);
                        // A nonzero server code is handled like a network failure by calling
                        // onFailure with a null exception.
                        if (jsonResult.getErrCode() != 0) {
                            onFailure(null, jsonResult.getMessage());
                            return;
                        }
                        AddImageModel responseModel = JsonUtils.parseObject(jsonResult.getData(), AddImageModel.class);
                        if (position == 10001) {
                            //头像上传
                            img2.hideStatusViews();
                            // Stores the head URL and rechecks the form, since the form needs a
                            // non-empty head URL to be valid.
                            headImgUrl = responseModel.getImg();
                            checkFormValid();
                        } else {
                            uploadStates.set(position, 2);
                            imageAdapter.notifyDataSetChanged();
                            // The URL slot comes from the response's key, which the request set to
                            // position.
                            imageUrls.set(Integer.valueOf(responseModel.getKey()), responseModel.getImg());
                            checkFormValid();
                        }
                    }

                }
        );
    }
}
