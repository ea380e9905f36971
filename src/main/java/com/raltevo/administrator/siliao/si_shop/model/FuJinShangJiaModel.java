/*
 * Holds one page of nearby shops: the page number and a list of ResultBean rows. Each row has a
 * shop's id, name, logo, description and distance.
 */
package com.raltevo.administrator.siliao.si_shop.model;

import java.util.List;

/**
 * One page of nearby shops (/api/merchant/lists). juli is the distance in metres.
 */
public class FuJinShangJiaModel {

    private int page;
    /**
     * Null until set; rows keep the order in which they were given.
     */
    private List<ResultBean> result;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private int shop_id;
        private String shop_name;
        private String shop_logo;
        /**
         * Spelled descrition here and in ShangJiaModel, and the getter and setter use the same
         * spelling.
         */
        private String descrition;
        /**
         * Whole metres held in an int, so 1500 means 1.5 km and no fraction of a metre is kept.
         */
        private int juli;

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public void setShop_logo(String shop_logo) {
            this.shop_logo = shop_logo;
        }

        public String getDescrition() {
            return descrition;
        }

        public void setDescrition(String descrition) {
            this.descrition = descrition;
        }

        public int getJuli() {
            return juli;
        }

        public void setJuli(int juli) {
            this.juli = juli;
        }
    }
}
