/*
 * Holds the result of checking phone contacts as two lists: users, each with an id, nickname,
 * name, mobile, avatar and status, and lists, which are bare name and tel pairs. Each list stays
 * null until set, so each needs its own null check before iterating.
 */
package com.raltevo.administrator.siliao.si_friend.model;

import java.util.List;

/**
 * Phone contacts checked by /api/frends/screen: users are registered, lists are not.
 */
public class TongXunLuModel {

    private List<UsersBean> users;
    private List<ListsBean> lists;

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class UsersBean {

        private int user_id;
        private String nickname;
        private String name;
        private String mobile;
        private String head_img;
        /**
         * status reads 0 when it was never set.
         */
        private int status;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Adds nothing to PhoneModel, so each entry has exactly name and tel, and any field added to
     * PhoneModel appears here too.
     */
    public static class ListsBean extends PhoneModel {
    }
}
