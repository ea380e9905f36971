/*
 * Wraps one order detail: the outer class holds a single DataBean, which extends
 * WoDeDingDanModel.DataBean and adds order number, timer, consignee, payment, shipping, money and
 * remark fields. Two nested beans hold the courier name and the list of tracking steps.
 * FuKuanModel extends this class without adding members, so any field changed here changes that
 * model too. The outer class is not Serializable, while ExpressBean and LogisticsBean are; whether
 * DataBean can be serialized depends on its parent type.
 */
package com.raltevo.administrator.siliao.si_goods.model;

import java.io.Serializable;
import java.util.List;

/**
 * One order in full (/api/order/orderinfo). auto_cancel_time and auto_complete_time are seconds left.
 */
public class DingDanXiangQingModel {

    /**
     * Null until set, and every reader goes through getData() first, so check it before reading
     * any order field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields declared here add to those of the parent bean. A field here with the same name as one
     * there would hide the parent's field rather than replace it.
     */
    public static class DataBean extends WoDeDingDanModel.DataBean {

        private String order_sn;
        private int add_time;
        /**
         * Both timers are values from the moment the data was read and nothing here updates them,
         * so a countdown must subtract the time passed since then: 900 when read, 60 seconds
         * later, gives 840.
         */
        private int auto_cancel_time;
        private int auto_complete_time;
        private String cancel_remark;
        private String consignee_name;
        private String consignee_mobile;
        private String consignee_address;
        private String payment_name;
        private String shipping_code;
        /**
         * Null until set, as is logistics, so check both before showing shipment details.
         */
        private ExpressBean express;
        private List<LogisticsBean> logistics;
        /**
         * goods_amount and discount are kept as text, so sums and comparisons need parsing first;
         * compared as strings, "9.00" would sort above "15.00".
         */
        private String goods_amount;
        private String discount;
        private String remarks;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public int getAuto_cancel_time() {
            return auto_cancel_time;
        }

        public void setAuto_cancel_time(int auto_cancel_time) {
            this.auto_cancel_time = auto_cancel_time;
        }

        public int getAuto_complete_time() {
            return auto_complete_time;
        }

        public void setAuto_complete_time(int auto_complete_time) {
            this.auto_complete_time = auto_complete_time;
        }

        public String getCancel_remark() {
            return cancel_remark;
        }

        public void setCancel_remark(String cancel_remark) {
            this.cancel_remark = cancel_remark;
        }

        public String getConsignee_name() {
            return consignee_name;
        }

        public void setConsignee_name(String consignee_name) {
            this.consignee_name = consignee_name;
        }

        public String getConsignee_mobile() {
            return consignee_mobile;
        }

        public void setConsignee_mobile(String consignee_mobile) {
            this.consignee_mobile = consignee_mobile;
        }

        public String getConsignee_address() {
            return consignee_address;
        }

        public void setConsignee_address(String consignee_address) {
            this.consignee_address = consignee_address;
        }

        public String getPayment_name() {
            return payment_name;
        }

        public void setPayment_name(String payment_name) {
            this.payment_name = payment_name;
        }

        public String getShipping_code() {
            return shipping_code;
        }

        public void setShipping_code(String shipping_code) {
            this.shipping_code = shipping_code;
        }

        public ExpressBean getExpress() {
            return express;
        }

        public void setExpress(ExpressBean express) {
            this.express = express;
        }

        public List<LogisticsBean> getLogistics() {
            return logistics;
        }

        public void setLogistics(List<LogisticsBean> logistics) {
            this.logistics = logistics;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public void setGoods_amount(String goods_amount) {
            this.goods_amount = goods_amount;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public static class ExpressBean implements Serializable {

            private String express_name;

            public String getExpress_name() {
                return express_name;
            }

            public void setExpress_name(String express_name) {
                this.express_name = express_name;
            }
        }

        /**
         * time is a String here, unlike the int add_time of the order, so ordering the steps by
         * time needs parsing rather than a numeric comparison.
         */
        public static class LogisticsBean implements Serializable {

            private String time;
            private String message;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }
}
