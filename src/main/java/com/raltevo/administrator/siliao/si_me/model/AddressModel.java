package com.raltevo.administrator.siliao.si_me.model;

/**
 * One area of the area tree (/api/address/areaList). has_child 1 means a further level exists.
 */
public class AddressModel {

    private String id;
    private String areaname;
    private int has_child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public int getHas_child() {
        return has_child;
    }

    public void setHas_child(int has_child) {
        this.has_child = has_child;
    }
}
