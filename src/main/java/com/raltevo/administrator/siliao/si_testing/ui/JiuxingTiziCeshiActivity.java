/*
 * Runs a paged questionnaire: it fetches questions and a shared option list, drops questions whose
 * title repeats an earlier one, and shows each remaining question as a ViewPager page that can be
 * swiped away only once answered. Each option tap stores the option name in selectedAnswers at the
 * current page index, persists that list through appHelper so a reopened test resumes, and moves
 * on. When every shown question has an answer a submit button slides in; submitting expands the
 * answers to the server's full question order and posts them. applyModel must run before
 * buildPages and buildAnswers, which read what it fills.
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
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.DurationScroller;
import com.raltevo.administrator.siliao.views.NoScrollViewPager;
import com.raltevo.administrator.siliao.views.RippleViewButton;
import com.raltevo.administrator.siliao.views.RippleViewImageView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class JiuxingTiziCeshiActivity extends BaseActivity {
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
     * Created lazily by showSubmitButton and reused for every later reveal.
     */
    TranslateAnimation submitAnim;
    /**
     * Recreated on each toggle because the show and hide slides run in opposite directions.
     */
    TranslateAnimation panelAnim;
    /**
     * Index of the page last reported by onPageSelected; option taps write their answer at this
     * index.
     */
    int currentPage = 0;
    /**
     * Option names chosen so far, one per shown question in page order; its size also counts the
     * answered pages, which updateScrollable and the submit check rely on.
     */
    List<String> selectedAnswers = new ArrayList<>();
    /**
     * Stays true until the side panel has been hidden once; after that it stops both the page-1
     * hint and any pending delayed hide from toggling the panel again.
     */
    boolean showHint = true;
    boolean isMale=true;
    /**
     * Stays null if the reflective swap in onCreate fails.
     */
    DurationScroller scroller = null;
    // "first&&repeat" index pairs of questions sharing the same title
    List<String> duplicateIndexPairs = new ArrayList<>();
    /**
     * Filled by buildPages with one inflated page per shown question and handed to the pager
     * adapter.
     */
    List<View> pageViews = new ArrayList<>();
    /**
     * Answers expanded to the server's full question list by buildAnswers; it is cleared on each
     * build, so a retried submit does not append twice.
     */
    List<String> answerList = new ArrayList<>();
    @Override
    public void bindViews() {
        setContentView(R.layout.jxtz_ceshi_activity);
    }

    /**
     * Views are used right after super.onCreate, so by then the base class must have set the
     * layout and bound the fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTitleTxt.setText("体质测试");
        // Any sex extra other than "1" is treated as not male, which switches the side panel and
        // submit images to alternate drawables.
        isMale= getIntent().getStringExtra("sex").equals("1");
        if(!isMale){
            imgLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ceshi_left_hong));
            img_tijiao.setImageDrawable(getResources().getDrawable(R.mipmap.tijiao_img_hong));
        }
        loadTestData();
        try{
            // Replaces the ViewPager's private mScroller with a DurationScroller through
            // reflection, so that updateScrollable can set the page slide duration. Any failure is
            // only printed, and the default scroller stays in place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new DurationScroller(
                    activity,
                    new AccelerateInterpolator());
            scroller.setScrollDuration(300);
            mScroller.set(vPager, scroller);
        }catch(Exception e){e.printStackTrace();}
        vPager. setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On arrival at the second page the side panel slides in as a hint. It slides out
                // after two seconds unless the user has already closed it, which clears showHint.
                if (position==1 && showHint){
                    toggleSidePanel();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (showHint) toggleSidePanel();
                        }
                    }, 2000);
                }
                // currentPage is updated before updateScrollable, which compares it with the
                // number of answers.
                currentPage=position;
                updateScrollable();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Swiping is allowed only when the current page already has an answer. With two answers, the
     * user can swipe from pages 0 and 1, while page 2 stays locked until an option is tapped.
     * Unlocked pages also slide faster, 200 ms instead of 300 ms.
     */
    public void updateScrollable(){
        if (selectedAnswers.size()>currentPage){
            vPager.setScrollble(true);
            scroller.setScrollDuration(200);
        }else{
            vPager.setScrollble(false);
            scroller.setScrollDuration(300);
        }
    }
    public void loadTestData(){
        // Without a network the request is skipped and rl_loading is shown with mode 5. With a
        // network, a dialog covers the request until either callback dismisses it.
        if (!checkNetwork()){
            showLoadingView(rl_loading,5);
        }else{
            showLoadingDialog("");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token",""));
            params.addBodyParameter("user_id",PreferenceUtils.getString("user_id",""));
            // The sex parameter is sent as "1" or "2", taken from the same extra that set isMale.
            params.addBodyParameter("sex",getIntent().getStringExtra("sex").equals("1")?"1":"2");
            params.addBodyParameter("cid", "1");
            HttpHelper.post("https://www.app.example/api/testing", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    dismissDialog();
                    String resultStr = responseData.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(resultStr);
                    LogUtils.error("testing",resultStr);
                    switch (jsonResult.getErrCode()){
                        case 0:
                            // serverModel keeps the unfiltered questions, which buildAnswers and
                            // submitAnswers later need for ids and order.
                            serverModel = JsonUtils.parseObject(jsonResult.getData(),TestingJiuxingModel.class);
                            applyModel(serverModel);
                            // The loading overlay is hidden only on success; every other branch
                            // either leaves it as it is or shows it in mode 4.
                            rl_loading.setVisibility(View.GONE);
                            break;
                        case 1007:
                            handleLoginError(activity,1007);
                            break;
                        case 1008:
                            handleLoginError(activity,1008);
                            break;
                        case 1009:
                            handleLoginError(activity,1009);
                            break;
                        // Code 2001 refreshes the token and registers a listener that reruns this
                        // whole request once the refresh reports completion.
                        case 2001:
                            ((BaseActivity)activity).refreshToken();
                            ((BaseActivity)activity).refreshListener=new TokenRefreshListener(){
                                @Override
                                public void onTokenRefreshed() {
                                    loadTestData();
                                }
                            };
                            break;
                        default:
                            showLoadingView(rl_loading,4);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissDialog();
                    showLoadingView(rl_loading,4);
                }
            });
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadTestData();
    }

    /**
     * Keeps a question only when its index is not the second half of any recorded pair, and for
     * each kept question records a pair for every later question with the same title. With titles
     * A, B, A, C, A it records 0&&2 and 0&&4, skips indices 2 and 4, and shows A, B, C.
     * duplicateIndexPairs is not cleared here, so it accumulates across calls.
     */
    public void applyModel(TestingJiuxingModel model){
        // copy of the model without the questions whose title repeats
        displayModel=new TestingJiuxingModel();
        displayModel.setOptions(model.getOptions());
        displayModel.setSex(model.getSex());
        List<TestingJiuxingModel.ListsBean> serverList = model.getLists(),
                filtered = new ArrayList<>();
        for (int i=0;i<serverList.size();i++){
            boolean isDup=false;
            for (String str:duplicateIndexPairs){
                if (Integer.valueOf(str.split("&&")[1])==i) isDup=true;
            }
            if (!isDup){
                filtered.add(serverList.get(i));
                // The same filtered list object is set each time, so displayModel sees every later
                // addition.
                displayModel.setLists(filtered);
                for (int j=i+1;j<serverList.size();j++){
                    if (serverList.get(i).getTitle().equals(serverList.get(j).getTitle()))
                        duplicateIndexPairs.add(i+"&&"+j);
                }
            }
        }
        buildPages();
    }
    public void buildPages(){
        // Answers saved in an earlier session are loaded first, so the pages built below can show
        // them as selected and the pager can resume.
        if (appHelper.getString("jiuxinglistnum")!=null){
            List<String> answers = JsonUtils.parseArray(appHelper.getString("jiuxinglistnum"),String.class);
            for (String answer: answers) selectedAnswers.add(answer);
        }
        // With more than one restored answer the side panel is shown as a reminder, and it is
        // hidden after three seconds unless closed sooner.
        if (selectedAnswers.size() > 1 ) {
            toggleSidePanel();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (showHint) toggleSidePanel();
                }
            }, 3000);
        }
        final List<TestingJiuxingModel.ListsBean> lists = displayModel.getLists();
        // A test whose restored answers cover every question shows the submit button at once.
        if (selectedAnswers.size() == lists.size()) showSubmitButton();

        for (int i=0;i<lists.size();i++){
            final View childView = LayoutInflater.from(activity).inflate(R.layout.item_ceshi, null);
            final LinearLayout lls=((LinearLayout) childView.findViewById(R.id.lls));
            final TextView tv_num=((TextView) childView.findViewById(R.id.tv_num));
            final TextView tv_title=((TextView) childView.findViewById(R.id.tv_title));
            final ImageView img1=((ImageView) childView.findViewById(R.id.img1));
            final ImageView img2=((ImageView) childView.findViewById(R.id.img2));
            if (!isMale){
                img1.setImageDrawable(getResources().getDrawable(R.mipmap.ceshi_bg_hong));
                img2.setImageDrawable(getResources().getDrawable(R.mipmap.img_nv_ceshi));
            }
            tv_title.setText(lists.get(i).getTitle());
            // Numbering counts only the shown questions, so removed repeats leave no gaps: the
            // second of three pages reads 2/3.
            tv_num.setText((i+1)+"/"+lists.size());

            final List<LinearLayout> optionLayouts = new ArrayList<>();

            // Every page gets the same option set from displayModel, with one inflated row per
            // option.
            for (int j=0;j<displayModel.getOptions().size();j++){
                final View childView1 = LayoutInflater.from(activity).inflate(R.layout.item_wenti_select, null);
                final LinearLayout ll=((LinearLayout) childView1.findViewById(R.id.ll));
                final TextView tv=((TextView) childView1.findViewById(R.id.tv));
                final TextView tv2=((TextView) childView1.findViewById(R.id.tv2));
                // Child 0 of the row is the number badge, and children 1 and 2 are the two text
                // variants, of which isMale decides which one is visible. The click handler below
                // reads the same child positions.
                TextView numTxtView = (TextView) ll.getChildAt(0);
                if (!isMale){
                    numTxtView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_ceshi_wenti_nv));
                }
                tv.setText(displayModel.getOptions().get(j).getValue());
                tv2.setText(displayModel.getOptions().get(j).getValue());
                if (isMale){
                    tv.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.GONE);
                }else{
                    tv2.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                }
                // select the already selected options
                if (selectedAnswers.size() > i){
                    // A row is restored as selected when its option name equals the saved answer
                    // for this page.
                    if (selectedAnswers.get(i).equals(displayModel.getOptions().get(j).getName())){
                        numTxtView.setSelected(true);
                        tv.setSelected(true);
                        tv2.setSelected(true);
                    }
                }else{
                    tv.setSelected(false);
                    tv2.setSelected(false);
                }
                lls.addView(childView1);
                // The tag carries the option name, which is the value stored in selectedAnswers
                // and later submitted.
                ll.setTag(displayModel.getOptions().get(j).getName());
                optionLayouts.add(ll);
            }
            for (final LinearLayout ll : optionLayouts){
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinearLayout ll = (LinearLayout) v;
                        TextView numText=(TextView) ll.getChildAt(0);
                        TextView tv=(TextView) ll.getChildAt(1);
                        TextView tv2=(TextView) ll.getChildAt(2);

                        // Every row on the page is cleared first, so the toggle below always turns
                        // the tapped row on and only one option per page stays selected.
                        for (LinearLayout childLL : optionLayouts){
                            TextView numText2=(TextView) childLL.getChildAt(0);
                            TextView tv3=(TextView) childLL.getChildAt(1);
                            TextView tv4=(TextView) childLL.getChildAt(2);
                            numText2.setSelected(false);
                            tv3.setSelected(false);
                            tv4.setSelected(false);
                        }
                        numText.setSelected(!numText.isSelected());
                        tv.setSelected(!tv.isSelected());
                        tv2.setSelected(tv2.isSelected()?false:true);
                        if (isMale){
                            tv.setVisibility(View.VISIBLE);
                            tv2.setVisibility(View.GONE);
                        }else{
                            tv2.setVisibility(View.VISIBLE);
                            tv.setVisibility(View.GONE);
                        }
                        if (numText.isSelected()){
                            // Re-answering an earlier page replaces its entry, and moves on only
                            // if that page is the last answered one. A first answer is inserted at
                            // currentPage, which equals the list size because swiping past the
                            // first unanswered page is locked. For example, with answers [a, b] on
                            // page 2, tapping c gives [a, b, c] and moves to page 3.
                            if (selectedAnswers.size() > currentPage) {
                                selectedAnswers.set(currentPage, ll.getTag() + "");
                                if (selectedAnswers.size()-1==currentPage) vPager.setCurrentItem(currentPage + 1);
                            }else{
                                selectedAnswers.add(currentPage,ll.getTag() + "");
                                vPager.setCurrentItem(currentPage + 1);
                            }
                            // save
                            appHelper.putString("jiuxinglistnum", JSON.toJSONString(selectedAnswers));
                        }
                        if (selectedAnswers.size() == lists.size()){
                            showSubmitButton();
                        }else{
                            img_tijiao.setVisibility(View.GONE);
                        }
                    }
                });
            }
            pageViews.add(childView);
        }
        // Pages are built only once; an offscreen limit of 3 keeps up to three pages on each side
        // of the current one alive.
        vPager.setAdapter(new CeshiPagerAdapter(pageViews));
        vPager.setOffscreenPageLimit(3);
        updateScrollable();
        // Resumes on the last answered page rather than the first unanswered one, so a restored
        // test with three answers opens on page 2.
        if (selectedAnswers.size() > 0)vPager.setCurrentItem(selectedAnswers.size()-1);
    }

    /**
     * Only ll_back, img_tijiao and gray_bg have cases; title_you_txt is bound here but reaches the
     * default branch.
     */
    @OnClick({R.id.ll_back, R.id.title_you_txt, R.id.img_tijiao, R.id.gray_bg})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.img_tijiao:
                submitAnswers();
                break;
            case R.id.gray_bg:
                toggleSidePanel();
                break;
            default:
                break;
        }
    }
    /**
     * The button slides up from one own height below its place over 750 ms, and only when it is
     * not already shown, so repeated calls after each final answer do not restart the animation.
     */
    public void showSubmitButton(){
        if (submitAnim==null){
            submitAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            submitAnim.setDuration(750);
        }
        if (!img_tijiao.isShown()){
            img_tijiao.setVisibility(View.VISIBLE);
            img_tijiao.startAnimation(submitAnim);
        }

    }
    /**
     * isShown decides the direction. A hidden panel slides in from one own width to the left, with
     * the dimming view shown behind it. A visible panel slides back out, clears showHint and hides
     * both views.
     */
    public void toggleSidePanel(){
        if (!imgLeft.isShown()){
            grayBg.setVisibility(View.VISIBLE);
            panelAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            panelAnim.setDuration(750);
            imgLeft.setVisibility(View.VISIBLE);
            imgLeft.startAnimation(panelAnim);
        }else{
            showHint=false;
            panelAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            panelAnim.setDuration(750);
            // fillAfter holds the panel at its slid-out position after the animation ends.
            panelAnim.setFillAfter(true);
            imgLeft.startAnimation(panelAnim);
            imgLeft.setVisibility(View.GONE);
            grayBg.setVisibility(View.GONE);
        }
    }

    /**
     * displayModel holds the filtered questions shown as pages; serverModel keeps the full list as
     * received.
     */
    TestingJiuxingModel displayModel,serverModel;
    /**
     * Walks the full server list. For each repeated index it copies the answer of the first
     * occurrence; otherwise it takes the next entry of selectedAnswers. With titles A, B, A, C, A
     * and selections [x, y, z] it yields [x, y, x, z, x]. Copying by the first index works because
     * that index is always lower, so its answer is already in answerList.
     */
    public void buildAnswers(){
        // add the duplicate options & restore original indices
        answerList.clear();
        for (int i=0,j=0;i<serverModel.getLists().size();i++){
            boolean isDup=false;
            for (String str:duplicateIndexPairs){
                if (Integer.valueOf(str.split("&&")[1])==i){
                    answerList.add(answerList.get(Integer.valueOf(str.split("&&")[0])));
                    isDup=true;
                }
            }
            if (!isDup){
                answerList.add(selectedAnswers.get(j));
                j++;
            }
        }
    }
    public void submitAnswers(){
        // Does nothing when offline. Otherwise it expands the answers, then posts them together
        // with the test details taken from the intent extras.
        if (((BaseActivity) activity).checkNetwork()){
            buildAnswers();
            showLoadingDialog("正在提交...");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token",""));
            params.addBodyParameter("user_id",PreferenceUtils.getString("user_id",""));
            params.addBodyParameter("sex",getIntent().getStringExtra("sex").equals("1")?"1":"2");
            params.addBodyParameter("is_mine",getIntent().getStringExtra("ismine"));
            params.addBodyParameter("test_name",getIntent().getStringExtra("name"));
            params.addBodyParameter("test_label",getIntent().getStringExtra("lable"));
            // build the answers JSON array
            String answers = "[";
            // The array is assembled by hand as objects with a numeric id and a quoted option,
            // pairing answerList entry i with the server question at index i. A comma follows
            // every object except the one at the last server index, which is also the last answer
            // because both lists have the same length.
            for (int i=0;i<answerList.size();i++){
                String answer = answerList.get(i);
                answers+="{";
                // add id
                answers+="\"id\":"+serverModel.getLists().get(i).getId()+",";
                answers+="\"option\":\""+answer+"\"";
                if (i != serverModel.getLists().size()-1){
                    answers+="},";
                }else{
                    answers+="}";
                }
            }
            answers+="]";

            LogUtils.error("testing",answers);
            params.addBodyParameter("answers",answers);
            HttpHelper.post("https://www.app.example/api/testing/cons_compute", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String resultStr = responseData.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(resultStr);
                    LogUtils.error("testing",resultStr);
                    switch (jsonResult.getErrCode()){
                        case 0:
                            // On success the result model goes to the result screen as a
                            // Serializable under "data". The saved answers are then removed, so
                            // the next test starts empty, and this activity is finished.
                            updateDialogWithResult(true,"提交成功",0);
                            JiuxingJieguoModel model = JsonUtils.parseObject(jsonResult.getData(),JiuxingJieguoModel.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data",model);
                            startActivityWithBundle(activity,JieGuoActivity.class,bundle);
                            appHelper.remove("jiuxinglistnum");
                            ActivityStack.getInstance().finishLastActivity();
                            break;
                        case 1007:
                            handleLoginError(activity,1007);
                            break;
                        case 1008:
                            handleLoginError(activity,1008);
                            break;
                        case 1009:
                            handleLoginError(activity,1009);
                            break;
                        // As with loading, code 2001 refreshes the token and then retries the
                        // whole submit, which rebuilds the answers again.
                        case 2001:
                            ((BaseActivity)activity).refreshToken();
                            ((BaseActivity)activity).refreshListener=new TokenRefreshListener(){
                                @Override
                                public void onTokenRefreshed() {
                                    submitAnswers();
                                }
                            };
                            break;
                        default:
                            // Other codes show the server's message and a failure state in the
                            // dialog. The saved answers are kept in that case, so the test can be
                            // submitted again.
                            ToastUtils.showToast(activity,jsonResult.getMessage());
                            updateDialogWithResult(false,"提交失败",1000);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    updateDialogWithResult(false,"提交失败，再试一次吧",1000);
                }
            });
        }
    }
}
