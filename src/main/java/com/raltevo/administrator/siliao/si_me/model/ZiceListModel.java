/*
 * Describes one stored self-test result as flat fields: the test's id, name, label and type, an
 * ownership flag, a time stamp and the conclusion text. The class has no logic beyond its getters
 * and setters.
 */
package com.raltevo.administrator.siliao.si_me.model;

/**
 * One self-test result (/api/testing/lists).
 */
public class ZiceListModel {

    private int id;
    private String test_name;
    private String test_label;
    private String test_type;
    /**
     * Int flag kept as sent; the class does not restrict it to 0 or 1.
     */
    private int is_mine;
    /**
     * Time stamp held in a 32-bit int, with no conversion in this class.
     */
    private int add_time;
    /**
     * Result text of the test; null until set.
     */
    private String conclusion;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getTest_label() {
        return test_label;
    }

    public void setTest_label(String test_label) {
        this.test_label = test_label;
    }

    public String getTest_type() {
        return test_type;
    }

    public void setTest_type(String test_type) {
        this.test_type = test_type;
    }

    public int getIs_mine() {
        return is_mine;
    }

    public void setIs_mine(int is_mine) {
        this.is_mine = is_mine;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }
}
