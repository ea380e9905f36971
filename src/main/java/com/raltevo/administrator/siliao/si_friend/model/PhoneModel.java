/*
 * Holds one address-book entry as a name and a phone number, both plain strings;
 * TongXunLuModel.ListsBean inherits exactly these two fields.
 */
package com.raltevo.administrator.siliao.si_friend.model;

/**
 * A phone contact, sent to /api/frends/screen.
 */
public class PhoneModel {

    private String name;
    private String tel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
