/*
 * Runs a question-and-answer screen. It fetches questions and a shared option list from the
 * server, builds one pager page per question, records each choice in answers, and posts the
 * answers to get a result that opens JieGuoActivity. The answers list is shared state indexed by
 * page: each entry holds a single option name, a JSON array of names on multi-choice pages, or the
 * unanswered marker. Paging forward is locked while the current page is unanswered, and the submit
 * button appears once no marker remains. Answers are cached in appHelper on each selection and
 * read back in populatePages.
 */
package com.raltevo.administrator.siliao.si_testing.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_testing.adapter.CeshiPagerAdapter;
import com.raltevo.administrator.siliao.si_testing.model.JiuxingJieguoModel;
import com.raltevo.administrator.siliao.si_testing.model.TestingJiuxingModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.AccountUtils;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.NoScrollViewPager;
import com.raltevo.administrator.siliao.views.RippleViewButton;
import com.raltevo.administrator.siliao.views.RippleViewImageView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;
import com.raltevo.administrator.siliao.views.DurationScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OtherCeshiActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.title_you_txt)
    RippleViewButton titleYouTxt;
    @Bind(R.id.right_img)
    RippleViewImageView rightImg;
    @Bind(R.id.vPager)
    NoScrollViewPager vPager;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.img_tijiao)
    ImageView img_tijiao;
    @Bind(R.id.gray_bg)
    View grayBg;
    @Bind(R.id.img_left)
    ImageView imgLeft;
    /**
     * Built on the first call to showSubmitButton and reused afterwards.
     */
    TranslateAnimation tijiaoAnim;
    /**
     * Rebuilt on every toggleLeftPanel call, for both sliding in and sliding out.
     */
    TranslateAnimation leftAnim;
    /**
     * Index of the selected page. Click handlers read and write answers at this index, so it has
     * to follow onPageSelected.
     */
    int currentPage = 0;
    TestingJiuxingModel testingModel;
    // One entry per question; "默认" marks an unanswered question
    List<String> answers = new ArrayList<>();
    /**
     * Cleared the first time the left panel is hidden. The delayed runnables check it, so a panel
     * the user has already closed is not toggled open again.
     */
    boolean autoSlide = true;
    /**
     * True when the sex extra equals "1". False swaps in the _hong and _nv drawables and the
     * color_nv text color.
     */
    boolean isMale = true;
    /**
     * Installed into the pager by the reflection in onCreate, and stays null if that reflection
     * fails.
     */
    DurationScroller scroller = null;
    @Override
    public void bindViews() {
        // Sets the layout whose ids the view binder looks up.
        setContentView(R.layout.jxtz_ceshi_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTitleTxt.setText("体质测试");
        // getStringExtra returns null when the extra is missing, so this line needs a "sex" extra
        // to be present.
        isMale=getIntent().getStringExtra("sex").equals("1")?true:false;
        if (!isMale){
            imgLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ceshi_left_hong));
            img_tijiao.setImageDrawable(getResources().getDrawable(R.mipmap.tijiao_img_hong));
        }
        loadTestingData();
        try {
            // Swap the ViewPager's private scroller to control the page switch duration
            Field mScroller = null;
            mScroller = ViewPager.class.getDeclaredField("mScroller");

            mScroller.setAccessible(true);


            scroller =
                    new DurationScroller(activity, new AccelerateInterpolator());

            // Each page switch takes 300 ms, the same value that updatePagerScrollable sets again.
            scroller.setScrollDuration(300);
            mScroller.set(vPager, scroller);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // While autoSlide is still true, reaching page index 1 toggles the left panel. The
                // runnable then toggles it back after 2000 ms, unless the user has closed it by
                // then.
                if (position==1&&autoSlide){
                    toggleLeftPanel();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (autoSlide){
                                toggleLeftPanel();
                            }
                        }
                    }, 2000);

                }
                // Set before updatePagerScrollable runs, because that method reads answers at this
                // index.
                currentPage=position;

                updatePagerScrollable();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Locks swiping while the current entry is the unanswered marker. For example, with answers
     * ["A", marker] and page 1 selected, the pager cannot scroll until an option on page 1 is
     * chosen.
     */
    public void updatePagerScrollable(){
        if (answers.get(currentPage).equals("默认")){
            vPager.setScrollble(false);
            scroller.setScrollDuration(300);
        }else{
            vPager.setScrollble(true);
        }
    }

    /**
     * When checkNetwork is false, nothing is requested and the loading view is left as it is.
     */
    public void loadTestingData() {
        if (((BaseActivity) activity).checkNetwork()) {
            // showLoadingView is called with state 1 here, with 2 for an unlisted errCode and with
            // 3 for a transport failure.
            showLoadingView(rl_loading, 1);

            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            // Any sex value other than "1" is sent as "2".
            params.addBodyParameter("sex", getIntent().getStringExtra("sex").equals("1")?"1":"2");
            params.addBodyParameter("cid", "1");

            HttpHelper.post("https://www.api-host.example/api/testing", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {

                    String resultStr = responseData.result;
                    final JsonResult jsonResult = JsonResult.getJsonResult(resultStr);
                    LogUtils.error("testing", resultStr);
                    // errCode 0 carries the question data. Codes 1007 to 1009 go to
                    // handleLoginError with the same code. 2001 starts a token refresh and logs
                    // out when the refresh listener fires. Any other code shows loading state 2.
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            // The model is parsed before populatePages runs, since that method
                            // reads questions and options from it.
                            testingModel = JsonUtils.parseObject(jsonResult.getData(), TestingJiuxingModel.class);

                            rl_loading.setVisibility(View.GONE);

                            populatePages();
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
                            ((BaseActivity) activity).refreshToken();
                            ((BaseActivity) activity).refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    AccountUtils.logout();
                                }
                            };
                            break;
                        default:
                            showLoadingView(rl_loading, 2);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    showLoadingView(rl_loading, 3);
                }
            });
        }
    }

    /**
     * Holds the inflated pages in question order and is handed to CeshiPagerAdapter.
     */
    List<View> pageViews = new ArrayList<>();

    /**
     * Builds answers first, then one page per question, then the option click handlers. Those
     * handlers drive answering, caching, page locking and submit visibility.
     */
    public void populatePages() {
        List<TestingJiuxingModel.ListsBean> lists = testingModel.getLists();
        for (int i = 0; i < lists.size(); i++) {
            // Adds one unanswered marker per question. For example, 10 questions give 10 markers.
            answers.add(i, "默认");
        }
        // Entries parsed from the cache are added to the end of the list, after the markers.
        if (appHelper.getString("jlcache_wuzangceshi") != null) {
            List<String> cachedAnswers = JsonUtils.parseArray(appHelper.getString("jlcache_wuzangceshi"), String.class);
            for (String answer : cachedAnswers) {
                answers.add(answer);
            }
        }
        // With more than one entry, shows the left panel and toggles it again after 3000 ms, as
        // long as autoSlide is still true.
        if (answers.size() > 1) {
            toggleLeftPanel();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (autoSlide) {
                        toggleLeftPanel();
                    }
                }
            }, 3000);
        }
        int i1 = answers.size();
        // At this point the submit button is shown only when the entry count equals the question
        // count.
        if (i1 == lists.size()) {
            showSubmitButton();
        }

        for (int i = 0; i < lists.size(); i++) {
            View pageView = LayoutInflater.from(activity).inflate(R.layout.item_ceshi, null);
            final LinearLayout optionsLayout = (LinearLayout) pageView.findViewById(R.id.lls);
            TextView tv_num = (TextView) pageView.findViewById(R.id.tv_num);
            TextView tv_title = (TextView) pageView.findViewById(R.id.tv_title);
            ImageView img1 = (ImageView) pageView.findViewById(R.id.img1);
            ImageView img2 = (ImageView) pageView.findViewById(R.id.img2);
            if (!isMale){
                img1.setImageDrawable(getResources().getDrawable(R.mipmap.ceshi_bg_hong));
                img2.setImageDrawable(getResources().getDrawable(R.mipmap.img_nv_ceshi));
            }
            // Every fifth question allows multiple choices
            if (i% 5 == 0) {
                // This tag on the options container is the multi-choice flag that every click
                // handler on the page reads. Indices 0, 5, 10 and so on get true.
                optionsLayout.setTag(true);
                tv_title.setText(lists.get(i).getTitle() + "(多选)");
            } else {
                optionsLayout.setTag(false);
                tv_title.setText(lists.get(i).getTitle() + "");
            }
            // Shows a 1-based counter. For example, index 2 of 10 questions reads 3/10.
            tv_num.setText(i + 1 + "/" + lists.size());
            final List<LinearLayout> optionLayouts = new ArrayList<>();
            // Every question builds its rows from the same option list in the model.
            for (int j = 0; j < testingModel.getOptions().size(); j++) {
                View optionView = LayoutInflater.from(activity).inflate(R.layout.item_wenti_select, null);
                LinearLayout ll = (LinearLayout) optionView.findViewById(R.id.ll);
                TextView tv = (TextView) optionView.findViewById(R.id.tv);
                TextView tv1 = (TextView) ll.getChildAt(0);
                if (!isMale){
                    tv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_ceshi_wenti_nv));
                }
                tv.setText(testingModel.getOptions().get(j).getValue());
                // A row is shown as selected only when the stored entry equals that option's name
                // exactly.
                if (answers.size() > i) {
                    if (answers.get(i).equals(testingModel.getOptions().get(j).getName())) {
                        if (isMale){
                            tv.setTextColor(getResources().getColor(R.color.main_color4));
                        }else{
                            tv.setTextColor(getResources().getColor(R.color.color_nv));
                        }

                        tv1.setSelected(true);
                    }
                }
                optionsLayout.addView(optionView);
                // The option name is kept as the row tag. Clicks write this tag into answers, not
                // the displayed value.
                ll.setTag(testingModel.getOptions().get(j).getName());
                optionLayouts.add(ll);
            }
            for (final LinearLayout ll : optionLayouts) {
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isAllAnswered = true;
                        LinearLayout li = (LinearLayout) v;
                        TextView tv = (TextView) li.getChildAt(0);
                        TextView tv1 = (TextView) li.getChildAt(1);
                        // Multi-choice path: tapping an option that is already selected removes
                        // its name from the stored JSON array. An array left empty turns back into
                        // the unanswered marker.
                        if (((boolean) optionsLayout.getTag())) {
                            if (tv.isSelected()) {
                                if (!answers.get(currentPage).equals("默认")) {
                                    List<String> answearsArray = JsonUtils.parseArray(answers.get(currentPage), String.class);
                                    for (int i = 0; i < answearsArray.size(); i++) {
                                        if (answearsArray.get(i).equals(li.getTag())) {
                                            answearsArray.remove(i);
                                        }
                                    }
                                    if (answearsArray.size() > 0) {
                                        answers.set(currentPage, JSON.toJSONString(answearsArray));
                                    } else {
                                        answers.set(currentPage, "默认");
                                    }
                                }
                            }
                        } else {
                            // Single-choice path: every row on this page is cleared first, so the
                            // toggle below leaves only the tapped row selected.
                            for (LinearLayout lix : optionLayouts) {
                                TextView tv2 = (TextView) lix.getChildAt(0);
                                TextView tv3 = (TextView) lix.getChildAt(1);
                                tv2.setSelected(false);
                                tv3.setSelected(false);
                                tv3.setTextColor(getResources().getColor(R.color.gray2));
                            }
                        }
                        // Flips both texts of the tapped row. In single-choice mode they were just
                        // cleared, so the tap always ends in a selection.
                        tv.setSelected(!tv.isSelected());
                        tv1.setSelected(!tv1.isSelected());
                        if (tv1.isSelected()) {
                            if (isMale){
                                tv1.setTextColor(getResources().getColor(R.color.main_color4));
                            }else
                                tv1.setTextColor(getResources().getColor(R.color.color_nv));
                        } else {
                            tv1.setTextColor(getResources().getColor(R.color.gray2));
                        }
                        // Only a selection writes to answers and the cache. A multi-choice
                        // deselection was already written above and is not cached here.
                        if (tv.isSelected()) {
                            if (((boolean) optionsLayout.getTag())) {
                                // Starts from an empty array when the page is unanswered. For
                                // example, choosing A and then B stores ["A"] and then ["A","B"].
                                List<String> answearsArray = JsonUtils.parseArray(answers.get(currentPage).equals("默认") ? "[]" : answers.get(currentPage), String.class);
                                answearsArray.add((String) li.getTag());
                                answers.set(currentPage, JSON.toJSONString(answearsArray));
                            } else {
                                answers.set(currentPage, li.getTag() + "");
                                // A single choice moves to the next page. That fires
                                // onPageSelected and updates currentPage, so updatePagerScrollable
                                // below checks the new page.
                                vPager.setCurrentItem(currentPage + 1);
                            }
                            // The whole list is cached as a JSON array under jlcache_wuzangceshi
                            // after every selection, and populatePages reads it back from there.
                            appHelper.putString("jlcache_wuzangceshi", JSON.toJSONString(answers));
                        }
                        updatePagerScrollable();
                        // Submit is shown only when no entry is the unanswered marker, and it is
                        // hidden again as soon as one is.
                        for (String answer :
                                answers) {
                            if (answer.equals("默认")) {
                                isAllAnswered = false;
                            }
                        }
                        if (isAllAnswered) {
                            showSubmitButton();
                        } else {
                            img_tijiao.setVisibility(View.GONE);
                        }
                    }
                });
            }
            pageViews.add(pageView);
        }
        vPager.setAdapter(new CeshiPagerAdapter(pageViews));
        // Keeps up to three pages on each side of the current one alive, so their row selection
        // states survive swiping.
        vPager.setOffscreenPageLimit(3);
        // Runs before the jump below so page 0 gets its lock state even when setCurrentItem(0)
        // does not change the page and fires no selection.
        updatePagerScrollable();
        // Jump to the first unanswered question, or the last one if all are answered
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).equals("默认")) {
                vPager.setCurrentItem(i);
                return;
            }
        }
        // Reached only when no marker remains. For example, 10 answered entries select index 9.
        vPager.setCurrentItem(answers.size() - 1);
    }

    @Override
    @OnClick({R.id.ll_back,R.id.title_you_txt,R.id.img_tijiao,R.id.gray_bg})
    public void onClick(View view) {
        // ll_back finishes the last activity on ActivityStack. gray_bg, the backdrop shown
        // together with the left panel, toggles that panel closed.
        switch (view.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.img_tijiao:
                submitAnswers();
                break;
            case R.id.gray_bg:
                toggleLeftPanel();
                break;
        }
    }
    /**
     * Slides the submit button up into place from one of its own heights below, over 750 ms. The
     * isShown check keeps the animation from replaying while the button is already visible.
     */
    public void showSubmitButton() {
        if (tijiaoAnim == null) {
            tijiaoAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            tijiaoAnim.setDuration(750);
        }
        if (!img_tijiao.isShown()) {
            img_tijiao.setVisibility(View.VISIBLE);
            img_tijiao.startAnimation(tijiaoAnim);
        }
    }
    /**
     * When the panel is not shown, shows it together with the backdrop. Otherwise it hides both
     * and clears autoSlide, so pending delayed toggles do nothing and later visits to page 1 no
     * longer open it.
     */
    public void toggleLeftPanel() {
        if (!imgLeft.isShown()) {
            grayBg.setVisibility(View.VISIBLE);
            leftAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            leftAnim.setDuration(750);
            imgLeft.setVisibility(View.VISIBLE);
            imgLeft.startAnimation(leftAnim);
        } else {
            autoSlide = false;
            leftAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            leftAnim.setDuration(750);
            leftAnim.setFillAfter(true);
            imgLeft.startAnimation(leftAnim);
            imgLeft.setVisibility(View.GONE);
            grayBg.setVisibility(View.GONE);
        }
    }
    /**
     * When checkNetwork is false, nothing is sent and no dialog appears.
     */
    public void submitAnswers() {
        if (((BaseActivity) activity).checkNetwork()) {
            showLoadingDialog("正在提交...");

            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("sex", getIntent().getStringExtra("sex").equals("1")?"1":"2");
            // The ismine, name and lable extras are forwarded unchanged as request fields.
            params.addBodyParameter("is_mine", getIntent().getStringExtra("ismine"));
            params.addBodyParameter("test_name", getIntent().getStringExtra("name"));
            params.addBodyParameter("test_label", getIntent().getStringExtra("lable"));
            // Builds the answers JSON by hand, pairing each entry with the question id at the same
            // index. For example, two entries give [{"id":3,"option":"A"},{"id":4,"option":"B"}].
            String submitJson = "[";
            for (int i = 0; i < answers.size(); i++) {
                String answer = answers.get(i);
                submitJson += "{";
                submitJson += "\"id\":" + testingModel.getLists().get(i).getId() + ",";
                submitJson += "\"option\":\"" + answer + "\"";
                if (i == testingModel.getLists().size() - 1) {
                    submitJson += "}";
                } else {
                    submitJson += "},";
                }
            }
            submitJson += "]";
            LogUtils.error("testing", submitJson);
            params.addBodyParameter("answers", submitJson);

            HttpHelper.post("https://www.api-host.example/api/testing/cons_compute", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                String resultStr = responseData.result;
                final JsonResult jsonResult = JsonResult.getJsonResult(resultStr);
                LogUtils.error("testing", resultStr);
                // On code 0, the parsed result is passed to JieGuoActivity under the "data" key
                // and this screen is finished. Codes 1007 to 1009 and 2001 are handled as in
                // loadTestingData. Any other code, or a transport failure, is reported through
                // updateDialogWithResult.
                switch (jsonResult.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, "提交成功", 0);
                        JiuxingJieguoModel entity = JsonUtils.parseObject(jsonResult.getData(), JiuxingJieguoModel.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", entity);
                        startActivityWithBundle(activity, JieGuoActivity.class, bundle);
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
                        ((BaseActivity) activity).refreshToken();
                        ((BaseActivity) activity).refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                AccountUtils.logout();
                            }
                        };
                        break;
                    default:
                        updateDialogWithResult(false, "提交失败", 1000);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateDialogWithResult(false, "提交失败，再试一次吧", 1000);
            }
        });
        }
        }
}
