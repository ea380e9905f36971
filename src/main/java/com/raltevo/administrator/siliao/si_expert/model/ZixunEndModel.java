/*
 * Holds a consult's type and end time as a plain bean with one getter and setter per field and no
 * checks.
 */
package com.raltevo.administrator.siliao.si_expert.model;

public class ZixunEndModel {

    private String consult_type;
    private int end_time;

    public String getConsult_type() {
        return consult_type;
    }

    public void setConsult_type(String consult_type) {
        this.consult_type = consult_type;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }
}
