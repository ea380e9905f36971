/*
 * Builds its whole layout in code: a text field of at least three lines above a row holding two
 * buttons of equal width. show(type) stores the type and sets the hint, and getType later tells
 * the caller which kind the text was for. The buttons start with no text and no listener.
 * setPositiveButton and setNegativeButton set both, and nothing here closes the dialog on click,
 * so the listeners must do that themselves.
 */
package com.raltevo.administrator.siliao.myview.NewMRichEditor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.raltevo.administrator.siliao.myview.NewMRichEditor.model.ItemType;

/**
 * 输入正文或标题的弹窗：一个多行输入框和确定、取消两个按钮
 */
public class EditPopup extends Dialog {

    private final EditText editText;
    private final Button positiveButton;
    private final Button negativeButton;
    /**
     * Defaults to CONTENT, so getType returns CONTENT if show(ItemType) has never been called.
     */
    private ItemType type = ItemType.CONTENT;

    public EditPopup(Context context) {
        super(context);
        editText = new EditText(context);
        editText.setMinLines(3);
        positiveButton = new Button(context);
        negativeButton = new Button(context);
        LinearLayout buttons = new LinearLayout(context);
        // Zero width with weight 1 splits the row in half, with cancel on the left and confirm on
        // the right, in order of adding.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(editText);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * 按类型显示：标题或正文
     */
    public void show(ItemType type) {
        // Stored before showing so getType, read from a button listener, matches this opening.
        this.type = type;
        // IMG falls into the content hint as well, since only TITLE is checked.
        editText.setHint(type == ItemType.TITLE ? "请输入标题" : "请输入内容");
        // Dialog's own show; the text field keeps whatever text it held before, unless clearText
        // or setText is called first.
        show();
    }

    public ItemType getType() {
        return type;
    }

    /**
     * Each call replaces the earlier listener on that button.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Fills the field, for example to edit an existing item's text.
     */
    public void setText(String text) {
        editText.setText(text);
    }

    public void clearText() {
        editText.setText("");
    }
}
