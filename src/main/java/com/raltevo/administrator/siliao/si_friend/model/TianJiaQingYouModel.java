/*
 * Holds one user returned by a search: id, name, avatar, sex, a source string and a relation
 * status, all filled from outside through plain setters.
 */
package com.raltevo.administrator.siliao.si_friend.model;

/**
 * A user found by /api/frends/search. status 1 friends, 2 requested.
 */
public class TianJiaQingYouModel {

    private int user_id;
    private String nickname;
    private String head_img;
    private int sex;
    private String source;
    /**
     * When no status is set it reads 0, which is neither of the two listed states.
     */
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
