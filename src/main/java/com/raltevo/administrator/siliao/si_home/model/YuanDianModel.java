/*
 * Holds six integer counters and one image string as a plain mutable bean, read and written only
 * through matching getter and setter pairs with no logic or checks between them.
 */
package com.raltevo.administrator.siliao.si_home.model;

public class YuanDianModel {

    /**
     * Each int counter starts at 0 until its setter runs, so an unset count reads the same as a
     * real zero.
     */
    private int message_count;
    /**
     * The only non-numeric field; it stays null until setDynamic_head_img is called, so readers
     * must handle null.
     */
    private String dynamic_head_img;
    private int feedme_count;
    private int consult_count;
    private int expert_count;
    private int apply_count;
    private int dynamic_count;

    public int getMessage_count() {
        return message_count;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    public int getDynamic_count() {
        return dynamic_count;
    }

    public void setDynamic_count(int dynamic_count) {
        this.dynamic_count = dynamic_count;
    }

    public String getDynamic_head_img() {
        return dynamic_head_img;
    }

    public void setDynamic_head_img(String dynamic_head_img) {
        this.dynamic_head_img = dynamic_head_img;
    }

    public int getFeedme_count() {
        return feedme_count;
    }

    public void setFeedme_count(int feedme_count) {
        this.feedme_count = feedme_count;
    }

    public int getConsult_count() {
        return consult_count;
    }

    public void setConsult_count(int consult_count) {
        this.consult_count = consult_count;
    }

    public int getExpert_count() {
        return expert_count;
    }

    public void setExpert_count(int expert_count) {
        this.expert_count = expert_count;
    }

    public int getApply_count() {
        return apply_count;
    }

    public void setApply_count(int apply_count) {
        this.apply_count = apply_count;
    }
}
