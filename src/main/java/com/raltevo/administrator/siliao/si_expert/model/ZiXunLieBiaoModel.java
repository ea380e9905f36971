/*
 * Models the all-consults list response as three lists, expert, shop and staff, which share one
 * entry type, ExpertBean. The getters and setters pass the lists by reference with no copying or
 * null checks, so a list that was never set reads as null. LiShiJiLuActivity fills ExpertBean
 * objects with JsonUtils.parseArray, shows them through ConsultListAdapter and reads getConsult_id
 * to open a consult.
 */
package com.raltevo.administrator.siliao.si_expert.model;

import java.util.List;

/**
 * 所有咨询列表接口
 */
public class ZiXunLieBiaoModel {

    /**
     * All three lists use ExpertBean, so an entry from shop or staff has the same fields as one
     * from expert.
     */
    private List<ExpertBean> expert;
    private List<ExpertBean> shop;
    private List<ExpertBean> staff;

    public List<ExpertBean> getStaff() {
        return staff;
    }

    public void setStaff(List<ExpertBean> staff) {
        this.staff = staff;
    }

    public List<ExpertBean> getExpert() {
        return expert;
    }

    public void setExpert(List<ExpertBean> expert) {
        this.expert = expert;
    }

    public List<ExpertBean> getShop() {
        return shop;
    }

    public void setShop(List<ExpertBean> shop) {
        this.shop = shop;
    }

    /**
     * ZhuanJiaZhuYeModel.ConsultListsBean has the same fields, but unlike it this bean is not
     * Serializable, so it cannot be put in a Bundle as a Serializable value.
     */
    public static class ExpertBean {

        private int consult_id;
        private int user_id;
        private String consult_type;
        private int object_id;
        private int add_time;
        private int status;
        private int end_time;
        private int last_time;
        private String last_content;
        private int is_read;

        /**
         * LiShiJiLuActivity puts this value in a Bundle under zixun_id when a list row is clicked.
         */
        public int getConsult_id() {
            return consult_id;
        }

        public void setConsult_id(int consult_id) {
            this.consult_id = consult_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getConsult_type() {
            return consult_type;
        }

        public void setConsult_type(String consult_type) {
            this.consult_type = consult_type;
        }

        public int getObject_id() {
            return object_id;
        }

        public void setObject_id(int object_id) {
            this.object_id = object_id;
        }

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public int getLast_time() {
            return last_time;
        }

        public void setLast_time(int last_time) {
            this.last_time = last_time;
        }

        public String getLast_content() {
            return last_content;
        }

        public void setLast_content(String last_content) {
            this.last_content = last_content;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }
    }
}
