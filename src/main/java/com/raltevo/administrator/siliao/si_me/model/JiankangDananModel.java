/*
 * Holds health records split into four lists that all use the same record type, so one piece of
 * display code can serve every list. Each record has a type name, a shop name and logo, a
 * description, an operation time and name, past, proposal and remarks texts, images and two staff
 * values. Nothing here is Serializable, and the getters return the stored lists themselves.
 */
package com.raltevo.administrator.siliao.si_me.model;

import java.util.List;

/**
 * Health records (/api/archives), one list per tab.
 */
public class JiankangDananModel {

    /**
     * list_1 to list_4 differ only in name, so choosing a tab means choosing one of the four
     * getters; each is null until set.
     */
    private List<List1Bean> list_1;
    private List<List1Bean> list_2;
    private List<List1Bean> list_3;
    private List<List1Bean> list_4;

    public List<List1Bean> getList_1() {
        return list_1;
    }

    public void setList_1(List<List1Bean> list_1) {
        this.list_1 = list_1;
    }

    public List<List1Bean> getList_2() {
        return list_2;
    }

    public void setList_2(List<List1Bean> list_2) {
        this.list_2 = list_2;
    }

    public List<List1Bean> getList_3() {
        return list_3;
    }

    public void setList_3(List<List1Bean> list_3) {
        this.list_3 = list_3;
    }

    public List<List1Bean> getList_4() {
        return list_4;
    }

    public void setList_4(List<List1Bean> list_4) {
        this.list_4 = list_4;
    }

    /**
     * One record; all four lists share this List1Bean type.
     */
    public static class List1Bean {

        private String type_name;
        private String shop_name;
        private String shop_logo;
        private String descrition;
        /**
         * An int, unlike the text fields around it; any date shown from it has to be computed by
         * the caller.
         */
        private int operation_time;
        private String operation_name;
        private String past;
        private String proposal;
        private String remarks;
        /**
         * Images of the record, each given only by a thumb string; null until set.
         */
        private List<ImgsBean> imgs;
        /**
         * staff_id and staf_close are both ints and read 0 when never set.
         */
        private int staff_id;
        private int staf_close;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public void setShop_logo(String shop_logo) {
            this.shop_logo = shop_logo;
        }

        public String getDescrition() {
            return descrition;
        }

        public void setDescrition(String descrition) {
            this.descrition = descrition;
        }

        public int getOperation_time() {
            return operation_time;
        }

        public void setOperation_time(int operation_time) {
            this.operation_time = operation_time;
        }

        public String getOperation_name() {
            return operation_name;
        }

        public void setOperation_name(String operation_name) {
            this.operation_name = operation_name;
        }

        public String getPast() {
            return past;
        }

        public void setPast(String past) {
            this.past = past;
        }

        public String getProposal() {
            return proposal;
        }

        public void setProposal(String proposal) {
            this.proposal = proposal;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        public int getStaff_id() {
            return staff_id;
        }

        public void setStaff_id(int staff_id) {
            this.staff_id = staff_id;
        }

        public int getStaf_close() {
            return staf_close;
        }

        public void setStaf_close(int staf_close) {
            this.staf_close = staf_close;
        }
    }

    /**
     * Single-field wrapper for one image thumb.
     */
    public static class ImgsBean {

        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
