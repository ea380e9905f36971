/*
 * A plain getter and setter holder for one page of question rows. Only the nested row types are
 * Serializable, so single rows can be written with Java serialization, for example as a Bundle
 * extra, but the page wrapper cannot.
 */
package com.raltevo.administrator.siliao.si_community.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of questions (/api/home/quit_lists); DataBean is also the detail of /api/home/quit_info.
 */
public class HomeLists2Model {

    /**
     * int fields stay at 0 and object fields at null until a setter fills them.
     */
    private int page;
    private int displayTotal;
    /**
     * getData returns this list itself, not a copy, and null when nothing was set, so callers must
     * check for null, and appending a further page through it changes this model.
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
     * This is a separate type from HomeListsModel.DataBean in the same package; code that uses
     * both must qualify each name with its outer class.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private String content;
        private String nickname;
        private String head_img;
        private int add_time;
        private int comment_num;
        /**
         * is_collect and is_delete are ints kept as received; nothing here maps them to true or
         * false.
         */
        private int is_collect;
        private int is_delete;
        /**
         * Writing a DataBean also writes both of these lists, so their element types must stay
         * Serializable or the write fails with NotSerializableException.
         */
        private List<ArtCommonBean> art_common;
        private List<ArtImgsBean> art_imgs;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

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

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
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

        public List<ArtCommonBean> getArt_common() {
            return art_common;
        }

        public void setArt_common(List<ArtCommonBean> art_common) {
            this.art_common = art_common;
        }

        public List<ArtImgsBean> getArt_imgs() {
            return art_imgs;
        }

        public void setArt_imgs(List<ArtImgsBean> art_imgs) {
            this.art_imgs = art_imgs;
        }
    }

    /**
     * Each entry carries only a cate_name, so a row lists its categories as one-field objects
     * rather than as strings.
     */
    public static class ArtCommonBean implements Serializable {

        private String cate_name;

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }
    }

    /**
     * One entry per image, holding just its thumb string.
     */
    public static class ArtImgsBean implements Serializable {

        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
