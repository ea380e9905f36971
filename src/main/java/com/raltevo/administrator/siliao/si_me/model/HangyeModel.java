/*
 * Holds one industry name and its sub-industries, each with an int id and a name.
 */
package com.raltevo.administrator.siliao.si_me.model;

import java.io.Serializable;
import java.util.List;

/**
 * An industry and its sub-industries (/api/home/industry).
 */
public class HangyeModel {

    private String industry_name;
    private List<ChildBean> child;

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    /**
     * Only sub-industries implement Serializable; serializing a HangyeModel itself would throw
     * NotSerializableException, so a chosen ChildBean has to be passed on by itself.
     */
    public static class ChildBean implements Serializable {

        private int id;
        private String industry_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public void setIndustry_name(String industry_name) {
            this.industry_name = industry_name;
        }
    }
}
