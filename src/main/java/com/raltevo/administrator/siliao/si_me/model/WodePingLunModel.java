/*
 * Holds one page of the user's own comments: paging counters at the top and a list of DataBean
 * rows. Each row names the item that was commented on and, for a reply, the comment it answers
 * through ParentCommentBean. All three classes only hold values and contain no logic, so whoever
 * fills them must keep any count or link between fields consistent.
 */
package com.raltevo.administrator.siliao.si_me.model;

import java.util.List;

/**
 * One page of the user's own comments (/api/member/my_comment). type 1 article, 2 video, 4 question.
 */
public class WodePingLunModel {

    private int page;
    /**
     * allTotal and displayTotal are separate counts, and nothing here ties either one to the size
     * of data.
     */
    private int allTotal;
    private int displayTotal;
    /**
     * Null until set, so a caller iterating the page must allow for null as well as for an empty
     * list.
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

    public static class DataBean {

        private int id;
        /**
         * Id of the commented item; type decides whether it names an article, a video or a
         * question.
         */
        private int art_id;
        /**
         * The bean accepts any int, and only 1, 2 and 4 have the meanings listed above.
         */
        private int type;
        private String title;
        private String thumb;
        private String content;
        private int add_time;
        /**
         * Labels of the commented item as plain strings; null until set.
         */
        private List<String> labels;
        /**
         * Id of the answered comment; parent_comment supplies that comment's nickname for display.
         */
        private int parent_id;
        /**
         * Nested object that carries only a nickname; it is null until set.
         */
        private ParentCommentBean parent_comment;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public List<String> getLabels() {
            return labels;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public ParentCommentBean getParent_comment() {
            return parent_comment;
        }

        public void setParent_comment(ParentCommentBean parent_comment) {
            this.parent_comment = parent_comment;
        }
    }

    /**
     * Keeps a single nickname field, so no other data about the parent comment is held.
     */
    public static class ParentCommentBean {

        private String nickname;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
