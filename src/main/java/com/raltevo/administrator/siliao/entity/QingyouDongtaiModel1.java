/*
 * Wraps one page of QinyouDongTaiModel items in data, together with three ints: message_count,
 * pagenum and maxid. Each value has only a getter and setter. data reads as null and the ints as 0
 * until set.
 */
package com.raltevo.administrator.siliao.entity;

import java.util.List;

public class QingyouDongtaiModel1 {


    private int message_count;
    private int pagenum;
    private int maxid;

    public int getMessage_count() {
        return message_count;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    public int getMaxid() {
        return maxid;
    }

    public void setMaxid(int maxid) {
        this.maxid = maxid;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public List<QinyouDongTaiModel> getData() {
        return data;
    }

    public void setData(List<QinyouDongTaiModel> data) {
        this.data = data;
    }

    private List<QinyouDongTaiModel> data;





}
