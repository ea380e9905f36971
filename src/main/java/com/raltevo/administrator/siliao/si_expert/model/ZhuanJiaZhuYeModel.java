/*
 * Holds the expert home page data as a plain bean: one expert's profile, counters, state flags, a
 * list of department names and a list of consult entries held as nested ConsultListsBean objects.
 * Each field has a getter and setter that only read or assign it, with no checks or conversion, so
 * the code that fills an instance decides every value. The outer class and the nested bean both
 * implement Serializable, so a whole instance can go through Java serialization together with its
 * consult list.
 */
package com.raltevo.administrator.siliao.si_expert.model;

import java.io.Serializable;
import java.util.List;

/**
 * 专家主页接口数据
 */
public class ZhuanJiaZhuYeModel implements Serializable {

    /**
     * Int fields such as this id default to 0 when never set, so reading the getter alone cannot
     * tell 0 apart from a missing value.
     */
    private int expert_id;
    private String name;
    private int age;
    private int sex;
    private String mobile;
    private String positional;
    private int department_id;
    private String skilful;
    private String aptitude;
    private String institution;
    private String tel;
    private String address;
    private String remarks;
    private String id_positive;
    private String id_opposite;
    private String id_face;
    private String secret;
    /**
     * is_close, status and the other flag fields are plain ints; the class gives no meaning to
     * their values and accepts any int.
     */
    private int is_close;
    private int status;
    /**
     * add_time and review_time are stored as int with no time conversion, so any value given must
     * fit the int range.
     */
    private int add_time;
    private int review_time;
    private String refuse;
    private String head_img;
    private int consult_count;
    /**
     * satisfaction_rate is an int, so a fractional rate cannot be held here; the setter stores any
     * int it gets without a range check.
     */
    private int satisfaction_rate;
    private int comment_num;
    /**
     * Reference fields like this list start as null and stay null until a setter assigns them, so
     * callers must check before iterating.
     */
    private List<String> department;
    private int unread;
    /**
     * Its elements are ConsultListsBean, not ZiXunLieBiaoModel.ExpertBean, even though both types
     * have the same fields, so a list of one type cannot be assigned to the other.
     */
    private List<ConsultListsBean> consult_lists;

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this model.
     */
    public List<String> getDepartment() {
        return department;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list are seen through
     * getDepartment.
     */
    public void setDepartment(List<String> department) {
        this.department = department;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getExpert_id() {
        return expert_id;
    }

    public void setExpert_id(int expert_id) {
        this.expert_id = expert_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPositional() {
        return positional;
    }

    public void setPositional(String positional) {
        this.positional = positional;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(int department_id) {
        this.department_id = department_id;
    }

    public String getSkilful() {
        return skilful;
    }

    public void setSkilful(String skilful) {
        this.skilful = skilful;
    }

    public String getAptitude() {
        return aptitude;
    }

    public void setAptitude(String aptitude) {
        this.aptitude = aptitude;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getId_positive() {
        return id_positive;
    }

    public void setId_positive(String id_positive) {
        this.id_positive = id_positive;
    }

    public String getId_opposite() {
        return id_opposite;
    }

    public void setId_opposite(String id_opposite) {
        this.id_opposite = id_opposite;
    }

    public String getId_face() {
        return id_face;
    }

    public void setId_face(String id_face) {
        this.id_face = id_face;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public int getIs_close() {
        return is_close;
    }

    public void setIs_close(int is_close) {
        this.is_close = is_close;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getReview_time() {
        return review_time;
    }

    public void setReview_time(int review_time) {
        this.review_time = review_time;
    }

    public String getRefuse() {
        return refuse;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getConsult_count() {
        return consult_count;
    }

    public void setConsult_count(int consult_count) {
        this.consult_count = consult_count;
    }

    public int getSatisfaction_rate() {
        return satisfaction_rate;
    }

    public void setSatisfaction_rate(int satisfaction_rate) {
        this.satisfaction_rate = satisfaction_rate;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    /**
     * The is_update field is declared further down, next to is_collect; Java allows a member to be
     * used before its declaration in the class body.
     */
    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    private int is_update;
    /**
     * 1 when the requesting user follows this expert (/api/expert/item).
     */
    private int is_collect;

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * Like getDepartment, this returns the field itself, or null if it was never set.
     */
    public List<ConsultListsBean> getConsult_lists() {
        return consult_lists;
    }

    public void setConsult_lists(List<ConsultListsBean> consult_lists) {
        this.consult_lists = consult_lists;
    }

    /**
     * Must stay Serializable: serializing an outer model whose consult_lists is non-null also
     * writes each element, and a non-serializable element makes that fail with
     * NotSerializableException.
     */
    public static class ConsultListsBean implements Serializable {

        /**
         * consult_id, user_id and object_id are ints with 0 as the unset default; last_content and
         * consult_type are the only text fields and start as null.
         */
        private int consult_id;
        private int user_id;
        private String consult_type;
        private int object_id;
        private int add_time;
        private int status;
        private int end_time;
        /**
         * last_time and end_time, like add_time, are ints kept exactly as given.
         */
        private int last_time;
        private String last_content;
        /**
         * is_read is an int, not a boolean, so any int value is kept unchanged.
         */
        private int is_read;

        public int getConsult_id() {
            return consult_id;
        }

        public void setConsult_id(int consult_id) {
            this.consult_id = consult_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getConsult_type() {
            return consult_type;
        }

        public void setConsult_type(String consult_type) {
            this.consult_type = consult_type;
        }

        public int getObject_id() {
            return object_id;
        }

        public void setObject_id(int object_id) {
            this.object_id = object_id;
        }

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public String getLast_content() {
            return last_content;
        }

        public void setLast_content(String last_content) {
            this.last_content = last_content;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }
    }
}
