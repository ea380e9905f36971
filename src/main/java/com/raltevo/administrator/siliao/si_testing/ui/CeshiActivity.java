/*
 * Runs a paged, single-choice questionnaire: it fetches questions, folds questions with identical
 * titles into one page, and posts the answers so the result opens in JieGuoActivity.
 * loadQuestions, prepareModel and buildQuestionPages run in that order; each option row's listener
 * then writes the chosen option name into selectedAnswers at the current page index. A background
 * thread moves the progress bar in steps of 50 toward targetProgress, which onPageSelected sets,
 * and progressHandler applies each step on the main thread. On submit, buildAnswerList uses
 * duplicatePairs to expand the per-page answers back to one entry per server question, and
 * submitAnswers serialises them. Answers are saved in appHelper under "jiuxinglistnum" on every
 * page change and read back when the pages are built.
 */
package com.raltevo.administrator.siliao.si_testing.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_testing.adapter.CeshiPagerAdapter;
import com.raltevo.administrator.siliao.si_testing.model.JiuxingJieguoModel;
import com.raltevo.administrator.siliao.si_testing.model.TestingJiuxingModel;
import com.raltevo.administrator.siliao.utils.AccountUtils;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class CeshiActivity extends BaseActivity {

    @Bind(R.id.vPager)
    NoScrollViewPager vPager;
    @Bind(R.id.btn01)
    ImageView btn01;
    @Bind(R.id.btn02)
    ImageView btn02;
    @Bind(R.id.btn03)
    Button btn03;
    @Bind(R.id.progress)
    ProgressBar progress;//进度条
    @Bind(R.id.tvs)
    TextView tvs;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    /**
     * Full question list exactly as the server sent it. Submission takes its question ids and
     * order from here, not from processedModel.
     */
    TestingJiuxingModel serverModel;
    /**
     * Index of the page shown, kept by onPageSelected. It is also the index into selectedAnswers
     * for the answer being edited.
     */
    int currentIndex = 0;
    /**
     * Value the progress thread steps toward: 100 per page, so page index 2 targets 300.
     */
    int targetProgress = 0;
    /**
     * Volatile so the background loop sees the false written by onDestroy on the main thread and
     * exits.
     */
    volatile boolean progressRunning=true;
    boolean submitting = false;


    /**
     * One inflated view per page, in page order. Its size decides which page is last.
     */
    List<View> pageViews = new ArrayList<>();
    //答案，用于显示在UI
    List<List<String>> selectedAnswers = new ArrayList<>();
    //答案列表，包含重复问题，用于提交到服务器
    List<List<String>> orderedAnswers = new ArrayList<>();
    //重复配对
    List<String> duplicatePairs = new ArrayList<>();
    /**
     * serverModel with every later repeat of a title removed. Each of its questions becomes one
     * pager page.
     */
    TestingJiuxingModel processedModel;
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_ceshi);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks the views up in the activity's content view, so the layout set in
        // bindViews must already be in place.
        ButterKnife.bind(this);
        titleTitleTxt.setText("测试");
        // The request is asynchronous. Pages, progress maximum and the saved answers are only set
        // up later, in its success callback.
        loadQuestions();
        setStatusBarStyle(0);
        // Created on the main thread, so handleMessage runs there and may update the progress bar
        // and text that the worker thread must not touch.
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (progress != null) {
                    progress.setProgress(msg.arg1);
                    // The bar's maximum is 100 per page, so dividing by the page count gives a
                    // percent. Example: 4 pages at progress 200 show 50%. Before the model exists
                    // the divisor falls back to 1.
                    tvs.setText(msg.arg1/(processedModel==null?1:processedModel.getLists().size()) + "%");
                }
            }
        };

        //进度条线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls about every millisecond until onDestroy clears the flag. Each pass reads
                // the bar's current value and moves it one step of 50 toward the target.
                while (progressRunning) {
                    int progress1 = progress == null ? 0 : progress.getProgress();
                    Message msg = new Message();
                    // No message is sent once the value equals the target. Targets are multiples
                    // of 100, so two steps reach each page's value.
                    if (progress1 > targetProgress) {
                        progress1 -= 50;
                        msg.arg1 = progress1;
                        progressHandler.sendMessage(msg);
                    } else if (progress1 < targetProgress) {
                        progress1 += 50;
                        msg.arg1 = progress1;
                        progressHandler.sendMessage(msg);
                    }

                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }


            }
        }).start();


        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saving here, on every page change, lets buildQuestionPages restore the choices
                // when the pages are built again.
                appHelper.put("jiuxinglistnum", JSON.toJSONString(selectedAnswers));
                progressRunning=true;
                currentIndex = position;
                // Example: moving to page index 1 sets the target to 200, which is half of a
                // 4-page maximum of 400.
                targetProgress = (currentIndex + 1) * (100);
                // The back arrow is drawn gray only on the first page.
                if (position != 0) {
                    btn01.setImageDrawable(getResources().getDrawable(R.mipmap.ceshi_left_lv));

                } else {
                    btn01.setImageDrawable(getResources().getDrawable(R.mipmap.ceshi_keft_gray));
                }
                // On the last page the next arrow is swapped for the submit button btn03.
                if (position != pageViews.size() - 1) {
                    btn02.setImageDrawable(getResources().getDrawable(R.mipmap.ceshi_right_lv));
                    btn03.setVisibility(View.GONE);
                    btn02.setVisibility(View.VISIBLE);
                } else {
                    btn03.setVisibility(View.VISIBLE);
                    btn02.setVisibility(View.GONE);
                }
                // Shows whether the newly selected page already has an answer, for example when
                // paging back.
                refreshNextButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    Handler progressHandler;

    @Override
    protected void onDestroy() {
        // Ends the progress loop before teardown so the thread stops posting to a finished
        // activity.
        progressRunning = false;
        super.onDestroy();
    }

    public boolean hasAnswer() {
        // The size check comes first because a page not yet answered has no entry in
        // selectedAnswers.
        if (selectedAnswers.size() > currentIndex && selectedAnswers.get(currentIndex).size() > 0) {
            return true;
        } else {
            ToastUtils.showToast(activity, "请选择至少一个答案");
            return false;
        }

    }


    public void refreshNextButton() {
        // Same test as hasAnswer but without the toast. The result decides whether the pager may
        // scroll on and whether the next arrow is drawn green or gray.
        if (selectedAnswers.size() > currentIndex && selectedAnswers.get(currentIndex).size() > 0) {
            vPager.setScrollble(true);
            btn02.setImageDrawable(getResources().getDrawable(R.mipmap.ceshi_right_lv));
        } else {
            vPager.setScrollble(false);
            btn02.setImageDrawable(getResources().getDrawable(R.mipmap.ceshi_right_gray));
        }
    }

    @Override
    @OnClick({R.id.btn01, R.id.btn02, R.id.ll_back, R.id.btn03})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn01:
                // On the first page this asks for -1, which ViewPager clamps to page 0.
                vPager.setCurrentItem((currentIndex - 1));
                break;
            case R.id.btn02:
                // Moves forward only when the current page has an answer, so selectedAnswers fills
                // in page order.
                if (hasAnswer())
                    vPager.setCurrentItem((currentIndex + 1));
                break;
            case R.id.btn03:
                // The submit button shows only on the last page. The last answer must be present
                // before submitting.
                if (hasAnswer()) {
                    submitAnswers();
                }
                break;
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            default:
                break;
        }
    }


    public void loadQuestions() {

        if (((BaseActivity) activity).checkNetwork()) {
            showLoadingView(rl_loading, 1);

            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            // A "sex" extra of "1" is sent as "1". Any other value is sent as "2".
            params.addBodyParameter("sex", getIntent().getStringExtra("sex").equals("1") ? "1" : "2");
            params.addBodyParameter("cid", "1");
            HttpHelper.post("https://www.quizapp.example/api/testing", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {

                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> objectResponseData) {
                    String result = objectResponseData.result;

                    JsonResult jsonResult = JsonResult.getJsonResult(result);

                    LogUtils.error("testing", result);
                    // Code 0 carries the questions. 2001 refreshes the token and reloads through
                    // the listener. 1007, 1008 and 1009 go to handleLoginError. Any other code
                    // shows the loading view's error state.
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            // serverModel is kept unchanged for submission; prepareModel builds
                            // the page model from it.
                            serverModel = JsonUtils.parseObject(jsonResult.getData(), TestingJiuxingModel.class);
                            prepareModel(serverModel);
                            rl_loading.setVisibility(View.GONE);
                            break;
                        case 2001:
                            ((BaseActivity) activity).refreshToken();
                            ((BaseActivity) activity).refreshListener = new BaseActivity.TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {

                                    AccountUtils.onTokenRefreshed();
                                    loadQuestions();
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
                            showLoadingView(rl_loading, 2);

                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                    // A failed request switches the loading view to state 3, separate from the
                    // state 2 used for unexpected codes.
                    showLoadingView(rl_loading, 3);
                }
            });
        }


    }

    /**
     * Example: titles A,B,A,C,B give pairs "0&&2" and "1&&4", and pages for questions 0, 1 and 3.
     * A question is skipped when it is the second index of any pair already recorded.
     */
    public void prepareModel(TestingJiuxingModel model) {

        processedModel = new TestingJiuxingModel();
        // Options and sex are shared by all questions, so they are carried over as they are.
        processedModel.setOptions(model.getOptions());
        processedModel.setSex(model.getSex());
        List<TestingJiuxingModel.ListsBean> allLists = model.getLists();
        List<TestingJiuxingModel.ListsBean> nonDuplicateLists = new ArrayList<>();
        for (int i = 0; i < allLists.size(); i++) {

            boolean duplicate = false;
            for (String pair : duplicatePairs) {
                if (Integer.valueOf(pair.split("&&")[1]) == i) {
                    duplicate = true;
                }
            }
            if (!duplicate) {
                nonDuplicateLists.add(allLists.get(i));
                processedModel.setLists(nonDuplicateLists);
                // Pairs are recorded only from kept questions and only toward later indices, so
                // repeats are always attached to their first occurrence.
                for (int j = i + 1; j < allLists.size(); j++) {
                    if (allLists.get(i).getTitle().equals(allLists.get(j).getTitle())) {
                        LogUtils.error("testing", i + "题与" + j);
                        duplicatePairs.add(i + "&&" + j);
                    }
                }
            }

        }


        // The pages can only be built once processedModel holds its filtered list.
        buildQuestionPages();
    }

    public void buildQuestionPages() {

        //刷新之前记录
        if (appHelper.get("jiuxinglistnum") != null) {
            // The saved value is a JSON array whose elements are themselves JSON array strings,
            // one per answered page.
            for (String string : JsonUtils.parseArray(appHelper.get("jiuxinglistnum"), String.class)) {
                List<String> forEach = JsonUtils.parseArray(string, String.class);
                selectedAnswers.add(forEach);
            }
        }


        // The first page's target, since no page change has fired yet.
        targetProgress = (100);
        // 100 units per page, matching the (index + 1) * 100 targets set in onPageSelected.
        progress.setMax(100 * processedModel.getLists().size());
        List<TestingJiuxingModel.ListsBean> lists = processedModel.getLists();
        for (int i = 0; i < lists.size(); i++) {

            View view = LayoutInflater.from(activity).inflate(R.layout.item_ceshi, null);
            LinearLayout lls = (LinearLayout) view.findViewById(R.id.lls);
            TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText(lists.get(i).getTitle());
            tvNum.setText(i + 1 + "");
            List<LinearLayout> lay = new ArrayList<>();
            // One row per shared option. Its text shows the option's value, while its tag holds
            // the option's name, which is what gets stored as the answer.
            for (int p = 0; p < processedModel.getOptions().size(); p++) {
                View v1 = LayoutInflater.from(activity).inflate(R.layout.item_wenti_select, null);
                LinearLayout ll = (LinearLayout) v1.findViewById(R.id.ll);
                TextView tv = (TextView) v1.findViewById(R.id.tv);
                TextView gou = (TextView) ll.getChildAt(0);

                tv.setText(processedModel.getOptions().get(p).getValue());
                //显示之前的记录
                if (selectedAnswers.size() > i && selectedAnswers.get(i).get(0).equals(processedModel.getOptions().get(p).getName())) {
                    // The row is marked chosen when its option name equals the first saved answer
                    // for this page.
                    tv.setTextColor(getResources().getColor(R.color.color_main));
                    gou.setSelected(true);
                }
                lls.addView(v1);
                ll.setTag(processedModel.getOptions().get(p).getName());
                lay.add(ll);
            }


            for (LinearLayout l : lay) {
                // Each listener closes over lay, the rows of its own page only, so clearing
                // affects just that page.
                l.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinearLayout ll = (LinearLayout) v;
                        TextView gou = (TextView) ll.getChildAt(0);
                        TextView tv = (TextView) ll.getChildAt(1);
                        // Every row on the page is cleared before the toggle. The toggle therefore
                        // always selects the tapped row, keeping one answer per page.
                        for (LinearLayout ll1 : lay) {
                            TextView gou1 = (TextView) ll1.getChildAt(0);
                            TextView tv1 = (TextView) ll1.getChildAt(1);
                            gou1.setSelected(false);
                            tv1.setSelected(false);
                            tv1.setTextColor(getResources().getColor(R.color.gray2));
                        }
                        gou.setSelected(!gou.isSelected());
                        tv.setSelected(!tv.isSelected());
                        if (tv.isSelected()) {
                            tv.setTextColor(getResources().getColor(R.color.color_main));
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.gray2));
                        }
                        if (gou.isSelected()) {
                            List<String> answers = new ArrayList<>();
                            answers.add(ll.getTag() + "");
                            // Pages advance only after an answer, so a page not yet in the list
                            // sits at index size and the answer is appended. An already answered
                            // page has its entry replaced.
                            if (selectedAnswers.size() > currentIndex) {
                                selectedAnswers.set(currentIndex, answers);
                            } else {
                                selectedAnswers.add(currentIndex, answers);
                            }
                        } else {
                            selectedAnswers.get(currentIndex).remove(ll.getTag() + "");
                        }
                        // Selecting an option enables moving to the next page right away.
                        refreshNextButton();
                    }
                });
            }

            pageViews.add(view);
        }
        vPager.setAdapter(new CeshiPagerAdapter(pageViews));
        // Keeps up to three pages on each side alive, so inflated rows and their selection marks
        // survive paging.
        vPager.setOffscreenPageLimit(3);
        refreshNextButton();
        // Reopens at the last page that has a saved answer, for example page index 2 when three
        // answers were restored.
        if(selectedAnswers.size()>0)
            vPager.setCurrentItem(selectedAnswers.size()-1);
    }

    public void buildAnswerList() {
        // Cleared first so a repeated submit does not append a second copy.
        orderedAnswers.clear();
        int index = 0;
        // Walks the server's full list. index steps only through kept questions, which are the
        // pages. For pairs 0&&2 and 1&&4 over five questions, the entries are page0, page1, copy
        // of 0, page2, copy of 1.
        for (int i = 0; i < serverModel.getLists().size(); i++) {
            boolean duplicate = false;
            for (String pair : duplicatePairs) {
                if (Integer.valueOf(pair.split("&&")[1]) == i) {
                    // The first index of a pair is always smaller, so its entry is already filled
                    // when the repeat is reached.
                    orderedAnswers.add(orderedAnswers.get(Integer.valueOf(pair.split("&&")[0])));
                    duplicate = true;
                }
            }
            if (!duplicate) {
                orderedAnswers.add(selectedAnswers.get(index));
                index++;
            }
        }
    }

    public void submitAnswers() {

        if (((BaseActivity) activity).checkNetwork()) {
            buildAnswerList();

            showLoadingDialog("正在提交...");
            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("sex", getIntent().getStringExtra("sex").equals("1") ? "1" : "2");
            // The is_mine, test_name and test_label values are passed through from the launching
            // intent unchanged.
            params.addBodyParameter("is_mine", getIntent().getStringExtra("ismine"));
            params.addBodyParameter("test_name", getIntent().getStringExtra("name"));
            params.addBodyParameter("test_label", getIntent().getStringExtra("lable"));
            //[{"id":1,"option":"C"}...]
            // 构建json串
            String result = "[";
            // Example: answers A and C for questions with ids 7 and 9 give
            // [{"id":7,"option":"A"},{"id":9,"option":"C"}].
            for (int n = 0; n < orderedAnswers.size(); n++) {
                List<String> answers = orderedAnswers.get(n);
                result += "{";
                for (int m = 0; m < answers.size(); m++) {
                    // n indexes serverModel directly because orderedAnswers has one entry per
                    // server question in the same order.
                    result += "\"id\":" + serverModel.getLists().get(n).getId() + ",";

                    result += "\"option\":" + "\"" + answers.get(m) + "\"";

                }
                // A comma follows every object except the one for the server's last question.
                if (n != serverModel.getLists().size() - 1) {
                    result += "},";
                } else {
                    result += "}";
                }
            }
            result += "]";
            LogUtils.error("testing", result);
            params.addBodyParameter("answers", result);
            //提交答案
            HttpHelper.post("https://www.quizapp.example/api/testing/cons_compute", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {

                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> objectResponseData) {
                    String result = objectResponseData.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    LogUtils.error("testing", result);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            // The dialog is updated to success before the result page opens. The
                            // parsed result is passed to JieGuoActivity under the key "data".
                            updateDialogWithResult(true, "提交成功", 0);
                            JiuxingJieguoModel resultModel = JsonUtils.parseObject(jsonResult.getData(), JiuxingJieguoModel.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", resultModel);
                            startActivityWithBundle(activity, JieGuoActivity.class, bundle);
                            break;
                        case 2001:
                            ((BaseActivity) activity).refreshToken();
                            ((BaseActivity) activity).refreshListener = new BaseActivity.TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {

                                    AccountUtils.onTokenRefreshed();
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
                            // Any code not handled above reports the submission as failed in the
                            // loading dialog.
                            updateDialogWithResult(false, "提交失败", 1000);

                            break;

                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                    // A network failure uses the same dialog, with a prompt to try again.
                    updateDialogWithResult(false, "提交失败，再试一次吧", 1000);
                }
            });

        }

    }


}
