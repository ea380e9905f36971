/*
 * Holds the signed-in user's profile as plain fields, each with one getter and one setter. Nothing
 * checks or converts a value, so a getter returns exactly what its setter received. A new instance
 * holds null for every String and 0 for sex and intimate until they are set.
 */
package com.raltevo.administrator.siliao.si_me.model;

/**
 * The signed-in user's profile (/api/member/index), cached as "jlcache_userinfo". sex 1 male, 2 female.
 */
public class UserInfoModel {

    private String nickname;
    private String realname;
    private String mobile;
    private String head_img;
    /**
     * Stored as a bare int. The unset default 0 is neither 1 nor 2, so code that picks by sex has
     * a third case to cover.
     */
    private int sex;
    /**
     * Kept as text; this class does not parse it into a date.
     */
    private String birthday;
    private String region_name;
    private String industry_name;
    private String qrcode;
    private int intimate;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public int getIntimate() {
        return intimate;
    }

    public void setIntimate(int intimate) {
        this.intimate = intimate;
    }
}
