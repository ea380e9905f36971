/*
 * A getter and setter holder for one page of article or video rows, with each row flattened into
 * one DataBean that carries author, counters, labels and body text. Only DataBean is Serializable,
 * so a single row can be written with Java serialization but the page wrapper cannot.
 */
package com.raltevo.administrator.siliao.si_community.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of articles or videos (/api/home/lists); DataBean is also the detail of /api/home/art_info.
 */
public class HomeListsModel {

    /**
     * page and displayTotal stay 0 when not set, and data stays null.
     */
    private int page;
    private int displayTotal;
    /**
     * getData hands back the stored list, not a copy, so changes made through it, such as
     * appending the next page, show up in this model.
     */
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getDisplayTotal() {
        return displayTotal;
    }

    public void setDisplayTotal(int displayTotal) {
        this.displayTotal = displayTotal;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * This is not the same type as HomeLists2Model.DataBean; where both are imported, refer to
     * each through its outer class.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private String thumb;
        private String author;
        private String author_head;
        private String cate_name;
        /**
         * comment_num, hot_num and likes_num are plain int counters. Nothing in this class keeps
         * them in step with is_likes or with each other, so code that toggles a like must update
         * both likes_num and is_likes itself.
         */
        private int comment_num;
        private int hot_num;
        private int likes_num;
        /**
         * is_likes, is_collect and is_delete are ints as received, not booleans.
         */
        private int is_likes;
        private int is_collect;
        private int is_delete;
        /**
         * labels is a list of strings, whereas article_label is a single string; the two are
         * separate fields and neither is derived from the other.
         */
        private List<String> labels;
        /**
         * add_time is stored as an int, with no conversion or formatting in this class.
         */
        private int add_time;
        /**
         * content and descrition are independent strings, and either is null when its setter was
         * never called.
         */
        private String content;
        private String descrition;
        private String article_label;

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

        public String getAuthor_head() {
            return author_head;
        }

        public void setAuthor_head(String author_head) {
            this.author_head = author_head;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public int getHot_num() {
            return hot_num;
        }

        public void setHot_num(int hot_num) {
            this.hot_num = hot_num;
        }

        public int getLikes_num() {
            return likes_num;
        }

        public void setLikes_num(int likes_num) {
            this.likes_num = likes_num;
        }

        public int getIs_likes() {
            return is_likes;
        }

        public void setIs_likes(int is_likes) {
            this.is_likes = is_likes;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public List<String> getLabels() {
            return labels;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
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

        public String getDescrition() {
            return descrition;
        }

        public void setDescrition(String descrition) {
            this.descrition = descrition;
        }

        public String getArticle_label() {
            return article_label;
        }

        public void setArticle_label(String article_label) {
            this.article_label = article_label;
        }
    }
}
