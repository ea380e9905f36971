/*
 * Wraps a single list of id and name pairs. getLists returns the stored list itself, or null when
 * none was set, and each ListsBean keeps id at 0 until set.
 */
package com.raltevo.administrator.siliao.si_expert.model;

import java.util.List;

/**
 * The departments of /expert/apply/ready.
 */
public class KeShiLieBiaoModel {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
