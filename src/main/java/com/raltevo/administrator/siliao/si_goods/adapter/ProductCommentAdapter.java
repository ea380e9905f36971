/*
 * Binds product review entries to list rows, reusing each row's cached subviews through a
 * ViewHolder stored in the view's tag. Each row shows the reviewer's avatar, nickname, date and
 * text, an optional rating icon and label, and as many review photos as the row layout has image
 * slots. Because rows are recycled, every visibility and image is reset on each bind. Tapping a
 * photo opens ImagesActivity2 through the hosting ShangPin_PingLunActivity, passing all of the
 * review's image paths and the index of the tapped photo.
 */
package com.raltevo.administrator.siliao.si_goods.adapter;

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
import com.raltevo.administrator.siliao.si_goods.model.ShangPinPingLunModel;
import com.raltevo.administrator.siliao.si_goods.ui.ShangPin_PingLunActivity;
import com.raltevo.administrator.siliao.si_other.ui.ImagesActivity2;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

import java.util.List;

public class ProductCommentAdapter extends BaseAdapter {

    Context context;

    List<ShangPinPingLunModel.DataBean> items;

    public ProductCommentAdapter(Context context,List<ShangPinPingLunModel.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Controls the rating row. The values 0 and 4 show it, and any other value hides it. The field
     * stays 0 until setType is called.
     */
    int type;
    public void setType(int type){
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row inflates the layout and caches its subviews in a new holder. A recycled row
        // takes the cached holder back from its tag, so findViewById runs only on inflation.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shangpinpinglun, null);
            holder.headImg = (SelectableRoundedImageView)convertView.findViewById(R.id.item_img);
            holder.starIcon = (ImageView) convertView.findViewById(R.id.item_img2);
            holder.nicknameTv = (TextView)convertView.findViewById(R.id.item_tv);
            holder.timeTv = (TextView)convertView.findViewById(R.id.item_tv2);
            holder.contentTv = (TextView)convertView.findViewById(R.id.item_tv3);
            holder.starText = (TextView)convertView.findViewById(R.id.item_tv5);
            holder.starLayout = (LinearLayout) convertView.findViewById(R.id.item_ll1);
            holder.imgLayout = (LinearLayout) convertView.findViewById(R.id.item_ll2);
            holder.divider = convertView.findViewById(R.id.item_view);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

        if(type == 0){
            holder.starLayout.setVisibility(View.VISIBLE);
        }else if(type == 4){
            holder.starLayout.setVisibility(View.VISIBLE);
        } else {
            holder.starLayout.setVisibility(View.GONE);
        }

        // Ratings 1, 2 and 3 pick a poor, middle or good face icon and label. Any other value
        // leaves the icon and label as they already were on the row.
        if(items.get(position).getStar() == 1){
            holder.starIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.ku_cheng));
            holder.starText.setText("差评");
        }else if(items.get(position).getStar() == 2){
            holder.starIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.xiao_cheng));
            holder.starText.setText("中评");
        }else if(items.get(position).getStar() == 3){
            holder.starIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.kaixin_cheng));
            holder.starText.setText("好评");
        }

        // 头像
        ImageLoader.loadFullImage(context,ImageLoader.toAbsoluteUrl(items.get(position).getHead_img()),holder.headImg);
        // 昵称
        holder.nicknameTv.setText(""+items.get(position).getNickname());
        // 时间
        holder.timeTv.setText(DateUtils.formatTime(items.get(position).getAdd_time(),"yyyy/MM/dd"));
        // 评论内容
        holder.contentTv.setText(""+items.get(position).getContent());

        // 图片集合
        String imgs = "";
        // An empty image list hides the whole photo strip. The list itself must not be null.
        if(items.get(position).getImgs().size() == 0){
            holder.imgLayout.setVisibility(View.GONE);
        } else {
            holder.imgLayout.setVisibility(View.VISIBLE);

            // Every slot is hidden first, because a recycled row may still show photos from an
            // earlier review with more images.
            for(int k=0;k<holder.imgLayout.getChildCount();k++){
                ((ImageView)holder.imgLayout.getChildAt(k)).setVisibility(View.GONE);
            }

            for(int k=0;k<items.get(position).getImgs().size();k++){
                // Only as many images as there are slots get displayed, but every path is joined
                // into imgs. For example, paths a.jpg and b.jpg give "a.jpg&&b.jpg", with no
                // separator after the last path.
                if(k < holder.imgLayout.getChildCount()){
                    ((ImageView)holder.imgLayout.getChildAt(k)).setVisibility(View.VISIBLE);
                    ImageLoader.loadFullImage(context,ImageLoader.toAbsoluteUrl(items.get(position).getImgs().get(k).getImg()),
                            (ImageView)holder.imgLayout.getChildAt(k));
                }
                imgs += items.get(position).getImgs().get(k).getImg();
                if(k < items.get(position).getImgs().size()-1){
                    imgs += "&&";
                }
            }
        }


        // Listeners go only on slots that show a photo. Each one captures the whole joined string
        // and its own index k as the page to open first, so tapping the second photo passes page
        // 1.
        for(int k=0;k<Math.min(items.get(position).getImgs().size(), holder.imgLayout.getChildCount());k++){

            final String finalImgs = imgs;
            final int page = k;
            ((ImageView)holder.imgLayout.getChildAt(k)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The cast below requires the adapter's context to be a
                    // ShangPin_PingLunActivity. Any other context would throw ClassCastException
                    // on tap.
                    Bundle bundle = new Bundle();
                    bundle.putString("imgs", finalImgs);
                    bundle.putInt("page", page);
                    ((ShangPin_PingLunActivity)context).startActivityWithBundle(((ShangPin_PingLunActivity)context),ImagesActivity2.class,bundle);
                }
            });
        }

        // The divider is hidden only under the last row. It must be shown again on other rows,
        // since a recycled last row would otherwise keep it hidden.
        if(position == items.size() - 1){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        // 头像，评分图标
        SelectableRoundedImageView headImg;
        ImageView starIcon;
        // 昵称，时间，内容  ,评分
        TextView nicknameTv, timeTv, contentTv  ,starText;
        // 评分的布局，图片的布局
        LinearLayout starLayout ,imgLayout;
        View divider;
    }
}
