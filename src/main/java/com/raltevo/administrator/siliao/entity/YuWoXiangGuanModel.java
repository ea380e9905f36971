/*
 * Holds one page of DataBean entries with page and displayTotal counters. Each DataBean may carry
 * a ParentCommentBean, which reuses WenZhangPingLunModel.DataBean and adds its own type field. All
 * fields are plain getters and setters with no checks, so data and parent_comment are null until
 * set.
 */
package com.raltevo.administrator.siliao.entity;

import com.raltevo.administrator.siliao.si_community.model.WenZhangPingLunModel;
import java.util.List;

/**
 * Replies to the user's comments and comments on the user's content, a page at a time.
 */
public class YuWoXiangGuanModel {

    /**
     * Page number of this batch, stored as given.
     */
    private int page;
    /**
     * A count kept apart from data, so it need not match data's size.
     */
    private int displayTotal;
    /**
     * Entries of this page; null until setData is called.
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
     * One comment: on content art_id (article_delete 1 once it is gone), or a reply to parent_comment.
     */
    public static class DataBean {

        /**
         * Id of the related content; article_delete marks whether that content still exists.
         */
        private int art_id;
        private int article_delete;
        /**
         * An int type kept apart from ParentCommentBean's own type field; the two are set
         * separately.
         */
        private int type;
        private String thumb;
        private String title;
        private String nickname;
        private String content;
        /**
         * Stored as an int exactly as given.
         */
        private int add_time;
        /**
         * Stays null unless set, so code reading the replied-to comment must check it first.
         */
        private ParentCommentBean parent_comment;

        public int getArt_id() {
            return art_id;
        }

        public void setArt_id(int art_id) {
            this.art_id = art_id;
        }

        public int getArticle_delete() {
            return article_delete;
        }

        public void setArticle_delete(int article_delete) {
            this.article_delete = article_delete;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        public ParentCommentBean getParent_comment() {
            return parent_comment;
        }

        public void setParent_comment(ParentCommentBean parent_comment) {
            this.parent_comment = parent_comment;
        }
    }

    /**
     * The user's comment that was replied to; the comment screen opens with it.
     */
    public static class ParentCommentBean extends WenZhangPingLunModel.DataBean {

        /**
         * The reply's content type, set before the comment screen opens.
         */
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
