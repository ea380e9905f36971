/*
 * Holds one search page whose rows share a single DataBean shape across result kinds, with
 * allTotal next to page and the row list. Neither nested type is Serializable, unlike the row
 * types of the home page models, so these rows cannot be written with Java serialization as they
 * stand.
 */
package com.raltevo.administrator.siliao.si_community.model;

import java.util.List;

/**
 * One page of search results (/api/home/search). type 1 article, 2 video, other values a question.
 */
public class ShoSuoModel {

    private int page;
    private int allTotal;
    /**
     * getData returns the live list, which is null until set; a caller appending more results
     * through it changes this model.
     */
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getAllTotal() {
        return allTotal;
    }

    public void setAllTotal(int allTotal) {
        this.allTotal = allTotal;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        /**
         * type is an int kept as received. One class serves every kind, and any field not set
         * stays at 0 or null, so a reader should not assume thumb, labels or art_common are
         * present for every type.
         */
        private int type;
        private String cate_name;
        private String title;
        private String thumb;
        /**
         * author and nickname are two separate strings; nothing here picks one over the other.
         */
        private String author;
        private String nickname;
        private int add_time;
        private int comment_num;
        /**
         * labels holds plain strings, while art_common holds ArtCommonBean objects with one
         * cate_name each, alongside the row's own cate_name.
         */
        private List<String> labels;
        private List<ArtCommonBean> art_common;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public List<String> getLabels() {
            return labels;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public List<ArtCommonBean> getArt_common() {
            return art_common;
        }

        public void setArt_common(List<ArtCommonBean> art_common) {
            this.art_common = art_common;
        }
    }

    /**
     * This is separate from HomeLists2Model.ArtCommonBean even though both hold only a cate_name;
     * the two types are not interchangeable.
     */
    public static class ArtCommonBean {

        private String cate_name;

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }
    }
}
