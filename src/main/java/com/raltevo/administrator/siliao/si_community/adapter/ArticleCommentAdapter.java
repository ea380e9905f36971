/*
 * Binds a list of article comments into rows and lets the user like a comment. getView inflates or
 * recycles a row, caches its child views in a ViewHolder kept as the view's tag, then fills in the
 * name, text, relative time, avatar, reply count and like count from the DataBean at that
 * position. Tapping a row's like area calls sendLike, which checks login and network, posts the
 * token, user id, article id and comment id, and on success updates the tapped layout's icon and
 * count in place. The context must be a BaseActivity, because sendLike casts it for the network
 * check and the token refresh.
 */
package com.raltevo.administrator.siliao.si_community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_community.model.WenZhangPingLunModel;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper2;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

import java.util.List;

public class ArticleCommentAdapter extends BaseAdapter{
    /**
     * Used for inflation, resources and toasts, and cast to BaseActivity inside sendLike.
     */
    Context context;
    /**
     * Held by reference and read on every call; getCount and getItem treat null as empty, while
     * getView and the click listener index it directly.
     */
    List<WenZhangPingLunModel.DataBean> dataList;

    public ArticleCommentAdapter(Context context,List<WenZhangPingLunModel.DataBean> dataList){
        this.context=context;
        this.dataList=dataList;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list asks for no views.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList == null ? null : dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it follows the row's place rather than the comment.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        //判断view是否为空
        if (view == null) {
            //如果不存在，new一个ViewHolder放入tag
            holder = new ViewHolder();
            //item得整体布局
            view = LayoutInflater.from(context).inflate(R.layout.item_shipingxiangqing, null);
            //item中名字
            holder.nickname = (TextView) view.findViewById(R.id.item_shipingxiangqing_name);
            //评论内容
            holder.content = (TextView) view.findViewById(R.id.item_shipingxiangqing_neirong);
            //评论时间
            holder.time = (TextView) view.findViewById(R.id.item_shipingxiangqing_shijian);
            //回复个数
            holder.replyCountText =(TextView)view.findViewById(R.id.item_shipingxiangqing_tiaoshu);
            //头像
            holder.headImage = (SelectableRoundedImageView)view.findViewById(R.id.item_shipingxiangqing_toxiang);
            //回复数
            holder.replyNum = (TextView)view.findViewById(R.id.item_shipingxiangqing_xiaoxi_tv);
            //喜欢数
            holder.likesNum = (TextView)view.findViewById(R.id.item_shipingxiangqing_zhan_tv);
            //喜欢布局
            holder.likeLayout = (RippleViewLinearLayout)view.findViewById(R.id.item_ll2);
            //分割线
            holder.divider =view.findViewById(R.id.item_shipingxiangqing_view);
            holder.likeIcon =(ImageView)view.findViewById(R.id.item_shipingxiangqing_zhan_iv);
            // Storing the holder as the tag lets a recycled view skip all the findViewById lookups
            // on later binds.
            view.setTag(holder);
        } else {
            //若存在,取出出存在tag的ViewHolder的view对象
            holder = (ViewHolder) view.getTag();
        }

        // Hides the divider under the last row only: with 5 comments, position 4 gets GONE and
        // positions 0 to 3 get VISIBLE. Both branches are set because a recycled view keeps its
        // previous visibility.
        if (i==dataList.size()-1){
            holder.divider.setVisibility(View.GONE);
        }
        else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The "view all" line appears only when the comment has at least one reply; a reply_num of
        // 0 hides it.
        if (dataList.get(i).getReply_num()>0){
            holder.replyCountText.setVisibility(View.VISIBLE);
        }
        else {
            holder.replyCountText.setVisibility(View.GONE);
        }
       //设置了是否点赞
        if (dataList.get(i).getIs_likes()==1){
            // An is_likes of 1 shows the highlighted icon and 0 shows the grey one; any other
            // value leaves the icon the recycled row already had.
            holder.likeIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_zhan_cheng));
        }else  if (dataList.get(i).getIs_likes()==0){
            holder.likeIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_zhan_hui));
        }

        holder.nickname.setText(dataList.get(i).getNickname());
        holder.content.setText(dataList.get(i).getContent());
        holder.time.setText(DateUtils.formatRelativeTime(dataList.get(i).getAdd_time()));
        // For example, a reply_num of 3 gives "查看全部3条评论".
        holder.replyCountText.setText("查看全部"+dataList.get(i).getReply_num()+"条评论");
        //设置头像
        if (dataList.get(i).getHead_img()!=null){
            // The stored head image path is made absolute before loading; a null path starts no
            // load.
            ImageLoader.loadFullImage(context, ImageLoader.toAbsoluteUrl(dataList.get(i).getHead_img()),holder.headImage);
        }
        holder.replyNum.setText(""+dataList.get(i).getReply_num());
        holder.likesNum.setText(""+dataList.get(i).getLikes_num());
        // Keeps the likes TextView as the like layout's tag; sendLike's success path reads the
        // count from the layout's second child instead.
        holder.likeLayout.setTag(holder.likesNum);
        // Each bind replaces the listener, so a recycled row always likes the comment at its
        // current position, with the ids read from dataList at click time.
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //喜欢的点击事件
                sendLike(dataList.get(i).getArt_id(),dataList.get(i).getId(),view);

            }
        });
        return view;
    }

    /**
     * Sends one like request for a comment. When the user is not logged in, it shows a toast and
     * returns; when checkNetwork fails, it returns without a message. The view is the tapped like
     * layout, which is updated directly when the server reports success.
     */
    public void sendLike(int  articleId, int  commentId, final View view){
        if (!LoginUtils.isLoggedIn()) {
            ToastUtils.showToast(context, "您还未登录，请先登录！");
            return;
        }
        if (!((BaseActivity) context).checkNetwork()) {
            return;
        }

        // The body carries the stored token and user id (an empty string when unset) plus both ids
        // as decimal strings.
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("article_id", ""+articleId);
        params.addBodyParameter("comment_id", ""+commentId);

        HttpHelper.post("https://www.community.example/api/article/likes", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                String result = responseData.result;
                LogUtils.error("CompanyDetailActivity", result);
                // The errCode picks the outcome: 0 means success, 2001 means refresh the token and
                // retry, and any other code shows the server's message.
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                         // Relies on the like layout holding the icon as child 0 and the count
                         // text as child 1; a different child order would make these casts fail.
                         LinearLayout   layout=(LinearLayout)view;
                          ImageView tubiao=(ImageView)layout.getChildAt(0);
                          tubiao.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_zhan_cheng));
                          TextView zan=(TextView)layout.getChildAt(1);
                          // Parses the shown count and adds one, so "12" becomes "13"; the text
                          // must be a plain integer, as getView sets it from getLikes_num.
                          zan.setText((Integer.valueOf(zan.getText().toString())) +1+"");

                        break;
                    // Asks the activity to refresh the token and registers a listener that resends
                    // the same like, with the same view, when onTokenRefreshed runs.
                    case 2001:
                        ((BaseActivity) context).refreshToken();
                        ((BaseActivity) context).refreshListener = new BaseActivity.TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                sendLike(articleId,commentId,view);
                            }
                        };
                        break;
                    // Appending "" turns a null message into the text "null" rather than passing
                    // null to the toast.
                    default:
                        ToastUtils.showToast(context, jsonResult.getMessage() + "");
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {

            }
        });

    }

    /**
     * Holds the child views found once for each inflated row; it is stored as that row's tag and
     * reused whenever the list recycles the row.
     */
    class ViewHolder {
        //名字
        TextView nickname;
        //时间
        TextView time;
        //内容
        TextView content;
        //回复个数
        TextView replyCountText;
        //头像
        SelectableRoundedImageView headImage;
        //回复数
        TextView replyNum;
        //喜欢数
        TextView likesNum;
        //分割线
        View divider;
        //喜欢的布局
        RippleViewLinearLayout likeLayout;
        /**
         * Switched between the highlighted and grey drawables by is_likes on each bind.
         */
        ImageView likeIcon;
    }
}
