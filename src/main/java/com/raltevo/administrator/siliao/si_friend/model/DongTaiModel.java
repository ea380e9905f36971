/*
 * Holds one feed item as a mutable JavaBean: a top-level record for the poster, counts and like
 * state, an InfoBean for the item's body and an ImgsBean for each picture. Every getter returns
 * the stored reference and every setter stores its argument as is, so a caller that edits a
 * returned list changes the model itself. The outer class and both nested beans implement
 * Serializable with no serialVersionUID, so Java derives one from the class shape. Adding,
 * removing or retyping a field therefore makes copies serialized earlier unreadable.
 */
package com.raltevo.administrator.siliao.si_friend.model;

import com.raltevo.administrator.siliao.si_community.model.PinglunModel1;

import java.io.Serializable;
import java.util.List;

/**
 * One dynamic. obj_type "mood" has content and imgs; "article", "video" and "quit" share a
 * content item; "test" shares a test report.
 */
public class DongTaiModel implements Serializable {

    private int id;
    private int user_id;
    private String nickname;
    private String head_img;
    private int add_time;
    private String obj_type;
    private int obj_id;
    private String shown_desc;
    /**
     * is_like is an int flag, not a boolean, and reads 0 when it was never set.
     */
    private int is_like;
    /**
     * comment_num is stored apart from comments, so it can differ from comments.size(): for
     * example 12 here while the list holds only 3 rows.
     */
    private int comment_num;
    /**
     * The element type comes from the community package, and Java serialization writes the whole
     * object graph. Serializing this model therefore succeeds only if those elements are
     * Serializable too.
     */
    private List<PinglunModel1.DataBean> comments;
    /**
     * Null until set, so check it before reading content or imgs.
     */
    private InfoBean info;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getObj_type() {
        return obj_type;
    }

    public void setObj_type(String obj_type) {
        this.obj_type = obj_type;
    }

    public int getObj_id() {
        return obj_id;
    }

    public void setObj_id(int obj_id) {
        this.obj_id = obj_id;
    }

    public String getShown_desc() {
        return shown_desc;
    }

    public void setShown_desc(String shown_desc) {
        this.shown_desc = shown_desc;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public List<PinglunModel1.DataBean> getComments() {
        return comments;
    }

    public void setComments(List<PinglunModel1.DataBean> comments) {
        this.comments = comments;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * One InfoBean type carries the fields of every kind of body at once. Fields that do not apply
     * to a given obj_type stay null or 0, so branch on the outer obj_type before choosing which
     * fields to read.
     */
    public static class InfoBean implements Serializable {

        private String content;
        private List<ImgsBean> imgs;
        private String title;
        private String thumb;
        /**
         * This add_time is separate from the outer add_time, and nothing here keeps the two equal.
         */
        private int add_time;
        /**
         * is_delete and is_mine are int flags that read 0 when unset.
         */
        private int is_delete;
        private int is_mine;
        private String test_label;
        private String test_name;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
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

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public int getIs_mine() {
            return is_mine;
        }

        public void setIs_mine(int is_mine) {
            this.is_mine = is_mine;
        }

        public String getTest_label() {
            return test_label;
        }

        public void setTest_label(String test_label) {
            this.test_label = test_label;
        }

        public String getTest_name() {
            return test_name;
        }

        public void setTest_name(String test_name) {
            this.test_name = test_name;
        }
    }

    /**
     * Wraps a single image string, so a picture list becomes objects with one img field each. It
     * is a distinct type from ShangPinPingLunModel.ImgsBean despite the same shape, so lists of
     * the two cannot be assigned to each other.
     */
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
