/*
 * Lists customer service contacts in two groups, phone numbers in tel and QQ accounts in qq, each
 * held in its own small nested bean.
 */
package com.raltevo.administrator.siliao.si_other.model;

import java.util.List;

/**
 * Customer service numbers of //api/home/service.
 */
public class KefuModel {

    /**
     * Either list stays null until set, so a reader must allow for null as well as for an empty
     * list.
     */
    private List<TelBean> tel;
    private List<QqBean> qq;

    public List<TelBean> getTel() {
        return tel;
    }

    public void setTel(List<TelBean> tel) {
        this.tel = tel;
    }

    public List<QqBean> getQq() {
        return qq;
    }

    public void setQq(List<QqBean> qq) {
        this.qq = qq;
    }

    public static class TelBean {

        /**
         * Phone entries carry only a number and no name.
         */
        private String number;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    public static class QqBean {

        /**
         * Name that goes with the QQ number; phone entries have no such field.
         */
        private String name;
        private String number;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
