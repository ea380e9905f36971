/*
 * Holds one page of comment rows, each of which nests its own list of replies, so the data runs
 * two levels deep: the page, then DataBean, then ReplysBean. Both nested types are Serializable,
 * so a comment and its replies can be written together. The outer page is not Serializable and
 * holds only page and data, with no total.
 */
package com.raltevo.administrator.siliao.si_community.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of replies to a comment (/api/home/reply_lists); DataBean is also a comment on a dynamic.
 */
public class PinglunModel1 {

    private int page;
    /**
     * getData returns the stored list itself and null before setData, so appending a later page
     * through it changes this model.
     */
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

    /**
     * The comment is keyed by id, its item by art_id and its author by user_id. likes_num and
     * is_likes are separate ints, and no link is kept between them.
     */
    public static class DataBean implements Serializable {

        private int id;
        private int art_id;
        private int user_id;
        private String nickname;
        private String head_img;
        private String content;
        private int add_time;
        private int likes_num;
        private int is_likes;
        /**
         * replys is null, not empty, when it was never set, so a reader iterating it must check
         * for null first.
         */
        private List<ReplysBean> replys;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getArt_id() {
            return art_id;
        }

        public void setArt_id(int art_id) {
            this.art_id = art_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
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

        public List<ReplysBean> getReplys() {
            return replys;
        }

        public void setReplys(List<ReplysBean> replys) {
            this.replys = replys;
        }
    }

    /**
     * nickname and reply_nickname are two separate names kept as received. parent_id is an int
     * that this class does not check against any DataBean id.
     */
    public static class ReplysBean implements Serializable {

        /**
         * user_id is 0 when absent, which cannot be told apart from a received 0.
         */
        private int user_id;
        private String nickname;
        private String reply_nickname;
        private int parent_id;
        private String content;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getReply_nickname() {
            return reply_nickname;
        }

        public void setReply_nickname(String reply_nickname) {
            this.reply_nickname = reply_nickname;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
