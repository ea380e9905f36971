/*
 * Binds a timeline of logistics entries in reverse list order: row position p reads entry
 * size-1-p, so the last element of the list is shown at the top. The top row gets the main color
 * and its own dot drawable, and later rows are gray. The bottom row hides its connecting lines.
 * Each message is scanned for runs of 11 digits, which become bold, underlined, clickable spans
 * that show those digits in a toast. Messages without such a run are shown as plain text.
 */
package com.raltevo.administrator.siliao.si_goods.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_goods.model.DingDanXiangQingModel;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 物流信息适配器
 */
public class LogisticsAdapter extends BaseAdapter {

    private Context context;

    /**
     * getView reads this list in reverse by index, but getItem(position) is not reversed and
     * returns the element at position itself.
     */
    List<DingDanXiangQingModel.DataBean.LogisticsBean> logistics;

    public LogisticsAdapter(Context context, List<DingDanXiangQingModel.DataBean.LogisticsBean> logistics) {
        this.context = context;
        this.logistics = logistics;
    }

    @Override
    public int getCount() {
        return logistics != null ? logistics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return logistics != null ? logistics.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LogisticsViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new LogisticsViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_chakaiwuliu, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_chakanwuliu_img);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.item_chakanwuliu_title_tv);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.item_chakanwuliu_shijian_tv);
            viewHolder.topLine = convertView.findViewById(R.id.item_chakanwuliu_view1);
            viewHolder.bottomLine = convertView.findViewById(R.id.item_chakanwuliu_view2);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.item_chakanwuliu_ll);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LogisticsViewHolder) convertView.getTag();
        }

        // Reversed index: with 3 entries, position 0 shows entry 2 and position 2 shows entry 0.
        viewHolder.timeText.setText(logistics.get(logistics.size() - 1 - position).getTime());
        // Both branches set the text colors and the icon, so a recycled row does not keep the top
        // row's highlight.
        if (position == 0) {
            viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.color_main));
            viewHolder.timeText.setTextColor(context.getResources().getColor(R.color.color_main));
            viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.round_dian1_10));
        } else {
            viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.gray2));
            viewHolder.timeText.setTextColor(context.getResources().getColor(R.color.gray2));
            viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.round_dian_10));
        }

        //用字符串(11位电话)去拆分原字符串，得到的就是不满足条件字符串，再与原字符串对比拆分过的内容，得到满足条件字符串
        Pattern p = Pattern.compile("[0-9]*");
        // 要验证的字符串
        String str = logistics.get(logistics.size() - 1 - position).getMessage();
        // index counts the numbers found so far, has records whether any was found, and split
        // holds the pieces of the remaining text after the latest number.
        int index = 0;
        boolean has = false;
        String[] split = new String[0];
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Tests 11-character windows, resuming after each match, so a message shorter than 11 characters skips the loop
        // and is shown as plain text. matches() needs all 11 characters to be digits.
        for (int i = 0; i < str.length() - 10; i++) {
            String substring = str.substring(i, i + 11);
            Matcher m1 = p.matcher(substring);
            if (m1.matches()) {
                //存在包含电话的字符串
                has = true;
                if (index == 0) {
                    // First number: the whole message is split on the 11 digits with limit -1, so
                    // empty pieces are kept, and split[0] is the text before the number. Example:
                    // "call 12345678901 now" matches at i = 5, giving split = ["call ", " now"].
                    split = str.split(str.substring(i, i + 11), -1);
                    //起始段落
                    SpannableString span1 = new SpannableString(split[0] + " ");
                    ssb.append(span1);
                } else {
                    //之后段落查找
                    split = split[1].split(str.substring(i, i + 11), -1);
                    //中间段落
                    SpannableString span2 = new SpannableString(" " + split[0] + " ");
                    ssb.append(span2);
                }
                index++;
                //修改后的语句
                SpannableString textSpan = new SpannableString(str.substring(i, i + 11));
                //处理点击事件
                final int finals = i;
                textSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setFakeBoldText(true);//设置是否是用粗体文本
                        ds.setColor(context.getResources().getColor(R.color.blue)); //设置文字颜色
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View widget) {
                        // Rereads this row's message and cuts the same 11 characters, so the toast
                        // shows the tapped digits.
                        ToastUtils.showToast(context, logistics.get(logistics.size() - 1 - position).getMessage().substring(finals, finals + 11));
                    }
                }, 0, textSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(textSpan);
                // Skips past the matched digits, and with the loop's i++ the next window starts
                // right after the number. In the example i goes from 5 to 16, which ends the loop
                // because it runs only while i < 10.
                i += 10;
            }
        }

        if (!has) {
            viewHolder.titleText.setText(logistics.get(logistics.size() - 1 - position).getMessage());
        } else {
            // Text after the last number is appended only when the last split gave exactly two
            // pieces. In the example this adds " now".
            if (split.length == 2) {
                SpannableString span3 = new SpannableString(" " + split[1]);
                ssb.append(span3);
            }
            viewHolder.titleText.setText(ssb);
            // LinkMovementMethod is what lets the ClickableSpan receive taps on the text.
            viewHolder.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        //最后一个不显示垂直线
        if (position == logistics.size() - 1) {
            viewHolder.bottomLine.setVisibility(View.GONE);
            viewHolder.topLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
            viewHolder.topLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class LogisticsViewHolder {
        ImageView icon;
        TextView titleText, timeText;
        View topLine, bottomLine;
        LinearLayout container;
    }
}
