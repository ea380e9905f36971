/*
 * Shows a list of ZiceListModel results in ListView rows, with child views cached in a holder kept
 * in each row's tag. Each bind sets the conclusion text and one line made from the test name,
 * label and formatted add time. Tapping the row container opens JieGuoActivity through the host
 * BaseActivity, passing the record id. Tapping the second icon calls
 * ResultActionListener.onReportClick with the position, so setListener must be called before rows
 * can be tapped.
 */
package com.raltevo.administrator.siliao.si_me.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_me.model.ZiceListModel;
import com.raltevo.administrator.siliao.si_testing.ui.JieGuoActivity;
import com.raltevo.administrator.siliao.utils.DateUtils;

import java.util.List;

public class TestResultAdapter extends BaseAdapter {

    /**
     * Cast to BaseActivity when a row is tapped, so it must be one.
     */
    Context context;
    ResultActionListener listener;
    List<ZiceListModel> results;

    public TestResultAdapter(Context context,List<ZiceListModel> results){
        this.results = results;
        this.context = context;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    /**
     * Typed accessor for the record at a position; getItem delegates here.
     */
    public ZiceListModel getModel(int position){
        return results.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getModel(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position.
        return i;
    }

    class ResultViewHolder{
        TextView conclusionView;
        TextView testInfoView;
        TextView timeView;
        ImageView secondIcon;
        ImageView firstIcon;
        RelativeLayout itemContainer;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ResultViewHolder holder;
        // Inflate and look up the children only for a new row; a recycled row brings its holder in
        // the tag.
        if(view == null){
            holder = new ResultViewHolder();
            view = LinearLayout.inflate(context,R.layout.ceshi_item_list,null);
            holder.conclusionView = (TextView) view.findViewById(R.id.tv1);
            holder.testInfoView = (TextView) view.findViewById(R.id.tv2);
            holder.timeView = (TextView) view.findViewById(R.id.item_tv3);
            holder.itemContainer = (RelativeLayout) view.findViewById(R.id.rl);
            holder.secondIcon = (ImageView) view.findViewById(R.id.img2);
            holder.firstIcon = (ImageView) view.findViewById(R.id.img1);

            view.setTag(holder);
        }else{
            holder = (ResultViewHolder) view.getTag();
        }

        // Set on every bind so a recycled row shows the current record rather than the one it held
        // before.
        holder.conclusionView.setText(results.get(position).getConclusion());
        // Name and label are joined by a hyphen, followed by a tab and add_time formatted by
        // DateUtils.formatTime as "yyyy.MM.dd HH.mm". For example, name "A" and label "B" give
        // "A-B", a tab, then a date whose hour and minute are separated by a dot.
        holder.testInfoView.setText(results.get(position).getTest_name()+"-"+results.get(position).getTest_label()+"\t"
                  +DateUtils.formatTime(results.get(position).getAdd_time(),"yyyy.MM.dd HH.mm"));


        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The id is converted to a String and stored under the key "id" for the opened
                // screen.
                bundle.putString("id",results.get(position).getId()+"");
                ((BaseActivity)context).startActivityWithBundle((BaseActivity)context, JieGuoActivity.class,bundle);
            }
        });

        holder.secondIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Calls the listener set through setListener with the position; it must be
                 // non-null by then.
                 listener.onReportClick(position);
            }
        });

        return view;
    }

    public void setListener(ResultActionListener listener){
        this.listener = listener;
    }

    public interface ResultActionListener{
        void onReportClick(int position);
    }

}
