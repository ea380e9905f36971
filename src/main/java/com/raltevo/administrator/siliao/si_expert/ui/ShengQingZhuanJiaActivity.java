/*
 * Shows one expert application and marks it as pending or rejected. The application comes either
 * from the launching intent under "data" or from the server. onCreate reads the intent flags into
 * status and isUpdate, then calls showExpertInfo directly or goes through loadExpertInfo, whose
 * successful reply is parsed into expertInfo before calling showExpertInfo. showExpertInfo fills
 * the text views, loads the images into two rows and sets the main button's label. onClick then
 * reads that label to choose between a new application and KeFuActivity. loadExpertInfo runs again
 * from onRefresh and after a token refresh.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_expert.model.ZhuanJiaModel;
import com.raltevo.administrator.siliao.si_other.ui.ImagesActivity2;
import com.raltevo.administrator.siliao.si_other.ui.KeFuActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;

public class ShengQingZhuanJiaActivity extends BaseActivity {

    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.tv6)
    TextView tv6;
    @Bind(R.id.tv7)
    TextView tv7;
    @Bind(R.id.tv8)
    TextView tv8;
    @Bind(R.id.tv9)
    TextView tv9;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.ll2)
    LinearLayout ll2;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.title_title_txt)
    TextView tvTitle;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.img1)
    ImageView img1;

    @Bind(R.id.tv10)
    TextView tv10;

    @Bind(R.id.tv11)
    TextView tv11;

    @Bind(R.id.tv12)
    TextView tv12;

    @Bind(R.id.tv13)
    TextView tv13;

    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    /**
     * Set from the intent or from a parsed reply, and read by showExpertInfo without a null check,
     * so it must be assigned before that call.
     */
    ZhuanJiaModel expertInfo;

    int status=0;//1-不显示审核中状态//2-标题为我的专家消息

    int isUpdate=0;//0-重新申请进入专家认证//1-重新申请进入我的专家信息

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_shenqingzhuanjia);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Bind fields stay null until this call, so every use of tvTitle and the other views
        // must come after it.
        ButterKnife.bind(this);
        tvTitle.setText("申请专家");

        // Both extras default to 0 when absent. That keeps the default title and the pending
        // display, and it sends a retry to the certification form.
        status=getIntent().getIntExtra("status",0);

        if(status==2){
            tvTitle.setText("我的专家消息");
        }
        isUpdate=getIntent().getIntExtra("is_update",0);

        // A passed-in model is shown at once with no request. Only when it is absent does the
        // screen fetch from the server.
        if (getIntent().getSerializableExtra("data")!=null) {
            expertInfo = (ZhuanJiaModel) getIntent().getSerializableExtra("data");
            showExpertInfo();
        }else {
            loadExpertInfo();
        }
    }

    public void showExpertInfo(){
        tv1.setText(expertInfo.getName());

        if(expertInfo.getSex()==1)
            tv2.setText("男");
        else
            tv2.setText("女");

        tv3.setText(""+expertInfo.getAge());

        tv4.setText(expertInfo.getMobile());

        tv5.setText(expertInfo.getPositional());

        // Puts "/" between department names but not after the last one. For ["A","B","C"] the loop
        // builds "A/", then "A/B/", then "A/B/C".
        String bumen="";
        for (int i=0;i<expertInfo.getDepartment().size();i++){
            if(i==expertInfo.getDepartment().size()-1)
            bumen=bumen+expertInfo.getDepartment().get(i);
            else
                bumen=bumen+expertInfo.getDepartment().get(i)+"/";
        }
        tv6.setText(bumen);

        tv7.setText(expertInfo.getAptitude());

        tv8.setText(expertInfo.getSkilful());

        tv9.setText(expertInfo.getInstitution());

        tv10.setText(expertInfo.getTel());

        tv11.setText(expertInfo.getAddress());

        // Joins all image URLs with "&&", adding the separator only once the string is non-empty,
        // so ["a","b","c"] becomes "a&&b&&c".
        String imgs_url="";

        for (int i=0;i<expertInfo.getImgs().size();i++){

            if(imgs_url.length()<1){
                imgs_url=imgs_url+expertInfo.getImgs().get(i).getImg();
            }else {
                imgs_url=imgs_url+"&&"+expertInfo.getImgs().get(i).getImg();
            }

            // Indexes 0 to 2 go to the child of ll1 at the same index, and 3 and up go to ll2 at
            // index minus 3. For example, image 4 lands in ll2 child 1.
            if(i>=3){
                ((ImageView)ll2.getChildAt(i-3)).setVisibility(View.VISIBLE);
                ImageLoader.loadFullImage(activity,expertInfo.getImgs().get(i).getImg(),(ImageView)ll2.getChildAt(i-3));
            }
            else{
                ((ImageView)ll1.getChildAt(i)).setVisibility(View.VISIBLE);
                ImageLoader.loadFullImage(activity,expertInfo.getImgs().get(i).getImg(),(ImageView)ll1.getChildAt(i));
            }

        }

        // The click handlers are attached in a second pass because each one captures imgs_url,
        // which is complete only after the first loop ends. ImagesActivity2 therefore gets the
        // whole joined list, with page as the index of the tapped image.
        for (int i=0;i<expertInfo.getImgs().size();i++){

            final int page=i;
            final String imgs=imgs_url;

            if(i>=3){
                ((ImageView)ll2.getChildAt(i-3)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        bundle.putInt("page",page);
                        bundle.putString("imgs",imgs);
                        startActivityWithBundle(activity, ImagesActivity2.class,bundle);
                    }
                });
            }
            else{
                ((ImageView)ll1.getChildAt(i)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        bundle.putInt("page",page);
                        bundle.putString("imgs",imgs);
                        startActivityWithBundle(activity, ImagesActivity2.class,bundle);
                    }
                });
            }
        }

        // Server status 0 shows the pending icon, label and colour unless the intent's status is
        // 1; intent status 2 also replaces both notes. Server status 2 shows the rejection with
        // the getRefuse reason in tv13, hides tv12 and relabels the button. Any other value keeps
        // the layout's defaults.
        if (expertInfo.getStatus()==0){
            if(status!=1){
                img1.setImageDrawable(getResources().getDrawable(R.mipmap.icon_time));
                tv.setText("审核中");
                tv.setTextColor(getResources().getColor(R.color.orange));

                if(status==2){
                    tv12.setText("您提交的新的专家信息正在审核中，如有错误，请联系客服");
                    tv13.setText("审核通过后我们会替换您现有的专家信息，请注意查看！");
                }
            }
        }else if(expertInfo.getStatus()==2){
            img1.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shibai));
            tv.setText("审核未通过");
            tv.setTextColor(getResources().getColor(R.color.main_color2));
            tv12.setVisibility(View.GONE);
            tv13.setText("申请未通过可能是"+expertInfo.getRefuse()+"，如有疑问，请点击右上角联系客服，或点击下方重新申请，谢谢！");

            btnNext.setText("重新申请");
        }

    }

    @Override
    @OnClick({R.id.ll_back,R.id.btn_next})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.btn_next:
                // Only the rejected branch of showExpertInfo sets this label, so every other state
                // opens KeFuActivity. For a retry, isUpdate picks the form to open, and the next
                // screen starts before finishLastActivity is called.
                if (btnNext.getText().toString().equals("重新申请")) {
                    if(isUpdate==0)
                        startActivityWithTitle(activity, ZhuanJia_ShenQinRenZhengActivity.class);
                    else
                        startActivityWithTitle(activity, WoDeZhuanJiaXinXiActivity.class);
                    ActivityStack.getInstance().finishLastActivity();
                }else {
                    startActivityWithTitle(activity, KeFuActivity.class);
                }

                break;
        }
    }

    /**
     * Uses showLoadingView on rl_loading with a separate mode for each outcome: no network,
     * request running, unhandled error code and transport failure.
     */
    public void loadExpertInfo() {
        if (!checkNetwork()) {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading,5);
            return;
        }

        rl_loading.setVisibility(View.VISIBLE);
        showLoadingView(rl_loading,1);

        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("is_update", isUpdate+"");

        HttpHelper.post("https://www.expert-app.example/expert/home/update_info", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {

                // The loading view is hidden before the code is checked, so the default branch has
                // to show it again.
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);

                String result = responseData.result;
                JsonResult json = JsonResult.getJsonResult(result);
                LogUtils.error("ShengQingZhuanJiaActivity", result);

                // Code 0 replaces expertInfo with the parsed data and redraws the screen. 2001
                // asks for a new token and stores a listener that repeats this load once the token
                // is refreshed. 1007 to 1009 go to handleLoginError, and any other code shows the
                // error state.
                switch (json.getErrCode()) {
                    case 0:
                         expertInfo = JsonUtils.parseObject(json.getData(), ZhuanJiaModel.class);
                        showExpertInfo();
                        break;
                    case 2001:
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadExpertInfo();
                            }
                        };
                        break;
                    case 1007:
                        ((BaseActivity) activity).handleLoginError(null, 1007);
                        break;
                    case 1008:
                        ((BaseActivity) activity).handleLoginError(null, 1008);
                        break;
                    case 1009:
                        ((BaseActivity) activity).handleLoginError(null, 1009);
                        break;

                    default:

                        rl_loading.setVisibility(View.VISIBLE);
                        showLoadingView(rl_loading,3);

                        break;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                rl_loading.setVisibility(View.VISIBLE);
                showLoadingView(rl_loading,4);
            }
        });

    }


    /**
     * Reloads from the server on the base class's refresh hook, even when the model first came
     * from the intent.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadExpertInfo();
    }

}
