/*
 * Holds the single field of the refresh reply: the new access token as a string, with a getter and
 * setter.
 */
package com.raltevo.administrator.siliao.si_other.model;

/**
 * Reply of /api/user/refresh.
 */
public class RefreshTokenModel {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
