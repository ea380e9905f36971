/*
 * Holds one page of comments on a product: a page number and a list of DataBean rows, each with
 * author, time, text, a star score and picture beans. The outer class is not Serializable, but
 * DataBean and ImgsBean are. ShangPingXiangQingModel embeds both inside its Serializable tree, so
 * they must stay Serializable.
 */
package com.raltevo.administrator.siliao.si_goods.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of goods comments (/api/goods/goodscomment). star 1 bad, 2 fair, 3 good.
 */
public class ShangPinPingLunModel {

    /**
     * page reads 0 when it was never set, because Java gives unset int fields that value.
     */
    private int page;
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String nickname;
        private String head_img;
        private int add_time;
        private String content;
        /**
         * star is a plain int with no range check, so values outside the listed scale are stored
         * as given, and it reads 0 when unset.
         */
        private int star;
        /**
         * Null until set, so check it before iterating.
         */
        private List<ImgsBean> imgs;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }
    }

    public static class ImgsBean implements Serializable {

        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
