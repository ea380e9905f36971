/*
 * Holds the user's delivery addresses, each with an id, contact name and mobile, two area fields,
 * a street address and a default value. Only the address records implement Serializable, so one
 * record can be serialized on its own while the wrapper cannot.
 */
package com.raltevo.administrator.siliao.si_me.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery addresses (/api/address/lists).
 */
public class AddressListModel {

    /**
     * Addresses; null until set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One address; all its fields are int or String, so Java serialization of a record needs
     * nothing more.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String mobile;
        private String area;
        private String area_info;
        private String address;
        /**
         * An int flag; nothing here keeps just one address marked default, so code picking the
         * default must handle several matches or none.
         */
        private int is_default;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getArea_info() {
            return area_info;
        }

        public void setArea_info(String area_info) {
            this.area_info = area_info;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }
}
