/*
 * Lists names as rows, each with an icon chosen by its position and a gray background when the
 * name also appears in the selected list. Rows are recycled through a holder stored in the view's
 * tag, so background, text, icon and click handler are all set again on each bind. A tap on a
 * row's inner layout hands both the position and that row's item layout to the listener, so the
 * listener can act on the tapped row's view directly. setListener has to be called before any row
 * is tapped.
 */
package com.raltevo.administrator.siliao.si_other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.HWRelativeLayout;

import java.util.List;

public class KeshiAdapter extends BaseAdapter {
    List<String> names;
    /**
     * Names compared with equals against entries of names; a row whose name is found here gets the
     * gray background, whatever the order or number of repeats.
     */
    List<String> selectedNames;
    Context context;

    public KeshiAdapter(Context context, List<String> names, List<String> selectedNames) {
        this.context = context;
        this.names = names;
        this.selectedNames=selectedNames;
    }

    @Override
    public int getCount() {
        return names!=null?names.size():0;
    }

    @Override
    public Object getItem(int position) {
        return names!=null?names.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Icons indexed by row position, so the position must stay below 19, the array's length: the
     * 19th name uses keshi19.
     */
    int keshiImages[] = {R.mipmap.keshi1,R.mipmap.keshi2,R.mipmap.keshi3,R.mipmap.keshi4,R.mipmap.keshi5,R.mipmap.keshi6,
            R.mipmap.keshi7,R.mipmap.keshi8,R.mipmap.keshi9,R.mipmap.keshi10,R.mipmap.keshi11,R.mipmap.keshi12,
            R.mipmap.keshi13,R.mipmap.keshi14,R.mipmap.keshi15,R.mipmap.keshi16,R.mipmap.keshi17,R.mipmap.keshi18,
            R.mipmap.keshi19};
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView==null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popu_keshi,null);
            holder.title = (TextView) convertView.findViewById(R.id.item_tv);
            holder.image = (ImageView) convertView.findViewById(R.id.item_img);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.topDivider=convertView.findViewById(R.id.item_view1);
            holder.bottomDivider=convertView.findViewById(R.id.item_view2);
            holder.itemLayout= (HWRelativeLayout) convertView.findViewById(R.id.item_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset to transparent first because a recycled row may still carry the gray of a selected
        // name it showed earlier.
        holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
        // Linear scan with no early exit: with selectedNames ["A","C"] and the row "C", the second
        // pass matches and sets the gray; a repeated name just sets the same color again.
        for(int i=0;i<selectedNames.size();i++){
            if (selectedNames.get(i).equals(names.get(position))){
                holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.gray3tr50));
            }
        }

        holder.title.setText(names.get(position));
        holder.image.setImageDrawable(context.getResources().getDrawable(keshiImages[position]));

        // Rebound on every call so a recycled row reports the position it shows now; holder is
        // final, so the click passes the layout of this same row.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position,holder.itemLayout);
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView title;
        ImageView image;
        LinearLayout layout;
        View topDivider,bottomDivider;
        HWRelativeLayout itemLayout;
    }

    OnKeshiClickListener listener;
    public void setListener(OnKeshiClickListener listener) {
        this.listener = listener;
    }

    public interface OnKeshiClickListener{
        void onItemClick(int position,HWRelativeLayout view);
    }
}
