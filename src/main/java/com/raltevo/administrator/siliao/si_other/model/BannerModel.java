package com.raltevo.administrator.siliao.si_other.model;

/**
 * One banner. type 1: action is a web address; 2, 3, 4: action is an article, video or question id;
 * 5: action names a list ("1", "2" or "3").
 */
public class BannerModel {

    private int type;
    private String action;
    private String img;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
