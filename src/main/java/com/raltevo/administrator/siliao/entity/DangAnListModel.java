/*
 * Plain holder of a list of ListBean entries, each with an id, title, remark and a list of image
 * path strings.
 */
package com.raltevo.administrator.siliao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The archives the user uploaded (list of the upload list request).
 */
public class DangAnListModel {

    /**
     * Null until setList is called; the outer class is not Serializable, only its entries are.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One uploaded archive: title, remark and image paths.
     */
    public static class ListBean implements Serializable {

        private int id;
        private String title;
        private String remark;
        /**
         * Declared as the List interface, so serializing a ListBean succeeds only if the actual
         * list object behind it is itself serializable.
         */
        private List<String> imgs;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }
}
