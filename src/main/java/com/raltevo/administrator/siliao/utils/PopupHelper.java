/*
 * Shows the app's modal popups over an activity and passes the user's choice back to the caller.
 * The static show methods inflate a layout, wire its views, open a full-screen PopupWindow over a
 * translucent backdrop and return the window so the caller can dismiss it. Results reach the
 * caller through its click listeners, through one of the three nested callback interfaces, or as a
 * value written into the tag of the anchor view it passed in. The static fields quantity and
 * imageUrls are shared by every popup of the matching kind. A separate instance path, created by
 * PopupBuilder, wraps one PopupWindow, dims the owning activity's window while it shows, and
 * restores full opacity from its dismiss listener.
 */
package com.raltevo.administrator.siliao.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_me.model.JiankangDananModel;
import com.raltevo.administrator.siliao.si_other.adapter.GenduoAdapter;
import com.raltevo.administrator.siliao.si_other.adapter.KeshiAdapter;
import com.raltevo.administrator.siliao.si_other.adapter.YunsiAdapter;
import com.raltevo.administrator.siliao.si_other.ui.ImagesActivity2;
import com.raltevo.administrator.siliao.si_shop.model.ShangJiaModel;
import com.raltevo.administrator.siliao.views.HWRelativeLayout;
import com.raltevo.administrator.siliao.views.RippleView;
import com.raltevo.administrator.siliao.views.RippleViewButton;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves two uses: static factories that need no instance, and instances whose window and owner
 * fields are filled only by PopupBuilder.build. Calling an instance method on a PopupHelper made
 * with new leaves window null and throws a NullPointerException.
 */
public class PopupHelper {
    /**
     * This counter is static, so it is shared by every quantity popup. Each step and each confirm
     * starts from the number that its own popup shows.
     */
    static int quantity = 1;
    /**
     * Being static, the latest showHealthRecordPopup call overwrites it. Thumbnail clicks read it
     * at tap time, not when their popup was built, so they always see the most recently built
     * list.
     */
    static String imageUrls="";  //历史档案图片路径，以&&分割
    /**
     * 图片选择
     *
     * @param activity
     * @param parent
     * @param listener
     * @return
     */
    @SuppressLint("InflateParams")
    public static PopupWindow showImagePickerPopup(final Activity activity, View parent, View.OnClickListener listener) {
        // Inflating with a null root means the root's layout_* attributes are not applied. The
        // window's size comes from the PopupWindow constructor below.
        View view = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_imgs, null);
        TextView tv_xiangce = (TextView) view.findViewById(R.id.tv_xiangce);
        TextView tv_paizhao = (TextView) view.findViewById(R.id.tv_paizhao);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        // The camera and gallery rows hand the activity straight to ImageCropUtils and do not
        // dismiss the popup. Closing it is left to the caller, the cancel listener or a tap on
        // click_view.
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageCropUtils.openCamera(activity);
            }
        });
        tv_quxiao.setOnClickListener(listener);
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageCropUtils.openGallery(activity);
            }
        });
        // MATCH_PARENT in both directions makes the window cover the screen, and the translucent
        // color set below fills the window behind the inflated layout.
        PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Focusable lets the popup take key events, so back closes it. Setting a background
        // drawable is what lets outside touches and back dismiss a PopupWindow on older platform
        // versions.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);
        // The window is shown first and the animation style is set afterwards. PopupWindow applies
        // a style changed while it is showing only on the next show or on update(), which the
        // following call provides.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setAnimationStyle(R.style.popu_anime_buttom);
        popupWindow.update();
        return popupWindow;
    }

    /**
     * 评论框
     *
     * @param activity
     * @param parent
     * @param listener
     * @return
     */
    public static PopupWindow showCommentPopup(final Activity activity, View parent, String s, View.OnClickListener listener) {
        View view = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_pinglun, null);
        final EditText edit = (EditText) view.findViewById(R.id.edit);
        final Button btnFabu = (Button) view.findViewById(R.id.btn_fabu);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.popu_ll2);
        // Stores the EditText itself in parent's tag, so the caller can read or clear the typed
        // text through parent.getTag() when its send listener runs.
        parent.setTag(edit);
        // Send starts disabled. The text watcher enables it once the field holds at least one
        // character.
        btnFabu.setEnabled(false);
        edit.setHint(s);
        // Consumes Enter key events so that pressing Enter does nothing here. Other editor
        // actions, and calls with a null event such as IME action buttons, return false and get
        // default handling.
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //监听回车事件
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the whole field rather than the changed span, so typing, pasting and
                // deleting all go through the same test. For example, deleting the last character
                // gives length 0, which disables send and restores the grey background.
                if (edit.getText().length() > 0) {
                    btnFabu.setEnabled(true);
                    btnFabu.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.maincolor));
                } else {
                    btnFabu.setEnabled(false);
                    btnFabu.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_backgroundcolr));
                }
                // The button's tag mirrors the current text after every change, so the send
                // listener can read it from the clicked view. After the field is cleared the tag
                // is the empty string.
                btnFabu.setTag(edit.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // A tap on click_view closes the popup without sending. The typed text stays in the
        // EditText that parent's tag still refers to.
        view.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }

        });
        // The caller's listener does the sending, and the popup stays open until the caller
        // dismisses it.
        btnFabu.setOnClickListener(listener);
        // An empty handler makes the input panel clickable, so taps on it are consumed by the
        // panel and reach no view behind it.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setAnimationStyle(R.style.popu_anime_buttom);
        popupWindow.update();

        return popupWindow;
    }

    /**
     * 编辑测试项目
     *
     * @param activity
     * @param parent
     * @param listener
     * @return
     */
    @SuppressLint("InflateParams")
    public static PopupWindow showTwoFieldFormPopup(final Activity activity, final View parent, final View.OnClickListener listener) {
        View view = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_editceshi, null);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.popu_ll);
        final EditText et1 = (EditText) view.findViewById(R.id.et1);
        final EditText et2 = (EditText) view.findViewById(R.id.et2);
        final TextView tv = (TextView) view.findViewById(R.id.btn);
        final LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        final LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        // ll1's tag, not any view's selection state, holds the current choice, 1 or 2. It starts
        // at 1, and both option rows write to ll1's tag.
        ll1.setTag(1);
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView img = (ImageView) ll1.getChildAt(0);
                ImageView imgg = (ImageView) ll2.getChildAt(0);
                img.setImageDrawable(activity.getResources().getDrawable(R.mipmap.round_lv_select));
                imgg.setImageDrawable(activity.getResources().getDrawable(R.mipmap.danxuan_hui));
                ll1.setTag(1);
                // Rebuilds the result as text1@&&@text2@&&@choice. For example, fields "5" and
                // "kg" with the second row chosen give "5@&&@kg@&&@2". A row tap writes this even
                // when a field is empty, but the next text change that leaves a field empty sets
                // the tag back to null.
                parent.setTag(et1.getText().toString() + "@&&@" + et2.getText().toString() + "@&&@" + ll1.getTag());
            }
        });
        // Mirror of the first row: it highlights ll2's icon, greys ll1's, and stores 2 in ll1's
        // tag.
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView img = (ImageView) ll2.getChildAt(0);
                ImageView imgg = (ImageView) ll1.getChildAt(0);
                img.setImageDrawable(activity.getResources().getDrawable(R.mipmap.round_lv_select));
                imgg.setImageDrawable(activity.getResources().getDrawable(R.mipmap.danxuan_hui));
                ll1.setTag(2);
                parent.setTag(et1.getText().toString() + "@&&@" + et2.getText().toString() + "@&&@" + ll1.getTag());
            }
        });
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is armed only when both fields are non-empty: tv turns the main color,
                // its tag becomes true, parent's tag gets the joined string and the caller's
                // listener is attached. Otherwise the listener is removed, so taps on tv do
                // nothing, tv's tag is false and parent's tag is null.
                if (et2.getText() != null && et2.getText().length() > 0 && et1.getText() != null && et1.getText().length() > 0) {
                    tv.setBackgroundResource(R.color.color_main);
                    tv.setTag(true);
                    parent.setTag(et1.getText().toString() + "@&&@" + et2.getText().toString() + "@&&@" + ll1.getTag());
                    tv.setOnClickListener(listener);
                } else {
                    tv.setBackgroundResource(R.color.gray3);
                    tv.setTag(false);
                    parent.setTag(null);
                    tv.setOnClickListener(null);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same test as the first watcher, so typing in either field re-checks both, and
                // clearing either one disarms submit.
                if (et2.getText() != null && et2.getText().length() > 0 && et1.getText() != null && et1.getText().length() > 0) {
                    tv.setBackgroundResource(R.color.color_main);
                    tv.setTag(true);
                    parent.setTag(et1.getText().toString() + "@&&@" + et2.getText().toString() + "@&&@" + ll1.getTag());
                    tv.setOnClickListener(listener);
                } else {
                    tv.setBackgroundResource(R.color.gray3);
                    tv.setTag(false);
                    parent.setTag(null);
                    tv.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Empty handler so taps on the form panel are consumed there.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setAnimationStyle(R.style.popu_anime_buttom);
        popupWindow.update();
        return popupWindow;
    }

    /**
     * 订单状态弹框
     *
     * @param position
     * @param activity
     * @param lvWger
     * @param listener
     * @return
     */
    public static PopupWindow showOrderStatusPopup(int position, final Activity activity, final View lvWger, View.OnClickListener listener) {
        View view = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_order, null);
        final LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        final LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        final LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.ll3);
        final LinearLayout ll4 = (LinearLayout) view.findViewById(R.id.ll4);
        final LinearLayout ll5 = (LinearLayout) view.findViewById(R.id.ll5);
        // The window is created before the rows are wired because each row's handler dismisses it
        // after reporting the choice.
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The rows and both icon arrays are parallel by index: row i shows imgs[i] normally and
        // imgLvs[i] when selected, so all three must have length five.
        LinearLayout[] lls = {ll1, ll2, ll3, ll4, ll5};
        final int[] imgs = {R.mipmap.icon_dingdan, R.mipmap.icon_wuliu, R.mipmap.icon_fahuo, R.mipmap.icon_zhifu, R.mipmap.icon_pingjia};
        final int[] imgLvs = {R.mipmap.icon_dingdan_lv, R.mipmap.icon_wuliu_lv, R.mipmap.icon_fahuo_lv, R.mipmap.icon_zhifu_lv, R.mipmap.icon_pingjia_lv};
        for (int i = 0; i < lls.length; i++) {
            // Each pass captures its own img and tv, so every handler reports the label of the row
            // it belongs to.
            final ImageView img = (ImageView) lls[i].getChildAt(0);
            final TextView tv = (TextView) lls[i].getChildAt(1);
            // The row index is kept in the row's tag, and the click handler compares it with each
            // loop index to decide which row gets the highlighted icon and main text color.
            lls[i].setTag(i);
            lls[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every row to its plain icon and grey text, then recolors only the
                    // tapped row, so exactly one row stays highlighted.
                    for (int j = 0; j < lls.length; j++) {
                        LinearLayout ll = lls[j];
                        ImageView i = (ImageView) ll.getChildAt(0);
                        TextView t = (TextView) ll.getChildAt(1);
                        i.setImageDrawable(activity.getResources().getDrawable(imgs[j]));
                        t.setTextColor(activity.getResources().getColor(R.color.gray2));
                        if (j == (Integer) v.getTag()) {
                            i.setImageDrawable(activity.getResources().getDrawable(imgLvs[j]));
                            t.setTextColor(activity.getResources().getColor(R.color.color_main));

                        }
                    }

                    // Reports the choice as the row's label, an ampersand and the row index. A tap
                    // on the third row gives "label&2", and the window is then dismissed.
                    lvWger.setTag(tv.getText().toString() + "&" + v.getTag());

                    popupWindow.dismiss();

                }
            });
            // The initial highlight follows position. A position outside 0 to 4 leaves every row
            // plain.
            if (i == position) {
                img.setImageDrawable(activity.getResources().getDrawable(imgLvs[i]));
                tv.setTextColor(activity.getResources().getColor(R.color.color_main));
            } else {
                img.setImageDrawable(activity.getResources().getDrawable(imgs[i]));
                tv.setTextColor(activity.getResources().getColor(R.color.gray2));
            }
        }
        view.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);
        // Below API 24 the window drops down from the anchor with showAsDropDown. From API 24 it
        // is placed at x 0, with its top at the anchor's bottom edge on screen: an anchor whose
        // top is at 300 px and whose height is 120 px puts the popup's top at 420 px.
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(lvWger);
        } else {
            int[] loc = new int[2];
            lvWger.getLocationOnScreen(loc);

            int x = loc[0];
            popupWindow.showAtLocation(lvWger, Gravity.NO_GRAVITY, 0, loc[1] + lvWger.getHeight());
        }
        popupWindow.setAnimationStyle(R.style.popu_anime_top);
        popupWindow.update();
        return popupWindow;
    }


    /**
     * 商家-擅长弹框
     *
     * @param context
     * @param parent
     * @param s
     * @return
     */
    public static PopupWindow showStylePopup(final Activity context, View parent, ShangJiaModel.StylesBean s) {
        View view = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_shangjia01, null);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.popu_ll);
        SelectableRoundedImageView img = (SelectableRoundedImageView) view.findViewById(R.id.popu_img);
        TextView tv1 = (TextView) view.findViewById(R.id.popu_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.popu_tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.popu_tv3);
        tv1.setText(s.getReal_name());
        tv2.setText(s.getJob());
        tv3.setText(s.getSkilful());

        ImageLoader.loadFullImage(context, s.getHead_img(), img);

        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Empty handler so taps on the card are consumed and only click_view closes the popup.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        view.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }

        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);
        // Centered, with the center animation, unlike the bottom sheets above.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setAnimationStyle(R.style.popu_anime_center);
        popupWindow.update();
        return popupWindow;
    }

    /**
     * 商家-服务项目弹框
     *
     * @param context
     * @param parent
     * @param s
     * @return
     */
    public static PopupWindow showServerPopup(final Activity context, View parent, ShangJiaModel.ServerBean s) {
        View view = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_shangjia02, null);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.popu_ll);
        SelectableRoundedImageView img = (SelectableRoundedImageView) view.findViewById(R.id.popu_img);
        LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.popu_ll3);
        TextView et1 = (TextView) view.findViewById(R.id.popu_et1);
        TextView et2 = (TextView) view.findViewById(R.id.popu_et2);
        TextView et3 = (TextView) view.findViewById(R.id.popu_et3);
        TextView et4 = (TextView) view.findViewById(R.id.popu_et4);
        TextView et5 = (TextView) view.findViewById(R.id.popu_et5);
        // Two caption sets for the rows of ll3: five captions when the service has a vip price,
        // four when it does not.
        String[] titles = {"项目名称", "价格", "会员价", "单位", "功效"};
        String[] titlesNoVip = {"名称", "价格", "单位", "功效"};
        // Walks every child of ll3 except the last, which this loop never touches. With an empty
        // vip price the rows take the four-caption set and rows from index 4 on are hidden;
        // otherwise all five captions are used and each row is made visible again. getVip_price()
        // must not be null, because equals is called on it.
        for (int i = 0; i < ll3.getChildCount() - 1; i++) {
            LinearLayout child = (LinearLayout) ll3.getChildAt(i);
            if (s.getVip_price().equals("")) {
                if (i < 4) {
                    TextView tv = (TextView) child.getChildAt(0);
                    tv.setText("" + titlesNoVip[i]);

                } else {
                    child.setVisibility(View.GONE);
                }
            } else {
                TextView tv = (TextView) child.getChildAt(0);
                tv.setText("" + titles[i]);
                child.setVisibility(View.VISIBLE);
            }
        }

        // The value views shift with the captions. Without a vip price, et3 and et4 show unit and
        // effect. With one, et3 holds the vip price and unit and effect move to et4 and et5.
        if (s.getVip_price().equals("")) {
            et3.setText(s.getUnit());
            et4.setText(s.getEffect());
        } else {
            et3.setText(s.getVip_price());
            et4.setText(s.getUnit());
            et5.setText(s.getEffect());

        }

        et1.setText(s.getServer_name());
        et2.setText(s.getServer_price());

        ImageLoader.loadFullImageSized(context, s.getImg(), img, 900, 450);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }

        });
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setAnimationStyle(R.style.popu_anime_center);
        popupWindow.update();

        return popupWindow;
    }

    /**
     * 编辑其他问题
     *
     * @param context
     * @param parent
     * @param list
     * @param listener
     * @return
     */
    @SuppressLint("InflateParams")
    public static PopupWindow showOtherQuestionPopup(final Activity context, View parent, ArrayList<String> list, final View.OnClickListener listener) {
        View view = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_qitawenti, null);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        TextView tv4 = (TextView) view.findViewById(R.id.tv4);

        // list must hold at least three entries, or list.get throws IndexOutOfBoundsException.
        // Entries beyond the third are ignored.
        tv1.setText(list.get(0));
        tv2.setText(list.get(1));
        tv3.setText(list.get(2));

        // tv4 hands the tap to the caller. The popup itself closes only through click_view or
        // through the caller dismissing the returned window.
        tv4.setOnClickListener(listener);


        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setAnimationStyle(R.style.popu_anime_buttom);
        popupWindow.update();
        return popupWindow;
    }

    /**
     * 医生-更多弹框
     *
     * @param context
     * @param parent
     * @param list
     * @param listener
     * @return
     */
    @SuppressLint("InflateParams")
    public static PopupWindow showMoreOptionsPopup(final Activity context, View parent, ArrayList<String> list, ArrayList<View.OnClickListener> listeners, final View.OnClickListener listener) {
        View view = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_gengduo, null);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        // Six fixed rows. list and listeners may each hold at most six entries, because an index
        // of six or more on lls throws ArrayIndexOutOfBoundsException.
        LinearLayout[] lls = new LinearLayout[]{(LinearLayout) view.findViewById(R.id.ll1), (LinearLayout) view.findViewById(R.id.ll2), (LinearLayout) view.findViewById(R.id.ll3), (LinearLayout) view.findViewById(R.id.ll4), (LinearLayout) view.findViewById(R.id.ll5), (LinearLayout) view.findViewById(R.id.ll6)};
        // Listeners are bound by index, separately from list. A listener at an index of
        // list.size() or more lands on a row that the visibility loop below hides.
        for (int i = 0; i < listeners.size(); i++) {
            lls[i].setOnClickListener(listeners.get(i));
        }
        for (int i = 0; i < list.size(); i++) {
            LinearLayout ll2 = lls[i];
            final TextView tv = (TextView) ll2.getChildAt(0);
            tv.setText(list.get(i));
            // Only the last shown row gets the round5_white_button background. The other rows keep
            // the layout's background.
            if (i == list.size() - 1) {
                lls[i].setBackground(context.getResources().getDrawable(R.drawable.round5_white_button));
            }
        }
        // Rows at index list.size() or above are hidden and the rest are shown, so an empty list
        // hides all six.
        for (int i = 0; i < lls.length; i++) {
            if (i >= list.size()) {
                lls[i].setVisibility(View.GONE);
            } else {
                lls[i].setVisibility(View.VISIBLE);
            }
        }

        // Uses a 1-based j over ll's children: child j−1 stays visible while j/2 < list.size(), so
        // n entries keep the first 2n−1 children. For n = 2, j = 1, 2, 3 give j/2 = 0, 1, 1 and
        // stay visible, while j = 4 gives 2 and is hidden.
        for (int j = 1; j <= ll.getChildCount(); j++) {
            if (j / 2 >= list.size()) {
                ll.getChildAt(j - 1).setVisibility(View.GONE);
            } else {
                ll.getChildAt(j - 1).setVisibility(View.VISIBLE);
            }
        }


        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);

        // Same API 24 split as showOrderStatusPopup. Below it the window drops down from parent;
        // from it, the window's top is set to parent's bottom edge on screen.
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(parent);
        } else {
            int[] loc = new int[2];
            parent.getLocationOnScreen(loc);

            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, loc[1] + parent.getHeight());
        }

        popupWindow.setAnimationStyle(R.style.popu_anime_top);
        popupWindow.update();
        return popupWindow;
    }

    /**
     * 修改性别
     *
     * @param context
     * @param parent
     * @param listener      取消
     * @param listener_item 确定
     * @return
     */
    @SuppressLint("InflateParams")
    public static PopupWindow showGenderPopup(final Activity context, View parent, View.OnClickListener listener, View.OnClickListener listener_item) {
        View view = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_sex, null);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv_quxiao);
        tv3.setOnClickListener(listener);

        // Both choice rows share listener_item, which tells them apart by the clicked view's tag,
        // a fixed String per row.
        tv1.setOnClickListener(listener_item);

        tv1.setTag("男");
        tv2.setOnClickListener(listener_item);
        tv2.setTag("女");


        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setAnimationStyle(R.style.popu_anime_buttom);
        popupWindow.update();
        return popupWindow;
    }

    /**
     * 两按钮弹框
     *
     * @param s_left    左边字
     * @param s_right   右边字
     * @param s_content 介绍
     * @param context
     * @param parent
     * @param left      左边listener
     * @param right     右边listener
     * @return
     */
    @SuppressLint("InflateParams")
    public static PopupWindow showTipPopup(String s_left, String s_right, String s_content, final Activity context, View parent, View.OnClickListener left, View.OnClickListener right) {
        View view = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_tishikuang, null);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.popu_ll);
        RippleView tv1 = (RippleView) view.findViewById(R.id.popu_tv1);
        RippleView tv2 = (RippleView) view.findViewById(R.id.popu_tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.popu_tv3);
        // s_right goes on tv1 and s_left on tv2, and the listeners below follow the same pairing,
        // so each side's text and listener stay together. String concatenation turns a null label
        // into the text "null".
        tv1.setText("" + s_right);
        tv2.setText("" + s_left);
        // A null s_content keeps whatever text the layout defines for tv3.
        if (s_content != null) {
            tv3.setText(s_content);
        }

        // Neither side's listener is wrapped, so the popup stays open after either tap unless the
        // caller dismisses it.
        tv2.setOnClickListener(left);
        tv1.setOnClickListener(right);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        view.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setAnimationStyle(R.style.popu_anime_center);
        popupWindow.update();
        return popupWindow;
    }

    /**
     * 两个按钮的提示框
     *
     * @param context
     * @param parent
     * @param left
     * @param right
     * @return
     */
    @SuppressLint("InflateParams")
    public static PopupWindow showTipPopupWithTwoButtons(final Activity context, View parent, View.OnClickListener left, View.OnClickListener right) {
        View view = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_tishikuang2, null);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.popu_ll);
        RippleView tv1 = (RippleView) view.findViewById(R.id.popu_tv1);
        RippleView tv2 = (RippleView) view.findViewById(R.id.popu_tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.popu_tv3);
        // Here tv1 takes left and tv2 takes right, the opposite pairing from showTipPopup. The
        // layout supplies all of the text.
        tv1.setOnClickListener(left);
        tv2.setOnClickListener(right);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setAnimationStyle(R.style.popu_anime_center);
        popupWindow.update();
        return popupWindow;
    }

    /**
     * 云辩框
     *
     * @param context
     * @param parent
     * @return
     */
    public static PopupWindow showListPopup(final Activity context, View parent, List<String> ss) {
        View view = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_yunsi, null);
        RelativeLayout ll = (RelativeLayout) view.findViewById(R.id.popu_ll);
        final ListView list = (ListView) view.findViewById(R.id.list);
        // The adapter renders ss, and no item listener is set here. img1 and click_view are the
        // two ways this method wires to close the popup.
        final YunsiAdapter adapter = new YunsiAdapter(ss, context);
        list.setAdapter(adapter);
        ImageView img = (ImageView) view.findViewById(R.id.img1);

        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setAnimationStyle(R.style.popu_anime_center);
        popupWindow.update();

        return popupWindow;
    }

    /**
     * 弹出框-购买数量，立即订阅
     *
     * @param context
     * @param parent
     * @param listener
     * @return
     */
    @SuppressLint("InflateParams")
    public static PopupWindow showGoodsCountPopup(final Activity context, final View parent, final View.OnClickListener listener) {
        View view = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_shangpin, null);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.popu_ll);
        RippleViewButton tv1 = (RippleViewButton) view.findViewById(R.id.tv_jian);
        RippleViewButton tv2 = (RippleViewButton) view.findViewById(R.id.tv_jia);
        RippleViewButton btn = (RippleViewButton) view.findViewById(R.id.popu_bt);
        final TextView tv3 = (TextView) view.findViewById(R.id.num);
        // Seeds the shared counter from the layout's initial number text. That text must parse as
        // an int, or Integer.parseInt throws NumberFormatException.
        quantity = Integer.parseInt(tv3.getText().toString());

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus re-reads the shown number before adding one, so the count never depends on
                // a value left by another popup. For example, "3" becomes 4, which is written back
                // to the label and to parent's tag as "4".
                quantity = Integer.parseInt(tv3.getText().toString()) + 1;
                tv3.setText(quantity + "");
                parent.setTag(tv3.getText().toString());

            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus stops at 1. From "2" it shows 1; from "1" nothing changes, and parent's
                // tag keeps its last value.
                quantity = Integer.parseInt(tv3.getText().toString());
                if (quantity > 1) {
                    quantity--;
                    tv3.setText(quantity + "");
                    parent.setTag(tv3.getText().toString());

                }
            }
        });
        // parent's tag starts as the initial count, so a confirm without any step still reports a
        // number. The caller reads the chosen count as a String from parent.getTag().
        parent.setTag(quantity + "");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the tag from the label before forwarding the click, so the listener
                // always sees the number on screen. The popup is left open, and closing it is up
                // to the caller.
                parent.setTag(tv3.getText().toString());
                listener.onClick(v);
            }
        });
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setAnimationStyle(R.style.popu_anime_buttom);
        popupWindow.update();
        return popupWindow;
    }

    /**
     * 订单-取消订单-弹出框
     *
     * @param context
     * @param parent
     * @param listener 提交取消原因点击事件
     * @return
     */
    @SuppressLint("InflateParams")
    public static PopupWindow showCancelOrderPopup(final Activity context, final View parent, View.OnClickListener listener) {
        View view = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_quxiaodingdan, null);
        LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.popu_ll2);
        final LinearLayout ll = (LinearLayout) view.findViewById(R.id.popu_ll);
        Button btn = (Button) view.findViewById(R.id.popu_bt);
        // The first row's text is the default reason, stored in parent's tag before any tap. The
        // initial highlight comes from the layout, not from this code, and the tag holds a
        // CharSequence rather than necessarily a String.
        final RelativeLayout rl = (RelativeLayout) ll.getChildAt(0);
        final TextView tv = (TextView) rl.getChildAt(0);
        parent.setTag(tv.getText());
        // Every child of ll must be a RelativeLayout whose first child is a TextView and whose
        // second is an ImageView. Any other structure makes these casts throw ClassCastException.
        for (int i = 0; i < ll.getChildCount(); i++) {
            final TextView tv1 = (TextView) ((RelativeLayout) ll.getChildAt(i)).getChildAt(0);
            final ImageView img1 = (ImageView) ((RelativeLayout) ll.getChildAt(i)).getChildAt(1);
            ((RelativeLayout) ll.getChildAt(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps a single choice by resetting every row to grey text and the round_gary
                    // icon on each tap. It then marks the tapped row with main_color2 and
                    // danxuan_lv and stores that row's text as the new reason.
                    for (int j = 0; j < ll.getChildCount(); j++) {
                        TextView tv2 = (TextView) ((RelativeLayout) ll.getChildAt(j)).getChildAt(0);
                        ImageView img2 = (ImageView) ((RelativeLayout) ll.getChildAt(j)).getChildAt(1);
                        tv2.setTextColor(context.getResources().getColor(R.color.gray2));
                        img2.setImageDrawable(context.getResources().getDrawable(R.mipmap.round_gary));
                    }
                    tv1.setTextColor(context.getResources().getColor(R.color.main_color2));
                    img1.setImageDrawable(context.getResources().getDrawable(R.mipmap.danxuan_lv));
                    parent.setTag(tv1.getText());
                }

            });
        }

        // The submit button goes straight to the caller, which reads the chosen reason from
        // parent's tag.
        btn.setOnClickListener(listener);


        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setAnimationStyle(R.style.popu_anime_buttom);

        popupWindow.update();
        return popupWindow;
    }

    /**
     * 分享弹框
     *
     * @param context
     * @param parent
     * @param listener
     * @return
     */
    @SuppressLint("InflateParams")
    public static PopupWindow showSharePopup(final Activity context, final View parent, View.OnClickListener listener) {
        // Inflates with the activity rather than the application context used by most other
        // methods here, so the layout is inflated under the activity's theme.
        View view = LayoutInflater.from(context).inflate(R.layout.popu_fenxiang, null);
        final LinearLayout ll = (LinearLayout) view.findViewById(R.id.popu_ll);
        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.ll3);
        LinearLayout ll4 = (LinearLayout) view.findViewById(R.id.ll4);
        LinearLayout ll5 = (LinearLayout) view.findViewById(R.id.ll5);
        LinearLayout ll6 = (LinearLayout) view.findViewById(R.id.ll6);
        // Tags 1 to 6 identify the rows, in ll1 to ll6 order, to the single shared listener, which
        // can tell them apart through view.getTag().
        ll1.setTag(1);
        ll2.setTag(2);
        ll3.setTag(3);
        ll4.setTag(4);
        ll5.setTag(5);
        ll6.setTag(6);
        ll1.setOnClickListener(listener);
        ll2.setOnClickListener(listener);
        ll3.setOnClickListener(listener);
        ll4.setOnClickListener(listener);
        ll5.setOnClickListener(listener);
        ll6.setOnClickListener(listener);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        popupWindow.setAnimationStyle(R.style.popu_anime_buttom);

        popupWindow.update();
        return popupWindow;
    }

    /**
     * 分享弹框
     *
     * @param context
     * @param parent
     * @param listener
     * @return
     */
    @SuppressLint("InflateParams")
    public static PopupWindow showSimpleSharePopup(final Activity context, final View parent, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.popu_fenxiang2, null);
        final LinearLayout ll = (LinearLayout) view.findViewById(R.id.popu_ll);
        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.ll3);
        LinearLayout ll4 = (LinearLayout) view.findViewById(R.id.ll4);
        LinearLayout ll5 = (LinearLayout) view.findViewById(R.id.ll5);
        // Same scheme as showSharePopup, with five rows tagged 1 to 5.
        ll1.setTag(1);
        ll2.setTag(2);
        ll3.setTag(3);
        ll4.setTag(4);
        ll5.setTag(5);
        ll1.setOnClickListener(listener);
        ll2.setOnClickListener(listener);
        ll3.setOnClickListener(listener);
        ll4.setOnClickListener(listener);
        ll5.setOnClickListener(listener);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        popupWindow.setAnimationStyle(R.style.popu_anime_buttom);

        popupWindow.update();
        return popupWindow;
    }

    /**
     * 档案-点详情
     *
     * @param context
     * @param parent
     * @param listener
     * @return
     */
    @SuppressLint("InflateParams")
    public static PopupWindow showHealthRecordPopup(final JiankangDananModel.List1Bean bean, final Activity context, View parent, int id, View.OnClickListener listener) {
        View view = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_jiankangdangan, null);
        final RelativeLayout ll = (RelativeLayout) view.findViewById(R.id.popu_ll);
        ImageView delete = (ImageView) view.findViewById(R.id.img_delete);
        final TextView tv = (TextView) view.findViewById(R.id.popu_tv);
        TextView tv0 = (TextView) view.findViewById(R.id.tv0);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        TextView tv4 = (TextView) view.findViewById(R.id.tv4);
        TextView tv5 = (TextView) view.findViewById(R.id.tv5);
        TextView tv6 = (TextView) view.findViewById(R.id.tv6);
        TextView tv7 = (TextView) view.findViewById(R.id.tv7);

        LinearLayout ll_imgs = (LinearLayout) view.findViewById(R.id.ll_imgs);
        LinearLayout lls = (LinearLayout) view.findViewById(R.id.popu_lls);

        // The bean's fields fill tv0 to tv7 in a fixed order. The captions set below decide what
        // each row is called.
        tv0.setText(bean.getShop_name());
        tv1.setText(bean.getType_name());
        tv2.setText(bean.getDescrition());
        tv3.setText(bean.getOperation_name());
        tv4.setText(DateUtils.formatTime(bean.getOperation_time(), "yyyy/MM/dd"));
        tv5.setText(bean.getPast());
        tv6.setText(bean.getProposal());
        tv7.setText(bean.getRemarks());
        // Two caption sets of eight entries each: id 1 picks the first set and any other id picks
        // the second. The values above stay the same and only their captions change.
        String[] s1 = {"档案来源", "项目名称", "项目描述", "技师姓名", "服务时间", "有何改善", "技师建议", "档案描述"};
        String[] s2 = {"资料来源", "科室名称", "患者主述", "医师姓名", "诊断时间", "既往史", "医师建议", "临床诊断"};

        // Captions go into the first child of each row of lls except the last row, which the loop
        // skips. lls may have at most nine children, because a caption index of eight would
        // overflow both arrays.
        for (int i = 0; i < lls.getChildCount() - 1; i++) {
            if (id == 1) {
                TextView label = (TextView) ((LinearLayout) lls.getChildAt(i)).getChildAt(0);
                label.setText(s1[i]);
            } else {
                TextView label = (TextView) ((LinearLayout) lls.getChildAt(i)).getChildAt(0);
                label.setText(s2[i]);
            }
        }

        // With no images the thumbnail strip is hidden and imageUrls keeps whatever the previous
        // record built.
        if (bean.getImgs() == null || bean.getImgs().size() == 0) {   //判断没有图片的情况
            ll_imgs.setVisibility(View.GONE);
        } else {
            imageUrls = "";  //imageUrls初始化为空
            // Only three thumbnail slots are used. Slot i shows image i if it exists; otherwise
            // the slot becomes INVISIBLE, keeping its space so the other slots stay in place.
            // Images past the third are neither shown nor added to imageUrls.
            for (int i = 0; i < 3; i++) {
                final int j = i;
                if (bean.getImgs().size() > i) {  //判断是否第i张图片存在
                    ll_imgs.getChildAt(i).setVisibility(View.VISIBLE);
                    ImageLoader.loadFullImage(context, bean.getImgs().get(i).getThumb(), (ImageView) ll_imgs.getChildAt(i));
                    // Joins thumbnails with "&&" and no leading separator. Thumbnails a and b give
                    // "a", then "a&&b".
                    if (imageUrls.length() < 1) {
                        imageUrls = imageUrls + bean.getImgs().get(i).getThumb();  //循环填入图片路径到imageUrls中，用&&分开
                    } else {
                        imageUrls = imageUrls + "&&" + bean.getImgs().get(i).getThumb();
                    }

                    // j fixes the slot index for this listener, because the loop variable i is not
                    // effectively final and cannot be captured. A tap opens ImagesActivity2 with
                    // the joined list and j as the starting page; context must be a BaseActivity,
                    // or the cast throws ClassCastException on tap.
                    ll_imgs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("imgs", imageUrls);   //把每几张图片所有路径传入
                            bundle.putInt("page", j);  //查看第几张图片
                            ((BaseActivity) context).startActivityWithBundle((BaseActivity) context, ImagesActivity2.class, bundle);
                        }
                    });
                } else {
                    ll_imgs.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }
        }

        // tv's tap goes to the caller, while img_delete and click_view only dismiss.
        tv.setOnClickListener(listener);


        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        popupWindow.setAnimationStyle(R.style.popu_anime_center);

        popupWindow.update();
        return popupWindow;
    }

    /**
     * 点击“筛选”的弹框
     *
     * @param context
     * @param view
     * @param w
     * @param h
     * @param ss
     * @param listener
     * @return
     */
    @SuppressLint("InflateParams")
    public static PopupWindow showSingleChoicePopup(final Activity context, View view, int h, int w, List<String> ss, final OnPositionClickListener listener) {
        // The signature takes h before w, while the javadoc lists w first, so callers must pass
        // height and then width.
        View view1 = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_genduo, null);
        RelativeLayout rl = (RelativeLayout) view1.findViewById(R.id.rl);
        RelativeLayout rl1 = (RelativeLayout) view1.findViewById(R.id.rl1);
        LinearLayout ll = (LinearLayout) view1.findViewById(R.id.popu_ll);
        ListView list = (ListView) view1.findViewById(R.id.list);
        // The anchor's tag must be set, and its toString() must parse as an int, before it is
        // passed to GenduoAdapter as its third argument. A null tag throws NullPointerException.
        GenduoAdapter adapter = new GenduoAdapter(context, ss, Integer.parseInt(view.getTag().toString()));
        list.setAdapter(adapter);

        // Picks are forwarded as positions only. This method does not dismiss on a pick, so the
        // listener or the caller must close the popup.
        adapter.setListener(new GenduoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                listener.onPositionClick(position);
            }
        });

        // Places the list panel from the anchor's screen position: its left margin is x − dimen
        // x71 + w/2, and rl1's height is y + h/2. An anchor at x 600, y 300 with w 200 and h 100
        // gives a left margin of 700 minus that dimension in pixels, and an rl1 height of 350.
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int x = loc[0];
        int y = loc[1];
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        // getDimension returns pixels as a float, and the cast drops the fraction before the sum.
        params.setMargins(x - (int) context.getResources().getDimension(R.dimen.x71) + w / 2, 0, 0, 0);

        ll.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rl1.getLayoutParams();
        params1.height = h / 2 + y;

        rl1.setLayoutParams(params1);


        final PopupWindow popupWindow = new PopupWindow(view1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Three areas dismiss the popup: rl1, rl and click_view.
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view1.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);
        // Shown centered over the whole screen. The panel's position comes from the margins and
        // height set above, not from this call.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        popupWindow.setAnimationStyle(R.style.popu_anime_center);


        popupWindow.update();
        return popupWindow;
    }

    /**
     * 重试错误框
     *
     * @param context
     * @param view
     * @param listener1
     * @param listener2
     * @return
     */
    public static PopupWindow showRetryErrorPopup(final Activity context, View view, View.OnClickListener listener1, View.OnClickListener listener2) {

        View view1 = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_zixunerror, null);
        Button btn1 = (Button) view1.findViewById(R.id.btn1);
        Button btn2 = (Button) view1.findViewById(R.id.btn2);
        final PopupWindow popupWindow = new PopupWindow(view1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Both buttons go to the caller, and neither dismisses the popup here.
        btn1.setOnClickListener(listener1);
        btn2.setOnClickListener(listener2);
        view1.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        popupWindow.setAnimationStyle(R.style.popu_anime_buttom);
        popupWindow.update();

        return popupWindow;
    }

    /**
     * 升级更新弹框
     *
     * @param ss
     * @param context
     * @param view
     * @param listener
     * @return
     */
    public static PopupWindow showUpdatePopup(List<String> ss, final Activity context, View view, View.OnClickListener listener) {
        View view1 = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_xitonggenxin, null);
        LinearLayout ll = (LinearLayout) view1.findViewById(R.id.popu_ll);
        Button btn1 = (Button) view1.findViewById(R.id.btn1);
        Button btn2 = (Button) view1.findViewById(R.id.btn2);
        TextView tv1 = (TextView) view1.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view1.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view1.findViewById(R.id.tv3);
        // ss must hold at least three entries. The first is shown after a prefix and "V", the
        // second before an "MB" suffix, and the third as it is.
        tv1.setText("最新版本：V" + ss.get(0));
        tv2.setText("新版本大小：" + ss.get(1) + "MB");
        tv3.setText("" + ss.get(2));

        final PopupWindow popupWindow = new PopupWindow(view1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn1 only dismisses. btn2 runs the caller's action without dismissing.
                popupWindow.dismiss();
            }
        });
        btn2.setOnClickListener(listener);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        // Outside touches are off and no click_view handler is wired here. The popup closes
        // through btn1, the back key while it is focused, or the caller.
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        popupWindow.setAnimationStyle(R.style.popu_anime_center);
        popupWindow.update();


        return popupWindow;
    }

    /**
     * 弹出选择更新框,点击取消按钮，直接退出应用
     *
     * @param ss
     * @param context
     * @param view
     * @param listener
     * @return
     */
    public static PopupWindow showOptionalUpdatePopup(List<String> ss, final Activity context, View view, View.OnClickListener listener) {
        View view1 = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_xitonggenxin1, null);
        LinearLayout ll = (LinearLayout) view1.findViewById(R.id.popu_ll);
        Button btn1 = (Button) view1.findViewById(R.id.btn1);
        Button btn2 = (Button) view1.findViewById(R.id.btn2);
        TextView tv1 = (TextView) view1.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view1.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view1.findViewById(R.id.tv3);
        tv1.setText("最新版本：V" + ss.get(0));
        tv2.setText("新版本大小：" + ss.get(1) + "MB");
        tv3.setText("" + ss.get(2));

        final PopupWindow popupWindow = new PopupWindow(view1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel exits the whole app through ActivityStack before dismissing this window.
                ActivityStack.getInstance().exitApp((Context) context);
                popupWindow.dismiss();
            }
        });
        btn2.setOnClickListener(listener);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Not focusable, so the popup gets no key events and the back key goes to the activity
        // underneath instead of closing it. With outside touches also off, only the two buttons
        // act on the popup itself.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        popupWindow.setAnimationStyle(R.style.popu_anime_buttom);
        popupWindow.update();
        return popupWindow;
    }

    /**
     * 选择科室弹框
     *
     * @param context
     * @param view
     * @param distance 弹框离按钮多少距离
     * @param ss       科室集合
     * @param listener
     * @return
     */
    @SuppressLint("InflateParams")
    public static PopupWindow showDepartmentPopup(final Activity context, View view, int distance, List<String> ss, final OnItemSelectListener listener) {
        View view1 = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_keshi, null);
        LinearLayout ll = (LinearLayout) view1.findViewById(R.id.ll);
        GridView gridView = (GridView) view1.findViewById(R.id.popu_gridview);
        ArrayList<String> s_last = new ArrayList<>();
        // view must be a TextView. Its current text becomes the only entry of s_last, which
        // KeshiAdapter receives along with the full list ss.
        TextView tv = (TextView) view;
        s_last.add(tv.getText().toString());
        final KeshiAdapter adapter = new KeshiAdapter(context, ss, s_last);
        gridView.setAdapter(adapter);

        // Only the position is forwarded and the tapped cell rl is dropped. The popup stays open
        // after a pick.
        adapter.setListener(new KeshiAdapter.OnKeshiClickListener() {

            @Override
            public void onItemClick(int position, HWRelativeLayout rl) {
                //更换科室
                listener.onItemSelect(position);
            }
        });

        // Only y is used, and only from API 24 on: the popup's top goes to the anchor's top plus
        // distance, so a top of 300 and a distance of 120 give 420. Below API 24, showAsDropDown
        // places the popup under the anchor and distance is ignored.
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int y = loc[1];
        final PopupWindow popupWindow = new PopupWindow(view1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        view1.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(view);
        } else {

            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, y + distance);
        }

        popupWindow.setAnimationStyle(R.style.popu_anime_top);

        popupWindow.update();

        return popupWindow;
    }

    /**
     * Receives the grid position picked in showDepartmentPopup.
     */
    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    /**
     * 选则科室弹框-下面有个确认按钮
     *
     * @param context
     * @param view
     * @param distance 弹框离按钮多少距离
     * @param ss       科室集合
     * @param listener
     * @param listener1
     * @return
     */
    @SuppressLint("InflateParams")
    public static PopupWindow showDepartmentPopupWithButton(final Activity context, View view, int distance, List<String> ss, List<String> ss_last, final OnItemSelectWithButtonListener listener, final View.OnClickListener listener1) {
        View view1 = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_keshi2, null);
        final RelativeLayout ll = (RelativeLayout) view1.findViewById(R.id.ll);
        Button bt = (Button) view1.findViewById(R.id.popu_bt);
        // Confirm goes to listener1, and this method does not dismiss on it.
        bt.setOnClickListener(listener1);
        GridView gridView = (GridView) view1.findViewById(R.id.popu_gridview);
        // ss_last goes to KeshiAdapter as given, unlike showDepartmentPopup, which builds a
        // one-entry list from the anchor's text.
        final KeshiAdapter adapter = new KeshiAdapter(context, ss, ss_last);
        gridView.setAdapter(adapter);

        adapter.setListener(new KeshiAdapter.OnKeshiClickListener() {

            @Override
            public void onItemClick(int position, HWRelativeLayout rl) {
                // Forwards the position, the tapped cell and the confirm button. Changes to the
                // cell or the button are left to the listener.
                listener.onItemSelectWithButton(position, rl, bt);
            }
        });

        // Same placement rule as showDepartmentPopup: at the anchor's top plus distance from API
        // 24, otherwise a drop-down.
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int y = loc[1];
        final PopupWindow popupWindow = new PopupWindow(view1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        view1.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(view);
        } else {

            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, y + distance);
        }

        popupWindow.setAnimationStyle(R.style.popu_anime_top);

        popupWindow.update();

        return popupWindow;
    }

    /**
     * Receives the picked position, the tapped cell and the popup's confirm button from
     * showDepartmentPopupWithButton.
     */
    public interface OnItemSelectWithButtonListener {
        void onItemSelectWithButton(int position, HWRelativeLayout rl, Button bt);
    }

    /**
     * Receives the list position picked in showSingleChoicePopup.
     */
    public interface OnPositionClickListener {
        void onPositionClick(int i);
    }

    // Popups made by PopupBuilder (the older screens): one window over its activity, which is
    // dimmed to dim while the popup shows.

    private PopupWindow window;
    /**
     * The activity whose window is dimmed and whose decor view anchors the popup. Only
     * PopupBuilder.build sets it.
     */
    private Activity owner;
    /**
     * The window alpha applied on every show: 1 means no dimming and 0.5 is used when the builder
     * asked for a dimmed background. showDimmedAt overwrites it.
     */
    private float dim = 1f;

    /**
     * Shows the popup over its activity at gravity and offset; layoutId is the popup's own layout.
     */
    public PopupHelper showAt(int layoutId, int gravity, int x, int y) {
        // Anchored to the activity's decor view, so gravity, x and y are relative to the whole
        // activity window. The dim is applied after the window shows and is undone by the dismiss
        // listener set in build.
        window.showAtLocation(owner.getWindow().getDecorView(), gravity, x, y);
        setWindowAlpha(dim);
        return this;
    }

    /**
     * Delegates to showAt with the same arguments, as showAtLocation below does.
     */
    public PopupHelper show(int layoutId, int gravity, int x, int y) {
        return showAt(layoutId, gravity, x, y);
    }

    public PopupHelper showAtLocation(int layoutId, int gravity, int x, int y) {
        return showAt(layoutId, gravity, x, y);
    }

    public PopupHelper showDimmedAt(int layoutId, int gravity, int x, int y, float alpha) {
        // The new alpha stays in dim, so later show calls on this instance dim to it as well. For
        // example, showDimmedAt with 0.3 followed by show() dims to 0.3 again.
        dim = alpha;
        return showAt(layoutId, gravity, x, y);
    }

    public View getView(int id) {
        // Searches the inflated content view and returns null when no view has that id.
        return window.getContentView().findViewById(id);
    }

    public View findView(int id) {
        return getView(id);
    }

    public void dismiss() {
        // Dismissing fires the listener set in build, which restores the activity to full opacity.
        window.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        // Changes the alpha of the activity's whole window through its layout params, from 0
        // (transparent) to 1 (opaque).
        WindowManager.LayoutParams lp = owner.getWindow().getAttributes();
        lp.alpha = alpha;
        owner.getWindow().setAttributes(lp);
    }

    /**
     * Builds a PopupHelper around one layout; width and height take -1 (match_parent) or -2
     * (wrap_content).
     */
    public static class PopupBuilder {
        private Activity context;
        private int layoutId;
        private int width = -2;
        private int height = -2;
        /**
         * Passed to the PopupWindow constructor. It is false by default, so the popup gets no key
         * events unless this is enabled.
         */
        private boolean focusable;
        private boolean outsideTouchable;
        private boolean animated = true;
        private boolean dimBackground;
        /**
         * -1 means no style was given, and build then leaves the window's default animation in
         * place.
         */
        private int animationStyle = -1;

        public PopupBuilder setContext(Activity context) {
            this.context = context;
            return this;
        }

        /**
         * This and the other short-named builder methods only delegate to the matching setter, so
         * either spelling sets the same field.
         */
        public PopupBuilder context(Activity context) {
            return setContext(context);
        }

        public PopupBuilder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public PopupBuilder layout(int layoutId) {
            return setLayout(layoutId);
        }

        /**
         * Takes a layout resource id, not a View, and behaves exactly like setLayout.
         */
        public PopupBuilder setContentView(int layoutId) {
            return setLayout(layoutId);
        }

        public PopupBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public PopupBuilder width(int width) {
            return setWidth(width);
        }

        public PopupBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public PopupBuilder height(int height) {
            return setHeight(height);
        }

        public PopupBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupBuilder focusable(boolean focusable) {
            return setFocusable(focusable);
        }

        public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupBuilder outsideTouchable(boolean outsideTouchable) {
            return setOutsideTouchable(outsideTouchable);
        }

        public PopupBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupBuilder animStyle(int animationStyle) {
            return setAnimationStyle(animationStyle);
        }

        /**
         * False shows the popup without the animation style.
         */
        public PopupBuilder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        /**
         * True dims the activity to half while the popup shows.
         */
        public PopupBuilder setDimBackground(boolean dimBackground) {
            this.dimBackground = dimBackground;
            return this;
        }

        /**
         * Inflates the layout; the popup shows once one of its show methods is called.
         */
        public PopupHelper build() {
            // context and layoutId must be set first. LayoutInflater.from needs a non-null
            // context, and inflate needs an existing layout resource.
            final PopupHelper popup = new PopupHelper();
            popup.owner = context;
            // The dim level is fixed here from dimBackground: half opacity if set, full otherwise.
            // showDimmedAt can still change it later.
            popup.dim = dimBackground ? 0.5f : 1f;
            popup.window = new PopupWindow(LayoutInflater.from(context).inflate(layoutId, null), width, height, focusable);
            popup.window.setOutsideTouchable(outsideTouchable);
            // A transparent drawable gives the window a background without showing any color, so
            // outside touches and back can dismiss it on older platform versions while the layout
            // draws the visuals.
            popup.window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
            // A style is applied only when animation is on and a style was given. Otherwise the
            // window keeps its default animation.
            if (animated && animationStyle != -1) {
                popup.window.setAnimationStyle(animationStyle);
            }
            // Restores full opacity whenever the window closes, whether through dismiss() or
            // through the platform on an outside touch or the back key, so the activity does not
            // stay dimmed after the popup is gone.
            popup.window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popup.setWindowAlpha(1f);
                }
            });
            return popup;
        }
    }
}
