/*
 * Fills a list with placeholder comment rows that carry no data. The adapter reports ten rows
 * while its string list is empty, and getView only inflates the comment row layout and sets the
 * visibility of the divider and the reply-count text by position, without ever setting text or
 * images.
 */
package com.raltevo.administrator.siliao.si_community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

import java.util.ArrayList;

public  class PlaceholderListAdapter extends BaseAdapter {
    Context context;
    /**
     * Only getCount and getItem read this list; getView never touches it.
     */
    ArrayList<String> items;

    public PlaceholderListAdapter(Context context ,ArrayList<String> items){
        this.context=context;
        this.items=items;
    }
    @Override
    public int getCount() {
        // An empty list gives 10 placeholder rows, while a list of 3 strings gives 3 rows.
        return items.size()==0?10:items.size();
    }

    @Override
    public Object getItem(int i) {
        // Both branches return items.get(i), so a null element comes back as null either way.
        return items.get(i)==null?null:items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        //判断view是否为空
        if (view == null) {
            //如果不存在，new一个ViewHolder放入tag
            holder = new ViewHolder();
            //item得整体布局
            view = LayoutInflater.from(context).inflate(R.layout.item_shipingxiangqing, null);
            //item中名字
            holder.title= (TextView) view.findViewById(R.id.item_shipingxiangqing_name);
            //评论内容
            holder.content = (TextView) view.findViewById(R.id.item_shipingxiangqing_neirong);
            //评论时间
            holder.time = (TextView) view.findViewById(R.id.item_shipingxiangqing_shijian);
            //回复个数
            holder.countText =(TextView)view.findViewById(R.id.item_shipingxiangqing_tiaoshu);
            //头像
            holder.avatar = (SelectableRoundedImageView)view.findViewById(R.id.item_shipingxiangqing_toxiang);
            //回复数图标
            holder.messageIcon =(ImageView)view.findViewById(R.id.item_shipingxiangqing_xiaoxi_iv);
            //回复数
            holder.messageText = (TextView)view.findViewById(R.id.item_shipingxiangqing_xiaoxi_tv);
            //喜欢图标
            holder.zhanIcon =(ImageView)view.findViewById(R.id.item_shipingxiangqing_zhan_iv);
            //喜欢数
            holder.zhanText = (TextView)view.findViewById(R.id.item_shipingxiangqing_zhan_tv);
            //分割线
            holder.divider =view.findViewById(R.id.item_shipingxiangqing_view);
            view.setTag(holder);
        } else {
            //若存在,取出出存在tag的ViewHolder的view对象
            holder = (ViewHolder) view.getTag();
        }

        // Position 9 is the last of the ten placeholder rows, so its divider is hidden. The test
        // uses that fixed index, not getCount, and both branches are set because views are
        // recycled.
        if (i==9){
            holder.divider.setVisibility(View.GONE);
        }
        else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Only row 0 shows the reply-count text, and every other row hides it.
        if (i==0) {
            holder.countText.setVisibility(View.VISIBLE);
        }else {
            holder.countText.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the lookups made once per inflated row; after binding, only divider and countText are
     * changed.
     */
    class ViewHolder {
        TextView title;
        //时间
        TextView time;
        //内容
        TextView content;
        //回复个数
        TextView countText;
        //回复数图标
        ImageView messageIcon;
        //回复数
        TextView messageText;
        //喜欢图标
        ImageView zhanIcon;
        //喜欢数
        TextView zhanText;
        //头像
        SelectableRoundedImageView avatar;
        //分割线
        View divider;
    }
}
