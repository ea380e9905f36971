/*
 * Builds and shows three full-screen PopupWindows and keeps the static state they share. The first
 * lays out category names as tappable tags in rows sized by measured text width, and it mirrors up
 * to three picks into a layout the caller supplies. The second lets the user pick a relation
 * option and fill two text fields, and it encodes the result into the confirm button's tag. The
 * third walks a four-level area hierarchy: it loads each level over HTTP into a ListView page and
 * moves the tabs and a sliding indicator forward as items are picked. The static area lists,
 * adapters, picked names, current tab and selectedCount outlive each popup. Every area popup
 * therefore reads and overwrites the same state, and a level's click handler depends on loadAreas
 * having filled that level's list first.
 */
package com.raltevo.administrator.siliao.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_community.model.LadleWenDaModel;
import com.raltevo.administrator.siliao.si_me.model.AddressModel;
import com.raltevo.administrator.siliao.si_me.model.AddressXiuGaiModel;
import com.raltevo.administrator.siliao.si_other.adapter.AddressAdapter;
import com.raltevo.administrator.siliao.si_other.adapter.ImagesPagerAdapter;
import com.raltevo.administrator.siliao.views.NoScrollViewPager;
import com.raltevo.administrator.siliao.views.RippleView;
import com.raltevo.administrator.siliao.views.RippleViewButton;
import com.raltevo.administrator.siliao.views.RippleViewImageView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The class has no instance state. All methods are static and share the static fields below, which
 * live as long as the class is loaded.
 */
public class PopupHelper2 {

    /**
     * Starts at 1, so the check selectedCount <= 3 in setupTagSelection admits three picks
     * (1→2→3→4) before only unpicking works. Nothing in this class resets it between popups.
     */
    public static int selectedCount = 1;// 问答分类选择数量

    /**
     * Each holds the most recent parsed response for its level. loadAreas replaces the list, and
     * the item click handlers index into it by the clicked row position.
     */
    static List<AddressModel> provinces = null, cities = null, districts = null, streets = null;// 树结构数据集合
    static List<List<AddressModel>> areaLists = new ArrayList<>();// 总集合
    /**
     * Joined in level order to build the confirm button's tag. Each click handler joins only the
     * names up to its own level, so a deeper name left over from an earlier pick is not included.
     */
    static String selectedProvince = "", selectedCity = "", selectedDistrict = "", selectedStreet = "";// 已选省市区地名集合
    static AddressAdapter provinceAdapter = null, cityAdapter = null, districtAdapter = null, streetAdapter = null;// 适配器集合
    /**
     * Reset to four zeros for each address popup. loadAreas passes entry k to the adapter of level
     * k+1 as its initial selection, or -1 when that entry is missing.
     */
    static List<Integer> selectedPositions = new ArrayList<>();// 已选省市区position集合
    /**
     * The last indicator animation built by switchTab. playTabAnimation replays it, and switchTab
     * reuses it when no branch matches.
     */
    static Animation currentAnimation = null;// Tab动画
    /**
     * The tab (0 to 3) that the indicator currently rests on. switchTab reads it as the start
     * position of the next slide, and every address popup shares it.
     */
    static int currentTab = 0;// 当前Tab

    /**
     * Lays out each cate_name from list as a tag view, packed into rows that fit the screen width,
     * and wires each row through setupTagSelection. Then it shows the popup just under anchorView
     * and returns it already showing. ll receives copies of picked tags, and tv is the hint that
     * is hidden while picks exist.
     */
    public static PopupWindow showCategoryPopup(Activity activity, View anchorView,
                                                final LinearLayout ll,
                                                final TextView tv,
                                                List<LadleWenDaModel> list,
                                                View.OnClickListener listener) {

        // 初始化布局
        int margin = (int) activity.getResources().getDimension(R.dimen.x15);//文字左右上下间距
        // m2 is the top margin given to every row after the first.
        int m2 = (int) (activity.getResources().getDimension(R.dimen.x15));//行距
        View root = LayoutInflater.from(activity).inflate(R.layout.popu_fabuwenda, null);
        // vg holds the rows. Its horizontal padding is taken off the screen width to get each
        // row's usable width.
        final ViewGroup vg = (ViewGroup) root.findViewById(R.id.container);// 背景布局

        // 获得屏幕宽度
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;// 屏幕宽度(像素)

        int remainWidth = screenWidth - vg.getPaddingRight() - vg.getPaddingLeft();// 剩余宽度

        Paint paint = new Paint();

        // 定义子布局参数
        TextView v = (TextView) LayoutInflater.from(activity).inflate(R.layout.popu_fabuwenda2, null);
        // A template tag, inflated from the same layout addTagView uses, that is only measured and
        // never added. Its left and right compound padding (drawable plus padding) plus the text
        // width gives a tag's full width.
        int PW = v.getCompoundPaddingLeft();// Drawable+Padding 大小
        int PW2 = v.getCompoundPaddingRight();// Drawable+Padding 大小
        int PW3 = PW + PW2;// Drawable+Padding 总大小
        // Gives every tag a right margin of margin pixels. This single params object is shared by
        // all tags.
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        clp.setMargins(0, 0, margin, 0);

        // 设置尺寸
        float TS = v.getTextSize();// 文字大小
        // Measuring with the template's text size makes measureText match the width of the
        // rendered tag.
        paint.setTextSize(TS);

        // The first row is added up front with no top margin. Later rows use llp instead.
        LinearLayout horizontalChild = new LinearLayout(activity);
        horizontalChild.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        horizontalChild.setOrientation(LinearLayout.HORIZONTAL);
        vg.addView(horizontalChild);

        // One params object with a top margin of m2, shared by every row started inside the loop.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.setMargins(0, m2, 0, 0);

        for (int i = 0; i < list.size(); i++) {

            String s = list.get(i).getCate_name();
            // Example: with a compound padding of 40 and text 160 px wide, wordWidth is 200.
            float wordWidth = PW3 + paint.measureText(s);

            // Example: usable width 1020, margin 30, tags 200 wide. After each tag the remaining
            // width is 790, 560, 330, then 100, so the fifth tag (100 > 200 is false) starts a new
            // row. Because the test is strict, a tag exactly as wide as the space left also wraps.
            if (remainWidth > wordWidth) {
                addTagView(LayoutInflater.from(activity), horizontalChild, clp, s);
            } else {
                // The finished row is wired before horizontalChild is replaced, since
                // setupTagSelection needs the row that holds the tags.
                setupTagSelection(horizontalChild, activity, tv, ll);

                horizontalChild = new LinearLayout(activity);
                horizontalChild.setLayoutParams(llp);
                horizontalChild.setOrientation(LinearLayout.HORIZONTAL);

                addTagView(LayoutInflater.from(activity), horizontalChild, clp, s);
                vg.addView(horizontalChild);

                // Reset here because the subtraction below then charges the new row for the tag
                // just placed in it.
                remainWidth = screenWidth - vg.getPaddingRight() - vg.getPaddingLeft();// 重置remainWidth
            }
            // Adding 0.5f rounds the float width to the nearest pixel before truncation. Margin is
            // charged for every tag, including the last one in a row, whose margin
            // setupTagSelection later removes.
            remainWidth = (int) (remainWidth - wordWidth + 0.5f) - margin;//剩余宽度-本单位需要占用宽度-本单位margin
        }

        // The last row never reaches the else branch, so it is wired here. With an empty list this
        // wires the empty first row, which does nothing.
        setupTagSelection(horizontalChild, activity, tv, ll);

        // A full-screen window. Taps on click_view dismiss it.
        final PopupWindow popupWindow = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // The empty listener makes vg clickable, so taps on the tag area's blank space are
        // consumed by vg.
        vg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        root.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //点击外部popupwindow消失
        popupWindow.setFocusable(true);
        // Focusable, together with a background drawable and outside-touchable, lets PopupWindow
        // dismiss on Back or on a touch outside its content.
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);

        // Below API 24, showAsDropDown places the popup under the anchor. From 24 on it is placed
        // at absolute screen coordinates with y at the anchor's bottom edge. Example: anchor top
        // 300 and height 120 give y 420.
        if (Build.VERSION.SDK_INT < 24) {
            // 在锚点控件下方显示
            popupWindow.showAsDropDown(anchorView);
        } else {
            // 适配 android 7.0
            int[] a = new int[2];
            anchorView.getLocationOnScreen(a);
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, a[1] + anchorView.getHeight());
        }

        // The style is set after showing, so update() is what applies it to the visible window.
        popupWindow.setAnimationStyle(R.style.popu_anime_top);
        popupWindow.update();

        return popupWindow;
    }

    /**
     * Wires the tags of one row. Each tag's view tag holds 1 (unpicked) or 0 (picked). Picking
     * adds that tag's single copy, tagView, to ll and increments selectedCount. Unpicking through
     * either the tag or its copy restores the tag's look, removes the copy and decrements the
     * count.
     */
    private static void setupTagSelection(final ViewGroup vg,
                                         final Context context,
                                         final TextView tv,
                                         final LinearLayout ll) {
        // 设置标签选择功能
        for (int i = 0; i < vg.getChildCount(); i++) {// 遍历重新设置子布局属性（最后一个固定样式）
            // Assumes every child of the row is a TextView, which is what addTagView adds.
            final TextView child = (TextView) vg.getChildAt(i);

            // 已选 Tag View
            final TextView tagView = (TextView) LayoutInflater.from(context).inflate(R.layout.popu_fabuwenda3, null);

            // 点击已选 Tag 取消选中
            tagView.setOnClickListener(new View.OnClickListener() {
                // The copy can only be tapped while it sits in ll, which happens only after its
                // tag was picked. So this decrement always follows a matching increment.
                @Override
                public void onClick(View v) {
                    child.setBackgroundResource(R.color.white);
                    child.setTextColor(context.getResources().getColor(R.color.gray2));
                    ll.removeView(tagView);
                    // The hint comes back once ll is down to a single child.
                    if (ll.getChildCount() == 1) {
                        tv.setVisibility(View.VISIBLE);
                    }
                    child.setTag(1);
                    selectedCount--;
                }
            });

            // Every tag starts unpicked each time a row is wired, whatever selectedCount holds.
            child.setTag(1);// 记录点击 0:选中状态 1:未选中状态

            // 设置标签选择功能
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hint is hidden on every tap, including a tap at the limit that changes
                    // nothing else.
                    tv.setVisibility(View.GONE);
                    // Since selectedCount starts at 1, a pick is allowed while fewer than three
                    // tags are picked. Once the count reaches 4, only the else branch runs.
                    if (selectedCount <= 3) {// 已选数量未超上限
                        if ((Integer) v.getTag() == 1) {
                            v.setBackgroundResource(R.drawable.maincolor);
                            ((TextView) v).setTextColor(context.getResources().getColor(R.color.white));
                            tagView.setText(((TextView) v).getText());
                            tagView.setBackgroundResource(R.drawable.maincolor);
                            tagView.setTextColor(context.getResources().getColor(R.color.white));
                            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // This 15 is raw pixels, unlike the dimension-based margin used
                            // between tags in the rows.
                            clp.setMargins(0, 0, 15, 0);
                            tagView.setLayoutParams(clp);
                            ll.addView(tagView);
                            v.setTag(0);
                            selectedCount++;
                        } else {
                            v.setBackgroundResource(R.color.white);
                            ((TextView) v).setTextColor(context.getResources().getColor(R.color.gray2));
                            ll.removeView(tagView);
                            if (ll.getChildCount() == 1) {
                                tv.setVisibility(View.VISIBLE);
                            }
                            v.setTag(1);
                            selectedCount--;
                        }
                    } else {
                        // At the limit a tap can only unpick. A tap on an unpicked tag is ignored.
                        if ((Integer) v.getTag() == 0) {
                            v.setBackgroundResource(R.color.white);
                            ((TextView) v).setTextColor(context.getResources().getColor(R.color.gray2));
                            ll.removeView(tagView);
                            if (ll.getChildCount() == 1) {
                                tv.setVisibility(View.VISIBLE);
                            }
                            v.setTag(1);
                            selectedCount--;
                        }
                    }
                }
            });
        }

        // The last tag of each row gets its own params without the right margin, so the row has no
        // trailing gap. An empty row has no last tag and is skipped.
        TextView child = (TextView) vg.getChildAt(vg.getChildCount() - 1);
        if (child != null) child.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Inflates one tag from popu_fabuwenda2, the same layout showCategoryPopup measures, and
     * appends it with the params passed in as margin. Every tag in a row therefore shares the same
     * right margin until setupTagSelection replaces the params of the last one.
     */
    private static void addTagView(LayoutInflater inflater, ViewGroup viewGroup, ViewGroup.LayoutParams margin, String text) {
        TextView textView = (TextView) inflater.inflate(R.layout.popu_fabuwenda2, null);
        textView.setText(text);
        viewGroup.addView(textView, margin);
    }

    /**
     * 修改亲友信息
     */
    public static PopupWindow showAddRelativePopup(final Activity activity,
                                                   View anchorView,
                                                   String ss,
                                                   final int[] rids,
                                                   View.OnClickListener listener1,
                                                   View.OnClickListener listener2) {
        // Shows a centred popup for a relative entry. ss is "title&action": "添加" as the action
        // also shows the second field. The confirm button's tag always holds "rid&field1&field2",
        // with "!" for an empty field. Every edit and every option tap rebuilds it, and listener2
        // is attached to that button. rids needs at least one entry, plus one entry per option
        // row.
        final View root = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_tianjiaqinyou, null);
        LinearLayout popu_ll4 = (LinearLayout) root.findViewById(R.id.popu_ll4);
        TextView popu_tv = (TextView) root.findViewById(R.id.popu_tv);
        TextView popu_tv1 = (TextView) root.findViewById(R.id.popu_tv1);
        RippleViewImageView popu_img = (RippleViewImageView) root.findViewById(R.id.popu_img);
        popu_img.setOnClickListener(listener1);
        final EditText popu_et1 = (EditText) root.findViewById(R.id.popu_et1);
        final EditText popu_et2 = (EditText) root.findViewById(R.id.popu_et2);
        final Button popu_bt = (Button) root.findViewById(R.id.popu_bt);
        final LinearLayout popu_ll = (LinearLayout) root.findViewById(R.id.popu_ll);// 关系选项父布局

        // A one-element array, so the anonymous listeners can replace the chosen rid. It starts as
        // rids[0].
        final String[] values = {rids[0] + ""};

        // 根据EditText内容更改button Tag
        popu_et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: rid 5, field one "Amy" and field two empty give the tag "5&Amy&!". Both
                // fields empty give "5&!&!".
                if (popu_et1.getText().toString().length() != 0 && popu_et2.getText().toString().length() != 0) {
                    popu_bt.setTag(values[0] + "&" + popu_et1.getText().toString() + "&" + popu_et2.getText().toString());
                } else if (popu_et1.getText().toString().length() != 0 && popu_et2.getText().toString().length() == 0) {
                    popu_bt.setTag(values[0] + "&" + popu_et1.getText().toString() + "&" + "!");
                } else if (popu_et1.getText().toString().length() == 0 && popu_et2.getText().toString().length() != 0) {
                    popu_bt.setTag(values[0] + "&" + "!" + "&" + popu_et2.getText().toString());
                } else {
                    popu_bt.setTag(values[0] + "&" + "!" + "&" + "!");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Returns true, consuming the event, only for a key event with the Enter code. IME actions
        // that arrive with a null event return false and keep their default handling.
        popu_et2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        // Uses the same encoding as popu_et1's watcher, so the tag stays current whichever field
        // changes.
        popu_et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (popu_et1.getText().toString().length() != 0 && popu_et2.getText().toString().length() != 0) {
                    popu_bt.setTag(values[0] + "&" + popu_et1.getText().toString() + "&" + popu_et2.getText().toString());
                } else if (popu_et1.getText().toString().length() != 0 && popu_et2.getText().toString().length() == 0) {
                    popu_bt.setTag(values[0] + "&" + popu_et1.getText().toString() + "&" + "!");
                } else if (popu_et1.getText().toString().length() == 0 && popu_et2.getText().toString().length() != 0) {
                    popu_bt.setTag(values[0] + "&" + "!" + "&" + popu_et2.getText().toString());
                } else {
                    popu_bt.setTag(values[0] + "&" + "!" + "&" + "!");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // split drops trailing empty strings, so "Title&" yields a single element and reading
        // ss_[1] throws. ss must carry text after the "&".
        String[] ss_ = ss.split("&");

        popu_tv.setText(ss_[0]);
        popu_tv1.setText(ss_[1]);
        if (ss_[1].equals("添加")) {// 仅添加时显示 popu_et2
            popu_et2.setVisibility(View.VISIBLE);
        } else {
            popu_et2.setVisibility(View.GONE);
        }

        // 根据EditText内容更改button Tag
        if (popu_et1.getText().toString().length() != 0 && popu_et2.getText().toString().length() != 0) {
            popu_bt.setTag(values[0] + "&" + popu_et1.getText().toString() + "&" + popu_et2.getText().toString());
        } else if (popu_et1.getText().toString().length() != 0 && popu_et2.getText().toString().length() == 0) {
            popu_bt.setTag(values[0] + "&" + popu_et1.getText().toString() + "&" + "!");
        } else if (popu_et1.getText().toString().length() == 0 && popu_et2.getText().toString().length() != 0) {
            popu_bt.setTag(values[0] + "&" + "!" + "&" + popu_et2.getText().toString());
        } else {
            popu_bt.setTag(values[0] + "&" + "!" + "&" + "!");
        }

        // Option rows start at child 1 of popu_ll. Row i holds an ImageView at index 0 and a
        // TextView at index 1, and its TextView gets rids[i-1] as a string. Example: three option
        // rows need rids of length at least 3.
        for (int i = 1; i < popu_ll.getChildCount(); i++) {
            final RippleViewLinearLayout ll = (RippleViewLinearLayout) popu_ll.getChildAt(i);
            final TextView tv = (TextView) ll.getChildAt(1);
            tv.setTag(rids[i - 1] + "");
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every option is reset to the unchecked icon and gray2 text before the tapped
                    // one is marked, so at most one appears checked.
                    for (int j = 1; j < popu_ll.getChildCount(); j++) {
                        RippleViewLinearLayout ll = (RippleViewLinearLayout) popu_ll.getChildAt(j);
                        ImageView iv = (ImageView) ll.getChildAt(0);
                        iv.setImageDrawable(activity.getResources().getDrawable(R.mipmap.danxuan_hui));
                        TextView tv = (TextView) ll.getChildAt(1);
                        tv.setTextColor(activity.getResources().getColor(R.color.gray2));
                    }

                    ((ImageView) ll.getChildAt(0)).setImageDrawable(activity.getResources().getDrawable(R.mipmap.danxuan_lv));
                    ((TextView) ll.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.gray));

                    // Reads the tapped row's rid from its TextView directly, because values[0] is
                    // only updated afterwards.
                    if (popu_et1.getText().toString().length() != 0 && popu_et2.getText().toString().length() != 0) {
                        popu_bt.setTag(((TextView) ll.getChildAt(1)).getTag() + "&" + popu_et1.getText().toString() + "&" + popu_et2.getText().toString());
                    } else if (popu_et1.getText().toString().length() != 0 && popu_et2.getText().toString().length() == 0) {
                        popu_bt.setTag(((TextView) ll.getChildAt(1)).getTag() + "&" + popu_et1.getText().toString() + "&" + "!");
                    } else if (popu_et1.getText().toString().length() == 0 && popu_et2.getText().toString().length() != 0) {
                        popu_bt.setTag(((TextView) ll.getChildAt(1)).getTag() + "&" + "!" + "&" + popu_et2.getText().toString());
                    } else {
                        popu_bt.setTag(((TextView) ll.getChildAt(1)).getTag() + "&" + "!" + "&" + "!");
                    }

                    // Stored so that later text edits encode this rid.
                    values[0] = ((TextView) ll.getChildAt(1)).getTag().toString();
                }
            });
        }

        popu_bt.setOnClickListener(listener2);

        final PopupWindow popupWindow = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Taps on click_view dismiss the popup.
        root.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The empty listener makes popu_ll4 clickable, so taps on it are consumed by it.
        popu_ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //点击外部popupwindow消失
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);

        // Centred on screen. The animation style set after showing takes effect through the
        // update() that follows.
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        popupWindow.setAnimationStyle(R.style.popu_anime_center);
        popupWindow.update();

        return popupWindow;
    }

    /**
     * Readies a popup from showAddRelativePopup for another person: their nickname in the title and
     * both fields emptied.
     */
    public static void refillAddRelativePopup(PopupWindow popupWindow, String nickname) {
        // Setting both fields fires their watchers, so the button tag becomes "<last chosen
        // rid>&!&!" and the chosen relation option is kept. The popup must be one built by
        // showAddRelativePopup, since its views are looked up by that layout's ids.
        View root = popupWindow.getContentView();
        ((TextView) root.findViewById(R.id.popu_tv)).setText(nickname);
        ((TextView) root.findViewById(R.id.popu_et1)).setText("");
        ((TextView) root.findViewById(R.id.popu_et2)).setText("");
    }

    /**
     * 更改地址
     */
    public static PopupWindow showAddressPopup(View anchorView,
                                               final Context context,
                                               final AddressXiuGaiModel model,
                                               View.OnClickListener listener1,
                                               View.OnClickListener listener2) {

        // Shows a bottom popup for picking a four-level area path. Four tabs sit over four
        // ListView pages in a NoScrollViewPager, and tapping a tab jumps to its page. Picking an
        // item that has children reveals the next tab, loads that tab's list and slides the
        // indicator popu_ll1. Picking a leaf shows the confirm button with the tag "joined
        // names&area id". With a model, the saved path is replayed level by level; without one,
        // only provinces load. context must be a BaseActivity.
        View root = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.popu_address, null);
        LinearLayout popu_ll2 = (LinearLayout) root.findViewById(R.id.popu_ll2);
        final NoScrollViewPager vp = (NoScrollViewPager) root.findViewById(R.id.vPager);
        RippleViewButton popu_quxiao = (RippleViewButton) root.findViewById(R.id.popu_quxiao);
        final RippleViewButton popu_queding = (RippleViewButton) root.findViewById(R.id.popu_queding);
        final LinearLayout popu_ll1 = (LinearLayout) root.findViewById(R.id.popu_ll1);
        final RelativeLayout popu_rl = (RelativeLayout) root.findViewById(R.id.popu_rl);

        popu_quxiao.setOnClickListener(listener1);
        popu_queding.setOnClickListener(listener2);

        //初始化 tab
        final RippleView tv1 = (RippleView) root.findViewById(R.id.popu_tv1);
        final RippleView tv2 = (RippleView) root.findViewById(R.id.popu_tv2);
        final RippleView tv3 = (RippleView) root.findViewById(R.id.popu_tv3);
        final RippleView tv4 = (RippleView) root.findViewById(R.id.popu_tv4);

        // Index k of tabs, lvs and views all refer to level k, and the click handlers and the
        // replay loop rely on that alignment.
        final ArrayList<RippleView> tabs = new ArrayList<>();
        tabs.add(tv1);
        tabs.add(tv2);
        tabs.add(tv3);
        tabs.add(tv4);

        //初始化地址集
        final View view1 = LayoutInflater.from(context).inflate(R.layout.item_add, null);
        final ListView listView1 = (ListView) view1.findViewById(R.id.item_list);
        final View view2 = LayoutInflater.from(context).inflate(R.layout.item_add, null);
        final ListView listView2 = (ListView) view2.findViewById(R.id.item_list);
        final View view3 = LayoutInflater.from(context).inflate(R.layout.item_add, null);
        final ListView listView3 = (ListView) view3.findViewById(R.id.item_list);
        final View view4 = LayoutInflater.from(context).inflate(R.layout.item_add, null);
        final ListView listView4 = (ListView) view4.findViewById(R.id.item_list);

        final ArrayList<ListView> lvs = new ArrayList<>();
        lvs.add(listView1);
        lvs.add(listView2);
        lvs.add(listView3);
        lvs.add(listView4);

        final ArrayList<View> views = new ArrayList<>();
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);

        //初始化 ViewPager
        vp.setAdapter(new ImagesPagerAdapter(views));

        //初始化监听事件
        for (int i = 0; i < tabs.size(); i++) {
            // Copied into a final local so each listener keeps its own tab index.
            final int RID = i;
            tabs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    vp.setCurrentItem(RID);
                    switchTab(tabs, tabs.get(RID), context, RID, popu_ll1);
                }
            });
        }

        // Starts on tab 0. The indicator slides from wherever currentTab was left, possibly by an
        // earlier popup.
        switchTab(tabs, tabs.get(0), context, 0, popu_ll1);// 初始化选择第一项

        //创建地址集合
        areaLists.clear();
        areaLists.add(provinces);
        areaLists.add(cities);
        areaLists.add(districts);
        areaLists.add(streets);

        //初始化选择
        selectedPositions.clear();
        for (int i = 0; i < 4; i++) {
            selectedPositions.add(0);
        }

        // For each level of the saved path, this loop records its id as the preselection, requests
        // that level's siblings under its parent into its page, and labels its tab. All requests
        // start here and finish asynchronously. The path may have at most four levels, because
        // selectedPositions, lvs and tabs have four entries each; an empty path loads nothing.
        if (model != null) {
            for (int i = 0; i < model.getArea_array().size(); i++) {
                selectedPositions.set(i, model.getArea_array().get(i).getId());
                // Example: for a two-level path, i=0 loads the list under the province's parent
                // into page 1 (m=1), and i=1 loads the list under the city's parent into page 2
                // (m=2).
                loadAreas(context, model.getArea_array().get(i).getParentid() + "", lvs.get(i), i + 1, popu_rl);
                //重置 tab
                View view = LayoutInflater.from(MainApp.getAppContext()).inflate(R.layout.item_add2, null);
                // Hides the tabs after level i and relabels the tabs from i onward, before the
                // saved name is written onto tab i.
                resetTabsFrom(view, context, tabs, i);
                tabs.get(i).setText(model.getArea_array().get(i).getAreaname());
                switchTab(tabs, tabs.get(i), context, i, popu_ll1);
                // A non-final level moves the pager on, reveals the next tab and hides the confirm
                // button. The last level shows confirm, with the full names and model.getArea()
                // after the "&".
                if (i < model.getArea_array().size() - 1) {
                    vp.setCurrentItem(i + 1);
                    tabs.get(i + 1).setVisibility(View.VISIBLE);
                    popu_queding.setVisibility(View.GONE);
                } else {
                    popu_queding.setVisibility(View.VISIBLE);
                    // Levels beyond the path's length get empty names. Example: a three-level path
                    // A, B, C gives "ABC&" followed by the area value.
                    int levels = model.getArea_array().size();
                    selectedProvince = model.getArea_array().get(0).getAreaname();
                    selectedCity = levels > 1 ? model.getArea_array().get(1).getAreaname() : "";
                    selectedDistrict = levels > 2 ? model.getArea_array().get(2).getAreaname() : "";
                    selectedStreet = levels > 3 ? model.getArea_array().get(3).getAreaname() : "";
                    popu_queding.setTag(selectedProvince + selectedCity + selectedDistrict + selectedStreet + "&" + model.getArea());
                }
            }
        } else {
            // No saved path, so only provinces load (pid 0). Deeper pages fill as the user picks.
            loadAreas(context, "" + 0, listView1, 1, popu_rl);//获取省份
        }

        //第一级列表点击
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                //重置 Tab
                resetTabsFrom(v, context, tabs, 0);
                tv1.setText(provinces.get(position).getAreaname());
                selectedProvince = provinces.get(position).getAreaname();
                if (provinces.get(position).getHas_child() == 1) {
                    tv2.setVisibility(View.VISIBLE);
                    vp.setCurrentItem(1);
                    loadAreas(context, provinces.get(position).getId(), lvs.get(1), 2, popu_rl);
                    switchTab(tabs, tabs.get(1), context, 1, popu_ll1);
                    popu_queding.setVisibility(View.GONE);
                } else {
                    popu_queding.setVisibility(View.VISIBLE);
                    popu_queding.setTag(selectedProvince + "&" + provinces.get(position).getId());
                }
                // The id must parse as an integer, or Integer.valueOf throws
                // NumberFormatException.
                provinceAdapter.setSelectedId(Integer.valueOf(provinces.get(position).getId()));
                // Stores the clicked row position for this level.
                selectedPositions.set(0, position);
                provinceAdapter.notifyDataSetChanged();
            }
        });
        //第二级列表点击
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                resetTabsFrom(v, context, tabs, 1);
                tv2.setText(cities.get(position).getAreaname());
                selectedCity = cities.get(position).getAreaname();
                if (cities.get(position).getHas_child() == 1) {
                    tv3.setVisibility(View.VISIBLE);
                    vp.setCurrentItem(2);
                    loadAreas(context, cities.get(position).getId(), lvs.get(2), 3, popu_rl);
                    switchTab(tabs, tabs.get(2), context, 2, popu_ll1);
                    popu_queding.setVisibility(View.GONE);
                } else {
                    popu_queding.setVisibility(View.VISIBLE);
                    popu_queding.setTag(selectedProvince + selectedCity + "&" + cities.get(position).getId());
                }
                cityAdapter.setSelectedId(Integer.valueOf(cities.get(position).getId()));
                selectedPositions.set(1, position);
                cityAdapter.notifyDataSetChanged();
            }
        });
        //第三级列表点击
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                resetTabsFrom(v, context, tabs, 2);
                tv3.setText(districts.get(position).getAreaname());
                selectedDistrict = districts.get(position).getAreaname();
                if (districts.get(position).getHas_child() == 1) {
                    tv4.setVisibility(View.VISIBLE);
                    vp.setCurrentItem(3);
                    loadAreas(context, districts.get(position).getId(), lvs.get(3), 4, popu_rl);
                    switchTab(tabs, tabs.get(3), context, 3, popu_ll1);
                    popu_queding.setVisibility(View.GONE);
                } else {
                    popu_queding.setVisibility(View.VISIBLE);
                    popu_queding.setTag(selectedProvince + selectedCity + selectedDistrict + "&" + districts.get(position).getId());
                }
                districtAdapter.setSelectedId(Integer.valueOf(districts.get(position).getId()));
                selectedPositions.set(2, position);
                districtAdapter.notifyDataSetChanged();
            }
        });
        //第四级列表点击
        listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                resetTabsFrom(v, context, tabs, 3);
                tv4.setText(streets.get(position).getAreaname());
                selectedStreet = streets.get(position).getAreaname();
                popu_queding.setVisibility(View.VISIBLE);
                popu_queding.setTag(selectedProvince + selectedCity + selectedDistrict + selectedStreet + "&" + streets.get(position).getId());
                streetAdapter.setSelectedId(Integer.valueOf(streets.get(position).getId()));
                selectedPositions.set(3, position);
                streetAdapter.notifyDataSetChanged();
            }
        });

        final PopupWindow popupWindow = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Taps on click_view dismiss the popup.
        root.findViewById(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The empty listener makes popu_ll2 clickable, so taps on it are consumed by it.
        popu_ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //点击外部popupwindow消失
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent50_2));
        popupWindow.setOutsideTouchable(true);

        // Anchored to the bottom of the screen. The style set just after shows through update().
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        // Stores the indicator layout in anchorView's tag, so a caller holding the anchor can
        // reach it, for example to replay the slide with playTabAnimation.
        anchorView.setTag(popu_ll1);
        popupWindow.setAnimationStyle(R.style.popu_anime_buttom);
        popupWindow.update();

        return popupWindow;
    }

    //重置Tab
    public static void resetTabsFrom(View v, Context context, ArrayList<RippleView> tabs, int RID) {

        // Tabs after RID are hidden, and every tab from RID onward is relabelled "请选择". Tabs
        // before RID keep their names. Example with RID 1: tab 0 is unchanged, tab 1 is relabelled
        // but stays visible, and tabs 2 and 3 are hidden.
        for (int i = 0; i < tabs.size(); i++) {
            if (i > RID) tabs.get(i).setVisibility(View.GONE);
            if (i >= RID) tabs.get(i).setText("请选择");
        }
    }

    //切换Tab
    public static void switchTab(final ArrayList<RippleView> tabs, final TextView tv, Context context, int RID, LinearLayout ll) {

        // Colours every tab gray2 and tv color_main, then slides ll from currentTab's slot to
        // RID's slot. Every branch equals TranslateAnimation(currentTab*intW, RID*intW, 0, 0).
        // Example: width 1080 gives intW 270, so going from tab 1 to tab 3 slides x from 270 to
        // 810. context must be a BaseActivity.
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(context.getResources().getColor(R.color.gray2));
        }
        tv.setTextColor(context.getResources().getColor(R.color.color_main));

        // 获得屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        ((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Four equal slots across the screen width. Integer division drops the remainder, so 1081
        // gives 270.
        int intW = dm.widthPixels / 4;

        // Same-tab cases still build a zero-length animation, which pins ll at its slot. An RID
        // outside 0 to 3 leaves currentTab unchanged and replays the previous animation.
        if (RID == 0) {
            if (currentTab == 1) {
                currentAnimation = new TranslateAnimation(intW, 0, 0, 0);
            } else if (currentTab == 0) {
                currentAnimation = new TranslateAnimation(0, 0, 0, 0);
            } else if (currentTab == 2) {
                currentAnimation = new TranslateAnimation(intW * 2, 0, 0, 0);
            } else if (currentTab == 3) {
                currentAnimation = new TranslateAnimation(intW * 3, 0, 0, 0);
            }
            currentTab = RID;
        } else if (RID == 1) {
            if (currentTab == 0) {
                currentAnimation = new TranslateAnimation(0, intW, 0, 0);
            } else if (currentTab == 1) {
                currentAnimation = new TranslateAnimation(intW, intW, 0, 0);
            } else if (currentTab == 2) {
                currentAnimation = new TranslateAnimation(intW * 2, intW, 0, 0);
            } else if (currentTab == 3) {
                currentAnimation = new TranslateAnimation(intW * 3, intW, 0, 0);
            }
            currentTab = RID;
        } else if (RID == 2) {
            if (currentTab == 0) {
                currentAnimation = new TranslateAnimation(0, intW * 2, 0, 0);
            } else if (currentTab == 2) {
                currentAnimation = new TranslateAnimation(intW * 2, intW * 2, 0, 0);
            } else if (currentTab == 1) {
                currentAnimation = new TranslateAnimation(intW, intW * 2, 0, 0);
            } else if (currentTab == 3) {
                currentAnimation = new TranslateAnimation(intW * 3, intW * 2, 0, 0);
            }
            currentTab = RID;
        } else if (RID == 3) {
            if (currentTab == 0) {
                currentAnimation = new TranslateAnimation(0, intW * 3, 0, 0);
            } else if (currentTab == 1) {
                currentAnimation = new TranslateAnimation(intW, intW * 3, 0, 0);
            } else if (currentTab == 2) {
                currentAnimation = new TranslateAnimation(intW * 2, intW * 3, 0, 0);
            } else if (currentTab == 3) {
                currentAnimation = new TranslateAnimation(intW * 3, intW * 3, 0, 0);
            }
            currentTab = RID;
        }

        if (currentAnimation != null) {
            // fillAfter keeps ll at the end offset after the 300 ms slide, because a view
            // animation does not move the view's layout position.
            currentAnimation.setFillAfter(true);
            currentAnimation.setDuration(300);
            ll.startAnimation(currentAnimation);
        }
    }

    //播放Tab动画
    public static void playTabAnimation(View view) {
        // Replays the slide that switchTab last built on another view, so switchTab must have run
        // first.
        view.startAnimation(currentAnimation);
    }

    //获取省市区信息
    public static void loadAreas(final Context context,
                                 final String pid,
                                 final ListView listView,
                                 final int m,
                                 final RelativeLayout popu_rl) {
        // Requests the child areas of pid. On success it fills level m's static list and puts a
        // new adapter on listView: m of 1 to 3 means province, city or district, and any other m
        // means street. Nothing happens if checkNetwork reports no network. The loading view over
        // popu_rl shows state 1 while waiting and state 3 on failure.
        if (((BaseActivity) context).checkNetwork()) {

            //显示正在加载
            ((BaseActivity) context).showLoadingView(popu_rl, 1);

            //填写请求内容
            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            // user_id and token come from preferences, as empty strings when absent.
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("pid", pid);
            HttpHelper.post("https://www.shop.example/api/address/areaList", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                    JsonResult result = JsonResult.getJsonResult(responseInfo.result);
                    // 0 means success and 2001 an expired token. Any other code is a server error,
                    // whose message is shown as a toast.
                    switch (result.getErrCode()) {
                        case 0:
                            //隐藏加载布局
                            ((BaseActivity) context).removeLoadingView(popu_rl);
                            if (m == 1) {//第一项
                                provinces = JsonUtils.parseArray(result.getData(), AddressModel.class);
                                // The preselection comes from selectedPositions for this level, or
                                // -1 when that slot is missing.
                                provinceAdapter = new AddressAdapter(context, provinces, selectedPositions.size() > 0 ? selectedPositions.get(0) : -1);
                                listView.setAdapter(provinceAdapter);
                            } else if (m == 2) {//第二项
                                cities = JsonUtils.parseArray(result.getData(), AddressModel.class);
                                cityAdapter = new AddressAdapter(context, cities, selectedPositions.size() > 1 ? selectedPositions.get(1) : -1);
                                listView.setAdapter(cityAdapter);
                            } else if (m == 3) {//第三项
                                districts = JsonUtils.parseArray(result.getData(), AddressModel.class);
                                districtAdapter = new AddressAdapter(context, districts, selectedPositions.size() > 2 ? selectedPositions.get(2) : -1);
                                listView.setAdapter(districtAdapter);
                            } else {//第四项
                                streets = JsonUtils.parseArray(result.getData(), AddressModel.class);
                                streetAdapter = new AddressAdapter(context, streets, selectedPositions.size() > 3 ? selectedPositions.get(3) : -1);
                                listView.setAdapter(streetAdapter);
                            }
                            break;
                        // The loading view is not removed here. Once the token is refreshed, the
                        // listener retries the same request with the same arguments.
                        case 2001:
                            //Token过期
                            ((BaseActivity) context).refreshToken();
                            ((BaseActivity) context).refreshListener = new BaseActivity.TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    loadAreas(context, pid, listView, m, popu_rl);
                                }
                            };
                            break;
                        default:
                            //显示加载失败
                            ((BaseActivity) context).showLoadingView(popu_rl, 3);
                            ToastUtils.showToast(context, "" + result.getMessage());
                            break;
                    }
                    // Logs the data of every reply, whatever its code.
                    LogUtils.error("CompanyDetailActivity", result.getData());
                }

                // A transport failure shows the failed state without a toast.
                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException error, String errorMsg) {
                    //显示加载失败
                    ((BaseActivity) context).showLoadingView(popu_rl, 3);
                }
            });
        }
    }


}
