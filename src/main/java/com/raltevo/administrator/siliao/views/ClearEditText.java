/*
 * Adds a tap-to-clear icon to an EditText and swaps the hint out while editing. The icon lives in
 * the right compound-drawable slot. It shows only while the field has focus and holds text, and
 * both focus changes and text changes update it. Lifting a finger over the icon empties the text.
 * On focus the hint moves into the view's tag and is cleared, and on losing focus it is restored
 * from the tag.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.raltevo.administrator.siliao.R;

/**
 * 带删除图的EditText
 * 可定义删除图片
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener{
    private Drawable clearDrawable;
    private boolean hasFocus;//获取当前焦点
    public ClearEditText(Context context) {
        this(context,null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs,android.R.attr.editTextStyle);
    }
    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setCursorVisible(true);
        // Uses a right drawable from XML if one is set, else delete_icon. Bounds are set
        // explicitly because setCompoundDrawables draws with the drawable's current bounds.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null)
            clearDrawable = getResources().getDrawable(R.mipmap.delete_icon);
        clearDrawable.setBounds(0,
                0,
                clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 设置删除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible){
        // Rewrites all four slots while keeping left, top and bottom, so only the right icon
        // changes.
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP){
            // A null right slot means the icon is hidden, so taps at the right edge do nothing
            // then.
            if (getCompoundDrawables()[2] != null){
                int eventX = (int) event.getX();
                int eventY = (int) event.getY();
                // The icon's height is the size of a vertically centred hit area; horizontally,
                // the hit zone runs from the start of the right compound padding to the plain
                // right padding, which is the drawable's column.
                int clearWidth = getCompoundDrawables()[2].getBounds().height();
                int startY = (getHeight() - clearWidth )/2;
                boolean isInnerWidth = (eventX > (getWidth() - getTotalPaddingRight())) && (eventX < (getWidth()  - getPaddingRight()));
                boolean isInnerHeight = eventY > startY && eventY < (clearWidth + startY);
                if (isInnerWidth && isInnerHeight)
                    this.setText("");
            }
        }
        // super always runs, so a tap on the icon still gets normal cursor and focus handling.
        return super.onTouchEvent(event);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus){
            setClearIconVisible(getText().length() > 0);
        }else {
            setClearIconVisible(false);
        }
        if (hasFocus) {
            if (getHint() != null) {
                // The tag holds the hint while focused, so any other setTag on this view replaces
                // the saved hint.
                setTag(getHint().toString());
            }
            setHint("");
        } else {
            setHint(getTag() == null ? "" : getTag().toString());
        }
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus){
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
