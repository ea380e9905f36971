/*
 * Holds the fields of one push payload as plain data. These include ids and times paired by the
 * suffixes _1 and _2, consult, push and order values, a type, a name, and action_android as a
 * single String. Every field except action_android has package access, so classes in the entity
 * package can read or write them directly. action_android is private and is reached only through
 * its getter and setter.
 */
package com.raltevo.administrator.siliao.entity;

public class JPushModel {
    /**
     * The two _1 and _2 times and conclusions mirror each other, and each has its own getter and
     * setter.
     */
    int add_time_1;
    int add_time_2;
    String conclusion_1;
    String conclusion_2;

    public int getConsult_id() {
        return consult_id;
    }

    public void setConsult_id(int consult_id) {
        this.consult_id = consult_id;
    }

    int consult_id;

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    String cate_name;

    /**
     * log_id_1 and log_id_2 have getters but no setters. From outside the package they read as 0
     * unless they are filled by direct field access or reflection.
     */
    int log_id_1;
    int log_id_2;
    int push_id;
    String push_type;

    public void setAdd_time_1(int add_time_1) {
        this.add_time_1 = add_time_1;
    }

    public void setAdd_time_2(int add_time_2) {
        this.add_time_2 = add_time_2;
    }

    public void setConclusion_1(String conclusion_1) {
        this.conclusion_1 = conclusion_1;
    }

    public void setConclusion_2(String conclusion_2) {
        this.conclusion_2 = conclusion_2;
    }

    public int getAdd_time_1() {

        return add_time_1;
    }

    public int getAdd_time_2() {
        return add_time_2;
    }

    public String getConclusion_1() {
        return conclusion_1;
    }

    public String getConclusion_2() {
        return conclusion_2;
    }

    public int getLogs_id() {
        return logs_id;
    }

    public void setLogs_id(int logs_id) {
        this.logs_id = logs_id;
    }

    int logs_id;

    public String getConsult_type() {
        return consult_type;
    }

    public void setConsult_type(String consult_type) {
        this.consult_type = consult_type;
    }

    String consult_type;

    public void setPush_id(int push_id) {
        this.push_id = push_id;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public int getLog_id_1() {
        return log_id_1;
    }

    public int getLog_id_2() {
        return log_id_2;
    }

    public int getPush_id() {
        return push_id;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    String name;


    /**
     * An int that reads as 0 when never set, so an explicit 0 cannot be told apart from an absent
     * value.
     */
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    int order_id;


    public String getAction_android() {
        return action_android;
    }

    public void setAction_android(String action_android) {
        this.action_android = action_android;
    }

    /**
     * A plain String here, unlike the banner action in BannerAdapter, which exposes getPath and
     * getQuery.
     */
    private String action_android;



}
