/*
 * Holds a page of rating rows with comment_count and the three per-star counts beside it. All
 * fields are stored as received; nothing checks that count_1 + count_2 + count_3 equals
 * comment_count, or that a row's star lies between 1 and 3.
 */
package com.raltevo.administrator.siliao.si_expert.model;

import java.util.List;

/**
 * One page of an expert's ratings with the count per star (1 satisfied, 2 fair, 3 unsatisfied).
 */
public class ZhuanJiaPingLunModel {

    private int page;
    private int comment_count;
    private int count_1;
    private int count_2;
    /**
     * A share per star can be derived from these: count_1 = 8 out of comment_count = 10 gives 80
     * percent. Check that comment_count is not 0 before dividing.
     */
    private int count_3;
    private List<ListsBean> lists;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getCount_1() {
        return count_1;
    }

    public void setCount_1(int count_1) {
        this.count_1 = count_1;
    }

    public int getCount_2() {
        return count_2;
    }

    public void setCount_2(int count_2) {
        this.count_2 = count_2;
    }

    public int getCount_3() {
        return count_3;
    }

    public void setCount_3(int count_3) {
        this.count_3 = count_3;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean {

        /**
         * star is an int, and 0 means it was never set.
         */
        private int star;
        private String content;
        /**
         * These labels are plain strings, not the LabelsBean objects offered by ZiXunPingJiaModel.
         */
        private List<String> labels;
        private int add_time;

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getLabels() {
            return labels;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }
    }
}
