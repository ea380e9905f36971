/*
 * Shows a collapsible text block above a list of ShangJiaModel.StylesBean entries. setData may run
 * before or after the view exists: it always stores content and styles, but applies them at once
 * only when tv01 is bound. Otherwise onActivityCreated applies the stored values when it finds
 * tv01 empty. Both paths measure the text after layout to decide whether to clamp it to three
 * lines and show the img1 toggle, rebuild the StylesAdapter, and open a style popup on item taps.
 * onClick toggles the clamp, and onDestroyView dismisses any open popup.
 */
package com.raltevo.administrator.siliao.si_shop.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseFragment;
import com.raltevo.administrator.siliao.si_shop.adapter.StylesAdapter;
import com.raltevo.administrator.siliao.si_shop.model.ShangJiaModel;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.views.JLListView;

import java.util.List;

public class Fragment_ShangJia01 extends BaseFragment {


    @Bind(R.id.listview)
    JLListView listview;


    @Bind(R.id.tv01)
    TextView tv01;
    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.ll2)
    LinearLayout ll2;



    /**
     * True while the whole text is visible, including when it fits in three lines and no toggle is
     * shown. onClick reads it to decide which way to switch.
     */
    boolean expanded = false;
    List<ShangJiaModel.StylesBean> styles;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_shangjia01, null);
        ButterKnife.bind(this, view);


        return view;
    }


    /**
     * Keeps the text handed to setData before the views were bound, so onActivityCreated can show
     * it.
     */
    String content = "";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Empty text means setData has not yet filled this view, so the stored content and styles
        // are applied here. If setData already ran with bound views, this block is skipped and the
        // list is not rebuilt.
        if (tv01.getText().toString().equals("")){

            tv01.setText(content);
            // getLineCount is only valid after layout, so the check is posted to run once tv01 has
            // been measured. Five lines, for example, are clamped to three with img1 shown, while
            // three or fewer leave img1 hidden.
            tv01.post(new Runnable() {
                @Override
                public void run() {
                    if (tv01.getLineCount() <= 3) {
                        img1.setVisibility(View.GONE);
                        expanded = true;
                    } else {
                        tv01.setMaxLines(3);
                        img1.setVisibility(View.VISIBLE);
                        expanded = false;
                    }
                }
            });



            // The section holding the list is hidden when there are no styles, including when the
            // list is null.
            if (styles != null&&styles.size()>=1){
                ll2.setVisibility(View.VISIBLE);
            }else{
                ll2.setVisibility(View.GONE);
            }
            adapter = new StylesAdapter(activity,styles);
            listview.setAdapter(adapter);
            adapter.setListener(new StylesAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The popup is anchored on img1 and kept in popup so onDestroyView can close
                    // it.
                    popup = PopupHelper.showStylePopup(activity,img1,styles.get(position));
                }
            });
        }

    }

    private PopupWindow popup;

    @Override
    public void onDestroyView() {
        // Dismissing here keeps a popup from staying on screen after the fragment's views are
        // gone.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
        super.onDestroyView();
    }

    @Override
    @OnClick({R.id.ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll:
                // Expanded text goes back to three lines, and collapsed text opens to up to 1000
                // lines. img1's drawable is swapped to match, and expanded is flipped for the next
                // tap.
                if (expanded) {
                    tv01.setMaxLines(3);
                    img1.setImageDrawable(getResources().getDrawable(R.mipmap.xia_hui));
                    expanded = false;
                } else {
                    tv01.setMaxLines(1000);
                    img1.setImageDrawable(getResources().getDrawable(R.mipmap.shang_hui));
                    expanded = true;
                }
                break;

            default:
                break;
        }
    }

    StylesAdapter adapter;

    public void setData(final List<ShangJiaModel.StylesBean> styles , String content) {

        this.content = content;
        this.styles = styles;
        // tv01 is null until the view is bound. In that case only the fields above are set, and
        // onActivityCreated finishes the work.
        if (tv01!=null){
            tv01.setText(content);
            tv01.post(new Runnable() {
                @Override
                public void run() {
                    if (tv01.getLineCount() <= 3) {
                        img1.setVisibility(View.GONE);
                        expanded = true;
                    } else {
                        tv01.setMaxLines(3);
                        img1.setVisibility(View.VISIBLE);
                        expanded = false;
                    }
                }
            });
            if (styles != null&&styles.size()>=1){
                ll2.setVisibility(View.VISIBLE);
            }else{
                ll2.setVisibility(View.GONE);
            }
            adapter = new StylesAdapter(activity,styles);
            listview.setAdapter(adapter);
            adapter.setListener(new StylesAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The listener reads the styles parameter captured at this call, which is the
                    // same list just stored in the field.
                    popup = PopupHelper.showStylePopup(activity,img1,styles.get(position));
                }
            });
        }

    }
}
