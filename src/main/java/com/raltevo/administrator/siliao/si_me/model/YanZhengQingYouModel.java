/*
 * Holds one incoming friend request: the sender's name, picture and sex, the source and message,
 * and the state in is_agree. The fields are plain, with getters and setters and no logic.
 */
package com.raltevo.administrator.siliao.si_me.model;

/**
 * A friend request to the user (/api/frends/applyList). is_agree 0 open, 1 or 5 agreed, 2 refused.
 */
public class YanZhengQingYouModel {

    private int apply_id;
    private String nickname;
    private String head_img;
    /**
     * Int sex code; 0 when never set.
     */
    private int sex;
    private String source;
    private String message;
    /**
     * Agreement has two codes, 1 and 5, so a check for agreed must test both values and not
     * is_agree == 1 alone.
     */
    private int is_agree;

    public int getApply_id() {
        return apply_id;
    }

    public void setApply_id(int apply_id) {
        this.apply_id = apply_id;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIs_agree() {
        return is_agree;
    }

    public void setIs_agree(int is_agree) {
        this.is_agree = is_agree;
    }
}
