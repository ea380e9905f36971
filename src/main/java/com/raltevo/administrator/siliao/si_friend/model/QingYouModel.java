/*
 * Holds the friend list as a two-level tree: a list of groups, each a FrendsBean with a name, a
 * count and its own list of FrendsBean2 people. Callers walk frends to get the groups, then each
 * group's frends to get the people; the same field name is used at both levels with different
 * element types. Every class in the tree implements Serializable and holds only ints, Strings and
 * lists of these beans. The whole tree can therefore be written out when the lists themselves are
 * serializable, as ArrayList is. No serialVersionUID is declared, so changing any field breaks
 * reading copies saved before the change.
 */
package com.raltevo.administrator.siliao.si_friend.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's friend groups and their friends (/api/frends), cached as "group_id".
 * frend_status 0 none, 1 requested, 2 friends.
 */
public class QingYouModel implements Serializable {

    /**
     * Null until set, so handle both a null and an empty group list before iterating.
     */
    private List<FrendsBean> frends;

    public List<FrendsBean> getFrends() {
        return frends;
    }

    public void setFrends(List<FrendsBean> frends) {
        this.frends = frends;
    }

    public static class FrendsBean implements Serializable {

        private int id;
        private String group_name;
        /**
         * frends_count is a stored number, not derived from frends, so it can differ from
         * frends.size(): for example 5 while only 2 people are held.
         */
        private int frends_count;
        private List<FrendsBean2> frends;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public int getFrends_count() {
            return frends_count;
        }

        public void setFrends_count(int frends_count) {
            this.frends_count = frends_count;
        }

        public List<FrendsBean2> getFrends() {
            return frends;
        }

        public void setFrends(List<FrendsBean2> frends) {
            this.frends = frends;
        }

        /**
         * Nested inside FrendsBean, so code outside refers to it as
         * QingYouModel.FrendsBean.FrendsBean2.
         */
        public static class FrendsBean2 implements Serializable {

            private int user_id;
            private int frend_id;
            private String nickname;
            private String head_img;
            private String remark;
            private String label;
            /**
             * sex is an int code that reads 0 when unset.
             */
            private int sex;
            /**
             * birthday is kept as text, not a date type, so working out an age or sorting by
             * birthday needs parsing first.
             */
            private String birthday;
            private String region_name;
            private String industry_name;
            private String mobile;
            /**
             * shield and hide are int flags; when no value is set, both read 0.
             */
            private int shield;
            private int hide;
            /**
             * An absent value reads 0, so a missing status looks the same as the none state.
             */
            private int frend_status;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getFrend_id() {
                return frend_id;
            }

            public void setFrend_id(int frend_id) {
                this.frend_id = frend_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getRegion_name() {
                return region_name;
            }

            public void setRegion_name(String region_name) {
                this.region_name = region_name;
            }

            public String getIndustry_name() {
                return industry_name;
            }

            public void setIndustry_name(String industry_name) {
                this.industry_name = industry_name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getShield() {
                return shield;
            }

            public void setShield(int shield) {
                this.shield = shield;
            }

            public int getHide() {
                return hide;
            }

            public void setHide(int hide) {
                this.hide = hide;
            }

            public int getFrend_status() {
                return frend_status;
            }

            public void setFrend_status(int frend_status) {
                this.frend_status = frend_status;
            }
        }
    }
}
