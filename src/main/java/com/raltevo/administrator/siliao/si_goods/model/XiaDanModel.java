package com.raltevo.administrator.siliao.si_goods.model;

/**
 * The order created by /api/order/save or /api/order/buy.
 */
public class XiaDanModel {

    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
