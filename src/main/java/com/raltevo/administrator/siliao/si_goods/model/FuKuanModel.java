package com.raltevo.administrator.siliao.si_goods.model;

/**
 * The order to be paid (/api/order/go_payed), in the shape of the order detail.
 */
public class FuKuanModel extends DingDanXiangQingModel {
}
