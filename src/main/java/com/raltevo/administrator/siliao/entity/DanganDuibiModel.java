/*
 * Holds a comparison result as plain data. An InfoBean header carries two parallel records, marked
 * by the suffixes _0 and _1. Two lists, smaller and biger, share the SmallerBean item type. A list
 * of ListBeanX groups holds ListBean items, and a further list holds AdviceBean entries. Each
 * getter returns its stored field and each setter overwrites it, so unset object fields read as
 * null and unset numbers as 0.
 */
package com.raltevo.administrator.siliao.entity;

import java.util.List;

public class DanganDuibiModel {

    /**
     * getInfo returns null until setInfo is called, so callers must check for null before reading
     * its fields.
     */
    private InfoBean info;
    /**
     * Has the same item type as biger, so code written for one list accepts the other unchanged.
     */
    private List<SmallerBean> smaller;
    private List<SmallerBean> biger;
    /**
     * Groups of ListBean items; see ListBeanX.
     */
    private List<ListBeanX> list;
    /**
     * Like the other list fields, this is null rather than empty when never set, so check for null
     * before iterating.
     */
    private List<AdviceBean> advice;


    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes the
     * model.
     */
    public List<SmallerBean> getSmaller() {
        return smaller;
    }

    public void setSmaller(List<SmallerBean> smaller) {
        this.smaller = smaller;
    }

    public List<SmallerBean> getBiger() {
        return biger;
    }

    public void setBiger(List<SmallerBean> biger) {
        this.biger = biger;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    /**
     * Stores the reference passed in, null included, so later changes to the caller's list are
     * visible through getList.
     */
    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    public List<AdviceBean> getAdvice() {
        return advice;
    }

    public void setAdvice(List<AdviceBean> advice) {
        this.advice = advice;
    }

    /**
     * Holds two records side by side: add_time_0, conclusion_0 and con_id_0 form one, and the
     * three _1 fields form the other. sex and test_type have no suffix and are held once for the
     * pair.
     */
    public static class InfoBean {
        private int sex;
        /**
         * Held as an int like add_time_1, so the largest value it can hold is 2147483647, and an
         * unset time reads as 0.
         */
        private int add_time_0;
        private String conclusion_0;
        private int con_id_0;
        private String test_type;
        private int add_time_1;
        private String conclusion_1;
        private int con_id_1;

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAdd_time_0() {
            return add_time_0;
        }

        public void setAdd_time_0(int add_time_0) {
            this.add_time_0 = add_time_0;
        }

        public String getConclusion_0() {
            return conclusion_0;
        }

        public void setConclusion_0(String conclusion_0) {
            this.conclusion_0 = conclusion_0;
        }

        public int getCon_id_0() {
            return con_id_0;
        }

        public void setCon_id_0(int con_id_0) {
            this.con_id_0 = con_id_0;
        }

        public String getTest_type() {
            return test_type;
        }

        public void setTest_type(String test_type) {
            this.test_type = test_type;
        }

        public int getAdd_time_1() {
            return add_time_1;
        }

        public void setAdd_time_1(int add_time_1) {
            this.add_time_1 = add_time_1;
        }

        public String getConclusion_1() {
            return conclusion_1;
        }

        public void setConclusion_1(String conclusion_1) {
            this.conclusion_1 = conclusion_1;
        }

        public int getCon_id_1() {
            return con_id_1;
        }

        public void setCon_id_1(int con_id_1) {
            this.con_id_1 = con_id_1;
        }
    }

    /**
     * Uses the same fourteen field names as ListBeanX.ListBean. Here score_0 and score_1 are
     * Strings, while there they are ints, so values cannot move between the two types without
     * conversion.
     */
    public static class SmallerBean {
        private int subject_id;
        private int sex;
        private String option_type;
        private String explain;
        private int emphases;
        private int normal;
        private String cons_name;
        private int scoring;
        /**
         * A String score: numeric comparison needs parsing first, and an unset score reads as null
         * rather than 0.
         */
        private String score_1;
        private String score_0;

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public int getCon_id() {
            return con_id;
        }

        public void setCon_id(int con_id) {
            this.con_id = con_id;
        }

        /**
         * Declared after the methods that use it. Java resolves fields regardless of declaration
         * order, so con_id, parts_id, cate_id and title belong to this class just like the fields
         * listed above.
         */
        private int con_id;
        private int parts_id;

        public int getCate_id() {
            return cate_id;
        }

        public void setCate_id(int cate_id) {
            this.cate_id = cate_id;
        }

        private int cate_id;

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getScoring() {
            return scoring;
        }

        public void setScoring(int scoring) {
            this.scoring = scoring;
        }

        /**
         * Returns title, which is declared just below this method and reads as null until setTitle
         * is called.
         */
        public String getTitle() {

            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private String title;

        public String getOption_type() {
            return option_type;
        }

        public void setOption_type(String option_type) {
            this.option_type = option_type;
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

        public int getParts_id() {
            return parts_id;
        }

        public void setParts_id(int parts_id) {
            this.parts_id = parts_id;
        }

        public int getNormal() {
            return normal;
        }

        public void setNormal(int normal) {
            this.normal = normal;
        }

        public String getCons_name() {
            return cons_name;
        }

        public void setCons_name(String cons_name) {
            this.cons_name = cons_name;
        }

        public String getScore_1() {
            return score_1;
        }

        public void setScore_1(String score_1) {
            this.score_1 = score_1;
        }

        public String getScore_0() {
            return score_0;
        }

        public void setScore_0(String score_0) {
            this.score_0 = score_0;
        }
    }

    /**
     * A group with id, parts_id, parts_name and cons_name that carries two separate ListBean
     * lists, list and subjects. Neither getter falls back to the other, so each list is null until
     * its own setter runs.
     */
    public static class ListBeanX {

        private List<ListBean> list;

        /**
         * Has the same element type as list, but it is set through its own setter and is never
         * derived from list.
         */
        private List<ListBean> subjects;
        private String cons_name;
        private int id;

        public int getParts_id() {
            return parts_id;
        }

        public void setParts_id(int parts_id) {
            this.parts_id = parts_id;
        }

        /**
         * Declared between the methods, like parts_name below; where a field is placed has no
         * effect on behaviour.
         */
        private int parts_id;

        public String getParts_name() {
            return parts_name;
        }

        public void setParts_name(String parts_name) {
            this.parts_name = parts_name;
        }

        private String parts_name;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setCons_name(String cons_name) {
            this.cons_name = cons_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSubjects(List<ListBean> subjects) {
            this.subjects = subjects;
        }

        public int getId() {
            return id;
        }


        /**
         * Returns the stored subjects list itself, so changes made through it show in this group.
         */
        public List<ListBean> getSubjects() {
            return subjects;
        }

        public String getCons_name() {
            return cons_name;
        }

        /**
         * Has the same fields as SmallerBean but with int scores. An unset score reads as 0, which
         * cannot be told apart from a real zero.
         */
        public static class ListBean {

            private int subject_id;
            private int con_id;
            private int cate_id;
            private int sex;
            private int scoring;
            private String title;
            private String option_type;
            private String explain;
            private int emphases;
            private int parts_id;
            private int normal;
            private String cons_name;
            /**
             * Both scores are ints here, unlike the String scores in SmallerBean, so a missing
             * value shows as 0, never null.
             */
            private int score_0;
            private int score_1;

            public int getSubject_id() {
                return subject_id;
            }

            public void setSubject_id(int subject_id) {
                this.subject_id = subject_id;
            }

            public int getCon_id() {
                return con_id;
            }

            public void setCon_id(int con_id) {
                this.con_id = con_id;
            }

            public int getCate_id() {
                return cate_id;
            }

            public void setCate_id(int cate_id) {
                this.cate_id = cate_id;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getScoring() {
                return scoring;
            }

            public void setScoring(int scoring) {
                this.scoring = scoring;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getOption_type() {
                return option_type;
            }

            public void setOption_type(String option_type) {
                this.option_type = option_type;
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

            public int getParts_id() {
                return parts_id;
            }

            public void setParts_id(int parts_id) {
                this.parts_id = parts_id;
            }

            public int getNormal() {
                return normal;
            }

            public void setNormal(int normal) {
                this.normal = normal;
            }

            public String getCons_name() {
                return cons_name;
            }

            public void setCons_name(String cons_name) {
                this.cons_name = cons_name;
            }

            public int getScore_0() {
                return score_0;
            }

            public void setScore_0(int score_0) {
                this.score_0 = score_0;
            }

            public int getScore_1() {
                return score_1;
            }

            public void setScore_1(int score_1) {
                this.score_1 = score_1;
            }
        }
    }

    /**
     * One advice entry. log_id_1 and log_id_2 are two ids held side by side, next to subject_id,
     * advice_id and user_id. Each field is set on its own, with no checks between them.
     */
    public static class AdviceBean {
        private int id;
        private int log_id_1;
        private int log_id_2;
        private int subject_id;
        private int advice_id;
        /**
         * An int like the other add_time fields in this model, so an unset time reads as 0.
         */
        private int add_time;
        private int user_id;
        private String push_title;
        private String title;
        private int emphases;
        private String advice_title;
        private String advice_type;
        private String text;


        /**
         * Returns the entry's own id, which is a separate field from advice_id and subject_id.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLog_id_1() {
            return log_id_1;
        }

        public void setLog_id_1(int log_id_1) {
            this.log_id_1 = log_id_1;
        }

        public int getLog_id_2() {
            return log_id_2;
        }

        public void setLog_id_2(int log_id_2) {
            this.log_id_2 = log_id_2;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public int getAdvice_id() {
            return advice_id;
        }

        public void setAdvice_id(int advice_id) {
            this.advice_id = advice_id;
        }

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getPush_title() {
            return push_title;
        }

        public void setPush_title(String push_title) {
            this.push_title = push_title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getEmphases() {
            return emphases;
        }

        public void setEmphases(int emphases) {
            this.emphases = emphases;
        }

        public String getAdvice_title() {
            return advice_title;
        }

        public void setAdvice_title(String advice_title) {
            this.advice_title = advice_title;
        }

        public String getAdvice_type() {
            return advice_type;
        }

        public void setAdvice_type(String advice_type) {
            this.advice_type = advice_type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
