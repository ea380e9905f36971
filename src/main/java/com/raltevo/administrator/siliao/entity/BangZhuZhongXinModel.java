/*
 * Plain getter and setter holder for a list of topic entries, each pairing an integer help_id with
 * a title.
 */
package com.raltevo.administrator.siliao.entity;

import java.util.List;

/**
 * The help centre topics.
 */
public class BangZhuZhongXinModel {

    /**
     * Never initialized here, so getLists returns null until setLists is called.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean {

        private int help_id;
        private String title;

        public int getHelp_id() {
            return help_id;
        }

        public void setHelp_id(int help_id) {
            this.help_id = help_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
