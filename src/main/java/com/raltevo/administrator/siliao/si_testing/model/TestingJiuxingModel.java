/*
 * Holds a constitution test's question list, one shared options list and a sex code. Because
 * options sit at the top level, every ListsBean question is answered from the same OptionsBean
 * entries.
 */
package com.raltevo.administrator.siliao.si_testing.model;

import java.util.List;

/**
 * The questions of a constitution test (/api/testing); every question offers the same options.
 */
public class TestingJiuxingModel {

    private int sex;
    private List<ListsBean> lists;
    /**
     * One list serves all questions; questions carry no options of their own.
     */
    private List<OptionsBean> options;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public static class ListsBean {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class OptionsBean {

        private String name;
        /**
         * Kept as a string apart from the display name, so code that needs a number must parse it.
         */
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
