/*
 * Holds one cart line: its own id, the goods_id and count chosen, and a GoodsBean with that
 * product's name, price text and thumbnail.
 */
package com.raltevo.administrator.siliao.si_goods.model;

/**
 * One cart row (/api/cart).
 */
public class GouWuCheModel {

    private int id;
    private int goods_id;
    /**
     * count is a plain int with no checks, so 0 or negative values are stored as given.
     */
    private int count;
    private GoodsBean goods;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public static class GoodsBean {

        private String goods_name;
        /**
         * The price is text, so a line total needs parsing first: "12.50" with count 3 gives
         * 37.50.
         */
        private String goods_price;
        private String goods_thumb;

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
    }
}
