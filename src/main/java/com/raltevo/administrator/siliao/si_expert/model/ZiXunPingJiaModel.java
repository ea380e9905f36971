/*
 * Couples the expert's ZhuanJiaZhuYeModel with three label lists, one per star suffix, each
 * element wrapping a label_name string.
 */
package com.raltevo.administrator.siliao.si_expert.model;

import java.util.List;

/**
 * The rating screen of a consult (/api/consult/ready): the expert and the labels offered per star.
 */
public class ZiXunPingJiaModel {

    private ZhuanJiaZhuYeModel info;
    /**
     * The suffix names the star, so a rating of 2 takes its choices from labels_2; each list is
     * null until set.
     */
    private List<LabelsBean> labels_1;
    private List<LabelsBean> labels_2;
    private List<LabelsBean> labels_3;

    public ZhuanJiaZhuYeModel getInfo() {
        return info;
    }

    public void setInfo(ZhuanJiaZhuYeModel info) {
        this.info = info;
    }

    public List<LabelsBean> getLabels_1() {
        return labels_1;
    }

    public void setLabels_1(List<LabelsBean> labels_1) {
        this.labels_1 = labels_1;
    }

    public List<LabelsBean> getLabels_2() {
        return labels_2;
    }

    public void setLabels_2(List<LabelsBean> labels_2) {
        this.labels_2 = labels_2;
    }

    public List<LabelsBean> getLabels_3() {
        return labels_3;
    }

    public void setLabels_3(List<LabelsBean> labels_3) {
        this.labels_3 = labels_3;
    }

    public static class LabelsBean {

        /**
         * Ratings elsewhere in this package hold labels as plain strings, whereas this type wraps
         * each label in an object with label_name.
         */
        private String label_name;

        public String getLabel_name() {
            return label_name;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }
    }
}
