/*
 * Runs one self-test screen from start to finish. It posts a request for the question groups of
 * the par_id passed in, then builds one row per question with a tick box for the user's sex. It
 * keeps the submit image visible only while at least one box is ticked. On submit, each question's
 * score is taken from its first option, or from its second if ticked. If the last submission falls
 * inside the current test cycle, a prompt asks whether to overwrite it; the answer is sent as "1"
 * or "2". A successful submit opens the result screen with the returned data.
 */
package com.raltevo.administrator.siliao.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.si_testing.model.JiuxingJieguoModel;
import com.raltevo.administrator.siliao.si_testing.ui.JieGuoActivity;
import com.raltevo.administrator.siliao.entity.WuzangCeshiModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.myview.TickView;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.LayoutUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WuzangCeshiActivity extends BaseActivity {

    /**
     * Overwrite prompt, built on the first in-cycle submit and reused on later ones.
     */
    PopupHelper popupHelper;

    @Bind(R.id.img_tijiao)
    ImageView imgTijiao;
    /**
     * Null until the first successful load, and replaced on each reload. onClick reads it, and it
     * can only run once submit is shown, which needs rows built from a loaded model.
     */
    WuzangCeshiModel model;
    @Bind(R.id.lin_content)
    LinearLayout linContent;
    @Bind(R.id.tv_toast)
    TextView tvToast;
    /**
     * True when the stored user_sex is 1 or missing. It chooses which tick box each row shows, the
     * "1"/"2" sex value in both requests and the submit image.
     */
    Boolean isMale = true;
    /**
     * Index i here and in answers belongs to the same question, because both are appended in the
     * same row loop.
     */
    List<TickView> checkViews = new ArrayList<>();
    // 每项格式为 "题目id!@@!分值"
    List<String> answers = new ArrayList<>();
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Up or down by one on each tick change; submit is visible only while it is above zero.
     */
    int checkedCount = 0;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_wuzangceshi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleBarMode(0);
        // Sex has to be known before loadQuestions, because the request and the tick box choice
        // both read isMale.
        if (PreferenceUtils.getInt("user_sex", 1) == 1) {
            isMale = true;
        } else {
            isMale = false;
        }
        if (!isMale) {
            // Non-male users get the other submit image.
            imgTijiao.setBackground(getResources().getDrawable(R.mipmap.tijiao_img_hong));
        }

        // The title comes from the caller's intent.
        setTitleText(getIntent().getStringExtra("title"));
        loadQuestions();
    }

    @Override
    public void onRefresh() {
        // A refresh runs the full request again, and buildQuestions rebuilds every row.
        loadQuestions();
    }


    @OnClick(R.id.img_tijiao)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_tijiao:
                // 勾选的题目改用第二个选项的分值
                int x = checkViews.size();
                // Each question's score is set again on every submit: the first option's score
                // when unticked, the second one's when ticked. The subject id is parsed from its
                // "id!@@!score" entry and looked up across all groups. Every question therefore
                // needs at least two options.
                for (int i = 0; i < x; i++) {
                    // Index 0 is the first option and 1 the second.
                    int option = checkViews.get(i).getChecked() ? 1 : 0;
                    int y = model.getLists().size();
                    for (int j = 0; j < y; j++) {
                        WuzangCeshiModel.ListsBean item = model.getLists().get(j);
                        int z = item.getList().size();
                        for (int k = 0; k < z; k++) {
                            // Lookup is by subject id across all groups, not by position. If an id
                            // appears in more than one group, the last match wins. For example,
                            // "12!@@!0" gives id 12; if that box is ticked, the entry becomes
                            // "12!@@!" plus the second option's score.
                            if (item.getList().get(k).getSubject_id() == Integer.parseInt(answers.get(i).split("!@@!")[0])) {
                                answers.set(i, item.getList().get(k).getSubject_id() + "!@@!" + item.getList().get(k).getOption().get(option).getScore());
                            }
                        }
                    }
                }
                // The check is inclusive at both ends. With start 100, end 200 and last 200 the
                // prompt appears; with last 99 it is skipped and submitAnswers(true) runs at once.
                if (model.getCycle().getLast_time() >= model.getCycle().getStart_time() && model.getCycle().getLast_time() <= model.getCycle().getEnd_time()) { //上次提交时间在当前周期内

                    // The three formatted dates only go into the prompt text below.
                    String startTime = DateUtils.formatTime(model.getCycle().getStart_time(), "yyyy-MM-dd");
                    String endTime = DateUtils.formatTime(model.getCycle().getEnd_time(), "yyyy-MM-dd");
                    String lastTime = DateUtils.formatTime(model.getCycle().getLast_time(), "yyyy-MM-dd");

                    if (popupHelper == null) {
                        popupHelper = new PopupHelper.PopupBuilder()
                                .setContext(context)
                                .setLayout(R.layout.popu_tishikuang)
                                .setWidth(-1)//宽，-2 wrap_content，-1 match_parent
                                .setHeight(-1)
                                .setAnimated(true)
                                .setDimBackground(true)
                                .setAnimationStyle(R.style.popup_center_anim)
                                .build()
                                .showAt(R.layout.popu_tishikuang, Gravity.BOTTOM, 0, 0);
                    } else {
                        popupHelper.showAt(R.layout.popu_tishikuang, Gravity.BOTTOM, 0, 0);
                    }
                    // The views are fetched after showAt and their listeners set again on every
                    // submit, so a reused popup always runs the latest handlers.
                    TextView tv1 = (TextView) popupHelper.getView(R.id.popu_tv1);
                    tv1.setText("不覆盖");
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupHelper.dismiss();
                            // "不覆盖" sends flag false, which submitAnswers turns into tester_id
                            // "2".
                            submitAnswers(false);
                        }
                    });
                    TextView tv2 = (TextView) popupHelper.getView(R.id.popu_tv2);
                    tv2.setText("确认覆盖");
                    tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupHelper.dismiss();
                            // "确认覆盖" sends flag true, which becomes tester_id "1".
                            submitAnswers(true);
                        }
                    });
                    // The message shows the cycle range, the date of the earlier submission and
                    // the conclusion the server returned for it.
                    String tishi = "亲，您好，根据您的自测情况，我们为您定制了一个自测周期,且每个周期我们只为您保存一份同类别的档案。\n当前周期为：" + startTime
                            + " - " + endTime + "。本周期结束，我们会提醒您再来进行自测，感谢您的支持！\n请问是否覆盖您在" + lastTime + "测试结果为[" + model.getCycle().getConclusion() + "]的档案？";
                    TextView tv3 = (TextView) popupHelper.getView(R.id.popu_tv3);
                    tv3.setText(tishi);
                } else {
                    submitAnswers(true);
                }
                break;
        }
    }

    public void buildQuestions() {
        // The running question number across all groups; it ends one past the last row.
        int number = 1;
        // Everything built from the previous model is cleared first, so a reload does not stack
        // duplicate rows, answers or tick counts. Submit is hidden again until a new tick.
        linContent.removeAllViews();
        answers.clear();
        checkViews.clear();
        checkedCount = 0;
        imgTijiao.setVisibility(View.INVISIBLE);
        int x = model.getLists().size();
        for (int i = 0; i < x; i++) {
            WuzangCeshiModel.ListsBean item = model.getLists().get(i);

            // Groups with a null or empty list add no rows and no answers.
            if (item.getList() != null && item.getList().size() > 0) {
                int y = item.getList().size();
                for (int j = 0; j < y; j++) {
                    View inflate = View.inflate(context, R.layout.item_wuzangzice, null);
                    TextView tv_title = inflate.findViewById(R.id.tv_title);
                    TextView tv_zhongdian = inflate.findViewById(R.id.tv_zhongdian);
                    TickView tick_view_nan = inflate.findViewById(R.id.tick_view_nan);
                    TickView tick_view_nv = inflate.findViewById(R.id.tick_view_nv);
                    TextView tv_num = inflate.findViewById(R.id.tv_num);
                    TextView tv_content = inflate.findViewById(R.id.tv_content);

                    tv_num.setText(number + "、");
                    // The explanation is shown if it is present and not empty; otherwise the title
                    // is used.
                    tv_content.setText(item.getList().get(j).getExplain() != null && item.getList().get(j).getExplain().length() > 0 ? item.getList().get(j).getExplain() : item.getList().get(j).getTitle());

                    // The first option's score is the starting answer, so a question that is never
                    // ticked is sent with it. Every question therefore needs at least one option
                    // here.
                    answers.add(item.getList().get(j).getSubject_id() + "!@@!" + item.getList().get(j).getOption().get(0).getScore());
                    number++;

                    // Only a group's first row shows the group name and its question count, which
                    // works as a section header.
                    if (j == 0) {
                        tv_title.setVisibility(View.VISIBLE);
                        tv_title.setText(item.getParts_name() + "(共" + item.getList().size() + "题)");
                    } else {
                        tv_title.setVisibility(View.GONE);
                    }

                    // Rows come from a fresh inflate, so the marker keeps its default state unless
                    // emphases is 0.
                    if (item.getList().get(j).getEmphases() == 0) {
                        tv_zhongdian.setVisibility(View.INVISIBLE);
                    }

                    // Only the visible tick box goes into checkViews, so scoring reads the box
                    // that matches the user's sex.
                    if (isMale) {
                        checkViews.add(tick_view_nan);
                        tick_view_nan.setVisibility(View.VISIBLE);
                        tick_view_nv.setVisibility(View.INVISIBLE);
                    } else {
                        checkViews.add(tick_view_nv);
                        tick_view_nv.setVisibility(View.VISIBLE);
                        tick_view_nan.setVisibility(View.INVISIBLE);
                    }
                    // Both boxes share the same counter logic; only the visible one is tappable in
                    // use.
                    tick_view_nan.setOnCheckedChangeListener(new TickView.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(TickView view, boolean checked) {
                            if (checked) {
                                checkedCount++;
                            } else {
                                checkedCount--;
                            }
                            if (checkedCount > 0) {
                                imgTijiao.setVisibility(View.VISIBLE);
                            } else {
                                imgTijiao.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                    tick_view_nv.setOnCheckedChangeListener(new TickView.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(TickView view, boolean checked) {
                            if (checked) {
                                checkedCount++;
                            } else {
                                checkedCount--;
                            }
                            if (checkedCount > 0) {
                                imgTijiao.setVisibility(View.VISIBLE);
                            } else {
                                imgTijiao.setVisibility(View.INVISIBLE);
                            }
                        }
                    });

                    linContent.addView(inflate);

                }
            }
        }
        LayoutUtils.adjust(linContent);

        // The span covers the character at index split[0].length, which is the first "*". For
        // example, "ab*cd" splits to "ab", so indices 2 to 3 get the red, bold, 26dp style.
        SpannableStringBuilder builderZici = new SpannableStringBuilder(tvToast.getText().toString());
        ForegroundColorSpan colorSpanZici = new ForegroundColorSpan(getResources().getColor(R.color.GULES_FF0000)); //设置前景色为红色
        StyleSpan styleSpanZici = new StyleSpan(Typeface.BOLD); //粗体
        String[] split = tvToast.getText().toString().split("\\*");
        builderZici.setSpan(colorSpanZici, split[0].length(), split[0].length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //将"*"设为红色
        builderZici.setSpan(styleSpanZici, split[0].length(), split[0].length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //粗体
        AbsoluteSizeSpan absoluteSize = new AbsoluteSizeSpan((int) LoginUtils.dp2px(context, 26));  //像素
        builderZici.setSpan(absoluteSize, split[0].length(), split[0].length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The loop leaves number one too high; with 3 rows it ends at 4, and this turns it into
        // the count of 3.
        number--;
        builderZici.append("（" + "共" + number + "题）");
        tvToast.setText(builderZici);
    }

    public void loadQuestions() {
        // Token, user id, tester name and sex are sent with the question request; "2", "0" and
        // "本人" are fixed values.
        String token = PreferenceUtils.getString("token", "");
        String user_id = PreferenceUtils.getString("user_id", null);
        String par_id = getIntent().getStringExtra("par_id");
        String sex = isMale ? "1" : "2";
        String tester_type = PreferenceUtils.getString("user_name", "");
        HttpUtils.post(new RequestBuilder(context).buildQuestionsRequest(token, user_id, "2", par_id, sex, "0", tester_type, "本人"), new HttpCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
                // Content is shown on finish whatever the outcome; the error callbacks only add
                // their own display.
                showContent();
            }

            @Override
            public void onNetworkError() {
                showNetworkError();
                // Retry runs the whole request again with the same inputs.
                setOnRetry(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadQuestions();
                    }
                });
            }

            @Override
            public void onSuccess(Object resultBean) {
                // This guard stops the model from being replaced and views from being rebuilt once
                // the activity is finishing.
                if (!context.isFinishing()) {
                    JsonResult<WuzangCeshiModel> jsonResult = (JsonResult<WuzangCeshiModel>) resultBean;
                    model = jsonResult.getData();
                    buildQuestions();
                }
            }

            @Override
            public void onError(String error) {
                showError(error);
            }

            @Override
            public void onCodeError(String error, int code) {
                handleErrorCode(code, error);
            }
        });
    }

    /**
     * Builds the JSON answer array by hand and posts it with the user's stored location. flag
     * chooses whether the earlier result in this cycle is overwritten.
     */
    public void submitAnswers(boolean flag) {
        String token = PreferenceUtils.getString("token", "");
        String user_id = PreferenceUtils.getString("user_id", "");
        String par_id = getIntent().getStringExtra("par_id");
        String sex = isMale ? "1" : "2";
        String tester_type = PreferenceUtils.getString("user_name", "");
        String tester_id = flag ? "1" : "2"; //1:覆盖测试结果,2:不覆盖测试结果

        // For answers ["12!@@!3","15!@@!0"] this gives
        // [{"id":12,"score":"3"},{"id":15,"score":"0"}]. The id goes out unquoted and the score
        // quoted. No answers gives "[]".
        String jsonStr = "[";
        for (int i = 0; i < answers.size(); i++) {
            String[] split = answers.get(i).split("!@@!");
            jsonStr += "{";
            jsonStr += "\"id\":" + split[0] + ",";
            jsonStr += "\"score\":\"" + split[1] + "\"";
            if (i != answers.size() - 1) {
                jsonStr += "},";
            } else {
                jsonStr += "}";
            }
        }
        jsonStr += "]";
        // Location comes from stored preferences; an empty string is sent when it has not been
        // stored.
        String Latitude = PreferenceUtils.getString("Latitude", "");
        String Longitude = PreferenceUtils.getString("Longitude", "");
        HttpUtils.post(new RequestBuilder(context).buildSubmitRequest(token, user_id, par_id, sex, "0", tester_type, "本人", tester_id, "0", jsonStr, Latitude, Longitude), new HttpCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onFinish() {
                dismissProgress();
            }

            @Override
            public void onNetworkError() {
                showNetworkError();
                setOnRetry(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        // Retry keeps the same overwrite choice as the failed attempt.
                        submitAnswers(flag);
                    }
                });
            }

            @Override
            public void onSuccess(Object resultBean) {
                // The result screen is opened only while this activity is not finishing.
                if (!context.isFinishing()) {
                    // The result data is passed on as a Serializable under "data".
                    JsonResult<JiuxingJieguoModel> jsonResult = (JsonResult<JiuxingJieguoModel>) resultBean;
                    JiuxingJieguoModel model = jsonResult.getData();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", model);
                    openActivity(context, JieGuoActivity.class, bundle);
                    // This runs after the result screen has been started.
                    ActivityStack.getInstance().finishLastActivity();
                }

            }

            @Override
            public void onError(String error) {
                // Appending an empty string turns a null error into the text "null" before it is
                // toasted.
                ToastUtils.showToast(context, error + "");
            }

            @Override
            public void onCodeError(String error, int code) {
                handleErrorCode(code, error);
            }
        });
    }

}
