/*
 * Form screen for adding or editing a delivery address: recipient, phone, a four-level area chosen
 * in a bottom popup, a detail line and a default flag. onCreate picks the mode from the intent,
 * pre-fills the fields in edit mode and starts loadAddressDetail, whose result later lets the area
 * popup reopen on the saved area. The popup's four list pages are filled level by level through
 * loadAreas, and each tap either loads the next level or puts a "names&areaId" tag on the confirm
 * button, which copies it into tv1 and areaCode. The right bar button checks the form and calls
 * saveAddress.
 */
package com.raltevo.administrator.siliao.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.AddressAdapter;
import com.raltevo.administrator.siliao.adapter.MViewPagerAdapter;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.AddressListModel;
import com.raltevo.administrator.siliao.entity.AddressModel;
import com.raltevo.administrator.siliao.entity.AddressXiuGaiModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.myview.NoViewPager;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TianJiaDiZhiActivity extends BaseActivity {

    /**
     * These fields are assigned by the generated binder during ButterKnife.bind; et is the
     * detail-address field, checked last before saving.
     */
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.et_name)
    EditText et_name;

    /**
     * Area id sent to the server in saveAddress; taken from the loaded address in edit mode,
     * otherwise set only when the popup's confirm button is tapped.
     */
    String areaCode;
    @Override
    public void initContentView() {
        setContentView(R.layout.activity_tianjiadizhi);

    }

    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.tv1)
    TextView tv1;
    /**
     * Address passed in through the "data" extra; read only in edit mode.
     */
    AddressListModel.DataBean addressData;
    /**
     * isDefault and defaultFlag always change together; the boolean drives the toggle and the 0/1
     * int is what saveAddress sends.
     */
    boolean isDefault = false;
    int defaultFlag = 0;
    /**
     * Empty in add mode, the existing id in edit mode; saveAddress sends it unchanged either way.
     */
    String addressId = "";
    String saveButtonText="保存";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view is touched below, since the bound fields are null until the
        // binder fills them.
        ButterKnife.bind(this);
        // Edit mode only when the "name" extra equals exactly "编辑地址"; a missing extra or any other
        // value means add mode. The null check comes first so equals is never called on null.
        if(getIntent().getStringExtra("name")!=null&&getIntent().getStringExtra("name").equals("编辑地址")){
            setBarTitle("编辑地址");
            addressData = (AddressListModel.DataBean) getIntent().getSerializableExtra("data");
            // Concatenating with "" turns each getter's value into text before it is shown.
            et_name.setText(""+addressData.getName());
            et_mobile.setText(""+addressData.getMobile());
            et.setText(""+addressData.getAddress());
            tv1.setText(""+addressData.getArea_info());
            addressId=""+addressData.getId();
            saveButtonText="修改";
            areaCode=""+addressData.getArea();

            // An is_default of 0 shows the grey radio; any other value counts as default and shows
            // the green one.
            if (addressData.getIs_default()==0) {
                img.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_hui));
                defaultFlag=0;
            isDefault=false;
            }else {
                img.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_lv));
                defaultFlag=1;
            isDefault=true;
            }
            // The request is asynchronous, so addressModel stays null until it returns; opening
            // the area popup earlier falls back to a fresh province list.
            loadAddressDetail();

        }else {
            setBarTitle("添加地址");
            addressId="";
            saveButtonText="保存";
        }
        setBarRightText(saveButtonText);
        setBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order and the first failure shows a toast and stops:
                // recipient, phone, area, detail address. tv1 still reading "请选择" means no area
                // has been confirmed.
                if (et_name.getText().toString().length() == 0) {
                    ToastUtils.show(activity, "收货人不能为空");
                } else if (et_mobile.getText().toString().length() == 0) {
                    ToastUtils.show(activity, "联系电话不能为空");
                } else
                if (tv1.getText().toString().equals("请选择")) {
                    ToastUtils.show(activity, "所在地址不能为空");
                }else
                if (et.getText().toString().length() == 0) {
                    ToastUtils.show(activity, "详细地址不能为空");
                }
                   else {
                    saveAddress();

                }
            }
        });
        // 0 is the value of View.VISIBLE.
        setBarRightVisibility(0);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 屏蔽回车键
                if(keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }




    /**
     * Shared handler for the contact-picker icon, the default toggle row and the area row.
     */
    @OnClick({R.id.img1, R.id.ll, R.id.ll1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img1:
                // Dialog text shown by the permission library when READ_CONTACTS is refused.
                PermissionsUtil.TipInfo permissionDenyDialog = new PermissionsUtil.TipInfo("权限申请失败", "您拒绝了我们必要的一些权限，可能会导致应用某些功能无法使用，请您在设置对我们进行授权！谢谢！", "取消", "好，去设置");
                // With READ_CONTACTS already granted the picker starts at once; otherwise the same
                // intent starts only from the grant callback. Both use request code 1, which
                // onActivityResult matches. A denial leaves the form as it is.
                if (PermissionsUtil.hasPermission(activity, Manifest.permission.READ_CONTACTS)) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 1);
                } else {
                    PermissionsUtil.requestPermission(activity, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            startActivityForResult(intent, 1);

                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {

                        }
                    }, new String[]{Manifest.permission.READ_CONTACTS}, true, permissionDenyDialog);
                }
                break;
            case R.id.ll:
                // Flips the default state, swapping the radio image and keeping defaultFlag in
                // step.
                if (isDefault) {
                    img.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_hui));
                    defaultFlag=0;
                isDefault=false;
                }else {
                    img.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_lv));
                    defaultFlag=1;
                isDefault=true;
                }
                break;
            case R.id.ll1:
                // The keyboard is hidden from all three text fields before the popup opens at the
                // bottom of the screen.
                InputMethodManager imm = (InputMethodManager) et_name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                InputMethodManager imm_mobile = (InputMethodManager) et_mobile.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                InputMethodManager imm_adress = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0); //隐藏键盘
                imm_mobile.hideSoftInputFromWindow(et_mobile.getWindowToken(), 0); //隐藏键盘
                imm_adress.hideSoftInputFromWindow(et.getWindowToken(), 0); //隐藏键盘

                final PopupHelper popupHelper = new PopupHelper.PopupBuilder()
                        .setContext(activity)
                        .setLayout(R.layout.popu_address)
                        .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                        .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                        .setOutsideTouchable(true)
                        .setFocusable(true)
                        .setAnimationStyle(R.style.popup_buttom_anim).build()
                        .showAtLocation(R.layout.popu_address, Gravity.BOTTOM, 0, 0);
                // The pager holds four list pages, one per area level, switched by tab taps and by
                // selections.
                final NoViewPager pager = (NoViewPager) popupHelper.getView(R.id.vPager);
                View tv_qx = popupHelper.getView(R.id.popu_quxiao);
                tv_qx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupHelper.dismiss();
                    }
                });
                // The confirm button is hidden while the chosen area still has children and shown
                // once a leaf is reached; its tag carries the result.
                final TextView tv_qd = (TextView) popupHelper.getView(R.id.popu_queding);
                tv_qd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag has the form "names&areaId", for example "AB&42" gives tv1 the
                        // text "AB" and areaCode "42". The local tv1 is declared further down, so
                        // here tv1 is still the activity's field and the text lands on the form.
                        String tag=view.getTag().toString();
                        String[] tags=tag.split("&");
                        tv1.setText(tags[0]);
                        areaCode=tags[1];
                        popupHelper.dismiss();
                    }
                });
                // These locals hide the activity's ll1 and tv1 for the rest of this case: ll1 is
                // the popup's tab indicator that highlightTab slides, and tv1 to tv4 are the
                // popup's level tabs.
                final LinearLayout ll1 = (LinearLayout) popupHelper.getView(R.id.popu_ll1);
                final TextView tv1 = (TextView) popupHelper.getView(R.id.popu_tv1);
                final TextView tv2 = (TextView) popupHelper.getView(R.id.popu_tv2);
                final TextView tv3 = (TextView) popupHelper.getView(R.id.popu_tv3);
                final TextView tv4 = (TextView) popupHelper.getView(R.id.popu_tv4);
                final ArrayList<TextView> tv = new ArrayList<>();
                tv.add(tv1);
                tv.add(tv2);
                tv.add(tv3);
                tv.add(tv4);
                // Each page inflates the same item layout with its own ListView; index i in tv,
                // list and list2 always refers to area level i+1.
                View viewone = LayoutInflater.from(activity).inflate(R.layout.item_add, null);
                final ListView listviewone = (ListView) viewone.findViewById(R.id.item_list);
                View viewtwo = LayoutInflater.from(activity).inflate(R.layout.item_add, null);
                final ListView listviewtwo = (ListView) viewtwo.findViewById(R.id.item_list);
                View viewthree = LayoutInflater.from(activity).inflate(R.layout.item_add, null);
                final ListView listviewthree = (ListView) viewthree.findViewById(R.id.item_list);
                View viewfour = LayoutInflater.from(activity).inflate(R.layout.item_add, null);
                final ListView listviewfour = (ListView) viewfour.findViewById(R.id.item_list);
                final ArrayList<ListView> list = new ArrayList<>();
                list.add(listviewone);
                list.add(listviewtwo);
                list.add(listviewthree);
                list.add(listviewfour);
                ArrayList<View> list2 = new ArrayList<>();
                list2.add(viewone);
                list2.add(viewtwo);
                list2.add(viewthree);
                list2.add(viewfour);
                pager.setAdapter(new MViewPagerAdapter(list2));
                for (int i = 0; i < tv.size(); i++) {
                    final int finalI = i;
                    // A tab tap jumps the pager to that page and moves the highlight; finalI
                    // copies the loop index so the listener can capture it.
                    tv.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pager.setCurrentItem(finalI);
                            highlightTab(tv, tv.get(finalI), finalI, ll1);
                        }
                    });
                }
                // The popup opens on the first tab; currentTab keeps its value from any earlier
                // popup, so the indicator slides back from that tab's offset.
                highlightTab(tv, tv.get(0), 0, ll1);
                allAreaLists.clear();
                allAreaLists.add(provinceList);
                allAreaLists.add(cityList);
                allAreaLists.add(countyList);
                allAreaLists.add(townList);
                // Reset to four entries for every popup, so each adapter that loadAreas builds
                // afterwards gets a stored id for its level.
                selectedIndexes.clear();
                for (int i = 0; i < 4; i++) {
                    selectedIndexes.add(0);
                }
                // Edit path: replays the saved area chain level by level.
                if (addressModel != null) {

                    // For saved level i the id is stored, the siblings under its parentid are
                    // loaded into page i as level i+1, and tab i is labelled. A non-last level
                    // moves the pager on and shows the next tab; the last one shows confirm. With
                    // three saved levels, pages 0 to 2 are requested, the pager ends on page 2 and
                    // resetTabsFrom(tv, 2) keeps tab 3 hidden. The lists fill in as each response
                    // arrives.
                    for (int i = 0; i < addressModel.getArea_array().size(); i++) {
                        selectedIndexes.set(i,addressModel.getArea_array().get(i).getId());
                        loadAreas(""+addressModel.getArea_array().get(i).getParentid(),list.get(i),i+1);
                        resetTabsFrom(tv, i);
                        tv.get(i).setText(addressModel.getArea_array().get(i).getAreaname());
                        highlightTab(tv, tv.get(i), i, ll1);
                        if(i<addressModel.getArea_array().size()-1){
                            pager.setCurrentItem(i+1);
                            tv.get(i+1).setVisibility(View.VISIBLE);
                            tv_qd.setVisibility(View.GONE);
                        }else {
                            tv_qd.setVisibility(View.VISIBLE);
                            provinceName=addressModel.getArea_array().get(0).getAreaname();
                            // Levels beyond those saved add an empty string, so the tag joins only
                            // the names that exist and ends with the saved area id.
                            cityName=addressModel.getArea_array().size()>1?addressModel.getArea_array().get(1).getAreaname():"";
                            countyName=addressModel.getArea_array().size()>2?addressModel.getArea_array().get(2).getAreaname():"";
                            townName=addressModel.getArea_array().size()>3?addressModel.getArea_array().get(3).getAreaname():"";
                            tv_qd.setTag(provinceName+cityName+countyName+townName+"&"+addressModel.getArea());
                        }
                    }
                } else {
                    // Add path: parent id "0" loads the top level into the first page.
                    loadAreas("0", listviewone, 1);
                }
                // A top-level tap clears the deeper tabs, labels tab 0, then either opens and
                // loads the next level or, for an area without children, finishes with a "name&id"
                // tag. The string id is parsed to an int so the adapter can mark the chosen row.
                listviewone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        resetTabsFrom(tv, 0);
                        tv1.setText(provinceList.get(i).getAreaname());
                        provinceName=provinceList.get(i).getAreaname();
                        if (provinceList.get(i).getHas_child() == 1) {
                            tv2.setVisibility(View.VISIBLE);
                            pager.setCurrentItem(1);
                            loadAreas(provinceList.get(i).getId(), listviewtwo, 2);
                            highlightTab(tv, tv.get(1), 1, ll1);
                            tv_qd.setVisibility(View.GONE);
                        }else {
                            tv_qd.setVisibility(View.VISIBLE);
                            tv_qd.setTag(provinceName+"&"+provinceList.get(i).getId());
                        }
                        provinceAdapter.setSelectedId(Integer.valueOf(provinceList.get(i).getId()));
                        selectedIndexes.set(0,Integer.valueOf(provinceList.get(i).getId()));
                        provinceAdapter.notifyDataSetChanged();

                    }
                });

                // Same pattern one level down; the tag joins the province and city names.
                listviewtwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        resetTabsFrom(tv, 1);
                        tv2.setText(cityList.get(i).getAreaname());
                        cityName=cityList.get(i).getAreaname();
                        if (cityList.get(i).getHas_child() == 1) {
                            tv3.setVisibility(View.VISIBLE);
                            pager.setCurrentItem(2);
                            loadAreas(cityList.get(i).getId(), listviewthree, 3);
                            highlightTab(tv, tv.get(2), 2, ll1);
                            tv_qd.setVisibility(View.GONE);
                        }else {
                            tv_qd.setVisibility(View.VISIBLE);
                            tv_qd.setTag(provinceName+cityName+"&"+cityList.get(i).getId());
                        }
                        cityAdapter.setSelectedId(Integer.valueOf(cityList.get(i).getId()));
                        selectedIndexes.set(1, Integer.valueOf(cityList.get(i).getId()));
                        cityAdapter.notifyDataSetChanged();

                    }
                });
                // Third level; a county with children opens the fourth page, otherwise the tag
                // ends with the county id.
                listviewthree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        resetTabsFrom(tv, 2);
                        tv3.setText(countyList.get(i).getAreaname());
                        countyName=countyList.get(i).getAreaname();
                        if (countyList.get(i).getHas_child() == 1) {
                            tv4.setVisibility(View.VISIBLE);
                            pager.setCurrentItem(3);
                            loadAreas(countyList.get(i).getId(), listviewfour, 4);
                            highlightTab(tv, tv.get(3), 3, ll1);
                            tv_qd.setVisibility(View.GONE);
                        }else {
                            tv_qd.setVisibility(View.VISIBLE);
                            tv_qd.setTag(provinceName+cityName+countyName+"&"+countyList.get(i).getId());
                        }
                        countyAdapter.setSelectedId(Integer.valueOf(countyList.get(i).getId()));
                        selectedIndexes.set(2, Integer.valueOf(countyList.get(i).getId()));
                        countyAdapter.notifyDataSetChanged();

                    }
                });

                // The fourth level has no deeper page, so every tap here completes the selection.
                listviewfour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        resetTabsFrom(tv, 3);
                        tv4.setText(townList.get(i).getAreaname());
                        townName=townList.get(i).getAreaname();
                        tv_qd.setVisibility(View.VISIBLE);
                        tv_qd.setTag(provinceName+cityName+countyName+townName+"&"+townList.get(i).getId());
                        townAdapter.setSelectedId(Integer.valueOf(townList.get(i).getId()));
                        selectedIndexes.set(3, Integer.valueOf(townList.get(i).getId()));
                        townAdapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    //地区导航栏
    Animation tabAnimation = null;
    /**
     * Index 0 to 3 of the highlighted tab, used as the start point of the next slide; it lives on
     * the activity, so it outlasts each popup.
     */
    int currentTab = 0;

    //地区选择器
    List<AddressModel> provinceList = null;
    List<AddressModel> cityList = null;
    List<AddressModel> countyList = null;
    List<AddressModel> townList = null;
    List<List<AddressModel>> allAreaLists = new ArrayList<>();
    /**
     * Names of the chosen levels, joined in order into the confirm tag.
     */
    String provinceName = "";
    String cityName = "";
    String countyName = "";
    String townName = "";
    AddressAdapter provinceAdapter = null;
    AddressAdapter cityAdapter = null;
    AddressAdapter countyAdapter = null;
    AddressAdapter townAdapter = null;

    /**
     * Chosen area id per level, positions 0 to 3, handed to each new adapter so it can mark the
     * selection.
     */
    List<Integer> selectedIndexes = new ArrayList<>();
    /**
     * Detail of the edited address from loadAddressDetail; null in add mode and until the response
     * arrives.
     */
    AddressXiuGaiModel addressModel=null;

    /**
     * 地区导航栏滑动
     */
    private void highlightTab(ArrayList<TextView> tv, TextView tv1, int index, LinearLayout ll1) {
        for (int i = 0; i < tv.size(); i++) {
            tv.get(i).setTextColor(getResources().getColor(R.color.GRAY_868686));
        }
        tv1.setTextColor(getResources().getColor(R.color.color_main));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // One quarter of the width per tab, since there are four tabs.
        int screenW = dm.widthPixels / 4;

        if (index == 0) {
            if (currentTab == 1) {
                tabAnimation = new TranslateAnimation(screenW, 0, 0, 0);
            } else if (currentTab == 0) {
                tabAnimation = new TranslateAnimation(0, 0, 0, 0);
            } else if (currentTab == 2) {
                tabAnimation = new TranslateAnimation(screenW * 2, 0, 0, 0);
            } else if (currentTab == 3) {
                tabAnimation = new TranslateAnimation(screenW * 3, 0, 0, 0);
            }
            currentTab = index;
        } else if (index == 1) {
            if (currentTab == 0) {
                tabAnimation = new TranslateAnimation(0, screenW, 0, 0);
            } else if (currentTab == 1) {
                tabAnimation = new TranslateAnimation(screenW, screenW, 0, 0);
            } else if (currentTab == 2) {
                tabAnimation = new TranslateAnimation(screenW * 2, screenW, 0, 0);
            } else if (currentTab == 3) {
                tabAnimation = new TranslateAnimation(screenW * 3, screenW, 0, 0);
            }
            currentTab = index;
        } else if (index == 2) {
            if (currentTab == 0) {
                tabAnimation = new TranslateAnimation(0, screenW * 2, 0, 0);
            } else if (currentTab == 2) {
                tabAnimation = new TranslateAnimation(screenW * 2, screenW * 2, 0, 0);
            } else if (currentTab == 1) {
                tabAnimation = new TranslateAnimation(screenW, screenW * 2, 0, 0);
            } else if (currentTab == 3) {
                tabAnimation = new TranslateAnimation(screenW * 3, screenW * 2, 0, 0);
            }
            currentTab = index;
        } else if (index == 3) {
            if (currentTab == 0) {
                tabAnimation = new TranslateAnimation(0, screenW * 3, 0, 0);
            } else if (currentTab == 1) {
                tabAnimation = new TranslateAnimation(screenW, screenW * 3, 0, 0);
            } else if (currentTab == 2) {
                tabAnimation = new TranslateAnimation(screenW * 2, screenW * 3, 0, 0);
            } else if (currentTab == 3) {
                tabAnimation = new TranslateAnimation(screenW * 3, screenW * 3, 0, 0);
            }
            currentTab = index;
        }
        if (tabAnimation != null) {
            // setFillAfter keeps the indicator at its end offset after the animation instead of
            // snapping back.
            tabAnimation.setFillAfter(true);
            tabAnimation.setDuration(300);
            ll1.startAnimation(tabAnimation);
        }
    }

    /**
     * 重置tab
     */
    private void resetTabsFrom(ArrayList<TextView> tv, int position) {
        // Tabs after position are hidden, and tabs from position on are reset to "请选择". With
        // position 1, tab 0 keeps its text, tab 1 is reset but stays visible, and tabs 2 and 3 are
        // reset and hidden.
        for (int i = 0; i < tv.size(); i++) {
            if (i > position) {
                tv.get(i).setVisibility(View.GONE);
            }
            if (i >= position) {
                tv.get(i).setText("请选择");
            }
        }
    }


    /**
     * 根据上级ID 查询下级地区
     */
    private void loadAreas(final String parentId, final ListView listView, final int level) {
        // Requests the children of parentId with the stored token and user id. level 1, 2 and 3
        // choose the province, city and county slots; any other value fills the town slot. The
        // response replaces that list and a new adapter is set on the given ListView.
        HttpUtils.post(new RequestBuilder(activity).getAreaList(SpUtils.getString("token", ""),SpUtils.getString("user_id", ""), parentId + ""), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // A response that arrives after the activity has started finishing is ignored.
                if (activity.isFinishing())
                    return;
                JsonResult jsonResult = (JsonResult) data;
                if (level == 1) {
                    provinceList = (List<AddressModel>) jsonResult.getData();
                    // The adapter receives the stored id for this level, or -1 if selectedIndexes
                    // has no entry at that position.
                    provinceAdapter = new AddressAdapter(activity, provinceList, selectedIndexes.size() > 0 ? selectedIndexes.get(0) : -1);
                    listView.setAdapter(provinceAdapter);
                } else if (level == 2) {
                    cityList = (List<AddressModel>) jsonResult.getData();
                    cityAdapter = new AddressAdapter(activity, cityList, selectedIndexes.size() > 1 ? selectedIndexes.get(1) : -1);
                    listView.setAdapter(cityAdapter);
                } else if (level == 3) {
                    countyList = (List<AddressModel>) jsonResult.getData();
                    countyAdapter = new AddressAdapter(activity, countyList, selectedIndexes.size() > 2 ? selectedIndexes.get(2) : -1);
                    listView.setAdapter(countyAdapter);
                } else {
                    townList = (List<AddressModel>) jsonResult.getData();
                    townAdapter = new AddressAdapter(activity, townList, selectedIndexes.size() > 3 ? selectedIndexes.get(3) : -1);
                    listView.setAdapter(townAdapter);
                }
            }

            @Override
            public void onError(String s) {
                ToastUtils.show(activity, s);
                Log.i("xxxx", "onError: " + s);
            }

            @Override
            public void onStart() {
                TianJiaDiZhiActivity.this.showLoadingDialog();
            }

            @Override
            public void onFinish() {
                TianJiaDiZhiActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onNetError() {
                TianJiaDiZhiActivity.this.showNetErrorView();
                // Retry repeats the same request with the same parent, ListView and level.
                TianJiaDiZhiActivity.this.setRetryListener(new RetryCallback() {
                    @Override
                    public void retry() {
                        loadAreas(parentId, listView, level);
                    }
                });
            }


            @Override
            public void onErrorCode(String token, int code) {
                TianJiaDiZhiActivity.this.handleErrorCode(code, token);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the contact picker started in onClick.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    // The query is on the picked contact's URI; moveToFirst puts the cursor on its
                    // row before fillContactInfo reads it.
                    Cursor contactsCursor = managedQuery(uri, null, null, null, null);
                    contactsCursor.moveToFirst();
                    fillContactInfo(contactsCursor);
                }
                break;
        }
    }

    /**
     * Runs only for contacts with a phone number: the display name goes into et_name and the phone
     * rows are queried by contact id. Each row overwrites et_mobile, so the last number wins, and
     * hyphens are removed, for example "555-0100" becomes "5550100". The phone cursor is closed
     * after the loop.
     */
    private void fillContactInfo(Cursor cursor) {
        int status = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        if (status > 0) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            et_name.setText(name + "");
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=?", new String[]{contactId}, null);
            if (phones.moveToFirst()) {
                while (phones.isAfterLast() == false) {
                    String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    et_mobile.setText(number.replace("-", "") + "");
                    phones.moveToNext();
                }
                if (!phones.isClosed()) {
                    phones.close();
                }
            }

        }

    }

    /**
     * Posts the recipient, areaCode, the area text in tv1, the detail line, the phone, defaultFlag
     * as "0" or "1" and addressId, which is empty when adding. On success AppManager finishes an
     * activity to leave the form.
     */
    public void saveAddress() {
        HttpUtils.post(new RequestBuilder(activity).editAddress(SpUtils.getString("token", ""),
                SpUtils.getString("user_id", ""), et_name.getText().toString(), areaCode, tv1.getText().toString(), et.getText().toString(), et_mobile.getText().toString(), defaultFlag+"",addressId), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                AppManager.getInstance().finishActivity();
            }

            @Override
            public void onError(String s) {
                // The reason is shown, and the form stays open.
                ToastUtils.show(activity, s);
                Log.i("xxxx", "onError: " + s);
            }

            @Override
            public void onStart() {
                TianJiaDiZhiActivity.this.showLoadingDialog();
            }

            @Override
            public void onFinish() {
                TianJiaDiZhiActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onNetError() {
                TianJiaDiZhiActivity.this.showNetErrorView();
                TianJiaDiZhiActivity.this.setRetryListener(new RetryCallback() {
                    @Override
                    public void retry() {
                        // The retry calls saveAddress again, so it reads the field values as they
                        // are at that moment.
                        saveAddress();
                    }
                });
            }


            @Override
            public void onErrorCode(String token, int code) {
                TianJiaDiZhiActivity.this.handleErrorCode(code, token);
            }
        });

    }

    /**
     * Fetches the edited address by addressId and keeps it in addressModel for the area popup.
     * Unlike the other requests it uses the page-level loading and error views rather than the
     * loading dialog.
     */
    public void loadAddressDetail() {
        HttpUtils.post(new RequestBuilder(activity).getAddressDetail(SpUtils.getString("token", ""),SpUtils.getString("user_id", ""), addressId + ""), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if (activity.isFinishing())
                    return;
                JsonResult jsonResult = (JsonResult) data;

                // Nothing is redrawn here; the model is read only when the area popup opens.
                addressModel = (AddressXiuGaiModel) jsonResult.getData();
            }

            @Override
            public void onError(String s) {
                TianJiaDiZhiActivity.this.showErrorView(s);
                Log.i("xxxx", "onError: " + s);
            }

            @Override
            public void onStart() {
                // Any earlier network-error view is hidden before page loading shows.
                TianJiaDiZhiActivity.this.hideNetErrorView();
                TianJiaDiZhiActivity.this.showPageLoading();
            }

            @Override
            public void onFinish() {
                TianJiaDiZhiActivity.this.hidePageLoading();
            }

            @Override
            public void onNetError() {
                TianJiaDiZhiActivity.this.showNetErrorView();
                TianJiaDiZhiActivity.this.setRetryListener(new RetryCallback() {
                    @Override
                    public void retry() {
                        loadAddressDetail();
                    }
                });
            }


            @Override
            public void onErrorCode(String token, int code) {
                TianJiaDiZhiActivity.this.handleErrorCode(code, token);
            }
        });
    }

    @Override
    public void onRetry() {
        loadAddressDetail();
    }
}
