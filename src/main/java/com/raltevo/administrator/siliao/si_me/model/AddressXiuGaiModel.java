/*
 * Holds the area of one address as text, plus a list of areas each given by id, parent id and
 * name.
 */
package com.raltevo.administrator.siliao.si_me.model;

import java.util.List;

/**
 * The area of one address (/api/address/info): the leaf id and the chain of areas from the root.
 */
public class AddressXiuGaiModel {

    private String area;
    private List<AreaArrayBean> area_array;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public List<AreaArrayBean> getArea_array() {
        return area_array;
    }

    public void setArea_array(List<AreaArrayBean> area_array) {
        this.area_array = area_array;
    }

    public static class AreaArrayBean {

        /**
         * id and parentid are ints while area and AddressModel ids are Strings, so matching them
         * needs a conversion, e.g. String.valueOf(12) equals "12".
         */
        private int id;
        private int parentid;
        private String areaname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getParentid() {
            return parentid;
        }

        public void setParentid(int parentid) {
            this.parentid = parentid;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }
    }
}
