/*
 * Holds the latest version record: code, name, size, change text, a forced-update value and a
 * download address.
 */
package com.raltevo.administrator.siliao.si_home.model;

/**
 * Latest app version of /api/home/version. size is in KB.
 */
public class UpdataModel {

    /**
     * versionCode is text, so parse it before comparing; as strings, "10".compareTo("9") is
     * negative, ranking 10 below 9.
     */
    private String versionCode;
    private String versionName;
    /**
     * To show megabytes, divide by 1024, e.g. 5120 gives 5.0.
     */
    private int size;
    private String content;
    /**
     * An int, not a boolean, so code tests it against a number.
     */
    private int forced_update;
    private String dowloadUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getForced_update() {
        return forced_update;
    }

    public void setForced_update(int forced_update) {
        this.forced_update = forced_update;
    }

    public String getDowloadUrl() {
        return dowloadUrl;
    }

    public void setDowloadUrl(String dowloadUrl) {
        this.dowloadUrl = dowloadUrl;
    }
}
