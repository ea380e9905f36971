/*
 * Compound view that inflates xingandtextview, which holds a title TextView and a content
 * TextView, and styles them from XingTextView attributes. The colors fall back to the gules and
 * gray1 resources, and the content text is set only when the attribute holds a non-empty string.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;

/**
 * 带星无标题文本项
 */
public class XingTextView extends LinearLayout {

    private TextView titleText=null;
    private TextView contentText=null;
    /**
     * Read from resources during field initialization, before the constructor body runs, and used
     * as defaults when the color attributes are missing.
     */
    private int titleColor=getResources().getColor(R.color.gules);
    private int contentColor=getResources().getColor(R.color.gray1);
    private String text="";

    public XingTextView(Context context) {
        this(context,null);
    }

    public XingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 获取自定义的属性(索引 0: 标题颜色, 1: 内容颜色, 4: 内容文字)
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.XingTextView);
        titleColor=typedArray.getColor(0,titleColor);
        contentColor=typedArray.getColor(1,contentColor);
        // getString returns null when the attribute is absent, and the check below skips setting
        // text in that case.
        text=typedArray.getString(4);
        //加载View视图
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout root's own layout_ attributes are dropped and
        // addView gives it default LinearLayout parameters.
        View view = inflater.inflate(R.layout.xingandtextview, null);
        titleText = (TextView) view.findViewById(R.id.tvs1);
        contentText = (TextView) view.findViewById(R.id.tvs2);
        addView(view);
        //设置字体颜色
        titleText.setTextColor(titleColor);
        contentText.setTextColor(contentColor);
        //设置文字
        if (text != null && !text.equals(""))
            contentText.setText(text);
        // Recycled only after every attribute has been read into fields.
        typedArray.recycle();
    }

}
