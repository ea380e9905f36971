/*
 * A vertical rich-text editor built from text, title and image blocks. Each block exists twice: as
 * a child view of editorLayout and as an EditorItem in items, linked by a millisecond timestamp.
 * Toolbar clicks either open the shared popup to write a new text or title block, or launch a
 * photo picker with request code 233. The host activity must pass the picked file back through
 * insertImage. Every insert, edit or delete re-serialises the whole item list to JSON under
 * cacheTag in DataCache, and getHtml and getBodyHtml render the list in order.
 */
package com.raltevo.administrator.siliao.myview.NewMRichEditor.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.DataCache;
import com.raltevo.administrator.siliao.myview.NewMRichEditor.model.EditorItem;
import com.raltevo.administrator.siliao.myview.NewMRichEditor.model.ItemType;
import me.iwf.photopicker.PhotoPicker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MRichEditor extends RelativeLayout
{
    private Context context;
    private Activity activity;
    private LinearLayout insertContentLayout, insertTitleLayout, insertImgLayout, previewLayout,editorLayout ;

    /**
     * A copy-on-write list, so removeItem can remove while iterating over a snapshot without a
     * ConcurrentModificationException. Positions here are expected to match the child order of
     * editorLayout, since the image-replace path looks up the view with getChildAt(editingIndex).
     */
    private List<EditorItem> items = new CopyOnWriteArrayList<>();
    private EditPopup editPopup;

    private int defaultHeight = 20;

    /**
     * These are static, so the values are shared by all editor instances; insertItem applies
     * fontSize and fontColor to both content and title blocks.
     */
    private static int fontSize = 16, fontColor = Color.BLACK;

    private static int titleFontSize = 16, titleFontColor = Color.BLACK;

    /**
     * Rebuilt from empty on every getHtml or getBodyHtml call, so output never carries over
     * between calls.
     */
    private StringBuilder htmlBuilder;
    /**
     * DataCache key for the JSON snapshot; set it with setCacheTag before the first insert so
     * snapshots land under the intended key.
     */
    String cacheTag = "";
    /**
     * -1 makes the next insertImage call append a new image; any other value is the list position
     * of an existing image to replace, set when that image is clicked.
     */
    public int editingIndex = -1;
    DataCache dataCache;

    public MRichEditor(Context context)
    {
        this(context, null);
    }

    public MRichEditor(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MRichEditor(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The cast requires the editor to be created with an Activity context; any other context
        // throws ClassCastException here.
        activity = (Activity) context;
        dataCache = DataCache.get(activity);
        // initViews must run first because initPopup and setListeners work with the layouts it
        // looks up.
        initViews();
        initPopup();
        setListeners();
    }



    public void setTitleGone(boolean gone){
        if(gone){
            insertTitleLayout.setVisibility(GONE);
        }else {
            insertTitleLayout.setVisibility(VISIBLE);
        }
    }


    /**
     * 初始化控件
     */
    private void initViews()
    {
        // Inflating with this as the root attaches the layout directly to the editor.
        View mainView = LayoutInflater.from(context).inflate(R.layout.activity_custom_eidt, this);
        editorLayout = (LinearLayout) mainView.findViewById(R.id.et_custom_editor);
        insertContentLayout = (LinearLayout) mainView.findViewById(R.id.tv_custom_edit_insert_content);
        insertTitleLayout = (LinearLayout) mainView.findViewById(R.id.tv_custom_edit_insert_title);
        insertImgLayout = (LinearLayout) mainView.findViewById(R.id.tv_custom_edit_insert_img);
        previewLayout = (LinearLayout) mainView.findViewById(R.id.tv_custom_edit_insert_preview);
    }

    public void setCacheTag(String s){
        this.cacheTag = s;
    }

    /**
     * 添加监听器
     */
    private void setListeners()
    {
        insertImgLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // editingIndex is left untouched here, so when the activity hands the result to
                // insertImage a new image is appended (assuming no image click is pending).
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(false)
                        .start(activity, 233);
            }
        });

        insertContentLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                editPopup.show(ItemType.CONTENT);
                // The keyboard toggle is posted with a delay, so it runs after the popup has been
                // shown.
                toggleKeyboard(true, insertContentLayout);
            }
        });

        insertTitleLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                editPopup.show(ItemType.TITLE);
                toggleKeyboard(true, insertTitleLayout);
            }
        });


    }

    /**
     * 初始化编辑弹窗
     */
    private void initPopup()
    {
        // This popup is used only to create new blocks; each block created later gets its own
        // popup for editing.
        editPopup = new EditPopup(context);
        editPopup.setPositiveButton("确定", new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (editPopup.getType())
                {
                    case CONTENT:
                        // Passing null makes insertItem read the text from this popup, so
                        // clearText must come after this call or an empty block would be inserted.
                        insertItem(null, ItemType.CONTENT);
                        toggleKeyboard(false, insertContentLayout);
                        break;
                    case TITLE:
                        insertItem(null, ItemType.TITLE);
                        toggleKeyboard(false, insertTitleLayout);
                        break;
                }
                editPopup.dismiss();
                editPopup.clearText();
            }
        });
        editPopup.setNegativeButton("取消", new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                editPopup.dismiss();
                editPopup.clearText();
            }
        });

    }

    InputMethodManager inputMethodManager;

    /**
     * 显示或隐藏键盘
     */
    private void toggleKeyboard(final boolean show, final View v)
    {
        // The work runs 10 ms later on the handler of the calling thread, after the current click
        // has finished showing or dismissing the popup.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (inputMethodManager == null)
                {
                    // Fetched once from the view's context and reused on later calls.
                    inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }

                if (show)
                {
                    // toggleSoftInput flips the keyboard's current state rather than forcing it
                    // open.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else
                {
                    // Hiding needs the window token of the view that triggered the call.
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }, 10);
    }

    /**
     * 获取HTML文档
     */
    public String getHtml()
    {
        htmlBuilder = new StringBuilder("");
        // Full document wrapper with UTF-8 charset and a mobile viewport; getBodyHtml emits the
        // same per-item markup without it, so the two switches must be kept in sync.
        htmlBuilder.append("<!DOCTYPE html>\n" +
                "<html>\n" +
                "\t<head>\n" +
                "\t\t<meta charset=\"UTF-8\">\n" +
                "\t\t<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" />\n" +
                "\t</head>\n" +
                "\n" +
                "\t<body>\t");
        int len = items.size();
        for (int i = 0; i < len; i++)
        {
            EditorItem item = items.get(i);
            switch (item.getType())
            {
                case CONTENT:
                    // Text is escaped, so content "a<b" plus the stored trailing newline becomes
                    // "<p>a&lt;b\n</p>".
                    htmlBuilder.append("<p>" + encodeHtml(item.getContent()) + "</p>");
                    break;
                case TITLE:
                    htmlBuilder.append("<p><strong>" + encodeHtml(item.getContent()) + "</strong></p>");
                    break;
                case IMG:
                    // htmlEncode also escapes single quotes, so a URL cannot close the
                    // single-quoted src attribute.
                    htmlBuilder.append("<center><img  src='" + encodeHtml(item.getImgUrl()) + "'  style=\"width: 100%; \"/></center><br/>\n");
                    break;
            }
        }
        htmlBuilder.append("</body>\n" +
                "</html>");
        return htmlBuilder.toString();
    }

    /**
     * 获取HTML body文档
     */
    public String getBodyHtml()
    {
        htmlBuilder = new StringBuilder("");
        htmlBuilder.append("");
        int len = items.size();
        for (int i = 0; i < len; i++)
        {
            EditorItem item = items.get(i);
            switch (item.getType())
            {
                case CONTENT:
                    htmlBuilder.append("<p>" + encodeHtml(item.getContent()) + "</p>");
                    break;
                case TITLE:
                    htmlBuilder.append("<p><strong>" + encodeHtml(item.getContent()) + "</strong></p>");
                    break;
                case IMG:
                    htmlBuilder.append("<center><img  src='" + encodeHtml(item.getImgUrl()) + "'  style=\"width: 100%; \"/></center><br/>\n");
                    break;
            }
        }
        htmlBuilder.append("");
        return htmlBuilder.toString();
    }

    private static String encodeHtml(String s)
    {
        // A null field renders as the literal text "null" instead of failing.
        return s == null ? "null" : TextUtils.htmlEncode(s);
    }


    /**
     * Either replaces the picked file of the image selected by a click (editingIndex set) or
     * appends a new image block; both paths decode imgURL from disk and then save the snapshot.
     */
    public void insertImage(final String imgURL, String img)
    {
        if (editingIndex != -1){
            EditorItem item = items.get(editingIndex);
            item.setContent(imgURL);
            item.setImg(img);
            Bitmap imgBitmap = null;
            // decodeFile returns null for an unreadable path, which leaves the ImageView blank.
            imgBitmap = BitmapFactory.decodeFile(imgURL);
            ((ImageView) editorLayout.getChildAt(editingIndex)).setImageBitmap(imgBitmap);
            // Reset so the next picker result appends again.
            editingIndex = -1;
            dataCache.put(cacheTag,new Gson().toJson(items));
        }else{
            // The timestamp is both the view tag and the item key; two images inserted in the same
            // millisecond would share it, and lookups would then hit the first.
            final long time = System.currentTimeMillis();
            final ImageView imageView = new ImageView(context);
            imageView.setTag(time);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time, so it stays correct after earlier
                    // blocks are deleted.
                    editingIndex = indexOfItem((long)imageView.getTag());
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setShowGif(false)
                            .setPreviewEnabled(false)
                            .start(activity, 233);
                }
            });
            imageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("删除");
                    builder.setIcon(R.mipmap.delete);
                    builder.setMessage("您确定要删除这张图片吗?");
                    builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The view and the item are removed together to keep the view order
                            // and the list in step.
                            editorLayout.removeView(imageView);
                            removeItem(time);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                    return true;
                }
            });
            // A fixed height of 400 pixels; FIT_CENTER scales the bitmap to fit inside it without
            // cropping.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);


            Bitmap imgBitmap = null;
            imgBitmap = BitmapFactory.decodeFile(imgURL);
            imageView.setImageBitmap(imgBitmap);
            editorLayout.addView(imageView);
            items.add(new EditorItem(img, ItemType.IMG, imgURL, time));

            dataCache.put(cacheTag,new Gson().toJson(items));
        }
    }

    /**
     * Removes only the first item with a matching timestamp, and saves the snapshot even when
     * nothing matched.
     */
    private void removeItem(long time){
        for (EditorItem i:items){
            if (i.getTime() == time){
                items.remove(i);
                break;
            }
        }
        dataCache.put(cacheTag,new Gson().toJson(items));
    }

    /**
     * Returns -1 when no item matches, which makes the next picked image append instead of
     * replace.
     */
    private int indexOfItem(long time){
        int len = items.size();
        for (int i = 0; i < len; i++)
        {
            EditorItem item = items.get(i);
            if(item.getTime() == time){
                return i;
            }
        }
        return -1;
    }


    /**
     * Creates a text or title block from _text, or from the shared popup when _text is null. It
     * gives the block its own popup for later edits, and registers click-to-edit and
     * long-press-to-delete handlers.
     */
    public void insertItem(String _text, final ItemType _type)
    {
        final long time = System.currentTimeMillis();
        final TextView textView = new TextView(context);
        final EditPopup popup = new EditPopup(context);
        popup.setNegativeButton("取消", new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popup.dismiss();
                popup.clearText();
            }
        });
        popup.setPositiveButton("确定", new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String s = popup.getText();
                popup.clearText();
                popup.dismiss();
                // Confirming an empty edit deletes the whole block rather than keeping a blank
                // line.
                if (TextUtils.isEmpty(s))
                {
                    editorLayout.removeView(textView);
                    removeItem(time);
                } else
                {
                    // Edited text is stored exactly as typed, without the trailing newline added
                    // on first insert.
                    textView.setText(s);
                    for (EditorItem i:items){
                        if(i.getTime() == time){
                            i.setContent(s);
                            break;
                        }
                    }
                    dataCache.put(cacheTag,new Gson().toJson(items));
                }
            }
        });

        textView.setTextSize(fontSize);
        textView.setTextColor(fontColor);
        textView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Always opened as CONTENT, even for a title block.
                popup.show(ItemType.CONTENT);
                popup.setText(textView.getText()
                        .toString());
            }
        });
        textView.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("删除");
                builder.setIcon(R.mipmap.delete);
                // The preview shows at most five characters: "Hello world\n" becomes "Hello".
                builder.setMessage("您确定要删除【" + (_type.equals(ItemType.CONTENT) ? "内容" : "标题") + "："+textView.getText().toString().substring(0,(textView.getText().toString().length()>5?5:textView.getText().toString().length())) + "...】吗?");
                builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editorLayout.removeView(textView);
                        removeItem(time);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
                return true;
            }
        });
        // A newline is appended in both cases, so each block ends with "\n" in the view, the item
        // and the HTML.
        String text = (_text != null ? _text + "\n" : editPopup.getText() + "\n");
        textView.getPaint()
                .setFakeBoldText(_type == ItemType.TITLE);
        textView.setText(text);

        editorLayout.addView(textView);
        // The view is added before the item so both share the same position, which the
        // image-replace path's getChildAt lookup relies on.
        items.add(new EditorItem(_type, text, time));//把文本项add到集合里
        dataCache.put(cacheTag,new Gson().toJson(items));
    }



    /**
     * 设置预览按钮的点击监听
     */
    public void setOnPreviewBtnClickListener(OnClickListener listener)
    {
        // The editor does not handle preview itself; the host supplies the action, typically using
        // getHtml.
        previewLayout.setOnClickListener(listener);
    }


}
