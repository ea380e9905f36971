/*
 * Shows a test-result screen by fetching a result record from the server and building expandable
 * sections from it. onCreate binds the views, takes the InfoBean passed in the "data" extra and
 * calls loadData, whose success callback stores the response in mainBean and then calls fillViews.
 * fillViews rebuilds the LinearLayout ll from both objects: an optional key-attention block built
 * from infoBean's recuperate lists, then one collapsible section per newtext entry, each filled
 * with text, image, goods, shop or article rows. Retry and reloadData both go back through
 * loadData, so fillViews may run more than once on the same views.
 */
package com.raltevo.administrator.siliao.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.JiuxingJieguoModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.SpUtils;

/**
 * 测试结果页
 */
public class CeshiJieGuoActivity2 extends BaseActivity {
    /**
     * Response data; it stays null until the first successful load and is replaced on every later
     * one, so fillViews must only run after onSuccess has set it.
     */
    JiuxingJieguoModel.MainBean mainBean;
    @Bind(R.id.tvs3)
    TextView tvs3;
    @Bind(R.id.tvs4)
    TextView tvs4;
    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * Passed in by the caller under the "data" extra; fillViews reads its test type and recuperate
     * lists, so it has to be set before any response arrives.
     */
    JiuxingJieguoModel.InfoBean infoBean;
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_ceshi_jieguo2);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before loadData, because fillViews writes to tvs3, tvs4 and ll.
        ButterKnife.bind(this);
        setStatusBarTheme(0);
        // Read before loadData is called, so infoBean is already in place when the response
        // triggers fillViews.
        infoBean=(JiuxingJieguoModel.InfoBean) getIntent().getSerializableExtra("data");
        loadData();
    }

    /**
     * 赋值
     */
    public void fillViews() {
        // The same name value fills both the title bar and tvs3.
        setTitleText(mainBean.getCons_name());
        tvs3.setText(mainBean.getCons_name());
        tvs4.setText(mainBean.getDescrition());
        // fillViews can run again after a retry or reloadData, so earlier rows are removed first.
        // Without this, each load would append a second copy of every section.
        ll.removeAllViews();
        // The key-attention block appears only for "organ" tests that have at least one recuperate
        // group. For other test types, or an empty list, nothing is added here.
        if (infoBean.getTest_type().equals("organ") && infoBean.getRecuperate().size()>0){
            View view = LayoutInflater.from(context).inflate(R.layout.item_jieguo01, null);
            TextView item_tv = (TextView) view.findViewById(R.id.item_tv);
            final RelativeLayout item_rl = (RelativeLayout) view.findViewById(R.id.item_rl);
            final ImageView item_img = (ImageView) view.findViewById(R.id.item_img);
            final LinearLayout item_ll = (LinearLayout) view.findViewById(R.id.item_ll);
            View item_view = view.findViewById(R.id.item_view);
            // The GULES marker color sets this block apart from the newtext sections added below
            // it.
            item_view.setBackgroundColor(getResources().getColor(R.color.GULES_C23838));
            item_tv.setText("重点需注意");
            item_ll.setVisibility(View.VISIBLE);
            item_rl.setBackgroundColor(getResources().getColor(R.color.GRAY_f7f7f7));
            item_img.setImageDrawable(getResources().getDrawable(R.mipmap.shang_hei));
            // The tag records the open state: "1" means item_ll is shown and "0" means it is
            // hidden. This block starts open.
            item_ll.setTag("1");
            item_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips between the two states and swaps the background and the
                    // up/down arrow along with the visibility, so the tag and the appearance stay
                    // in step.
                    if (item_ll.getTag().toString().equals("1")) {
                        item_ll.setVisibility(View.GONE);
                        item_rl.setBackgroundColor(getResources().getColor(R.color.white));
                        item_img.setImageDrawable(getResources().getDrawable(R.mipmap.xia_hei));
                        item_ll.setTag("0");
                    } else {
                        item_ll.setTag("1");
                        item_ll.setVisibility(View.VISIBLE);
                        item_rl.setBackgroundColor(getResources().getColor(R.color.GRAY_f7f7f7));
                        item_img.setImageDrawable(getResources().getDrawable(R.mipmap.shang_hei));
                    }
                }
            });

            // Starts the inner container empty, whatever the inflated layout holds, so only the
            // rows built below appear.
            item_ll.removeAllViews();
            // getRecuperate is a list of lists, and the two loops flatten it in order: for
            // example, groups of 2 and 3 entries give 5 rows.
            for (int j = 0;j<infoBean.getRecuperate().size();j++) {
                for (int k=0;k<infoBean.getRecuperate().get(j).size();k++){
                    // Only "text" is checked here; every other type is treated as an image whose
                    // URL comes from getText.
                    if (infoBean.getRecuperate().get(j).get(k).getType().equals("text")) {
                        View view1 = LayoutInflater.from(context).inflate(R.layout.item_jieguo02, null);
                        TextView item_tv1 = (TextView) view1.findViewById(R.id.item_tv1);
                        TextView item_tv2 = (TextView) view1.findViewById(R.id.item_tv2);
                        ImageView item_img1 = (ImageView) view1.findViewById(R.id.item_img);
                        item_tv1.setText(infoBean.getRecuperate().get(j).get(k).getTitle());
                        item_tv2.setText(infoBean.getRecuperate().get(j).get(k).getText());
                        item_img1.setBackground(getResources().getDrawable(R.drawable.dian_gules));
                        item_ll.addView(view1);
                    } else {
                        View view1 = LayoutInflater.from(context).inflate(R.layout.item_jieguo06, null);
                        TextView item_tv1 = (TextView) view1.findViewById(R.id.item_tv);
                        ImageView item_img1 = (ImageView) view1.findViewById(R.id.item_img);
                        ImageView item_img2 = (ImageView) view1.findViewById(R.id.item_imgs);
                        item_tv1.setText(infoBean.getRecuperate().get(j).get(k).getTitle());
                        item_img2.setBackground(getResources().getDrawable(R.drawable.dian_gules));
                        ImageLoader.load(context, infoBean.getRecuperate().get(j).get(k).getText(), item_img1);
                        item_ll.addView(view1);
                    }
                }
            }
            // The block is added before the newtext loop, so it sits above every section.
            ll.addView(view);
        }

        // Builds one collapsible section per newtext entry, headed by that entry's parent value.
        for (int i = 0; i < mainBean.getNewtext().size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_jieguo01, null);
            TextView item_tv = (TextView) view.findViewById(R.id.item_tv);
            final RelativeLayout item_rl = (RelativeLayout) view.findViewById(R.id.item_rl);
            final ImageView item_img = (ImageView) view.findViewById(R.id.item_img);
            final LinearLayout item_ll = (LinearLayout) view.findViewById(R.id.item_ll);
            item_tv.setText(mainBean.getNewtext().get(i).getParent());
            // Normally only the first section opens. With three sections, for example, section 0
            // gets tag "1" and sections 1 and 2 start closed with tag "0".
            if (i == 0) {
                item_ll.setVisibility(View.VISIBLE);
                item_rl.setBackgroundColor(getResources().getColor(R.color.background_color));
                item_img.setImageDrawable(getResources().getDrawable(R.mipmap.shang_hei));
                item_ll.setTag("1");
            } else {
                item_ll.setVisibility(View.GONE);
                item_ll.setTag("0");
                item_rl.setBackgroundColor(getResources().getColor(R.color.white));
                item_img.setImageDrawable(getResources().getDrawable(R.mipmap.xia_hei));
            }
            // For "organ" tests this overrides the choice above and closes every section,
            // including the first, so the key-attention block is the only one open.
            if (infoBean.getTest_type().equals("organ")){
                item_ll.setVisibility(View.GONE);
                item_ll.setTag("0");
                item_rl.setBackgroundColor(getResources().getColor(R.color.white));
                item_img.setImageDrawable(getResources().getDrawable(R.mipmap.xia_hei));
            }
            // Same toggle as the key-attention block, except that the open background is
            // background_color instead of the gray.
            item_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item_ll.getTag().toString().equals("1")) {
                        item_ll.setVisibility(View.GONE);
                        item_rl.setBackgroundColor(getResources().getColor(R.color.white));
                        item_img.setImageDrawable(getResources().getDrawable(R.mipmap.xia_hei));
                        item_ll.setTag("0");
                    } else {
                        item_ll.setTag("1");
                        item_ll.setVisibility(View.VISIBLE);
                        item_rl.setBackgroundColor(getResources().getColor(R.color.background_color));
                        item_img.setImageDrawable(getResources().getDrawable(R.mipmap.shang_hei));
                    }
                }
            });

            item_ll.removeAllViews();
            // Each small entry picks its row layout by type. An unrecognised type leaves view1
            // null, and no row is added for it.
            for (int j = 0; j < mainBean.getNewtext().get(i).getSmall().size(); j++) {
                View view1;
                if (mainBean.getNewtext().get(i).getSmall().get(j).getType().equals("text")) {
                    view1 = LayoutInflater.from(context).inflate(R.layout.item_jieguo02, null);
                    TextView item_tv1 = (TextView) view1.findViewById(R.id.item_tv1);
                    TextView item_tv2 = (TextView) view1.findViewById(R.id.item_tv2);
                    item_tv1.setText(mainBean.getNewtext().get(i).getSmall().get(j).getTitle());
                    item_tv2.setText(mainBean.getNewtext().get(i).getSmall().get(j).getText());
                } else if (mainBean.getNewtext().get(i).getSmall().get(j).getType().equals("img")) {
                    view1 = LayoutInflater.from(context).inflate(R.layout.item_jieguo06, null);
                    TextView item_tv1 = (TextView) view1.findViewById(R.id.item_tv);
                    ImageView item_img1 = (ImageView) view1.findViewById(R.id.item_img);
                    item_tv1.setText(mainBean.getNewtext().get(i).getSmall().get(j).getTitle());
                    ImageLoader.load(context, mainBean.getNewtext().get(i).getSmall().get(j).getText(), item_img1);

                } else if (mainBean.getNewtext().get(i).getSmall().get(j).getType().equals("goods") || mainBean.getNewtext().get(i).getSmall().get(j).getType().equals("shop")) {
                    view1 = LayoutInflater.from(context).inflate(R.layout.item_jieguo03, null);
                    TextView item_tv1 = (TextView) view1.findViewById(R.id.item_tv);
                    LinearLayout item_ll1 = (LinearLayout) view1.findViewById(R.id.item_ll);
                    item_tv1.setText(mainBean.getNewtext().get(i).getSmall().get(j).getTitle());

                    item_ll1.removeAllViews();
                    // Goods and shop rows list the whole goods_label or shop_label list of
                    // mainBean, not items tied to this entry. With 3 goods labels, every "goods"
                    // entry in any section shows the same 3 cards.
                    int size = mainBean.getNewtext().get(i).getSmall().get(j).getType().equals("goods") ?
                            mainBean.getGoods_label().size() : mainBean.getShop_label().size();
                    for (int a = 0; a < size; a++) {
                        View view2 = LayoutInflater.from(context).inflate(R.layout.item_jieguo05, null);
                        TextView item_tv11 = (TextView) view2.findViewById(R.id.item_tv1);
                        TextView item_tv22 = (TextView) view2.findViewById(R.id.item_tv2);
                        ImageView item_img1 = (ImageView) view2.findViewById(R.id.item_img);
                        LinearLayout item_ll2 = (LinearLayout) view2.findViewById(R.id.item_ll);


                        if (mainBean.getNewtext().get(i).getSmall().get(j).getType().equals("goods")) {
                            ImageLoader.load(context, mainBean.getGoods_label().get(a).getGoods_thumb(), item_img1);
                            item_tv11.setText(mainBean.getGoods_label().get(a).getGoods_name());
                            // A null effect is shown as an empty string.
                            item_tv22.setText(mainBean.getGoods_label().get(a).getEffect() != null ?
                                    mainBean.getGoods_label().get(a).getEffect() : "");
                        } else {
                            ImageLoader.load(context, mainBean.getShop_label().get(a).getShop_logo(), item_img1);
                            item_tv11.setText(mainBean.getShop_label().get(a).getShop_name());
                            item_tv22.setText(mainBean.getShop_label().get(a).getDescrition());
                        }
                        item_ll2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        item_ll1.addView(view2);
                    }
                } else if (mainBean.getNewtext().get(i).getSmall().get(j).getType().equals("article")) {
                    view1 = LayoutInflater.from(context).inflate(R.layout.item_jieguo03, null);
                    TextView item_tv1 = (TextView) view1.findViewById(R.id.item_tv);
                    LinearLayout item_ll1 = (LinearLayout) view1.findViewById(R.id.item_ll);
                    item_tv1.setText(mainBean.getNewtext().get(i).getSmall().get(j).getTitle());

                    item_ll1.removeAllViews();
                    // In the same way, every "article" entry lists the full article_label list.
                    for (int a = 0; a < mainBean.getArticle_label().size(); a++) {
                        View view2 = LayoutInflater.from(context).inflate(R.layout.item_jieguo04, null);
                        TextView item_tv11 = (TextView) view2.findViewById(R.id.item_tv1);
                        TextView item_tv22 = (TextView) view2.findViewById(R.id.item_tv2);
                        ImageView item_img1 = (ImageView) view2.findViewById(R.id.item_img);
                        LinearLayout item_ll2 = (LinearLayout) view2.findViewById(R.id.item_ll);
                        // setFlags replaces the paint flags with only the underline flag, which is
                        // why anti-aliasing is switched back on in the next line.
                        item_tv11.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
                        item_tv11.getPaint().setAntiAlias(true);
                        // The title is wrapped in book-title brackets and passed through
                        // Html.fromHtml, so any HTML markup in it is rendered instead of shown
                        // literally.
                        item_tv11.setText(Html.fromHtml("《"+mainBean.getArticle_label().get(a).getTitle()+"》"));
                        // Type 1 articles hide the image. The click handler below uses the same
                        // type to choose which screen to open.
                        if(mainBean.getArticle_label().get(a).getType()==1){
                            item_img1.setVisibility(View.GONE);
                        }
                        // An article without labels hides the label row entirely instead of
                        // showing empty text.
                        if (mainBean.getArticle_label().get(a).getLables().size()==0){
                            item_ll2.setVisibility(View.GONE);
                        }else {
                            String content="";
                            for (int b=0;b<mainBean.getArticle_label().get(a).getLables().size();b++){
                                // Each label is followed by a tab, so ["a","b"] becomes "a\tb\t".
                                content=content+mainBean.getArticle_label().get(a).getLables().get(b)+"\t";
                            }
                            item_tv22.setText(content);
                        }
                        // The anonymous listener needs an effectively final copy of the loop
                        // index.
                        final int finalA = a;
                        item_tv11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Looks the article up through mainBean at tap time. Type 1 opens
                                // WenZhangXQActivity, type 2 opens VideoDetailActivity, and any
                                // other type does nothing.
                                if(mainBean.getArticle_label().get(finalA).getType()==1){
                                    Bundle bundle=new Bundle();
                                    // The numeric id is passed to the opened screen as a string
                                    // under "id".
                                    bundle.putString("id",""+mainBean.getArticle_label().get(finalA).getId());
                                    openActivity(context, WenZhangXQActivity.class,bundle);
                                }else if (mainBean.getArticle_label().get(finalA).getType()==2){
                                    Bundle bundle=new Bundle();
                                    bundle.putString("id",""+mainBean.getArticle_label().get(finalA).getId());
                                    openActivity(context, VideoDetailActivity.class,bundle);
                                }

                            }
                        });
                        item_ll1.addView(view2);
                    }
                } else {
                    view1 = null;
                }
                // Only rows built for a recognised type are added to the section.
                if (view1 != null) item_ll.addView(view1);
            }
            // Sections are appended in newtext order, below the key-attention block if it is
            // present.
            ll.addView(view);
        }
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // The user id and token come from SpUtils with "" as the default. The result id comes from
        // the "id" extra of the launching intent.
        final String userId = SpUtils.getString("user_id", "");
        final String token = SpUtils.getString("token", "");
        String id=getIntent().getStringExtra("id");
        // The last stored latitude and longitude are sent with the request, again defaulting to
        // "".
        String Latitude=SpUtils.getString("Latitude", "");
        String Longitude=SpUtils.getString("Longitude", "");
        // The callback connects the request to the activity's loading, error and retry handling.
        HttpUtils.post(new RequestBuilder(context).build(token, userId,id,Latitude,Longitude), new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                // A response that arrives after the activity has started finishing is dropped, so
                // no views are built for a closing screen.
                if (!context.isFinishing()) {
                    // The payload is stored in mainBean before fillViews runs, because fillViews
                    // reads every section from it.
                    mainBean = (JiuxingJieguoModel.MainBean) ((JsonResult) o).getData();
                    fillViews();
                }
            }

            @Override
            public void onFailure(String msg) {
                showError(msg);
            }

            @Override
            public void onFinish() {
                // Clears the loading state that onStart set up.
                hideLoading();
                finishLoading();
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onNetworkError() {
                // The retry action calls loadData again, which rereads the stored credentials and
                // location and sends a fresh request.
                showRetry(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadData();
                    }
                });
            }

            @Override
            public void onCodeError(String msg, int code) {
                // Server error codes are passed on to handleError together with the message.
                handleError(code, msg);
            }
        });
    }

    /**
     * A reload fetches everything again; fillViews then clears ll before rebuilding it.
     */
    @Override
    public void reloadData() {
        loadData();
    }
}
