/*
 * Pairs a shop category id with its display name; plain fields, no logic.
 */
package com.raltevo.administrator.siliao.si_shop.model;

/**
 * A shop category (/api/merchant/cate).
 */
public class FuJinModel {

    /**
     * 0 when never set.
     */
    private int id;
    private String cate_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }
}
