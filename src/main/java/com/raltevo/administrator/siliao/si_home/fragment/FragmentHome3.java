/*
 * Shows a question list in one home-screen section. showQuestions clears the lists container,
 * inflates one row per question, fills in its title, tag names, reply count and thumbnail, and
 * wires the row to a question detail screen. rl1 opens a list screen with a back-title extra.
 * onCreateView binds lists and rl1 to the view the base class returns, and onDestroyView unbinds
 * them. Those fields are usable only between the two calls, so showQuestions must run while the
 * view exists.
 */
package com.raltevo.administrator.siliao.si_home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.raltevo.administrator.siliao.base.BaseFragment;
import com.raltevo.administrator.siliao.si_community.ui.HomeListActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_home.model.HomeModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;

import java.util.List;

public class FragmentHome3 extends BaseFragment {

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_4, container, false);
        return view;
    }


    @Bind(R.id.lists)
    LinearLayout lists;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Bind(R.id.rl1)
    RelativeLayout rl1;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow super, because it runs on the view that the base class returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls lists and rl1, so the fragment stops holding the destroyed views.
        ButterKnife.unbind(this);

    }

    @OnClick(R.id.rl1)
    public void onClick() {
        Bundle bundle = new Bundle();
        // The "backtitle" extra carries a fixed string for the next screen.
        bundle.putString("backtitle", "社区");
        openActivityWithBundle(activity, HomeListActivity1.class, bundle);
    }


    public void showQuestions(final List<HomeModel.QuestionBean> questions) {
        // Clearing the container first makes each call replace the rows instead of appending to
        // them; an empty list leaves the container empty.
        lists.removeAllViews();
        for (int i = 0; i < questions.size(); i++) {
            // Inflating with a null parent skips the root's layout params from XML, so addView
            // later gives the row default params.
            View inflate = LayoutInflater.from(activity).inflate(R.layout.home_wenda_item, null);

            View view1 = inflate.findViewById(R.id.view1);
            TextView tv1 = (TextView) inflate.findViewById(R.id.tv1);
            TextView tv2 = (TextView) inflate.findViewById(R.id.tv2);
            TextView tv3 = (TextView) inflate.findViewById(R.id.tv3);
            ImageView img1 = (ImageView) inflate.findViewById(R.id.img);
            // Only the first row shows view1. With three questions, row 0 shows it and rows 1 and
            // 2 hide it.
            if (i == 0) {
                view1.setVisibility(View.VISIBLE);
            } else {
                view1.setVisibility(View.GONE);
            }
            if (questions != null) {
                tv1.setText(questions.get(i).getTitle() + "");
                // The reply text is the comment count followed by a fixed suffix.
                tv3.setText(questions.get(i).getComment_num() + "" + " 回复");
                String taglist = "";
                // Each category name is followed by two spaces, so tags A and B give "A  B  ". A
                // question with no tags gets empty tag text.
                for (int j = 0; j < questions.get(i).getArt_common().size(); j++) {
                    taglist += questions.get(i).getArt_common().get(j).getCate_name() + "  ";
                }
                tv2.setText(taglist);
                // The thumbnail is requested at 300 by 300.
                ImageLoader.loadFullImageSized(activity, questions.get(i).getThumb(), img1, 300, 300);

            }


            lists.addView(inflate);
            // finalI fixes the row's position. The id is read from the final questions list when
            // the row is tapped.
            int finalI = i;
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + questions.get(finalI).getId());
                    openActivityWithBundle(activity, WenDaXiangQingActivity.class, bundle);
                }
            });
        }

    }


}
