/*
 * Holds the WeChat profile fields openid, nickname, sex and head image address. It implements
 * Serializable, so the whole object can be placed in an Intent extra or a Bundle.
 */
package com.raltevo.administrator.siliao.si_phonenum.model;

import java.io.Serializable;

/**
 * WeChat user info (sns/userinfo), handed on as "wxdata" when a phone must be bound.
 */
public class WxUserInfoModel implements Serializable {

    private String openid;
    private String nickname;
    /**
     * Sex code as an int; 0 when never set.
     */
    private int sex;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
