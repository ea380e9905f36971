/*
 * Runs a paged self-test questionnaire: it fetches grouped questions for the person described by
 * the launching intent, shows one pager page per group, records an answer per question and posts
 * all answers to the server. loadQuestions stores the response in model and calls setupPager,
 * which inflates the pages; bindSubjects seeds the shared answers list with a default score of 1
 * for each question. Tapping a question opens the options popup, which overwrites that question's
 * entry, and tapping an answered one resets it to 1. The submit bar appears only on page index 8.
 * When the lable extra is 本人, a dialog may first ask whether to overwrite an archive from the
 * current cycle before submitAnswers sends the list.
 */
package com.raltevo.administrator.siliao.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.MImageViewPagerAdapter;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.app.DensityUtils;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.JiuXingTiZhiModel;
import com.raltevo.administrator.siliao.entity.JiuxingJieguoModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class JiuXingTiZhiCeShiActivity2 extends BaseActivity {
    @Bind(R.id.vPager)
    ViewPager vPager;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.rl)
    RelativeLayout rl;
    /**
     * Both popups are built on first use and reused afterwards, so their text and click listeners
     * are set again every time they are shown.
     */
    PopupHelper tipPopup;
    PopupHelper optionPopup;
    JiuXingTiZhiModel model;
    /**
     * Sized in setupPager from maleIcons.length, which is 9; the slots are filled by group
     * position.
     */
    View[] pageViews;
    /**
     * Indexed by group position: the group at index i gets icon i from this array when the sex
     * extra is "1", and from femaleIcons otherwise.
     */
    int[] maleIcons = {R.mipmap.icon_pinghe, R.mipmap.icon_qixu, R.mipmap.icon_yangxu, R.mipmap.icon_yinxu, R.mipmap.icon_tanshi, R.mipmap.icon_shire, R.mipmap.icon_xueyu, R.mipmap.icon_qiyu, R.mipmap.icon_tebing};
    int[] femaleIcons = {R.mipmap.icon_pinghe2, R.mipmap.icon_qixu2, R.mipmap.icon_yangxu2, R.mipmap.icon_yinxu2, R.mipmap.icon_tanshi2, R.mipmap.icon_shire2, R.mipmap.icon_xueyu2, R.mipmap.icon_qiyu2, R.mipmap.icon_tebing2};
    /**
     * One entry per question, stored as "subjectId!@@!score", for example "12!@@!1". bindSubjects
     * appends the entries, showOptionsPopup and the reset path overwrite them in place, and
     * submitAnswers serialises them.
     */
    List<String> answers = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_jiuxingtizhi);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadQuestions, because the callbacks it triggers use vPager and ll.
        ButterKnife.bind(this);
        setTitleText("九型体质自测");
        setBackVisibility(0);
        // The request is asynchronous, so model stays unset until its success callback runs. The
        // submit listener below reads model, which means it assumes the questions have already
        // loaded.
        loadQuestions();

        TextView tv_right_bar = (TextView) findViewById(R.id.tv_right_bar);
        setRightText("提交");
        tv_right_bar.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The bar starts hidden; only onPageSelected shows it, on page index 8.
        tv_right_bar.setVisibility(View.GONE);
        tv_right_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lable = getIntent().getStringExtra("lable");
                // Only the user's own record (本人) goes through the cycle check; any other label
                // submits without asking.
                if (lable.equals("本人")) {
                    final long lastTime = model.getCycle().getLast_time();
                    final long beginTime = model.getCycle().getStart_time();
                    final long endTime = model.getCycle().getEnd_time();
                    // The bounds are inclusive. For example, start 100, end 200 and last 150 shows
                    // the overwrite dialog, while last 250 submits straight away with overwrite
                    // on.
                    if (lastTime >= beginTime && lastTime <= endTime) {
                        String beginStr = DateUtils.formatDate(beginTime, "yyyy.MM.dd");
                        String endStr = DateUtils.formatDate(endTime, "yyyy.MM.dd");
                        String lastStr = DateUtils.formatDate(lastTime, "yyyy.MM.dd");
                        if (tipPopup == null) {
                            tipPopup = new PopupHelper.PopupBuilder().setContext(activity).setContentView(R.layout.popu_tishikuang).setWidth(-1).setHeight(-1).setFocusable(true).setOutsideTouchable(true).setAnimationStyle(R.style.popup_center_anim).build().showAtLocation(R.layout.popu_tishikuang, Gravity.BOTTOM, 0, 0);
                        } else {
                            tipPopup.showAtLocation(R.layout.popu_tishikuang, Gravity.BOTTOM, 0, 0);
                        }
                        // The text and listeners are reassigned on every show because tipPopup is
                        // reused between clicks.
                        TextView tv1 = (TextView) tipPopup.getView(R.id.popu_tv1);
                        tv1.setText("不覆盖");
                        tv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipPopup.dismiss();
                                // 不覆盖 submits with isCover false, which submitAnswers turns into
                                // is_recover "2".
                                submitAnswers(false);
                            }
                        });
                        TextView tv2 = (TextView) tipPopup.getView(R.id.popu_tv2);
                        tv2.setText("确认覆盖");
                        tv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipPopup.dismiss();
                                submitAnswers(true);
                            }
                        });
                        // Builds the dialog message from the cycle's start and end dates and the
                        // date of the last test, each formatted as yyyy.MM.dd, plus the cycle's
                        // stored conclusion.
                        String score = "亲，您好，根据您的自测情况，我们为您定制了一个自测周期,且每个周期我们只为您保存一份同类别的档案。\n" +
                                "当前周期为：" + beginStr + " - " + endStr + "。本周期结束，我们会提醒您再来进行自测，感谢您的支持！\n" +
                                "请问是否覆盖您在" + lastStr + "测试结果为[" + model.getCycle().getConclusion() + "]的档案？";
                        TextView tv3 = (TextView) tipPopup.getView(R.id.popu_tv3);
                        tv3.setText(score);
                    } else {
                        //不需要覆盖，直接提交
                        submitAnswers(true);
                    }
                } else {
                    // This sends isCover false, but submitAnswers forces is_recover to "1" for any
                    // label other than 本人.
                    submitAnswers(false);
                }
            }
        });


    }

    /**
     * Restyles every child of the indicator row. The selected dot becomes a 28dp round badge
     * showing its 1-based number; every other dot becomes a blank 16dp gray dot.
     */
    public void highlightIndicator(int selectedPosition) {
        for (int i = 0; i < ll.getChildCount(); i++) {
            if (i == selectedPosition) {
                TextView tv = (TextView) ll.getChildAt(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                // DensityUtils converts the dp size to pixels for the current screen before the
                // layout params are applied.
                layoutParams.height = (int) DensityUtils.dp2px(activity, 28.0F);
                layoutParams.width = (int) DensityUtils.dp2px(activity, 28.0F);
                tv.setLayoutParams(layoutParams);
                tv.setBackground(getResources().getDrawable(R.drawable.round_colormain));
                // Position 0 is shown as "1", position 8 as "9".
                tv.setText(i + 1 + "");
            } else {
                TextView tv = (TextView) ll.getChildAt(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                layoutParams.height = (int) DensityUtils.dp2px(activity, 16.0F);
                layoutParams.width = (int) DensityUtils.dp2px(activity, 16.0F);
                tv.setLayoutParams(layoutParams);
                tv.setText("");
                tv.setBackground(getResources().getDrawable(R.drawable.dian_gray2));
            }
        }
    }

    public void loadQuestions() {
        // A missing token defaults to "" here, while a missing user_id defaults to null.
        String token = SpUtils.getString("token", "");
        String user_id = SpUtils.getString("user_id", null);
        String page = "1";
        String nav = "1";
        String sex = "";
        // A sex extra of "1" is sent as "1"; any other value is sent as "2".
        if (getIntent().getStringExtra("sex").equals("1")) {
            sex = "1";
        } else {
            sex = "2";
        }
        String is_myself = getIntent().getStringExtra("ismine");
        String member_name = getIntent().getStringExtra("name");
        String lable = getIntent().getStringExtra("lable");

        HttpUtils.post(new RequestBuilder(activity)
                .getJiuXingTiZhiQuestions(token, user_id, page, nav, sex, is_myself, member_name, lable), new HttpCallback() {
            @Override
            public void onSuccess(Object jsonResult) {
                // Drops the result if the activity is already finishing, so no pages are built for
                // a closing screen.
                if (activity.isFinishing()) {
                    return;
                }
                // model must be assigned before setupPager runs, because setupPager reads it both
                // inside and outside its observable.
                model = ((JsonResult<JiuXingTiZhiModel>) jsonResult).getData();
                setupPager();

            }

            @Override
            public void onFailure(String errorMessage) {
                showErrorMessage(errorMessage);
            }

            @Override
            public void onFinish() {
                hideLoading();
                showContent();
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onNetworkError() {
                showNetworkError();
                // The retry callback re-runs the whole request with the same intent extras.
                setRetryCallback(new RetryCallback() {
                    @Override
                    public void retry() {
                        loadQuestions();
                    }
                });
            }

            @Override
            public void onErrorCode(String errorMessage, int httpCode) {
                handleErrorCode(httpCode, errorMessage);
            }
        });
    }

    public void setupPager() {
        // The array always has 9 slots, and the loop fills one slot per group returned by the
        // server.
        pageViews = new View[maleIcons.length];
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                for (int i = 0; i < model.getLists().size(); i++) {
                    // Each group gets its own inflated page holding three alternative question
                    // layouts.
                    View page = LayoutInflater.from(activity).inflate(R.layout.item_jiuxingtizhi1, null);
                    RelativeLayout item_rl1 = (RelativeLayout) page.findViewById(R.id.item_rl1);
                    RelativeLayout item_rl2 = (RelativeLayout) page.findViewById(R.id.item_rl2);
                    RelativeLayout item_rl3 = (RelativeLayout) page.findViewById(R.id.item_rl3);
                    ImageView item_img = (ImageView) page.findViewById(R.id.item_img);
                    item_img.setImageDrawable(getResources().getDrawable(
                            getIntent().getStringExtra("sex").equals("1") ?
                                    maleIcons[i] : femaleIcons[i]));

                    // The layout is chosen by question count: 8 uses item_rl1, 7 uses item_rl2 and
                    // 6 uses item_rl3, and the other two are hidden. For any other count, no
                    // layout is bound and the group adds nothing to answers.
                    if (model.getLists().get(i).getSubjects().size() == 8) {
                        item_rl1.setVisibility(View.VISIBLE);
                        item_rl2.setVisibility(View.GONE);
                        item_rl3.setVisibility(View.GONE);
                        bindSubjects(i, item_rl1, model);
                    }
                    if (model.getLists().get(i).getSubjects().size() == 7) {
                        item_rl2.setVisibility(View.VISIBLE);
                        item_rl1.setVisibility(View.GONE);
                        item_rl3.setVisibility(View.GONE);
                        bindSubjects(i, item_rl2, model);
                    }

                    if (model.getLists().get(i).getSubjects().size() == 6) {
                        item_rl3.setVisibility(View.VISIBLE);
                        item_rl2.setVisibility(View.GONE);
                        item_rl1.setVisibility(View.GONE);
                        bindSubjects(i, item_rl3, model);
                    }

                    pageViews[i] = page;

                }

                // A single emission after all pages are built. The consumer observes it on the
                // Android main thread and only then attaches the adapter.
                emitter.onNext(1);

            }
        }).subscribeOn(a.a.i.a_2.c()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        vPager.setAdapter(new MImageViewPagerAdapter(pageViews));
                        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // The modulo keeps the index inside pageViews; with 9 pages,
                                // positions 0 to 8 map to themselves. The title becomes the
                                // selected group's name.
                                setTitleText(model.getLists().get(position % pageViews.length).getCons_name());
                                highlightIndicator(position % pageViews.length);
                                TextView tv_right_bar = (TextView) findViewById(R.id.tv_right_bar);
                                // Index 8 is the ninth and last page, so the submit bar is shown
                                // only there and hidden on every other page.
                                if (position % pageViews.length == 8) {
                                    setRightText("提交");
                                    tv_right_bar.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    tv_right_bar.setVisibility(View.VISIBLE);
                                } else {
                                    tv_right_bar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        vPager.setCurrentItem(0);
                    }
                });

        // This runs right after subscribing and does not wait for the consumer, so the first
        // group's name is shown as the title immediately.
        setTitleText(model.getLists().get(0).getCons_name());
    }

    /**
     * Child i of rlGroup shows subject i of group position, so the layout must have at least as
     * many TextView children as the group has subjects. Each subject appends one entry to answers,
     * so entries follow group order, then subject order.
     */
    public void bindSubjects(int position, RelativeLayout rlGroup, JiuXingTiZhiModel data) {
        for (int i = 0; i < data.getLists().get(position).getSubjects().size(); i++) {
            TextView tv = (TextView) rlGroup.getChildAt(i);
            tv.setText(data.getLists().get(position).getSubjects().get(i).getTitle());
            // Tag 0 means the default score of 1 is in place; tag 1 means an option has been
            // chosen.
            tv.setTag(0);
            answers.add(data.getLists().get(position).getSubjects().get(i).getSubject_id() + "!@@!" + "1");
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scans answers for this subject's id. If the id appears more than once, the
                    // last match wins; if it is not found, index 0 is used.
                    int answerIndex = 0;
                    for (int j = 0; j < answers.size(); j++) {
                        int subject_id = Integer.parseInt(answers.get(j).split("!@@!")[0]);
                        if (subject_id == data.getLists().get(position).getSubjects().get(finalI).getSubject_id()) {
                            answerIndex = j;
                        }
                    }
                    // An unanswered question opens the option list; an answered one is reset to
                    // score 1 with the unanswered background.
                    if (Integer.parseInt(tv.getTag().toString()) == 0) {
                        showOptionsPopup(data.getLists().get(position).getSubjects().get(finalI).getSubject_id(),tv, answerIndex, data.getLists().get(position).getSubjects().get(finalI));
                    } else {
                        answers.set(answerIndex, data.getLists().get(position).getSubjects().get(finalI).getSubject_id() + "!@@!" + "1");
                        tv.setBackground(getResources().getDrawable(R.mipmap.icon_jiuxingtizhi_bg2));
                        tv.setTag(0);
                    }
                }
            });
        }

    }

    /**
     * Fills each row of the option popup and wires its click handler. A click writes the chosen
     * score into answers at answerIndex, marks tv as answered and closes the popup.
     */
    public void showOptionsPopup(final int subject_id,final TextView tv, final int answerIndex, final JiuXingTiZhiModel.ListsBean.SubjectsBean subjectsBean) {
        if (optionPopup == null) {
            optionPopup = new PopupHelper.PopupBuilder().setContext(activity).setContentView(R.layout.popu_jiuxingtizhi).setWidth(-1).setHeight(-2).setFocusable(true).setOutsideTouchable(true).setAnimationStyle(R.style.popup_center_anim).build().showAtLocationWithAlpha(R.layout.popu_jiuxingtizhi, Gravity.CENTER, 0, 0, 0.5f);
        } else {
            optionPopup.showAtLocationWithAlpha(R.layout.popu_jiuxingtizhi, Gravity.CENTER, 0, 0, 0.5f);
        }
        // This local ll is the popup's option list, not the indicator row held in the field of the
        // same name.
        LinearLayout ll = (LinearLayout) optionPopup.getView(R.id.ll);
        for (int i = 0; i < ll.getChildCount(); i++) {
            LinearLayout ll1 = (LinearLayout) ll.getChildAt(i);
            // The option text sits in the second child of each row.
            TextView tvcontent = (TextView) ll1.getChildAt(1);
            // Row i shows option i + 1, so option 0 is never offered. For example, row 0 shows
            // option 1, which means the option list needs one more entry than there are rows.
            tvcontent.setText(subjectsBean.getOption().get(i + 1).getOption());
            final int finalI = i;
            ll.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the score of the option shown in the clicked row, for example
                    // "12!@@!3".
                    answers.set(answerIndex, subject_id + "!@@!" + subjectsBean.getOption().get(finalI + 1).getScore());
                    tv.setBackground(getResources().getDrawable(R.mipmap.icon_jiuxingtizhi_bg1));
                    tv.setTag(1);
                    optionPopup.dismiss();
                }
            });
        }
    }

    @Override
    public void onRetry() {
        loadQuestions();
    }

    public void submitAnswers(final boolean isCover) {
        String token = SpUtils.getString("token", "");
        String user_id = SpUtils.getString("user_id", "");
        String sex = "";
        if (getIntent().getStringExtra("sex").equals("1")) {
            sex = "1";
        } else {
            sex = "2";
        }
        String is_myself = getIntent().getStringExtra("ismine");
        String member_name = getIntent().getStringExtra("name");
        String lable = getIntent().getStringExtra("lable");
        // isCover true sends "1" and false sends "2"; for any label other than 本人, the value is
        // forced to "1".
        String is_recover = isCover ? "1" : "2";
        if (!lable.equals("本人")) {
            is_recover = "1";
        }
        // Builds the JSON array by string concatenation. For example, the entries "12!@@!1" and
        // "13!@@!3" become [{"id":12,"score":"1"},{"id":13,"score":"3"}].
        String ansData = "[";
        for (int i = 0; i < answers.size(); i++) {
            String[] arr = answers.get(i).split("!@@!");
            ansData += "{";
            ansData += "\"id\":" + arr[0] + ",";
            ansData += "\"score\":\"" + arr[1] + "\"";
            // A comma is added after every object except the last; an empty answers list gives
            // "[]".
            if (i != answers.size() - 1) {
                ansData += "},";
            } else {
                ansData += "}";
            }
        }
        ansData += "]";
        // The stored coordinates are sent as strings and default to "" when absent.
        String lat = SpUtils.getString("Latitude", "");
        String lno = SpUtils.getString("Longitude", "");
        HttpUtils.post(new RequestBuilder(activity).
                submitJiuXingTiZhi(token, user_id, "1", sex, is_myself, member_name, lable, is_recover, "0", ansData, lat, lno), new HttpCallback() {
            @Override
            public void onSuccess(Object jsonResult) {
                // Ignores the result if the activity is already finishing.
                if (activity.isFinishing()) {
                    return;
                }
                JiuxingJieguoModel jiuXingTiZhiModel = ((JsonResult<JiuxingJieguoModel>) jsonResult).getData();
                Bundle bundle = new Bundle();
                // The result page receives the response model under the key "data", and AppManager
                // is then asked to finish an activity.
                bundle.putSerializable("data", jiuXingTiZhiModel);
                openActivity(activity, CeshiJieGuoActivity.class, bundle);
                AppManager.getInstance().finishActivity();
            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.show(activity, errorMessage + "");
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();

            }

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onNetworkError() {
                showNetworkError();
                // The retry resubmits with the same isCover choice and rebuilds the answer JSON
                // from the current answers list.
                setRetryCallback(new RetryCallback() {
                    @Override
                    public void retry() {
                        submitAnswers(isCover);
                    }
                });
            }

            @Override
            public void onErrorCode(String errorMessage, int httpCode) {
                handleErrorCode(httpCode, errorMessage);
            }
        });
    }
}
