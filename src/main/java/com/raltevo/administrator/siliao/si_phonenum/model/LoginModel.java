package com.raltevo.administrator.siliao.si_phonenum.model;

/**
 * Login result of /api/user/login, weixinLogin and weixinRegister: the user id and the access token.
 */
public class LoginModel {

    private int user_id;
    private String access_token;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
