/*
 * Shows search results that mix articles, videos and Q&A posts. getView fills each recycled row
 * with a thumbnail, a bracketed category and title, a label line and a line of time, author and
 * reply count. The label source and badge depend on the category name. A click opens a detail
 * activity chosen by the item's type, passing its id in a Bundle under "id". The context must be a
 * BaseActivity, because the click handler casts it.
 */
package com.raltevo.administrator.siliao.si_community.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_community.model.ShoSuoModel;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.HWImageView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.util.List;

public class SearchResultAdapter extends  BaseAdapter {
   private Context context;
    /**
     * Read by position on every bind and again at click time; getCount and getItem treat null as
     * empty.
     */
    List<ShoSuoModel.DataBean> items;

    public SearchResultAdapter(Context context,List<ShoSuoModel.DataBean> items){
        this.context=context;
        this.items=items;
    }
    @Override
    public int getCount() {
        return items!=null?items.size():0;
    }

    @Override
    public Object getItem(int i) {
        return items!=null?items.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        //判断view是否为空
        if (view == null) {
            //如果不存在，new一个ViewHolder放入tag
            holder = new ViewHolder();
            //item得整体布局
            view = LayoutInflater.from(context).inflate(R.layout.item_shosuo, null);
            //item左侧图片
            holder.thumb= (HWImageView) view.findViewById(R.id.item_img);
            //角标图片
            holder.badge = (ImageView) view.findViewById(R.id.item_img2);
            //文章标题
            holder.titleText= (TextView) view.findViewById(R.id.item_tv1);
            //标签
            holder.labelsText =(TextView)view.findViewById(R.id.item_tv2);
            //作者、评论数、时间
            holder.infoText = (TextView)view.findViewById(R.id.item_tv3);
            //标签布局
            holder.labelsLayout = (LinearLayout) view.findViewById(R.id.item_ll);
            //item点击事件布局
            holder.clickLayout =(RippleViewLinearLayout) view.findViewById(R.id.ll);
             //分割线
            holder.divider =view.findViewById(R.id.item_view);
            view.setTag(holder);
        } else {
            //若存在,取出出存在tag的ViewHolder的view对象
            holder = (ViewHolder) view.getTag();
        }
        // Loads the thumbnail at 300 by 300 from getThumb as given, without making the path
        // absolute.
        ImageLoader.loadFullImageSized(context, items.get(i).getThumb(), holder.thumb, 300, 300);
        // Gives a title such as " [A] T" for category "A" and title "T"; getCate_name must not be
        // null for the equals test that follows.
        holder.titleText.setText(" ["+items.get(i).getCate_name()+"] " + items.get(i).getTitle());
        if (items.get(i).getCate_name().equals("问答专区")){
            holder.titleText.setText(" ["+"问答专区"+"] " +   items.get(i).getTitle());
            holder.badge.setVisibility(View.GONE);
            //设置标签
            if (items.get(i).getArt_common() != null){
                String  laberText="";
                // Joins each art_common category name followed by two spaces, so "A" and "B" give
                // "A  B  " with the trailing spaces kept.
                for (int j=0;j<items.get(i).getArt_common().size();j++){
                    laberText=laberText + items.get(i).getArt_common().get(j).getCate_name()+"  ";
                }
                holder.labelsText.setText(laberText);
                holder.labelsLayout.setVisibility(View.VISIBLE);
            }else {
                holder.labelsLayout.setVisibility(View.GONE);
            }

        }else {
            // Outside the Q&A branch, the badge image is shown only for the 养生讲堂 category.
            if(items.get(i).getCate_name().equals("养生讲堂")){
                holder.badge.setVisibility(View.VISIBLE);
            }else {
                holder.badge.setVisibility(View.GONE);
            }
            //设置标签
            if (!items.get(i).getLabels().get(0).equals("")){
                // Reached when the first label is non-empty, so getLabels must return a list with
                // at least one element; an empty first label hides the whole label row.
                String  laberText="";
                for (int j=0;j<items.get(i).getLabels().size();j++){
                    laberText=laberText + items.get(i).getLabels().get(j)+"  ";
                }
                holder.labelsText.setText(laberText);
                holder.labelsLayout.setVisibility(View.VISIBLE);
            }else {
                holder.labelsLayout.setVisibility(View.GONE);
            }
        }
        // Each bind replaces the listener; the item's type and id are read at click time from
        // position i.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Type 1 opens WenzhangDetailActivity, type 2 opens ShiPingXiangQingActivity1, and
                // any other type opens WenDaXiangQingActivity. Each gets the id as a string.
                if (items.get(i).getType()==1){
                    Bundle bundle=new Bundle();
                    bundle.putString("id",""+items.get(i).getId());
                    ((BaseActivity)context).startActivityWithBundle(((BaseActivity)context), WenzhangDetailActivity.class,bundle);

                }else  if (items.get(i).getType()==2){
                    Bundle bundle=new Bundle();
                    bundle.putString("id",""+items.get(i).getId());
                    ((BaseActivity)context).startActivityWithBundle(((BaseActivity)context), ShiPingXiangQingActivity1.class,bundle);
                }else {
                    Bundle bundle=new Bundle();
                    bundle.putString("id",""+items.get(i).getId());
                    ((BaseActivity)context).startActivityWithBundle(((BaseActivity)context), WenDaXiangQingActivity.class,bundle);
                }
            }
        });
       // Uses the author when it is non-empty and the nickname otherwise. For example, author "A"
       // with 5 comments gives "<relative time>    A    5回复". getAuthor must not be null.
       if (!items.get(i).getAuthor().equals("")){
           holder.infoText.setText(DateUtils.formatRelativeTime(items.get(i).getAdd_time())+"    "+items.get(i).getAuthor()+"    "+items.get(i).getComment_num()+"回复");
       }else {
           holder.infoText.setText(DateUtils.formatRelativeTime(items.get(i).getAdd_time())+"    "+items.get(i).getNickname()+"    "+items.get(i).getComment_num()+"回复");
       }

        // Hides the divider under the last result only; both branches are set because rows are
        // recycled.
        if (i==items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Caches the row's child views once per inflation; clickLayout takes the click listener and
     * labelsLayout is shown or hidden as a whole.
     */
    class ViewHolder {
        HWImageView thumb;
        ImageView badge;
        TextView titleText;
        TextView labelsText;
        TextView infoText;
        RippleViewLinearLayout clickLayout;
        LinearLayout labelsLayout;
        View divider;
    }
}
