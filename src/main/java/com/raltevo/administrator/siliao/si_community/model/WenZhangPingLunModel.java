/*
 * Holds one page of comment rows together with shownum. Each row reports its replies only as a
 * count, reply_num, rather than nesting them the way PinglunModel1.DataBean does, and only
 * DataBean is Serializable.
 */
package com.raltevo.administrator.siliao.si_community.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments on an article, video or question (/api/home/comment_lists). shownum is the total.
 */
public class WenZhangPingLunModel {

    private int page;
    private int shownum;
    /**
     * getData exposes the stored list without copying it, and it stays null until setData is
     * called.
     */
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getShownum() {
        return shownum;
    }

    public void setShownum(int shownum) {
        this.shownum = shownum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A flat row: comment id, art_id, the author's nickname and head_img, content and counters,
     * all kept as received.
     */
    public static class DataBean implements Serializable {

        private int id;
        private int art_id;
        private String nickname;
        private String head_img;
        private String content;
        private int add_time;
        /**
         * likes_num and is_likes are separate ints, and nothing here derives one from the other,
         * so toggling a like on screen means updating both.
         */
        private int likes_num;
        private int is_likes;
        /**
         * reply_num is 0 both when it was set to 0 and when it was never set.
         */
        private int reply_num;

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

        public int getReply_num() {
            return reply_num;
        }

        public void setReply_num(int reply_num) {
            this.reply_num = reply_num;
        }
    }
}
