/*
 * Holds a three-level tree. The top holds one CycleBean and a list of ListsBean parts, each part
 * holds a list of ListBean questions, and each question holds a list of OptionBean answers. Every
 * field is a plain getter and setter pair with no checks, so any list or the cycle may be null
 * until set. The nested types ListsBean and ListBean differ by one letter and sit at different
 * levels, so keep them apart when changing code that walks the tree.
 */
package com.raltevo.administrator.siliao.entity;

import java.util.List;

/**
 * The questions of one organ self-test, by part, and the user's current test cycle.
 */
public class WuzangCeshiModel {

    /**
     * Null until setCycle is called; it is independent of lists.
     */
    private CycleBean cycle;
    /**
     * Outer level of the tree: one entry per part.
     */
    private List<ListsBean> lists;

    public CycleBean getCycle() {
        return cycle;
    }

    public void setCycle(CycleBean cycle) {
        this.cycle = cycle;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * last_time is the latest submission of this test, 0 for none.
     */
    public static class CycleBean {

        private String conclusion;
        /**
         * start_time and end_time are plain ints stored as given; nothing here checks that start
         * comes before end.
         */
        private int start_time;
        private int end_time;
        private int last_time;

        public String getConclusion() {
            return conclusion;
        }

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public int getLast_time() {
            return last_time;
        }

        public void setLast_time(int last_time) {
            this.last_time = last_time;
        }
    }

    /**
     * One part, named by parts_name, grouping its questions in list.
     */
    public static class ListsBean {

        private String parts_name;
        /**
         * Questions of this part as ListBean, the next level down.
         */
        private List<ListBean> list;

        public String getParts_name() {
            return parts_name;
        }

        public void setParts_name(String parts_name) {
            this.parts_name = parts_name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    /**
     * One question: subject_id, title, explain, the integer emphases stored unchanged, and its
     * options.
     */
    public static class ListBean {

        private int subject_id;
        private String title;
        private String explain;
        private int emphases;
        /**
         * Answer choices for this question, each carrying only a score.
         */
        private List<OptionBean> option;

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public int getEmphases() {
            return emphases;
        }

        public void setEmphases(int emphases) {
            this.emphases = emphases;
        }

        public List<OptionBean> getOption() {
            return option;
        }

        public void setOption(List<OptionBean> option) {
            this.option = option;
        }
    }

    /**
     * Holds nothing but score; nothing else about an option is kept in this class.
     */
    public static class OptionBean {

        private int score;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
