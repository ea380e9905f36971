/*
 * Keeps two fields from the WeChat OAuth access token reply: the access token and the user's
 * openid. A request to sns/userinfo takes both values together.
 */
package com.raltevo.administrator.siliao.si_phonenum.model;

/**
 * WeChat access token reply (sns/oauth2/access_token).
 */
public class WxOpenIdModel {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
