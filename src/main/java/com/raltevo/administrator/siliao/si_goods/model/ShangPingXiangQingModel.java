/*
 * Holds the detail data for one product: the outer class wraps a single DataBean with name, price
 * text, unit, thumbnail, sales and cart counts, flags, a picture list, per-rating tallies and one
 * sample comment. It borrows ImgsBean and DataBean from ShangPinPingLunModel, so changes to those
 * types change this model too. Both classes here implement Serializable, and so do the borrowed
 * beans, so the whole object can be written out when its lists are serializable, as ArrayList is.
 * No serialVersionUID is declared, so any field change makes earlier saved copies unreadable.
 */
package com.raltevo.administrator.siliao.si_goods.model;

import java.io.Serializable;
import java.util.List;

/**
 * Goods detail (/api/goods/item); comment is the latest goods comment, or null.
 */
public class ShangPingXiangQingModel implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private int goods_id;
        private String goods_name;
        private String goods_price;
        private String unit;
        private String goods_thumb;
        private int seller_num;
        /**
         * is_collect and is_show are int flags; either reads 0 when the data left it out.
         */
        private int is_collect;
        private int is_show;
        /**
         * cart_count is a stored snapshot, and nothing here keeps it in step with GouWuCheModel
         * rows, so it goes stale once the cart changes.
         */
        private int cart_count;
        private List<ShangPinPingLunModel.ImgsBean> goods_imgs;
        /**
         * good_num, millde_num and bad_num are separate stored tallies, not computed from
         * comments, so a total must add them: 40, 5 and 3 give 48.
         */
        private int good_num;
        private int millde_num;
        private int bad_num;
        /**
         * pictrue_num is its own stored count, not the size of goods_imgs, so the two can differ.
         */
        private int pictrue_num;
        /**
         * Holds at most one sample comment and reads null when none was set, so check it before
         * reading its fields.
         */
        private ShangPinPingLunModel.DataBean comment;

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

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public int getSeller_num() {
            return seller_num;
        }

        public void setSeller_num(int seller_num) {
            this.seller_num = seller_num;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public int getCart_count() {
            return cart_count;
        }

        public void setCart_count(int cart_count) {
            this.cart_count = cart_count;
        }

        public List<ShangPinPingLunModel.ImgsBean> getGoods_imgs() {
            return goods_imgs;
        }

        public void setGoods_imgs(List<ShangPinPingLunModel.ImgsBean> goods_imgs) {
            this.goods_imgs = goods_imgs;
        }

        public int getGood_num() {
            return good_num;
        }

        public void setGood_num(int good_num) {
            this.good_num = good_num;
        }

        public int getMillde_num() {
            return millde_num;
        }

        public void setMillde_num(int millde_num) {
            this.millde_num = millde_num;
        }

        public int getBad_num() {
            return bad_num;
        }

        public void setBad_num(int bad_num) {
            this.bad_num = bad_num;
        }

        public int getPictrue_num() {
            return pictrue_num;
        }

        public void setPictrue_num(int pictrue_num) {
            this.pictrue_num = pictrue_num;
        }

        public ShangPinPingLunModel.DataBean getComment() {
            return comment;
        }

        public void setComment(ShangPinPingLunModel.DataBean comment) {
            this.comment = comment;
        }
    }
}
