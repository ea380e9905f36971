/*
 * Holds the home page content as five lists: banners, menu entries, articles, videos and
 * questions, each with its own small record type. Values are only stored; the getters return the
 * stored lists themselves, and any list never set stays null. Question records carry a further
 * list of category names.
 */
package com.raltevo.administrator.siliao.si_home.model;

import com.raltevo.administrator.siliao.si_other.model.BannerModel;

import java.util.List;

/**
 * Home page data of /api/home/index. Its banners are the same records as BannerModel.
 */
public class HomeModel {

    /**
     * Banner records; each is a BannerModel, so it can be passed to any code that takes a
     * BannerModel.
     */
    private List<BannerBean> banner;
    /**
     * Menu entries; null until set.
     */
    private List<MenuBean> menu;
    private List<ArticleBean> article;
    private List<VideoBean> video;
    private List<QuestionBean> question;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuBean> menu) {
        this.menu = menu;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    public void setArticle(List<ArticleBean> article) {
        this.article = article;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }

    public List<QuestionBean> getQuestion() {
        return question;
    }

    public void setQuestion(List<QuestionBean> question) {
        this.question = question;
    }

    /**
     * Adds no members to BannerModel; it gives the banner list a type of its own inside HomeModel
     * while inheriting every field and accessor, so a field added to BannerModel appears here too.
     */
    public static class BannerBean extends BannerModel {
    }

    /**
     * One menu entry: a name and an icon value, both kept as text.
     */
    public static class MenuBean {

        private String nav_name;
        private String nav_icon;

        public String getNav_name() {
            return nav_name;
        }

        public void setNav_name(String nav_name) {
            this.nav_name = nav_name;
        }

        public String getNav_icon() {
            return nav_icon;
        }

        public void setNav_icon(String nav_icon) {
            this.nav_icon = nav_icon;
        }
    }

    /**
     * Article teaser: an int id, a title and a thumbnail text.
     */
    public static class ArticleBean {

        private int id;
        private String title;
        private String thumb;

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

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /**
     * Same shape as ArticleBean plus hot_num; an id never set reads 0, the int default.
     */
    public static class VideoBean {

        private int id;
        private String title;
        private String thumb;
        private int hot_num;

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

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public int getHot_num() {
            return hot_num;
        }

        public void setHot_num(int hot_num) {
            this.hot_num = hot_num;
        }
    }

    /**
     * Question teaser with a comment count and a list of categories; comment_num reads 0 when
     * never set, so 0 alone cannot tell "no comments" from "not given".
     */
    public static class QuestionBean {

        private int id;
        private String title;
        private int comment_num;
        private String thumb;
        /**
         * Categories of the question; null until set, so code reading it should handle both null
         * and an empty list.
         */
        private List<ArtCommonBean> art_common;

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

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public List<ArtCommonBean> getArt_common() {
            return art_common;
        }

        public void setArt_common(List<ArtCommonBean> art_common) {
            this.art_common = art_common;
        }
    }

    /**
     * Holds one category name of a question.
     */
    public static class ArtCommonBean {

        private String cate_name;

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }
    }
}
