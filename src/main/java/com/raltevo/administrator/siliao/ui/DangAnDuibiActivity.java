/*
 * Shows two self-test records side by side and colours each item by how its score changed between
 * them. onCreate may take a preset pair from the intent extras, and it requests the user's test
 * history. groupHistoryLogs sorts that history into per-category buckets, which the picker popups
 * read. Choosing a record in fillSelectList fills slot 1 or slot 2, and refreshComparePanels then
 * orders the slots and redraws the headers before calling requestCompare. A successful response is
 * stored in model, and showCompareResult rebuilds the rows from it using the current filterMode.
 * The fields id1 and id2 hold the two slots, and 0 marks a slot as empty.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.DanganDuibiModel;
import com.raltevo.administrator.siliao.entity.ZiceListModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.myview.DangAnDuiBiPopu;
import com.raltevo.administrator.siliao.myview.RoundSelectImageView;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.LayoutUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案对比页面
 */

public class DangAnDuibiActivity extends BaseActivity {
    @Bind(R.id.roundimg1)
    RoundSelectImageView roundimg1;
    @Bind(R.id.roundimg2)
    RoundSelectImageView roundimg2;
    @Bind(R.id.lin_content)
    LinearLayout lin_content;
    @Bind(R.id.lin_duibi)
    LinearLayout lin_duibi;
    @Bind(R.id.tv_round1)
    TextView tv_round1;
    @Bind(R.id.tv_round2)
    TextView tv_round2;
    @Bind(R.id.top_time1)
    TextView topTime1;
    @Bind(R.id.top_img1)
    ImageView topImg1;
    @Bind(R.id.top_title1)
    TextView topTitle1;
    @Bind(R.id.img_add1)
    ImageView imgAdd1;
    @Bind(R.id.img_add2)
    ImageView imgAdd2;
    @Bind(R.id.top_img2)
    ImageView topImg2;
    @Bind(R.id.top_time2)
    TextView topTime2;
    @Bind(R.id.top_title2)
    TextView topTitle2;
    @Bind(R.id.popu)
    DangAnDuiBiPopu popu;
    @Bind(R.id.tv_toast1)
    TextView tvToast1;
    @Bind(R.id.tv_toast2)
    TextView tvToast2;

    @Bind(R.id.top_imgcontent1)
    ImageView top_imgcontent1;
    @Bind(R.id.top_imgcontent2)
    ImageView top_imgcontent2;
    @Bind(R.id.top_rl1)
    RelativeLayout toprl1;
    @Bind(R.id.top_rl2)
    RelativeLayout toprl2;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.lls)
    LinearLayout lls;
    @Bind(R.id.tv_right_bar)
    TextView tv_right_bar;

    /**
     * The values 0 to 3 line up with the positions of the four options built in onClick. The
     * chosen option's index is stored here unchanged.
     */
    int filterMode = 0; // 0 显示全部，1 程度加重，2 程度减轻，3 暂无改变
    PopupHelper advicePopup;
    PopupHelper selectPopup;
    PopupHelper comparePopup;

    /**
     * This array is parallel to tcmIcons and tcmIconsAlt: a name at index i takes the icon at
     * index i in either array. All three arrays have 14 entries.
     */
    final String[] tcmTypeNames = {"心", "肝", "脾", "肺", "肾", "平和质", "气虚质", "阳虚质", "阴虚质", "痰湿质", "湿热质", "血瘀质", "气郁质", "特禀质"};
    final int[] tcmIcons = {
            R.mipmap.icon_xin, R.mipmap.icon_gan, R.mipmap.icon_pi, R.mipmap.icon_fei, R.mipmap.icon_shen,
            R.mipmap.icon_pinghe, R.mipmap.icon_qixu, R.mipmap.icon_yangxu, R.mipmap.icon_yinxu,
            R.mipmap.icon_tanshi, R.mipmap.icon_shire, R.mipmap.icon_xueyu, R.mipmap.icon_qiyu, R.mipmap.icon_tebing};
    /**
     * This set is used by refreshComparePanels when the stored user_sex preference is not 1. It
     * differs from tcmIcons only in the nine constitution icons.
     */
    final int[] tcmIconsAlt = {
            R.mipmap.icon_xin, R.mipmap.icon_gan, R.mipmap.icon_pi, R.mipmap.icon_fei, R.mipmap.icon_shen,
            R.mipmap.icon_pinghe2, R.mipmap.icon_qixu2, R.mipmap.icon_yangxu2, R.mipmap.icon_yinxu2,
            R.mipmap.icon_tanshi2, R.mipmap.icon_shire2, R.mipmap.icon_xueyu2, R.mipmap.icon_qiyu2, R.mipmap.icon_tebing2};


    /**
     * These names follow the order in which groupHistoryLogs fills listRes. For example, cateName
     * "脾" finds index 3 here, and listRes.get(3) is spleenLogs.
     */
    String[] bodyTypeNames = {"九型体质","心","肝","脾","肺","肾"};
    /**
     * A score of n is shown as the name at index n − 1; for example, a score of 3 reads "有一点".
     */
    String[] scoreLevelNames = {"没有", "稍微", "有一点", "非常", "特别"};
    String conclusion1;
    String conclusion2;

    /**
     * These hold record times in the integer form that DateUtils.formatTime receives for the
     * "yyyy-MM-dd" header dates.
     */
    int time1;
    int time2;
    /**
     * A value of 0 means the slot is empty. Many branches below test these two ids to decide
     * between single-record and two-record layouts.
     */
    int id1 = 0;
    int id2 = 0;
    /**
     * This starts as an empty string rather than null, because it is compared with equals in
     * showCompareResult and refreshComparePanels before any record has been picked.
     */
    String cateName = "";

    /**
     * This is set only by a successful requestCompare. showCompareResult and the advice button
     * both read it.
     */
    DanganDuibiModel model;
    /**
     * This stays null until the history request succeeds. The add buttons treat null as "not
     * loaded yet" and request the history again.
     */
    List<ZiceListModel> historyList;
    List<ZiceListModel.LogsBean> allLogs = new ArrayList<>();
    List<ZiceListModel.LogsBean> heartLogs = new ArrayList<>();
    List<ZiceListModel.LogsBean> liverLogs = new ArrayList<>();
    List<ZiceListModel.LogsBean> spleenLogs = new ArrayList<>();
    List<ZiceListModel.LogsBean> lungLogs = new ArrayList<>();
    List<ZiceListModel.LogsBean> kidneyLogs = new ArrayList<>();
    /**
     * This holds six lists, in this order: all non-organ logs, then heart, liver, spleen, lung and
     * kidney. The same list objects are re-added on every grouping.
     */
    List<List<ZiceListModel.LogsBean>> listRes = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_danganduibi);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run before any bound field is touched below.
        ButterKnife.bind(this);
        setTitleText("档案对比");
        setRightBarVisibility(0);

        roundimg1.setSetIsClick(false);
        roundimg2.setSetIsClick(false);

        tv_right_bar.setText("显示全部");

        // A non-zero id1 extra means the caller already chose records. All the extras are copied
        // into the slots, and refreshComparePanels sorts them and triggers the comparison request.
        if(getIntent().getIntExtra("id1",0) != 0){
            cateName = getIntent().getStringExtra("cate_name");
            id1 = getIntent().getIntExtra("id1",0);
            id2 = getIntent().getIntExtra("id2",0);
            conclusion1 = getIntent().getStringExtra("jieguo1");
            conclusion2 = getIntent().getStringExtra("jieguo2");
            time1 = getIntent().getIntExtra("time1", 0);
            time2 = getIntent().getIntExtra("time2", 0);

            refreshComparePanels();
        }

        // The history is fetched in every case, because the add buttons and the picker popups need
        // historyList and listRes whether or not a preset pair was given.
        requestHistory();
    }

    /** 显示对比结果 */
    public void showCompareResult() {

        // The filter bar is only ever shown here, when both slots are filled. The clear buttons in
        // onClick are what hide it again.
        if(id2 != 0 && id1 != 0){
            tv_right_bar.setVisibility(View.VISIBLE);
        }


        // The advice entry button is shown only when the response carries at least one advice
        // item. onClick's R.id.ll case relies on this to find a usable model.
        if(model.getAdvice()!= null && model.getAdvice().size()>0){
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }

        // A type extra of 1 asks for the advice popup to open on its own each time a result is
        // shown, as long as an advice list is present.
        if(getIntent().getIntExtra("type",0) == 1 && model.getAdvice() != null){
            showAdvicePopup(model.getAdvice());
        }

        int i;
        int addCount = 0;

        // The content area is emptied first, because this method runs again after every filter
        // change and every new response, and it would otherwise stack duplicate rows.
        lin_content.removeAllViews();
        // Both round images are unchecked and then checked again, so on every rebuild each one
        // goes through a change into the checked state.
        roundimg1.setChecked(false);
        roundimg2.setChecked(false);

        roundimg1.setChecked(true);
        roundimg2.setChecked(true);


        // The summary strip needs both records. It shows the first title from biger and from
        // smaller, or "-" for a list that is empty, and it stays hidden if both lists are empty.
        if (id1 != 0 && id2 != 0) { // 表示两边都有
            if(model.getBiger().size()> 0 || model.getSmaller().size() > 0){
                lin_duibi.setVisibility(View.VISIBLE);
                tv_round1.setText(model.getBiger().size()>0? model.getBiger().get(0).getTitle():"-");
                tv_round2.setText(model.getSmaller().size()>0? model.getSmaller().get(0).getTitle():"-");
            } else {
                lin_duibi.setVisibility(View.GONE);
            }
        } else {
            lin_duibi.setVisibility(View.GONE);
        }

        // Each group in model.getList() produces one title row followed by its item rows. The
        // title row is removed again at the end if none of its items pass the filter.
        for (i = 0; i < model.getList().size(); ++i)
        {
            final View itemTitle = LinearLayout.inflate(activity,R.layout.danganduibi_item_title,null);
            final TextView itemView = (TextView)itemTitle.findViewById(R.id.tv1);
            final TextView itemView2 = (TextView)itemTitle.findViewById(R.id.tv2);
            final TextView itemView3 = (TextView)itemTitle.findViewById(R.id.tv3);

            int addCount2 = 0;


            // A non-empty second conclusion means the response covers two records, so both columns
            // are filled. With only one record, its conclusion goes in the right column when slot
            // 2 holds it, and in the left column otherwise.
            if(model.getInfo().getConclusion_1() != null && model.getInfo().getConclusion_1().length() > 0){
                itemView2.setText(model.getInfo().getConclusion_0());
                itemView3.setText(model.getInfo().getConclusion_1());
            } else if (id2 != 0) {
                itemView3.setText(model.getInfo().getConclusion_0());
            } else {
                itemView2.setText(model.getInfo().getConclusion_0());
            }

            // The column belonging to an empty slot is tinted in the red colour, on the title row
            // here and on each item row below.
            if(id1 == 0){
                itemView2.setBackgroundColor(getResources().getColor(R.color.GULES_f9e4e2));
            }
            if(id2 == 0){
                itemView3.setBackgroundColor(getResources().getColor(R.color.GULES_f9e4e2));
            }

            List<DanganDuibiModel.ListBeanX.ListBean> beanList;
            // For the "九型体质" category, items come from getSubjects and the title from
            // getCons_name. Every other category uses getList and getParts_name.
            if(cateName.equals("九型体质")){
                beanList = model.getList().get(i).getSubjects();
                itemView.setText(model.getList().get(i).getCons_name());
            } else {
                beanList = model.getList().get(i).getList();
                itemView.setText(model.getList().get(i).getParts_name());
            }

            // The title row is added before its items so that it sits above them in lin_content.
            if(beanList != null && beanList.size() >0){
                lin_content.addView(itemTitle);
            }

            for (int j = 0; beanList != null && j < beanList.size(); ++j) {
                final View itemLayout = LinearLayout.inflate(activity, R.layout.danganduibi_item, null);
                final TextView item_tv0 = (TextView) itemLayout.findViewById(R.id.tv0);
                final TextView item_tv1 = (TextView) itemLayout.findViewById(R.id.tv1);
                final TextView item_tv2 = (TextView) itemLayout.findViewById(R.id.tv2);
                final TextView item_tv3 = (TextView) itemLayout.findViewById(R.id.tv3);
                final ImageView item_img1 = (ImageView) itemLayout.findViewById(R.id.img1);
                final ImageView item_img2 = (ImageView) itemLayout.findViewById(R.id.img2);
                final LinearLayout item_lin = (LinearLayout) itemLayout.findViewById(R.id.lin);
                final LinearLayout lin_bg1 = (LinearLayout) itemLayout.findViewById(R.id.lin_bg1);
                final LinearLayout lin_bg2 = (LinearLayout) itemLayout.findViewById(R.id.lin_bg2);

                // An emphases value of 1 shows the marker in tv0; any other value hides it.
                if(beanList.get(j).getEmphases() == 1){
                    item_tv0.setVisibility(View.VISIBLE);
                } else {
                    item_tv0.setVisibility(View.GONE);
                }
                item_tv1.setText(beanList.get(j).getTitle());

                if(id1 == 0){
                    lin_bg1.setBackgroundColor(getResources().getColor(R.color.GULES_f9e4e2));
                }

                if(id2 == 0){
                    lin_bg2.setBackgroundColor(getResources().getColor(R.color.GULES_f9e4e2));
                }

                // Organ tests show an icon for each score above 0 instead of a level name. The two
                // text columns are hidden for them.
                if(model.getInfo().getTest_type().equals("organ")){
                    item_tv2.setVisibility(View.GONE);
                    item_tv3.setVisibility(View.GONE);
                    if(id1 != 0){
                        if(beanList.get(j).getScore_0()>0){
                            item_img1.setVisibility(View.VISIBLE);
                        } else {
                            item_img1.setVisibility(View.GONE);
                        }
                        item_img2.setVisibility(View.GONE);
                        if(id2 != 0){
                            if(beanList.get(j).getScore_1()>0){
                                item_img2.setVisibility(View.VISIBLE);
                            } else {
                                item_img2.setVisibility(View.GONE);
                            }
                        }
                    } else if(id2 != 0){
                        item_img1.setVisibility(View.GONE);
                        if(beanList.get(j).getScore_0()>0){
                            item_img2.setVisibility(View.VISIBLE);
                        } else {
                            item_img2.setVisibility(View.GONE);
                        }
                    }


                    // Colouring needs both records. When score_0 is larger, the row is red if
                    // scoring is 2 and green otherwise. When score_1 is larger, the colours swap.
                    // Equal scores give white.
                    if(id2 != 0 && id1 !=0){
                        if(beanList.get(j).getScore_0() > beanList.get(j).getScore_1()){
                            if(beanList.get(j).getScoring() == 2){
                                item_lin.setBackgroundColor(getResources().getColor(R.color.GULES_f9e4e2));
                            } else {
                                item_lin.setBackgroundColor(getResources().getColor(R.color.GREEN_e2f7dd));
                            }
                        } else if(beanList.get(j).getScore_0() < beanList.get(j).getScore_1()){
                            if(beanList.get(j).getScoring() == 2){
                                item_lin.setBackgroundColor(getResources().getColor(R.color.GREEN_e2f7dd));
                            } else {
                                item_lin.setBackgroundColor(getResources().getColor(R.color.GULES_f9e4e2));
                            }
                        } else {
                            item_lin.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                    }

                } else {
                    item_img1.setVisibility(View.GONE);
                    item_img2.setVisibility(View.GONE);

                    // A score_1 of 0 is treated as the single-record case, and the score_0 level
                    // is written in the column of whichever slot is filled.
                    if(beanList.get(j).getScore_1() == 0){
                        if(id1 != 0){
                            item_tv2.setText(scoreLevelNames[beanList.get(j).getScore_0()-1]);
                        } else if (id2 != 0){
                            item_tv3.setText(scoreLevelNames[beanList.get(j).getScore_0()-1]);
                        }
                    } else {
                        item_tv2.setText(scoreLevelNames[beanList.get(j).getScore_0()-1]);
                        item_tv3.setText(scoreLevelNames[beanList.get(j).getScore_1()-1]);
                    }

                    if(id2 != 0 && id1 != 0){
                        // The same comparison as the organ branch is used here, but "平和质" has its
                        // own rule. If score_0 is larger, it turns red when scoring is 1. Other
                        // constitutions turn red when scoring is 2.
                        if (beanList.get(j).getScore_0() > beanList.get(j).getScore_1())
                        {

                            if(beanList.get(j).getCons_name().equals("平和质")){
                                if(beanList.get(j).getScoring() == 1){
                                    item_lin.setBackgroundColor(getResources().getColor(R.color.GULES_f9e4e2));
                                } else {
                                    item_lin.setBackgroundColor(getResources().getColor(R.color.GREEN_e2f7dd));
                                }
                            } else {
                                if (beanList.get(j).getScoring() == 2)
                                {
                                    item_lin.setBackgroundColor(getResources().getColor(R.color.GULES_f9e4e2));
                                } else {
                                    item_lin.setBackgroundColor(getResources().getColor(R.color.GREEN_e2f7dd));
                                }
                            }
                        }
                        else if (beanList.get(j).getScore_0() < beanList.get(j).getScore_1())
                        {
                            if(beanList.get(j).getCons_name().equals("平和质")){
                                if(beanList.get(j).getScoring() == 1){
                                    item_lin.setBackgroundColor(getResources().getColor(R.color.GREEN_e2f7dd));
                                } else {
                                    item_lin.setBackgroundColor(getResources().getColor(R.color.GULES_f9e4e2));
                                }
                            } else {
                                if (beanList.get(j).getScoring() == 1)
                                {
                                    item_lin.setBackgroundColor(getResources().getColor(R.color.GULES_f9e4e2));
                                } else {
                                    item_lin.setBackgroundColor(getResources().getColor(R.color.GREEN_e2f7dd));
                                }
                            }
                        }
                        else
                        {
                            item_lin.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                    }
                }


                // Mode 1 keeps rows where score_1 is larger. Mode 2 keeps rows where score_0 is
                // larger. Any other mode, 3 in practice, keeps rows where the two scores are
                // equal.
                if (filterMode == 0) // 全部
                {
                    lin_content.addView(itemLayout);
                    addCount++;
                    addCount2++;
                }
                else if (filterMode == 1) // 程度加重
                {
                    if(beanList.get(j).getScore_0() < beanList.get(j).getScore_1()){
                        if(beanList.get(j).getScoring() == 1 && beanList.get(j).getCons_name().equals("平和质")){
                            // 平和质不显示
                            continue;
                        } else {
                            lin_content.addView(itemLayout);
                            addCount++;
                            addCount2++;
                        }
                    }

                }
                else if (filterMode == 2)
                {
                    if(beanList.get(j).getScore_0() > beanList.get(j).getScore_1())
                    {
                        lin_content.addView(itemLayout);
                        addCount++;
                        addCount2++;
                    }

                }
                else
                {
                    if(beanList.get(j).getScore_0() == beanList.get(j).getScore_1())
                    {
                        lin_content.addView(itemLayout);
                        addCount++;
                        addCount2++;
                    }
                }

                // addCount is a running total across all groups, so the hint reflects every row
                // added so far. If no group has any items, tvToast2 is left as it was.
                if (addCount == 0)
                {
                    tvToast2.setText("没有该类型的对比内容...");
                    tvToast2.setVisibility(View.VISIBLE);
                }
                else
                {
                    tvToast2.setText("详细对比内容");
                    tvToast2.setVisibility(View.VISIBLE);
                }
            }

            // A group whose items were all filtered out loses the title row it added earlier. For
            // example, in mode 3 a group with no equal scores ends up showing nothing.
            if(addCount2 == 0){
                lin_content.removeView(itemTitle);
            }
        }
        // LayoutUtils.adjustHeight runs once, after all rows and titles have been added or
        // removed.
        LayoutUtils.adjustHeight(lin_content);



    }

    /**
     * The ids are sent as a bracketed list holding whichever slots are filled. For example, id1=12
     * with id2=0 gives "[12]", and 12 with 30 gives "[12,30]". Callers only invoke this when at
     * least one slot is non-zero.
     */
    protected void requestCompare() {
        String user_key = PreferenceUtils.getString("user_id", "");
        String token = PreferenceUtils.getString("token", "");
        String ids ;
        if(id1 == 0){
            ids = "["+ id2 + "]";
        } else if(id2 == 0){
            ids = "["+ id1 + "]";
        } else {
            ids = "["+ id1 + "," + id2 +"]";
        }

        HttpUtils.post(new RequestBuilder(activity).compare(token, user_key,ids), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // If the screen is closing by the time the response arrives, it is dropped without
                // touching any views.
                if (activity.isFinishing()) {
                    return;
                }
                JsonResult<DanganDuibiModel> json = (JsonResult<DanganDuibiModel>) data;
                // model is replaced before showCompareResult reads it. The current filterMode is
                // then applied to the new data.
                model = json.getData();
                showCompareResult();
            }

            @Override
            public void onError(String message) {
                ToastUtils.showToast(activity, message);
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onNoNetwork() {
                // Retry runs requestCompare again with whatever ids the slots hold at that moment.
                showNoNetwork(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        requestCompare();
                    }
                });
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {

                handleError(errorCode, errorMessage);
            }
        });
    }

    /**
     * The same handler is also attached through the listeners set in the view binder. Each case is
     * chosen by the tapped view's id.
     */
    @OnClick({R.id.img_add1, R.id.img_add2, R.id.ll, R.id.top_img1, R.id.top_img2,R.id.tv_right_bar})
    public void onClick(View view) {
        switch (view.getId()) {
            case  R.id.tv_right_bar:
                // Filtering only makes sense with two records. A second tap on the bar while the
                // popup is open hides it.
                if(id1 != 0 && id2 != 0){
                    if (popu.isShowing())
                    {
                        popu.hide();
                    }
                    else
                    {
                        final ArrayList<String> options = new ArrayList<String>();
                        options.add("显示全部");
                        options.add("程度加重");
                        options.add("程度减轻");
                        options.add("暂无改变");

                        popu.show(options, filterMode);
                        // The listener is set again each time the popup opens. The picked index
                        // becomes filterMode directly, so option order must match the mode numbers
                        // (0 shows all, 3 shows no change).
                        popu.setCheckBoxClick(new DangAnDuiBiPopu.CheckBoxClickListener() {
                            @Override
                            public void onCheckBoxClick(int index) {
                                filterMode = index;
                                tv_right_bar.setText(options.get(filterMode));
                                showCompareResult();
                            }
                        });
                    }
                } else {
                    ToastUtils.showToast(activity,"请添加两份档案再进行筛选");
                }
                break;
            case R.id.img_add1:
                // A null historyList means the history has not loaded. The user is told, and the
                // history request is sent again instead of opening a picker.
                if(historyList == null){
                    ToastUtils.showToast(activity, "加载数据失败，请稍候再试");
                    requestHistory();
                }else {
                    // With the other slot empty, the full two-level picker opens. Otherwise only
                    // records of the same category as cateName are offered, and the other slot's
                    // id is excluded.
                    if(id2 == 0){
                        showSelectPopup(1);
                    } else {
                        int k;
                        // The loop looks up cateName in bodyTypeNames to find the matching listRes
                        // bucket. For example, "肝" is index 2, which is liverLogs.
                        for(k = 0;k<listRes.size();k++){
                            if(bodyTypeNames[k].equals(cateName)){
                                showComparePopup(1,id2,listRes.get(k));
                            }
                        }
                    }
                }
                break;
            case R.id.img_add2:
                if(historyList == null){
                    ToastUtils.showToast(activity, "加载数据失败，请稍候再试");
                    requestHistory();
                }else {
                    if(id1 == 0){
                        showSelectPopup(2);
                    } else {
                        for(int h = 0; h< bodyTypeNames.length; h++){
                            if(bodyTypeNames[h].equals(cateName)){
                                showComparePopup(2,id1,listRes.get(h));
                            }
                        }
                    }
                }
                break;
            case R.id.ll:
                // The ll button is visible only after showCompareResult found advice, so model is
                // set by the time this branch runs.
                showAdvicePopup(model.getAdvice());
                break;
            case R.id.top_img1:
                // Clearing slot 1 resets the filter to "show all", since filtering needs two
                // records. With id1 now 0, the filter bar is hidden.
                id1 = 0;
                filterMode = 0;
                setRightBarText("显示全部");
                if(id1 == 0 || id2 ==0){
                    tv_right_bar.setVisibility(View.GONE);
                }
                imgAdd1.setVisibility(View.VISIBLE);
                tvToast1.setVisibility(View.VISIBLE);
                lls.setVisibility(View.GONE);
                toprl1.setVisibility(View.GONE);
                // If slot 2 still holds a record, it is compared alone. Otherwise the rows and the
                // hint are cleared locally.
                if(id2 != 0){
                    requestCompare();
                } else {
                    tvToast2.setVisibility(View.GONE);
                    lin_content.removeAllViews();
                }
                break;
            case R.id.top_img2:
                id2 = 0;
                filterMode = 0;
                setRightBarText("显示全部");
                if(id1 == 0 || id2 ==0){
                    tv_right_bar.setVisibility(View.GONE);
                }
                imgAdd2.setVisibility(View.VISIBLE);
                tvToast1.setVisibility(View.VISIBLE);
                lls.setVisibility(View.GONE);
                toprl2.setVisibility(View.GONE);
                if(id1 == 0){
                    tvToast2.setVisibility(View.GONE);
                    lin_content.removeAllViews();
                } else {
                    requestCompare();
                }
                break;

        }
    }

    /** 请求下历史数据的接口data */
    public void requestHistory() {
        // Unlike requestCompare, this request shows no loading indicator, because onStart and
        // onFinish are left empty.
        String user_key = PreferenceUtils.getString("user_id", "");
        String token = PreferenceUtils.getString("token", "");

        HttpUtils.post(new RequestBuilder(activity).history(token, user_key), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {

                if (activity.isFinishing()) {
                    return;
                }

                JsonResult<List<ZiceListModel>> json = (JsonResult<List<ZiceListModel>>) data;
                historyList = json.getData();
                // Grouping runs as soon as historyList is set, so listRes is ready before any
                // picker can read it.
                groupHistoryLogs(historyList);

            }

            @Override
            public void onError(String message) {
                ToastUtils.showToast(activity,message);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNoNetwork() {
                showNoNetwork(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        requestHistory();
                    }
                });
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                handleError(errorCode, errorMessage);

            }
        });
    }

    /** 把请求到的历史数据，进行分割，放到不同分类的数组里面去 */
    public void groupHistoryLogs(List<ZiceListModel> list){

        // All buckets and listRes are emptied first, so a repeated history load does not add logs
        // twice.
        allLogs.clear();
        heartLogs.clear();
        liverLogs.clear();
        spleenLogs.clear();
        lungLogs.clear();
        kidneyLogs.clear();
        listRes.clear();

        for(int i = 0;i< list.size(); ++i){
            // Organ entries are split by cate_name into the five organ buckets, and logs with any
            // other category name are dropped. All other entry types are pooled into allLogs.
            if(list.get(i).getType().equals("organ")){
                for(int j = 0; j< list.get(i).getLogs().size();++j){
                    if(list.get(i).getLogs().get(j).getCate_name().equals("心")){
                        heartLogs.add(list.get(i).getLogs().get(j));
                    } else if (list.get(i).getLogs().get(j).getCate_name().equals("肝")){
                        liverLogs.add(list.get(i).getLogs().get(j));
                    } else if (list.get(i).getLogs().get(j).getCate_name().equals("脾")){
                        spleenLogs.add(list.get(i).getLogs().get(j));
                    } else if (list.get(i).getLogs().get(j).getCate_name().equals("肺")){
                        lungLogs.add(list.get(i).getLogs().get(j));
                    } else if (list.get(i).getLogs().get(j).getCate_name().equals("肾")){
                        kidneyLogs.add( list.get(i).getLogs().get(j));
                    }
                }
                // The results are written back into historyList by index. This lines up with list
                // because requestHistory passes historyList itself. Each time is the first log in
                // its bucket, or 0 when the bucket is empty.
                historyList.get(i).setXin_time(heartLogs.size() == 0? 0: heartLogs.get(0).getAdd_time());
                historyList.get(i).setGan_time(liverLogs.size() == 0? 0: liverLogs.get(0).getAdd_time());
                historyList.get(i).setPi_time(spleenLogs.size() == 0? 0: spleenLogs.get(0).getAdd_time());
                historyList.get(i).setFei_time(lungLogs.size() == 0?  0: lungLogs.get(0).getAdd_time());
                historyList.get(i).setShen_time(kidneyLogs.size() == 0? 0: kidneyLogs.get(0).getAdd_time());

                historyList.get(i).setXin_num(heartLogs.size());
                historyList.get(i).setGan_num(liverLogs.size());
                historyList.get(i).setPi_num(spleenLogs.size());
                historyList.get(i).setFei_num(lungLogs.size());
                historyList.get(i).setShen_num(kidneyLogs.size());

            } else {
                allLogs.addAll(list.get(i).getLogs());
            }
        }

        // This add order is what bodyTypeNames and the finalJ + 1 offset in showSelectPopup rely
        // on.
        listRes.add(allLogs);
        listRes.add(heartLogs);
        listRes.add(liverLogs);
        listRes.add(spleenLogs);
        listRes.add(lungLogs);
        listRes.add(kidneyLogs);
    }

    /** 显示建议信息 */
    private void showAdvicePopup(List<DanganDuibiModel.AdviceBean> list) {
        // Each call builds and shows a new popup anchored at the bottom, and the popup's views are
        // then fetched through findView.
        advicePopup = new PopupHelper.PopupBuilder()
                .context(activity)
                .layout(R.layout.popu_danganjianyi)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .focusable(true)
                .outsideTouchable(true)
                .animStyle(R.style.popup_buttom_anim)
                .build()
                .show(R.layout.popu_danganjianyi, Gravity.BOTTOM, 0,0);

        final LinearLayout popu_ll = (LinearLayout) advicePopup.findView(R.id.popu_ll);
        final ImageView popu_img = (ImageView)advicePopup.findView(R.id.popu_img);

        // Each advice item gets a row titled with its advice title. A "text" item shows its text,
        // an "img" item loads the text field as an image URL, and any other type keeps the
        // inflated defaults.
        for(int i = 0; i< list.size();i++){
            View layout = LayoutInflater.from(activity).inflate(R.layout.item_popu_danganjianyi, null);
            final TextView item_tv = (TextView) layout.findViewById(R.id.item_tv);
            final TextView item_tv2 = (TextView) layout.findViewById(R.id.item_tv2);
            final ImageView item_img = (ImageView) layout.findViewById(R.id.item_img);
            item_tv.setText(list.get(i).getAdvice_title());

            if(list.get(i).getAdvice_type().equals("text")){
                item_img.setVisibility(View.GONE);
                item_tv2.setVisibility(View.VISIBLE);
                item_tv2.setText(list.get(i).getText());
            }else if(list.get(i).getAdvice_type().equals("img")){
                item_tv2.setVisibility(View.GONE);
                item_img.setVisibility(View.VISIBLE);
                ImageLoader.loadFullImage(activity,list.get(i).getText(),item_img);
            }
            popu_ll.addView(layout);
        }

        // The close icon dismisses whichever popup is currently stored in advicePopup.
        popu_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                advicePopup.dismiss();
            }
        });

    }


    /** 显示选择环节的PopWindow */
    private void showSelectPopup(final int side) {
        // side is 1 or 2 and says which slot a picked record fills. The popup opens on the
        // category level, popu_ll1, and a category tap switches it to the record list, popu_ll2.
        selectPopup = new PopupHelper.PopupBuilder()
                .context(activity)
                .layout(R.layout.popu_duibixuanzhe)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .focusable(true)
                .outsideTouchable(true)
                .animStyle(R.style.popup_buttom_anim)
                .build()

                .show(R.layout.popu_duibixuanzhe, Gravity.BOTTOM, 0,0);

        final LinearLayout popu_ll1 = (LinearLayout) selectPopup.findView(R.id.popu_ll1);
        final LinearLayout popu_ll2 = (LinearLayout) selectPopup.findView(R.id.popu_ll2);
        final ImageView popu_img1 = (ImageView) selectPopup.findView(R.id.popu_img1);
        final TextView not_data = (TextView) selectPopup.findView(R.id.not_data);
        final ImageView popu_img2 = (ImageView) selectPopup.findView(R.id.popu_img2);
        // The back arrow is hidden at the category level. It is shown only once a record list is
        // open.
        popu_img1.setVisibility(View.GONE);

        // Going back shows the category list again and hides the record list and the empty hint.
        popu_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popu_img1.setVisibility(View.GONE);
                popu_ll2.setVisibility(View.GONE);
                popu_ll1.setVisibility(View.VISIBLE);
                not_data.setVisibility(View.GONE);
            }
        });

        popu_ll1.removeAllViews();
        popu_ll2.removeAllViews();
        // index remembers the position of the organ entry. This lets the entry's row and its organ
        // sub-panel be placed together.
        int index = -1;

        for(int i = 0; i< historyList.size(); ++i){
            // History entries with no logs get no row.
            if(historyList.get(i).getLogs().size()>0){


                View layout = LayoutInflater.from(activity).inflate(R.layout.ceshi_item_list , null);
                final RelativeLayout item_rl = (RelativeLayout) layout.findViewById(R.id.item_rl);
                final TextView item_tv1 = (TextView) layout.findViewById(R.id.item_tv1);
                final TextView item_tv2 = (TextView) layout.findViewById(R.id.item_tv2);
                final TextView item_tv3 = (TextView) layout.findViewById(R.id.item_tv3);
                final ImageView item_img1 = (ImageView) layout.findViewById(R.id.item_img1);
                final ImageView item_img2 = (ImageView) layout.findViewById(R.id.item_img2);

                // The row's date comes from the entry's logs_time, shown as year-month-day.
                item_tv2.setText(DateUtils.formatTime(historyList.get(i).getLogs_time(), "yyyy-MM-dd"));

                // A "cons" entry is shown as the constitution category with its arrow hidden. An
                // "organ" entry is shown as the organ category, and its position is recorded.
                if(historyList.get(i).getType().equals("cons")){
                    item_img2.setVisibility(View.INVISIBLE);
                    item_tv1.setText("九型体质");
                    item_tv3.setText("体质");
                    item_img1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.zctizhi));
                } else if (historyList.get(i).getType().equals("organ")){
                    item_tv1.setText("五脏偏颇");
                    item_tv3.setText("五脏");
                    item_img1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.zcwuzhang));
                    index = i;
                }

                // The organ sub-panel is built with the organ entry's own row, which goes above
                // it, and reads that entry's counts.
                if(index == i){
                    item_img2.setImageDrawable(activity.getResources().getDrawable(R.mipmap.shang_hui));
                    View organLayout = LayoutInflater.from(activity).inflate(R.layout.ceshi_item_list3, null);
                    LinearLayout item_ll = (LinearLayout) organLayout.findViewById(R.id.item_ll);
                    LinearLayout item_lls = (LinearLayout) organLayout.findViewById(R.id.item_lls);
                    item_lls.setVisibility(View.GONE);
                    // The panel's children are read by position. Each child holds a RelativeLayout
                    // at 0, with a RoundSelectImageView and a label container inside it, and a
                    // count TextView at 1. The organ is identified from the label's text.
                    int count = item_ll.getChildCount();
                    for (int j = 0; j < count; ++j) {
                        LinearLayout l = (LinearLayout) item_ll.getChildAt(j);
                        TextView textView = (TextView) l.getChildAt(1);
                        RelativeLayout relativeLayout = (RelativeLayout)l.getChildAt(0);
                        final RoundSelectImageView roundImage = (RoundSelectImageView) relativeLayout.getChildAt(0);
                        LinearLayout linearLayout2 = (LinearLayout)relativeLayout.getChildAt(1);
                        ImageView imageView2 = (ImageView)linearLayout2.getChildAt(0);
                        TextView imageView3 = (TextView)linearLayout2.getChildAt(1);

                        // A count of 0 reads "暂无", and any other count is shown with "条"; for
                        // example, 3 reads "3条".
                        if (imageView3.getText().toString().equals("心")) {
                            textView.setText(historyList.get(i).getXin_num() == 0 ? "暂无" : historyList.get(i).getXin_num() + "条");

                        } else if (imageView3.getText().toString().equals("肝")) {
                            textView.setText(historyList.get(i).getGan_num() == 0 ? "暂无" : historyList.get(i).getGan_num() + "条");
                        } else if (imageView3.getText().toString().equals("脾")) {
                            textView.setText(historyList.get(i).getPi_num() == 0 ? "暂无" : historyList.get(i).getPi_num() + "条");
                        } else if (imageView3.getText().toString().equals("肺")) {
                            textView.setText(historyList.get(i).getFei_num() == 0 ? "暂无" : historyList.get(i).getFei_num() + "条");
                        } else if (imageView3.getText().toString().equals("肾")) {
                            textView.setText(historyList.get(i).getShen_num() == 0 ? "暂无" : historyList.get(i).getShen_num() + "条");
                        }


                        // Child j maps to listRes.get(j + 1) because listRes index 0 is the pooled
                        // constitution list. For example, j=0 opens heartLogs, assuming the panel
                        // lists the organs in the order 心, 肝, 脾, 肺, 肾.
                        final  int finalJ = j;
                        roundImage.setOnCheckedChangeListener(new RoundSelectImageView.CheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RoundSelectImageView v, boolean checked) {
                                // The image is unchecked at once, so that it acts as a button and
                                // fires again on the next tap.
                                roundImage.setChecked(false);
                                popu_ll1.setVisibility(View.GONE);
                                popu_ll2.setVisibility(View.VISIBLE);
                                popu_img1.setVisibility(View.VISIBLE);
                                fillSelectList(selectPopup, side, not_data, popu_ll2, activity, listRes.get(finalJ + 1));
                            }

                            @Override
                            public void onCheckedComplete() {

                            }
                        });
                    }
                    popu_ll1.addView(organLayout);
                }


                final  int finalI = i;
                // Only a "cons" row opens a list when tapped, and it shows listRes.get(0). An
                // organ row does nothing, because its organs are chosen from the sub-panel.
                item_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(historyList.get(finalI).getType().equals("cons")){
                            popu_ll1.setVisibility(View.GONE);
                            popu_ll2.setVisibility(View.VISIBLE);
                            popu_img1.setVisibility(View.VISIBLE);
                            fillSelectList(selectPopup, side, not_data, popu_ll2, activity, listRes.get(0));
                        }
                    }
                });
                // Suppose popu_ll1 holds [consRow, organPanel], which is 2 children. The organ row
                // then goes in at index 1, giving [consRow, organRow, organPanel]. Other rows are
                // added at the end.
                popu_ll1.addView(layout, index == i ? popu_ll1.getChildCount() - 1 : popu_ll1.getChildCount());
            }
        }


        popu_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPopup.dismiss();
            }
        });
    }

    /** 显示对比弹框 */
    private void showComparePopup(int side,int excludeId,List<ZiceListModel.LogsBean> list) {

        // This popup uses the same layout as the select popup but opens straight on the record
        // list. The category level is skipped because cateName already fixes the category.
        comparePopup = new PopupHelper.PopupBuilder()
                .context(activity)
                .layout(R.layout.popu_duibixuanzhe)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .focusable(true)
                .outsideTouchable(true)
                .animStyle(R.style.popup_buttom_anim)
                .build()

                .show(R.layout.popu_duibixuanzhe, Gravity.BOTTOM, 0,0);

        final LinearLayout popu_ll1 = (LinearLayout) comparePopup.findView(R.id.popu_ll1);
        final LinearLayout popu_ll2 = (LinearLayout) comparePopup.findView(R.id.popu_ll2);
        final ImageView popu_img1 = (ImageView) comparePopup.findView(R.id.popu_img1);
        final TextView not_data = (TextView) comparePopup.findView(R.id.not_data);
        final ImageView popu_img2 = (ImageView) comparePopup.findView(R.id.popu_img2);

        // The excluded id travels to fillSelectList as the tag of not_data, which is how
        // fillSelectList knows which record to remove.
        not_data.setTag(excludeId);


        // INVISIBLE keeps the back arrow's space in the header. There is no category level to
        // return to.
        popu_img1.setVisibility(View.INVISIBLE);
        popu_ll1.setVisibility(View.GONE);
        fillSelectList(comparePopup, side, not_data, popu_ll2, activity, list);

        popu_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comparePopup.dismiss();
            }
        });
    }

    /** 填充弹框的历史数据列表 */
    private void fillSelectList(final PopupHelper popu, final int i,final TextView not_data,LinearLayout lin, Context context,List<ZiceListModel.LogsBean> beanList) {
        lin.removeAllViews();
        // The records are copied so that removing the excluded one leaves the shared listRes
        // bucket untouched.
        final List beans = new ArrayList();

        beans.addAll(beanList);
        int removeIndex = -1;

        // The excluded id is read from the tag only when one is set. If several records share that
        // id, the loop keeps the last matching index.
        if(not_data.getTag() != null){
            int tag = (int)not_data.getTag();
            for (int j = 0; j < beans.size(); j++) {
                removeIndex = ((ZiceListModel.LogsBean)beans.get(j)).getId() == tag ? j : removeIndex;
            }
            if (removeIndex != -1) {
                beans.remove(removeIndex);
            }
        }

        // An empty list shows one of two messages. "没有可以对比的档案..." appears when the only candidate
        // was the excluded record, and "您还没有该类型的档案" appears when the category had no records at
        // all.
        if(beans.size() == 0){
            if(removeIndex!= -1){
                not_data.setText("没有可以对比的档案...");
            } else {
                not_data.setText("您还没有该类型的档案");
            }
            not_data.setVisibility(View.VISIBLE);
        } else {
            not_data.setVisibility(View.GONE);
        }

        for(int h = 0;h< beans.size(); ++h){

            View layout = LayoutInflater.from(context).inflate(R.layout.item_popu_duibixuanzhe ,null);
            final RelativeLayout item_rl = (RelativeLayout) layout.findViewById(R.id.item_rl);
            final TextView item_tv1 = (TextView) layout.findViewById(R.id.item_tv1);
            final TextView item_tv2 = (TextView) layout.findViewById(R.id.item_tv2);
            item_tv1.setText(((ZiceListModel.LogsBean)beans.get(h)).getConclusion());
            item_tv2.setText(DateUtils.formatTime(((ZiceListModel.LogsBean)beans.get(h)).getAdd_time(),"yyyy-MM-dd"));

            final  int finalH = h;
            item_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a record fills slot 1 when i is 1 and slot 2 otherwise. The pick
                    // also sets cateName, which limits the category offered for the other slot.
                    if(i == 1){
                        conclusion1 = ((ZiceListModel.LogsBean)beans.get(finalH)).getConclusion();
                        time1 = ((ZiceListModel.LogsBean)beans.get(finalH)).getAdd_time();
                        id1 = ((ZiceListModel.LogsBean)beans.get(finalH)).getId();
                    } else {
                        conclusion2 = ((ZiceListModel.LogsBean)beans.get(finalH)).getConclusion();
                        time2 = ((ZiceListModel.LogsBean)beans.get(finalH)).getAdd_time();
                        id2 = ((ZiceListModel.LogsBean)beans.get(finalH)).getId();
                    }
                    cateName = ((ZiceListModel.LogsBean)beans.get(finalH)).getCate_name();

                    // The panels are refreshed, and the comparison request is made, before the
                    // popup is dismissed.
                    refreshComparePanels();

                    popu.dismiss();
                }
            });


            lin.addView(layout);
        }


    }

    /** 刷新对比的面板们 */
    public void refreshComparePanels()
    {
        int i;
        // 确保下顺序
        if (id1 != 0 && id2 != 0)
        {
            tvToast1.setVisibility(View.GONE);
            lls.setVisibility(View.VISIBLE);
            // With both slots filled, the smaller id is moved to slot 1 along with its conclusion
            // and time. For example, id1=40 with id2=25 becomes id1=25 with id2=40.
            if (id1 > id2)
            {
                String s = conclusion1;
                conclusion1 = conclusion2;
                conclusion2 = s;
                int t = time1;
                time1 = time2;
                time2 = t;
                int l = id1;
                id1 = id2;
                id2 = l;
            }
        }

        if (id1 != 0) {
            for (i = 0; i < tcmTypeNames.length; ++i) {
                // The header icon is taken from the index where either the conclusion or cateName
                // matches a name. When several indexes match, the last one wins. For example, the
                // conclusion "气虚质" selects index 6.
                if (conclusion1.equals(tcmTypeNames[i]) || cateName.equals(tcmTypeNames[i])) {
                    // The user_sex preference defaults to 1, which picks tcmIcons. Any other value
                    // picks tcmIconsAlt.
                    top_imgcontent1.setImageDrawable(getResources().getDrawable(PreferenceUtils.getInt("user_sex", 1) == 1 ? tcmIcons[i] : tcmIconsAlt[i]));
                }

                // The time, title and visibility are set on every pass of the loop with the same
                // values, so they end up showing slot 1's record whether or not an icon matched.
                topTime1.setText(DateUtils.formatTime(time1, "yyyy-MM-dd"));
                topTitle1.setText(conclusion1);
                imgAdd1.setVisibility(View.GONE);
                toprl1.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            imgAdd1.setVisibility(View.VISIBLE);
            toprl1.setVisibility(View.GONE);
        }

        if (id2 != 0)
        {
            for (i = 0; i < tcmTypeNames.length; ++i)
            {
                if (conclusion2.equals(tcmTypeNames[i]) || cateName.equals(tcmTypeNames[i]))
                {
                    top_imgcontent2.setImageDrawable(getResources().getDrawable(PreferenceUtils.getInt("user_sex", 1)==1? tcmIcons[i]:tcmIconsAlt[i]));
                }

                topTime2.setText(DateUtils.formatTime(time2, "yyyy-MM-dd"));
                topTitle2.setText(conclusion2);
                imgAdd2.setVisibility(View.GONE);
                toprl2.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            imgAdd2.setVisibility(View.VISIBLE);
            toprl2.setVisibility(View.GONE);
        }

        // 请求后台对比
        if (id1 != 0 || id2 != 0)
        {
            requestCompare();
        }
    }
}
