/*
 * Holds the list of collected goods, each with an id, name, price, thumbnail and two int status
 * values, is_delete and is_show.
 */
package com.raltevo.administrator.siliao.si_me.model;

import java.util.List;

/**
 * Goods the user collected (/api/member/collect_list, type goods).
 */
public class ShoChang_ShangPingModel {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean {

        private int goods_id;
        private String goods_name;
        /**
         * Price is kept as text; parse it before any arithmetic.
         */
        private String goods_price;
        private String goods_thumb;
        /**
         * Nothing here filters on is_delete or is_show; a screen that should treat such goods
         * differently must check both values itself.
         */
        private int is_delete;
        private int is_show;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }
    }
}
