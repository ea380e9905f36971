/*
 * Holds one group of test records: a type string, a logs_time, a list of LogsBean entries, and a
 * _time and _num int for each of xin, gan, pi, fei and shen. Every field is set through a plain
 * setter with no checks, and logs stays null until setLogs is called.
 */
package com.raltevo.administrator.siliao.entity;

import java.util.List;

/**
 * One kind of self-test ("cons" or "organ") with its records, newest first.
 */
public class ZiceListModel {

    /**
     * A free String; nothing here limits it to the two values named above.
     */
    private String type;
    /**
     * Stored as an int exactly as given, apart from the per-part _time fields.
     */
    private int logs_time;
    /**
     * Kept in the order given; this class does no sorting of its own.
     */
    private List<LogsBean> logs;
    /**
     * Five parallel _time fields, one for each of xin, gan, pi, fei and shen, each set by its own
     * setter.
     */
    private int xin_time;
    private int gan_time;
    private int pi_time;
    private int fei_time;
    private int shen_time;
    /**
     * Five parallel _num counters in the same order as the _time fields; adding a part means
     * adding a matching pair.
     */
    private int xin_num;
    private int gan_num;
    private int pi_num;
    private int fei_num;
    private int shen_num;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLogs_time() {
        return logs_time;
    }

    public void setLogs_time(int logs_time) {
        this.logs_time = logs_time;
    }

    public List<LogsBean> getLogs() {
        return logs;
    }

    public void setLogs(List<LogsBean> logs) {
        this.logs = logs;
    }

    public void setXin_time(int xin_time) {
        this.xin_time = xin_time;
    }

    public void setGan_time(int gan_time) {
        this.gan_time = gan_time;
    }

    public void setPi_time(int pi_time) {
        this.pi_time = pi_time;
    }

    public void setFei_time(int fei_time) {
        this.fei_time = fei_time;
    }

    public void setShen_time(int shen_time) {
        this.shen_time = shen_time;
    }

    public int getXin_num() {
        return xin_num;
    }

    public void setXin_num(int xin_num) {
        this.xin_num = xin_num;
    }

    public int getGan_num() {
        return gan_num;
    }

    public void setGan_num(int gan_num) {
        this.gan_num = gan_num;
    }

    public int getPi_num() {
        return pi_num;
    }

    public void setPi_num(int pi_num) {
        this.pi_num = pi_num;
    }

    public int getFei_num() {
        return fei_num;
    }

    public void setFei_num(int fei_num) {
        this.fei_num = fei_num;
    }

    public int getShen_num() {
        return shen_num;
    }

    public void setShen_num(int shen_num) {
        this.shen_num = shen_num;
    }

    /**
     * One test record; cate_name is the organ of an organ test.
     */
    public static class LogsBean {

        /**
         * id, add_time and conclusion are stored as given.
         */
        private int id;
        private int add_time;
        private String conclusion;
        /**
         * A plain string that may be null, for example for records of another type.
         */
        private String cate_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }
    }
}
