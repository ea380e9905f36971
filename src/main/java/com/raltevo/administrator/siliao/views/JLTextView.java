/*
 * A TextView whose measured height comes from an estimated line count. The text's one-line pixel
 * width is divided by the screen width minus the parent's horizontal padding and rounded up. That
 * count is multiplied by the font's line height, and compound padding is added. The context must
 * be an Activity and the parent a LinearLayout, since the code casts both.
 */
package com.raltevo.administrator.siliao.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JLTextView extends TextView {
    Context context;
    public JLTextView(Context context) {
        super(context);
        this.context = context;
    }

    public JLTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public JLTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is recomputed only once super has built a text layout; otherwise the normal
        // measurement stands.
        if (getLayout() != null) {
            int h = (int) Math.ceil(measureContentHeight(getText().toString()))
                    + getCompoundPaddingTop() + getCompoundPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), h);
        }
    }

    private float measureContentHeight(String msg) {
        Activity context=(Activity)JLTextView.this.context;
        int screenWidth = context.getWindowManager().getDefaultDisplay()
                .getWidth();
        float leftPad=((LinearLayout)(getParent())).getPaddingLeft(); // 要减去padding值
        float rightPad=((LinearLayout)(getParent())).getPaddingRight(); // 要减去padding值

        screenWidth=(int) (screenWidth-leftPad-rightPad);

        float allTextHeight = 0;
        // Text 1500 px wide on a 1080 px screen with padding 40 and 40 leaves 1000 px, giving
        // ceil(1.5) = 2 lines; at a 40 px line height that is 80 px.
        int lines = (int) Math.ceil(getPaint().measureText(msg) / screenWidth);// 文字的宽度除以可用宽度即为行数
        allTextHeight = (getPaint().getFontMetrics().descent - getPaint()
                .getFontMetrics().ascent) * lines;
        return allTextHeight;
    }
}
