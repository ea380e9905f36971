/*
 * Wraps the list of report reasons, where each ListsBean holds only the reason text.
 */
package com.raltevo.administrator.siliao.si_other.model;

import java.util.List;

/**
 * Report reasons of /api/report/ready.
 */
public class PingJiaModel {

    /**
     * Null until set; the entries keep the order in which they were given.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean {

        private String reason;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
