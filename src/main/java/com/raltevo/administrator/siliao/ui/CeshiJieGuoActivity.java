/*
 * Shows the result of a constitution or organ self-test and lets the user share it or take the
 * test again. onCreate takes the result model from the "data" extra, or fetches it through
 * loadResult using the "id" extra. Both paths end in bindResultViews, which fills the header, the
 * summary lines and up to three clickable secondary results, then rebuilds the ll container as
 * collapsible sections. jieguoModel is the state shared by bindResultViews, the click handlers and
 * the share popup, so it has to be set before any of them read it. Share results coming back
 * through onActivityResult are handed to shareListener.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.ApiParams;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.JiuxingJieguoModel;
import com.raltevo.administrator.siliao.entity.UserInfoModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.myview.CircleBar;
import com.raltevo.administrator.siliao.other.WBShareActivity;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.QQShareListener;
import com.raltevo.administrator.siliao.utils.ShareUtils;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

/**
 * 类描述：体质/脏腑测试结果
 */

public class CeshiJieGuoActivity extends BaseActivity {
    /**
     * Score ring shown for non-organ results; bindResultViews hides it for organ tests.
     */
    @Bind(R.id.circlebar)
    CircleBar circlebar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.bt_ceshi)
    Button btCeshi;
    @Bind(R.id.tvs1)
    TextView tvs1;
    @Bind(R.id.tvs2)
    TextView tvs2;
    @Bind(R.id.tvs3)
    TextView tvs3;
    @Bind(R.id.tvs4)
    TextView tvs4;
    @Bind(R.id.tvs5)
    TextView tvs5;
    /**
     * Container whose children bindResultViews removes and rebuilds each time it runs.
     */
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.rl)
    RelativeLayout rl;
    /**
     * Filled from the cached JSON in onCreate; stays null when the cache has no entry.
     */
    UserInfoModel userInfo;
    /**
     * The result on screen. It comes either from the "data" extra or from the server reply. The
     * retest handler reads it without a null check, so a retest tap before either source has set
     * it is not guarded.
     */
    JiuxingJieguoModel jieguoModel;
    /**
     * Built once with the activity and shared by every ShareUtils.share call and by
     * onActivityResult.
     */
    QQShareListener shareListener = new QQShareListener(activity);

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_ceshi_jieguo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run once the content view is in place, because every binder lookup is required and
        // fails if its id is absent.
        ButterKnife.bind(this);
        setBackVisibility(0);
        setTitleText("测试结果");
        setRightImage(R.mipmap.icon_fenxiang);
        // With a serialized result in the extras, the screen binds at once and makes no request;
        // otherwise the result is fetched from the server.
        if (getIntent().getSerializableExtra("data") != null) {
            jieguoModel = (JiuxingJieguoModel) getIntent().getSerializableExtra("data");
            bindResultViews();
        } else {
            loadResult();
        }

        // Only a non-null cache string is parsed, so a missing entry gives a toast instead of a
        // Gson call on null.
        if (cache.getString("jlcache_userinfo") != null) {
            userInfo = new Gson().fromJson(cache.getString("jlcache_userinfo"), UserInfoModel.class);
        } else {
            ToastUtils.show(activity, "没有取到数据，获取个人信息");
        }
    }

    public void bindResultViews() {
        // The score is scaled by 3.6 to a sweep in degrees, so a score of 75 gives 270 and a score
        // of 100 gives a full 360.
        circlebar.setSweepAngle((float) (jieguoModel.getMain().getScore() * 3.6));
        circlebar.animateTo(jieguoModel.getMain().getScore() + "", jieguoModel.getMain().getCons_name());
        // Organ tests read "your <category> may be" followed by the main name; other tests use the
        // constitution phrasing instead.
        tvs1.setText((jieguoModel.getInfo().getTest_type().equals("organ") ? "您的" + jieguoModel.getInfo().getCate_name() + "可能属于" : "您的体质为") + jieguoModel.getMain().getCons_name());
        tvs3.setText(jieguoModel.getMain().getCons_name());
        // An empty remark leaves tvs5 blank instead of showing the "备注：" prefix on its own.
        tvs5.setText((jieguoModel.getInfo().getRemarks().equals("") ? "" : "备注：" + jieguoModel.getInfo().getRemarks()));
        //属于哪种体质兼有
        if (jieguoModel.getLean().size() == 0) {
            // The text is still built below, but it stays invisible when there are no secondary
            // results.
            tvs2.setVisibility(View.GONE);
        }
        // setText resets the line to its prefix, so the spans appended next start from a fresh
        // text on every bind.
        tvs2.setText(jieguoModel.getInfo().getTest_type().equals("organ") ? "偏" : "兼有");
        for (int i = 0; i < jieguoModel.getLean().size(); i++) {
            // Only the first three secondary results are shown, whatever the list length.
            if (i < 3) {
                SpannableString spanableInfo = new SpannableString(jieguoModel.getLean().get(i).getCons_name() + " ");
                // The loop index is copied to a final local so each span's click opens its own
                // entry.
                final int index = i;
                spanableInfo.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws each span in the main colour with an underline so it reads as a
                        // link.
                        ds.setColor(getResources().getColor(R.color.color_main));
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View widget) {
                        Bundle bundle = new Bundle();
                        // The detail screen gets the chosen entry's id and the shared info block.
                        bundle.putString("id", jieguoModel.getLean().get(index).getId() + "");
                        bundle.putSerializable("data", jieguoModel.getInfo());
                        openActivityWithBundle(activity, CeshiJieGuoActivity2.class, bundle);
                    }
                }, 0, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvs2.append(spanableInfo);
                // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
                tvs2.setMovementMethod(LinkMovementMethod.getInstance());
                // Separators depend on the list size. With 2 entries the output is "A 、B " plus
                // the suffix. With 5 entries, only A to C are shown, "、" follows only the first
                // two, and the third gets the suffix, which is "哦" for organ tests and empty
                // otherwise.
                if (jieguoModel.getLean().size() < 4) {
                    if (i < jieguoModel.getLean().size() - 1) {
                        tvs2.append("、");
                    } else {
                        tvs2.append(jieguoModel.getInfo().getTest_type().equals("organ") ? "哦" : "");
                    }
                } else {
                    if (i < 2) {
                        tvs2.append("、");
                    } else {
                        tvs2.append(jieguoModel.getInfo().getTest_type().equals("organ") ? "哦" : "");
                    }
                }
            }
        }
        // Organ tests show no name line; other tests show the test name and label joined by "-".
        tvName.setText(jieguoModel.getInfo().getTest_type().equals("organ") ? "" : jieguoModel.getInfo().getTest_name() + "-" + jieguoModel.getInfo().getTest_label());
        tvs4.setText(jieguoModel.getMain().getDescrition());
        // Organ results replace the score ring with an organ picture and hide rl.
        if (jieguoModel.getInfo().getTest_type().equals("organ")) {
            img.setVisibility(View.VISIBLE);
            rl.setVisibility(View.GONE);
            circlebar.setVisibility(View.GONE);
            // The category name selects the picture; any other name leaves img with whatever the
            // layout gives it.
            if (jieguoModel.getInfo().getCate_name().equals("心")) {
                img.setImageDrawable(getResources().getDrawable(R.mipmap.icon_xin));
            } else if (jieguoModel.getInfo().getCate_name().equals("肝")) {
                img.setImageDrawable(getResources().getDrawable(R.mipmap.icon_gan));
            } else if (jieguoModel.getInfo().getCate_name().equals("脾")) {
                img.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pi));
            } else if (jieguoModel.getInfo().getCate_name().equals("肺")) {
                img.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fei));
            } else if (jieguoModel.getInfo().getCate_name().equals("肾")) {
                img.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shen));
            }
        }
        // Clearing first keeps a second bind, for example after a retry, from stacking duplicate
        // sections.
        ll.removeAllViews();
        //脏腑测试结果,重点需注意
        if (jieguoModel.getInfo().getTest_type().equals("organ")) {
            //重点需注意
            if (jieguoModel.getInfo().getRecuperate().size() > 0) {
                // Organ results get an extra section, built from the recuperate lists, that comes
                // before the others and starts expanded.
                final View view1 = LayoutInflater.from(activity).inflate(R.layout.item_jieguo01, null);
                TextView tv = (TextView) view1.findViewById(R.id.item_tv);
                // These locals shadow the rl, img and ll fields, which is why the section is added
                // to this.ll at the end.
                final RelativeLayout rl = (RelativeLayout) view1.findViewById(R.id.item_rl);
                final ImageView img = (ImageView) view1.findViewById(R.id.item_img);
                final LinearLayout ll = (LinearLayout) view1.findViewById(R.id.item_ll);
                view1.findViewById(R.id.item_view).setBackgroundColor(getResources().getColor(R.color.GULES_C23838));
                tv.setText("重点需注意");
                ll.setVisibility(View.VISIBLE);
                rl.setBackgroundColor(getResources().getColor(R.color.GRAY_f7f7f7));
                img.setImageDrawable(getResources().getDrawable(R.mipmap.shang_hei));
                // The tag records the expanded state: "1" means open, "0" means collapsed, and the
                // click handler flips between them.
                ll.setTag("1");
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ll.getTag().toString().equals("1")) {
                            ll.setVisibility(View.GONE);
                            rl.setBackgroundColor(getResources().getColor(R.color.white));
                            img.setImageDrawable(getResources().getDrawable(R.mipmap.xia_hei));
                            ll.setTag("0");
                        } else {
                            ll.setTag("1");
                            ll.setVisibility(View.VISIBLE);
                            rl.setBackgroundColor(getResources().getColor(R.color.GRAY_f7f7f7));
                            img.setImageDrawable(getResources().getDrawable(R.mipmap.shang_hei));
                        }
                    }
                });
                View view2;
                ll.removeAllViews();
                for (int i = 0; i < jieguoModel.getInfo().getRecuperate().size(); i++) {
                    for (int j = 0; j < jieguoModel.getInfo().getRecuperate().get(i).size(); j++) {
                        // Entries of type "text" become a title and body row; any other type is
                        // shown as a titled image whose URL is in getText.
                        if (jieguoModel.getInfo().getRecuperate().get(i).get(j).getType().equals("text")) {
                            view2 = LayoutInflater.from(activity).inflate(R.layout.item_jieguo02, null);
                            TextView tv1 = (TextView) view2.findViewById(R.id.item_tv1);
                            TextView tv2 = (TextView) view2.findViewById(R.id.item_tv2);
                            ImageView img1 = (ImageView) view2.findViewById(R.id.item_img);
                            tv1.setText(jieguoModel.getInfo().getRecuperate().get(i).get(j).getTitle());
                            tv2.setText(jieguoModel.getInfo().getRecuperate().get(i).get(j).getText());
                            img1.setBackground(getResources().getDrawable(R.drawable.dian_gules));
                        } else {
                            view2 = LayoutInflater.from(activity).inflate(R.layout.item_jieguo06, null);
                            TextView tv1 = (TextView) view2.findViewById(R.id.item_tv);
                            ImageView img1 = (ImageView) view2.findViewById(R.id.item_img);
                            ImageView img2 = (ImageView) view2.findViewById(R.id.item_imgs);
                            tv1.setText(jieguoModel.getInfo().getRecuperate().get(i).get(j).getTitle());
                            img2.setBackground(getResources().getDrawable(R.drawable.dian_gules));
                            ImageLoader.load(activity, jieguoModel.getInfo().getRecuperate().get(i).get(j).getText(), img1);
                        }
                        ll.addView(view2);
                    }
                }
                // Added before the loop over newtext, so this section always sits first in the
                // container.
                this.ll.addView(view1);
            }
        }
        // Each newtext entry becomes one collapsible section, headed by its parent text and filled
        // from its small list.
        for (int i = 0; i < jieguoModel.getMain().getNewtext().size(); i++) {
            final View view1 = LayoutInflater.from(activity).inflate(R.layout.item_jieguo01, null);
            TextView tv = (TextView) view1.findViewById(R.id.item_tv);
            final RelativeLayout rl = (RelativeLayout) view1.findViewById(R.id.item_rl);
            final ImageView img = (ImageView) view1.findViewById(R.id.item_img);
            final LinearLayout ll = (LinearLayout) view1.findViewById(R.id.item_ll);
            tv.setText(jieguoModel.getMain().getNewtext().get(i).getParent());
            // Only the first section starts expanded, unless the organ branch below overrides it.
            if (i == 0) {
                ll.setVisibility(View.VISIBLE);
                rl.setBackgroundColor(getResources().getColor(R.color.GRAY_f7f7f7));
                img.setImageDrawable(getResources().getDrawable(R.mipmap.shang_hei));
                ll.setTag("1");
            } else {
                ll.setTag("0");
                ll.setVisibility(View.GONE);
                rl.setBackgroundColor(getResources().getColor(R.color.white));
                img.setImageDrawable(getResources().getDrawable(R.mipmap.xia_hei));
            }
            // For organ results every newtext section starts collapsed, which leaves the
            // recuperate section as the only open one.
            if (jieguoModel.getInfo().getTest_type().equals("organ")) {
                ll.setVisibility(View.GONE);
                ll.setTag("0");
                rl.setBackgroundColor(getResources().getColor(R.color.white));
                img.setImageDrawable(getResources().getDrawable(R.mipmap.xia_hei));
            }
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll.getTag().toString().equals("1")) {
                        ll.setVisibility(View.GONE);
                        rl.setBackgroundColor(getResources().getColor(R.color.white));
                        img.setImageDrawable(getResources().getDrawable(R.mipmap.xia_hei));
                        ll.setTag("0");
                    } else {
                        ll.setTag("1");
                        ll.setVisibility(View.VISIBLE);
                        rl.setBackgroundColor(getResources().getColor(R.color.GRAY_f7f7f7));
                        img.setImageDrawable(getResources().getDrawable(R.mipmap.shang_hei));
                    }
                }
            });
            View view2 = null;
            ll.removeAllViews();
            // Each small entry is rendered by type: text, img, goods or shop, and article. Any
            // other type yields null and is skipped.
            for (int j = 0; j < jieguoModel.getMain().getNewtext().get(i).getSmall().size(); j++) {
                if (jieguoModel.getMain().getNewtext().get(i).getSmall().get(j).getType().equals("text")) {
                    view2 = LayoutInflater.from(activity).inflate(R.layout.item_jieguo02, null);
                    TextView tv1 = (TextView) view2.findViewById(R.id.item_tv1);
                    TextView tv2 = (TextView) view2.findViewById(R.id.item_tv2);
                    tv1.setText(jieguoModel.getMain().getNewtext().get(i).getSmall().get(j).getTitle());
                    tv2.setText(jieguoModel.getMain().getNewtext().get(i).getSmall().get(j).getText());
                } else if (jieguoModel.getMain().getNewtext().get(i).getSmall().get(j).getType().equals("img")) {
                    view2 = LayoutInflater.from(activity).inflate(R.layout.item_jieguo06, null);
                    TextView tv1 = (TextView) view2.findViewById(R.id.item_tv);
                    ImageView img1 = (ImageView) view2.findViewById(R.id.item_img);
                    tv1.setText(jieguoModel.getMain().getNewtext().get(i).getSmall().get(j).getTitle());
                    ImageLoader.load(activity, jieguoModel.getMain().getNewtext().get(i).getSmall().get(j).getText(), img1);
                } else if (jieguoModel.getMain().getNewtext().get(i).getSmall().get(j).getType().equals("goods") || jieguoModel.getMain().getNewtext().get(i).getSmall().get(j).getType().equals("shop")) {
                    View view3 = LayoutInflater.from(activity).inflate(R.layout.item_jieguo03, null);
                    TextView tvTitle = (TextView) view3.findViewById(R.id.item_tv);
                    LinearLayout llItems = (LinearLayout) view3.findViewById(R.id.item_ll);
                    tvTitle.setText(jieguoModel.getMain().getNewtext().get(i).getSmall().get(j).getTitle());
                    llItems.removeAllViews();
                    // An empty list still adds the card but hides it, so the section keeps its
                    // slot with nothing visible.
                    if ((jieguoModel.getMain().getNewtext().get(i).getSmall().get(j).getType().equals("goods") ? jieguoModel.getMain().getGoods_label().size() : jieguoModel.getMain().getShop_label().size()) == 0) {
                        view3.setVisibility(View.GONE);
                    }
                    for (int k = 0; k < (jieguoModel.getMain().getNewtext().get(i).getSmall().get(j).getType().equals("goods") ? jieguoModel.getMain().getGoods_label().size() : jieguoModel.getMain().getShop_label().size()); k++) {
                        View view4 = LayoutInflater.from(activity).inflate(R.layout.item_jieguo05, null);
                        TextView tv1 = (TextView) view4.findViewById(R.id.item_tv1);
                        TextView tv2 = (TextView) view4.findViewById(R.id.item_tv2);
                        ImageView img1 = (ImageView) view4.findViewById(R.id.item_img);
                        LinearLayout ll1 = (LinearLayout) view4.findViewById(R.id.item_ll);
                        if (jieguoModel.getMain().getNewtext().get(i).getSmall().get(j).getType().equals("goods")) {
                            ImageLoader.load(activity, jieguoModel.getMain().getGoods_label().get(k).getGoods_thumb(), img1);
                            tv1.setText(jieguoModel.getMain().getGoods_label().get(k).getGoods_name());
                            // A null effect is shown as an empty line rather than passed to
                            // setText.
                            tv2.setText(jieguoModel.getMain().getGoods_label().get(k).getEffect() == null ? "" : jieguoModel.getMain().getGoods_label().get(k).getEffect());
                        } else {
                            ImageLoader.load(activity, jieguoModel.getMain().getShop_label().get(k).getShop_logo(), img1);
                            tv1.setText(jieguoModel.getMain().getShop_label().get(k).getShop_name());
                            tv2.setText(jieguoModel.getMain().getShop_label().get(k).getDescrition());
                        }
                        ll1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        llItems.addView(view4);
                    }
                    // The finished card becomes the row that is added to the section below.
                    view2 = view3;
                } else if (jieguoModel.getMain().getNewtext().get(i).getSmall().get(j).getType().equals("article")) {
                    View view3 = LayoutInflater.from(activity).inflate(R.layout.item_jieguo03, null);
                    TextView tvTitle = (TextView) view3.findViewById(R.id.item_tv);
                    LinearLayout llItems = (LinearLayout) view3.findViewById(R.id.item_ll);
                    tvTitle.setText(jieguoModel.getMain().getNewtext().get(i).getSmall().get(j).getTitle());
                    llItems.removeAllViews();
                    // As with goods and shop, an empty article list adds the card but hides it.
                    if (jieguoModel.getMain().getArticle_label().size() == 0) {
                        view3.setVisibility(View.GONE);
                    }
                    for (int k = 0; k < jieguoModel.getMain().getArticle_label().size(); k++) {
                        View view4 = LayoutInflater.from(activity).inflate(R.layout.item_jieguo04, null);
                        TextView tv1 = (TextView) view4.findViewById(R.id.item_tv1);
                        TextView tv2 = (TextView) view4.findViewById(R.id.item_tv2);
                        ImageView img1 = (ImageView) view4.findViewById(R.id.item_img);
                        LinearLayout ll1 = (LinearLayout) view4.findViewById(R.id.item_ll);
                        final int index = k;
                        // setFlags replaces all paint flags, so antialiasing has to be set again
                        // on the next line.
                        tv1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        tv1.getPaint().setAntiAlias(true);
                        // The title is wrapped in 《》 and passed through Html.fromHtml, so markup
                        // or entities in it are rendered rather than shown raw.
                        tv1.setText(Html.fromHtml("《" + jieguoModel.getMain().getArticle_label().get(k).getTitle() + "》"));

                        // Type 1 entries show no image.
                        if (jieguoModel.getMain().getArticle_label().get(k).getType() == 1) {
                            img1.setVisibility(View.GONE);
                        }
                        // Type 1 opens the article screen and type 2 the video screen, each with
                        // the entry id; a tap on any other type does nothing.
                        tv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (jieguoModel.getMain().getArticle_label().get(index).getType() == 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", jieguoModel.getMain().getArticle_label().get(index).getId() + "");
                                    openActivityWithBundle(activity, WenZhangXQActivity.class, bundle);
                                } else if (jieguoModel.getMain().getArticle_label().get(index).getType() == 2) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", jieguoModel.getMain().getArticle_label().get(index).getId() + "");
                                    openActivityWithBundle(activity, VideoDetailActivity.class, bundle);
                                }
                            }
                        });
                        // Labels are joined with a trailing tab each, so ["a","b"] becomes
                        // "a\tb\t"; an empty list hides the label row.
                        if (jieguoModel.getMain().getArticle_label().get(k).getLables().size() == 0) {
                            ll1.setVisibility(View.GONE);
                        } else {
                            String str = "";
                            for (int l = 0; l < jieguoModel.getMain().getArticle_label().get(k).getLables().size(); l++) {
                                str += jieguoModel.getMain().getArticle_label().get(k).getLables().get(l) + "\t";
                            }
                            tv2.setText(str);
                        }
                        llItems.addView(view4);
                    }
                    view2 = view3;
                } else {
                    view2 = null;
                }
                // Unknown types leave view2 null, so nothing is added for them.
                if (view2 != null) ll.addView(view2);
            }
            // The section is appended to the field container, not to the shadowing local ll.
            this.ll.addView(view1);
        }
    }

    /**
     * Handles the share icon in the title bar and the retest button. Both read jieguoModel; the
     * share icon does nothing until a result has been bound, and the retest button assumes one.
     */
    @OnClick({R.id.img_right_bar, R.id.bt_ceshi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right_bar:
                // Until a result has been set, the share icon does nothing.
                if (jieguoModel == null) break;
                // The share sheet is built and shown at the bottom of the screen before its item
                // listeners are attached.
                final PopupHelper popup = new PopupHelper.PopupBuilder().setContext(activity)
                        .setContentView(R.layout.popu_fenxiang).setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                        .setHeight(WindowManager.LayoutParams.WRAP_CONTENT).setFocusable(true).setOutsideTouchable(true)
                        .setAnimationStyle(R.style.popup_buttom_anim).build()
                        .showAtLocation(R.layout.popu_fenxiang, Gravity.BOTTOM, 0, 0);
                final String img = jieguoModel.getShare().getImg();//分享图标
                // When is_mine is 0, the text is first person. For a "cons" test it is "我的体质是" +
                // conclusion + "，" + share text; other types use "我是". Otherwise it is the test
                // name + "是" + conclusion + "，" + share text.
                final String share = (jieguoModel.getInfo().getIs_mine() == 0 ? (jieguoModel.getInfo().getTest_type().equals("cons") ? "我的体质是" : "我是") + jieguoModel.getInfo().getConclusion() + "，" + jieguoModel.getShare().getShare() : jieguoModel.getInfo().getTest_name() + "是" + jieguoModel.getInfo().getConclusion() + "，" + jieguoModel.getShare().getShare());
                String share_urls = "http://www.app.example//home/qrcode";
                // Only "cons" tests use the model's share URL, expanded through toFullUrl; every
                // other type keeps the fixed default link.
                if (jieguoModel.getInfo().getTest_type().equals("cons")) {
                    share_urls = ImageLoader.toFullUrl(jieguoModel.getShare().getUrl());//分享链接
                }
                // A final copy is needed because the inner listeners cannot capture the reassigned
                // share_urls.
                final String share_urlS = share_urls;
                popup.getView(R.id.ll1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reposting requires login; without it the login screen opens and the
                        // popup stays up.
                        if (!com.raltevo.administrator.siliao.utils.LoginUtils.isLoggedIn()) {
                            openActivity(activity, LoginActivity.class);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("name", share);
                            // The post carries the test's add time formatted as yyyy-MM-dd, along
                            // with the test id and the type "test".
                            bundle.putString("content", com.raltevo.administrator.siliao.utils.DateUtils.format(jieguoModel.getInfo().getAdd_time(), "yyyy-MM-dd"));
                            bundle.putString("id", "" + jieguoModel.getInfo().getId());
                            bundle.putString("type", "test");
                            bundle.putString("img", img);
                            openActivityWithBundle(activity, ZhuanFaDongTaiActivity.class, bundle);
                            popup.dismiss();
                        }
                    }
                });
                popup.getView(R.id.ll2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This item passes the share text, link and full image URL to
                        // WBShareActivity, unlike ll3 to ll6, which pass the raw img.
                        Bundle bundle = new Bundle();
                        bundle.putString("content", share + "");
                        bundle.putString("url", share_urlS);
                        bundle.putString("imgurl", ImageLoader.toFullUrl(img));
                        openActivityWithBundle(activity, WBShareActivity.class, bundle);
                        popup.dismiss();
                    }
                });
                popup.getView(R.id.ll3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ll3 to ll6 all call ShareUtils.share with the same title, text, link and
                        // image, differing only in the last argument (3, 4, 1, 2).
                        ShareUtils.share(activity, BaseActivity.shareApi, shareListener, "私疗", share, share_urlS, img, 3);
                        popup.dismiss();
                    }
                });
                popup.getView(R.id.ll4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.share(activity, BaseActivity.shareApi, shareListener, "私疗", share, share_urlS, img, 4);
                        popup.dismiss();
                    }
                });
                popup.getView(R.id.ll5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.share(activity, BaseActivity.shareApi, shareListener, "私疗", share, share_urlS, img, 1);
                        popup.dismiss();
                    }
                });
                popup.getView(R.id.ll6).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.share(activity, BaseActivity.shareApi, shareListener, "私疗", share, share_urlS, img, 2);
                        popup.dismiss();
                    }
                });
                break;
            case R.id.bt_ceshi:
                // Retesting an organ result opens the organ test for the same category, titled by
                // the category name; an unmatched name sends no title.
                if (jieguoModel.getInfo().getTest_type().equals("organ")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("par_id", jieguoModel.getInfo().getTest_cate() + "");
                    if (jieguoModel.getInfo().getCate_name().equals("心")) {
                        bundle.putString("title", "心脏自测");
                    } else if (jieguoModel.getInfo().getCate_name().equals("肝")) {
                        bundle.putString("title", "肝脏自测");
                    } else if (jieguoModel.getInfo().getCate_name().equals("脾")) {
                        bundle.putString("title", "脾脏自测");
                    } else if (jieguoModel.getInfo().getCate_name().equals("肺")) {
                        bundle.putString("title", "肺脏自测");
                    } else if (jieguoModel.getInfo().getCate_name().equals("肾")) {
                        bundle.putString("title", "肾脏自测");
                    }
                    openActivityWithBundle(activity, WuzangCeshiActivity.class, bundle);
                } else {
                    // Other results open the constitution test with the recorded sex and name,
                    // marked "本人" with ismine "0".
                    Bundle bundle = new Bundle();
                    bundle.putString("sex", jieguoModel.getInfo().getSex() + "");
                    bundle.putString("name", jieguoModel.getInfo().getTest_name() + "");
                    bundle.putString("lable", "本人");
                    bundle.putString("ismine", "0");
                    openActivityWithBundle(activity, JiuXingTiZhiCeShiActivity2.class, bundle);
                }
                break;
        }
    }

    /**
     * 加载结果
     */
    public void loadResult() {
        // Credentials and location come from SpUtils with "" as the default, so missing values are
        // sent as empty strings.
        String user_id = SpUtils.getString("user_id", "");
        String token = SpUtils.getString("token", "");
        // The result id comes from the launching intent; loadResult is also called again by the
        // retry paths.
        String id = getIntent().getStringExtra("id");

        String lat = SpUtils.getString("Latitude", "");
        String lng = SpUtils.getString("Longitude", "");

        HttpUtils.post(new ApiParams(activity).getTestResult(token, user_id, id, lat, lng), new HttpCallback() {

            @Override
            public void onSuccess(Object object) {
                // A reply that arrives while the activity is finishing is dropped, so views of a
                // closing screen are not rebuilt.
                if (activity.isFinishing()) return;
                // The reply's data is cast straight to the result model before binding.
                jieguoModel = (JiuxingJieguoModel) ((JsonResult) object).getData();
                bindResultViews();
            }

            @Override
            public void onFailure(String msg) {
                showMessage(msg);
            }

            @Override
            public void onFinish() {
                // Both loading-state calls are made here rather than in onSuccess, so the content
                // area is restored after a failed request as well.
                hideLoading();
                showContent();
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onNetworkError() {
                // The retry callback repeats the whole request with the same stored values.
                showNetworkError(new RetryCallback() {
                    @Override
                    public void retry() {
                        loadResult();
                    }
                });
            }

            @Override
            public void onError(String msg, int status_code) {
                // Status codes and messages are passed to the base class's error handling.
                handleErrorCode(status_code, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10100 with result code 10103, 10104 or 11103 is forwarded, with
        // shareListener, for the share result; all other results go only to the superclass.
        if ((requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103))) {
            com.tencent.tauth.Tencent.handleResultData(data, shareListener);
        }
    }

    @Override
    public void onRetry() {
        loadResult();
    }
}
