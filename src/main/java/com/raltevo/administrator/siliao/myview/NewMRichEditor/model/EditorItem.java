/*
 * Holds one editor item. type is fixed at construction, content and img can be changed later, and
 * time is set once with no setter. The three-argument constructor leaves img null, and the
 * four-argument one takes img first, before the same three arguments.
 */
package com.raltevo.administrator.siliao.myview.NewMRichEditor.model;

/**
 * 编辑器中的一项。文字项的 content 是文字；图片项的 content 是本地图片路径，img 是上传后的图片地址。
 * time 是创建时间，用作项的标识。
 */
public class EditorItem {

    private ItemType type;
    private String content;
    private String img;
    /**
     * No setter, so an item's time cannot change after construction.
     */
    private long time;

    public EditorItem(ItemType type, String content, long time) {
        this.type = type;
        this.content = content;
        this.time = time;
    }

    /**
     * img comes first here, unlike the other constructor; swapping the two String arguments
     * compiles without error.
     */
    public EditorItem(String img, ItemType type, String content, long time) {
        this(type, content, time);
        this.img = img;
    }

    public ItemType getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns img, which stays null for items built without it until setImg is called.
     */
    public String getImgUrl() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getTime() {
        return time;
    }
}
