/*
 * Plain getter and setter holder for one record, with an id, add_time, conclusion, test_name and
 * type, plus a nested ShareBean carrying img, share and url strings.
 */
package com.raltevo.administrator.siliao.entity;

/**
 * A test record made for one of the user's relatives, with its share texts.
 */
public class QinYouDanganModel {

    private int id;
    /**
     * Stored as an int exactly as given; this class does no time conversion.
     */
    private int add_time;
    private String conclusion;
    private String test_name;
    /**
     * A free String compared by no code here, so any value is accepted.
     */
    private String type;
    /**
     * A nested object that stays null until setShare is called, so read it only after a null
     * check.
     */
    private ShareBean share;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Three independent strings; setting one leaves the others as they were, null by default.
     */
    public static class ShareBean {

        private String img;
        private String share;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
