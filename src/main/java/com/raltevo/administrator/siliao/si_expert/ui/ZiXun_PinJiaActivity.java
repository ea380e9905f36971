/*
 * Lets the user rate a consultation and submit the rating with chosen labels and free text.
 * onCreate reads the consultation id from the intent and calls loadData2, whose successful
 * response fills model and calls showLabels(1) to build tappable label chips and show the doctor's
 * details. Tapping one of the three options in ll sets starRating to 1–3 and rebuilds the chips
 * from the matching label group. selectedLabels runs in parallel with the chips in ll1 and holds
 * either "" or the chosen label name. The submit button only calls submitComment when at least one
 * slot is non-empty. On success, submitComment closes this screen and the consultation detail
 * screen.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_expert.model.ZiXunPingJiaModel;
import com.raltevo.administrator.siliao.si_me.ui.ZiXunXiangQingActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.RippleViewButton;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;
import com.raltevo.administrator.siliao.views.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询评价
 */
public class ZiXun_PinJiaActivity extends BaseActivity {
    /**
     * Stays null until the ready request succeeds, and showLabels dereferences it, so label groups
     * and doctor info depend on that response.
     */
    ZiXunPingJiaModel model;

    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.title_you_txt)
    RippleViewButton titleYouTxt;

    @Bind(R.id.img1)
    SelectableRoundedImageView img1;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.ll1)
    WarpLinearLayout ll1;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;

    /**
     * Icons indexed by the position of each child in ll. Both lists must be at least as long as ll
     * has children, because the tap handler indexes them with the child index.
     */
    List<Integer> activeIcons;
    List<Integer> inactiveIcons;
    /**
     * Ranges from 1 to 3 and is set to the tapped option's index plus one. It starts at 1 to match
     * the label group that the first load shows.
     */
    int starRating = 1;
    boolean hasLabels = false;
    /**
     * Holds one slot per chip in ll1, in the same order: "" while the chip is unselected, and its
     * label name while selected.
     */
    ArrayList<String> selectedLabels = new ArrayList<String>();
    String consultId;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_zixun_pinjia);
    }

    @Override
    @OnClick({R.id.ll_back, R.id.title_you_txt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.title_you_txt:
                // Reset before each scan so that an earlier positive result does not carry over.
                // For example, slots ["", "A", ""] set it true and the comment is submitted, while
                // all-empty slots only show a toast.
                hasLabels = false;
                for (int i = 0; i < selectedLabels.size(); i++) {
                    if (!selectedLabels.get(i).equals(""))
                        hasLabels = true;
                }
                if (hasLabels)
                    submitComment();
                else
                    ToastUtils.showToast(activity, "请选择标签");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound field is used below, including titleTitleTxt, et and ll.
        ButterKnife.bind(this);// 绑定注解
        setStatusBarStyle(0);

        titleTitleTxt.setText("评价");
        titleYouTxt.setText("提交");

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An Enter key event is reported as handled by returning true. Editor actions
                // arriving with a null event return false and are left to default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                } else
                    return false;
            }
        });

        // Read before loadData2, because the request body sends consultId.
        consultId = getIntent().getStringExtra("id");
        loadData2();

        activeIcons = new ArrayList<Integer>();
        activeIcons.add(R.mipmap.kaixin_cheng);
        activeIcons.add(R.mipmap.xiao_cheng);
        activeIcons.add(R.mipmap.ku_cheng);

        inactiveIcons = new ArrayList<Integer>();
        inactiveIcons.add(R.mipmap.kaixin_hui);
        inactiveIcons.add(R.mipmap.xiao_hui);
        inactiveIcons.add(R.mipmap.ku_hui);

        // Assumes every child of ll is a RippleViewLinearLayout with an ImageView at position 0
        // and a TextView at position 1, since the handler casts them that way.
        for (int i = 0; i < ll.getChildCount(); i++) {
            final int index = i;
            ll.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every option is first reset to its inactive icon and grey text, and then
                    // only the tapped one is highlighted, so exactly one option looks active.
                    for (int j = 0; j < ll.getChildCount(); j++) {
                        ((ImageView) ((RippleViewLinearLayout) ll.getChildAt(j)).getChildAt(0)).setImageDrawable(getResources().getDrawable(inactiveIcons.get(j)));
                        ((TextView) ((RippleViewLinearLayout) ll.getChildAt(j)).getChildAt(1)).setTextColor(getResources().getColor(R.color.gray2));
                    }// end for
                    ((ImageView) ((RippleViewLinearLayout) ll.getChildAt(index)).getChildAt(0)).setImageDrawable(getResources().getDrawable(activeIcons.get(index)));
                    ((TextView) ((RippleViewLinearLayout) ll.getChildAt(index)).getChildAt(1)).setTextColor(getResources().getColor(R.color.gray));
                    // The tapped index chooses both the hint and the label group: index 0 gives
                    // group 1, index 1 gives group 2, and any other index gives group 3.
                    if (index == 0) {
                        et.setHint("表扬一下医师吧~");
                        showLabels(1);
                    } else if (index == 1) {
                        et.setHint("给医师提一下建议吧，我们会及时转达~");
                        showLabels(2);
                    } else {
                        et.setHint("您的建议我们会严肃对待~");
                        showLabels(3);
                    }
                    // For example, tapping the third option (index 2) gives a star value of 3,
                    // which submitComment sends.
                    starRating = index + 1;
                }
            });
        }// end for


    }

    public void loadData2() {
        // Without a network the overlay shows state 5 and no request is made. Otherwise it shows
        // state 1 while the request is running.
        if (!checkNetwork()) {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 5);
        } else {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 1);

            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("consult_id",consultId);

            HttpHelper.post("https://www.consult-app.example/api/consult/ready", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {

                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                    // The overlay is removed only when the inherited loadingView exists and is
                    // visible.
                    if (null != loadingView && loadingView.isShown()) {
                        rl_loading.setVisibility(View.GONE);
                        removeLoadingView(rl_loading);
                    }
                    String result = responseData.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult re = JsonResult.getJsonResult(result);
                    // Error code 0 parses the model and shows group 1. Code 2001 refreshes the
                    // token and registers a listener that repeats this load. Codes 1007–1009 go to
                    // handleLoginError. Any other code toasts the server message and puts the
                    // overlay in state 3, and a transport failure shows state 4.
                    switch (re.getErrCode()) {
                        case 0:
                            model = JsonUtils.parseObject(re.getData(), ZiXunPingJiaModel.class);
                            showLabels(1);
                            break;
                        case 2001:
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    loadData2();
                                }
                            };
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
                        default:
                            ToastUtils.showToast(activity, re.getMessage());
                            rl_loading.setVisibility(View.VISIBLE);
                            showLoadingView(rl_loading, 3);
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 4);
                }
            });
        }

    }

    /**
     * A refresh from the base class repeats the same load request.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData2();
    }

    /**
     * Clears the existing chips and selections first, so switching groups drops any earlier picks.
     * The chip count comes from the group chosen by type, and a type other than 1–3 leaves size at
     * 0 with no chips.
     */
    public void showLabels(final int type) {
        titleYouTxt.setVisibility(View.VISIBLE);
        ll1.removeAllViews();
        selectedLabels.clear();
        int size = 0;
        if (type == 1) {
            size = model.getLabels_1().size();
        } else if (type == 2) {
            size = model.getLabels_2().size();
        } else if (type == 3) {
            size = model.getLabels_3().size();
        }
        for (int i = 0; i < size; i++) {
            // Adds an empty slot for each chip, keeping selectedLabels the same length and order
            // as ll1's children.
            selectedLabels.add("");
            TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_view3, null);
            // The tag records selection state, with 0 for unselected and 1 for selected, and the
            // click handler toggles it.
            tv.setTag(0);
            if (type == 1) {
                tv.setText(model.getLabels_1().get(i).getLabel_name());
            } else if (type == 2) {
                tv.setText(model.getLabels_2().get(i).getLabel_name());
            } else if (type == 3) {
                tv.setText(model.getLabels_3().get(i).getLabel_name());
            }
            tv.setBackground(getResources().getDrawable(R.drawable.round2));
            ll1.addView(tv);
        }// end for

        for (int i = 0; i < ll1.getChildCount(); i++) {
            // index is both the chip's position and its slot in selectedLabels, because the chips
            // were added in list order.
            final int index = i;
            ll1.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = ((TextView) v);
                    // Tag 0 selects the chip, highlighting it and storing its label name in the
                    // slot. Tag 1 restores the default look and writes "" back.
                    if (Integer.parseInt(tv.getTag().toString()) == 0) {
                        // 没有点击
                        tv.setBackground(getResources().getDrawable(R.drawable.round2_main));
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setTag(1);

                        if (type == 1) {
                            selectedLabels.set(index, model.getLabels_1().get(index).getLabel_name());
                        } else if (type == 2) {
                            selectedLabels.set(index, model.getLabels_2().get(index).getLabel_name());
                        } else if (type == 3) {
                            selectedLabels.set(index, model.getLabels_3().get(index).getLabel_name());
                        }
                    } else {// 已经点击了
                        tv.setBackground(getResources().getDrawable(R.drawable.round2));
                        tv.setTextColor(getResources().getColor(R.color.gray2));
                        tv.setTag(0);
                        selectedLabels.set(index, "");
                    }
                }
            });
        }// end for

        // The doctor's photo, name, title and skills are set from model.getInfo() on every call,
        // including on a group switch.
        ImageLoader.loadFullImage(activity, model.getInfo().getHead_img(), img1);
        tv1.setText(model.getInfo().getName());
        tv2.setText(model.getInfo().getPositional());
        tv3.setText(model.getInfo().getSkilful());
    }


    /**
     * Sends nothing when checkNetwork() is false, because there is no else branch.
     */
    public void submitComment() {
        if (checkNetwork()) {
            showLoadingDialog("评价中...");
            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("consult_id",consultId);
            params.addBodyParameter("star",starRating+"");
            params.addBodyParameter("content",et.getText().toString());
            // Builds a JSON-style array of the non-empty slots, adding a comma only once something
            // follows "[". For example, slots ["", "A", "B"] give ["A","B"], and a single slot "A"
            // gives ["A"].
            String ls = "[";
            for (int i = 0; i < selectedLabels.size(); i++) {
                if (!selectedLabels.get(i).equals("")) {
                    if (ls.length() > 1)
                        ls += ",";
                    ls += ("\"" + selectedLabels.get(i) + "\"");
                }
            }
            ls += "]";
            params.addBodyParameter("labels", ls);

            HttpHelper.post("https://www.consult-app.example/api/consult/comment", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {

                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                    String result = responseData.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult re = JsonResult.getJsonResult(result);
                    // On code 0, a success dialog is shown, every ZiXunXiangQingActivity on the
                    // stack is finished, and then the top activity is finished.
                    switch (re.getErrCode()) {
                        case 0:
                            updateDialogWithResult(true, "评价成功", 0);
                            ActivityStack.getInstance().finishActivitiesOf(ZiXunXiangQingActivity.class);
                            ActivityStack.getInstance().finishLastActivity();
                            break;
                        case 2001:
                            refreshToken();
                            // After the token is refreshed, the whole submission is rebuilt and
                            // sent again with the current star, text and labels.
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    submitComment();
                                }
                            };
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
                        default:
                            // Any other error code shows the failure dialog, passing 500, and
                            // toasts the server's message.
                            updateDialogWithResult(false, "评价失败", 500);
                            ToastUtils.showToast(activity, re.getMessage());
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                    // A transport failure shows the same failure dialog without a toast.
                    updateDialogWithResult(false, "评价失败", 500);
                }
            });
        }

    }
}
