/*
 * Holds one batch of notices about the user's own feed items: a list of DataBean rows plus a
 * single maxid number. Each row names who acted, and carries comment_info for comments and
 * dynamic_info, a full DongTaiModel, for the item acted on. None of these classes implements
 * Serializable, unlike the DongTaiModel they embed.
 */
package com.raltevo.administrator.siliao.si_friend.model;

import java.util.List;

/**
 * Comments and likes on the user's dynamics (/api/dynamic/feedme). obj_type "comment" is a comment,
 * any other a like.
 */
public class DongTai_XinXiaoXiModel {

    /**
     * Reads 0 when the data carried no maxid, because Java gives unset int fields that value.
     */
    private int maxid;
    private List<DataBean> data;

    public int getMaxid() {
        return maxid;
    }

    public void setMaxid(int maxid) {
        this.maxid = maxid;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String obj_type;
        private String nickname;
        private String head_img;
        private int add_time;
        /**
         * Null until set, so check obj_type and null before reading its content.
         */
        private CommentInfoBean comment_info;
        /**
         * Reuses the feed item type, so any field added to DongTaiModel appears here too.
         */
        private DongTaiModel dynamic_info;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getObj_type() {
            return obj_type;
        }

        public void setObj_type(String obj_type) {
            this.obj_type = obj_type;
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

        public CommentInfoBean getComment_info() {
            return comment_info;
        }

        public void setComment_info(CommentInfoBean comment_info) {
            this.comment_info = comment_info;
        }

        public DongTaiModel getDynamic_info() {
            return dynamic_info;
        }

        public void setDynamic_info(DongTaiModel dynamic_info) {
            this.dynamic_info = dynamic_info;
        }
    }

    public static class CommentInfoBean {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
