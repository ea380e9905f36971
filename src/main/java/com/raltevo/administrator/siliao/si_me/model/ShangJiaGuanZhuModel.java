/*
 * Holds the list of followed shops, each with an id, name, logo and description.
 */
package com.raltevo.administrator.siliao.si_me.model;

import java.util.List;

/**
 * Shops the user follows (/api/member/collect_list, type shop).
 */
public class ShangJiaGuanZhuModel {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * shop_id is the int key of a shop; name, logo and descrition are text. Neither class is
     * Serializable, so passing a shop on through Java serialization would need that interface
     * added.
     */
    public static class ListsBean {

        private int shop_id;
        private String shop_name;
        private String shop_logo;
        private String descrition;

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
    }
}
