/*
 * Extends ZiXunLieBiaoModel.ExpertBean with maxid, a list of ZixunListModel messages and an
 * optional CommentBean rating.
 */
package com.raltevo.administrator.siliao.si_expert.model;

import java.util.List;

/**
 * A consult with one page of its messages (/api/consult/item) and its rating, or null.
 */
public class ZixunModel extends ZiXunLieBiaoModel.ExpertBean {

    private int maxid;
    /**
     * getLog returns the stored list, not a copy, and null until set, so merging newer messages
     * into it changes this model.
     */
    private List<ZixunListModel> log;
    /**
     * Check comment for null before reading its star, content or labels.
     */
    private CommentBean comment;

    public int getMaxid() {
        return maxid;
    }

    public void setMaxid(int maxid) {
        this.maxid = maxid;
    }

    public List<ZixunListModel> getLog() {
        return log;
    }

    public void setLog(List<ZixunListModel> log) {
        this.log = log;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public static class CommentBean {

        /**
         * star is a bare int and labels a list of plain strings; 0 and null mean unset.
         */
        private int star;
        private String content;
        private List<String> labels;

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getLabels() {
            return labels;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }
    }
}
