/*
 * Holds one selectable friend as an id, nickname, avatar and remark, with no behaviour beyond
 * getters and setters.
 */
package com.raltevo.administrator.siliao.si_friend.model;

/**
 * A friend who may be chosen to see a dynamic (/api/dynamic/visible).
 */
public class XuanzheHaoyouSeeModel {

    private int user_id;
    private String nickname;
    private String head_img;
    /**
     * remark is a separate string from nickname and stays null when not set, so code that shows it
     * needs a fallback to nickname.
     */
    private String remark;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
