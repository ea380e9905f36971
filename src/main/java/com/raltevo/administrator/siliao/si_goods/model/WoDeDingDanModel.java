/*
 * Holds one page of the user's orders: a page number and a list of orders. Each order carries its
 * amount, freight, a reminder value, a status and the goods lines it contains. The classes only
 * store values and compute nothing. Every getter hands back the field itself, so a caller that
 * edits a returned list also edits the model. The order record and both of its nested kinds
 * implement Serializable, so a whole order can be serialized in one piece.
 */
package com.raltevo.administrator.siliao.si_goods.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's orders (/api/order/order_lists).
 */
public class WoDeDingDanModel {

    /**
     * Page number of this list; stays 0, the int default, when never set.
     */
    private int page;
    /**
     * Orders on this page; null until set.
     */
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order. Serializing it also serializes message and every order_detail entry, which is why
     * MessageBean and OrderDetailBean implement Serializable too; a new field of a
     * non-serializable type would make serialization throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private int order_id;
        /**
         * Amount and freight are text, not numbers; a total needs both parsed first, e.g. "12.50"
         * plus "3.00" gives 15.50.
         */
        private String order_amount;
        private String freight;
        /**
         * An int rather than a boolean, so code tests it against a number.
         */
        private int is_remind;
        /**
         * Status as a numeric code plus a display name, so a screen can branch on status_code and
         * show status_name.
         */
        private MessageBean message;
        private List<OrderDetailBean> order_detail;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public int getIs_remind() {
            return is_remind;
        }

        public void setIs_remind(int is_remind) {
            this.is_remind = is_remind;
        }

        public MessageBean getMessage() {
            return message;
        }

        public void setMessage(MessageBean message) {
            this.message = message;
        }

        public List<OrderDetailBean> getOrder_detail() {
            return order_detail;
        }

        public void setOrder_detail(List<OrderDetailBean> order_detail) {
            this.order_detail = order_detail;
        }

        public static class MessageBean implements Serializable {

            private int status_code;
            private String status_name;

            public int getStatus_code() {
                return status_code;
            }

            public void setStatus_code(int status_code) {
                this.status_code = status_code;
            }

            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }
        }

        /**
         * One goods line of an order. It has its own order_id field besides the enclosing
         * DataBean's, and its goods_price is text like the order amount.
         */
        public static class OrderDetailBean implements Serializable {

            private int order_id;
            private int goods_id;
            private String goods_name;
            private String goods_price;
            private int goods_count;
            private String goods_thumb;

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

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

            public int getGoods_count() {
                return goods_count;
            }

            public void setGoods_count(int goods_count) {
                this.goods_count = goods_count;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }
        }
    }
}
