/*
 * Holds a constitution test result in three parts: InfoBean describes the test taken, MainBean
 * holds the main constitution with its advice, and LeanBean entries hold the constitutions leaned
 * to. The outer class and every nested bean implement Serializable, so the whole result can travel
 * in an Intent or Bundle. For that to work, any List set into lean, article_label or goods_label
 * must itself be serializable.
 */
package com.raltevo.administrator.siliao.si_testing.model;

import java.io.Serializable;
import java.util.List;

/**
 * A constitution test result (/api/testing/cons_compute, /api/testing/show): the main constitution
 * and those leaned to. MainBean alone is /api/testing/cons_message.
 */
public class JiuxingJieguoModel implements Serializable {

    /**
     * Null until set.
     */
    private InfoBean info;
    private MainBean main;
    /**
     * Null until set, and may be empty.
     */
    private List<LeanBean> lean;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public MainBean getMain() {
        return main;
    }

    public void setMain(MainBean main) {
        this.main = main;
    }

    public List<LeanBean> getLean() {
        return lean;
    }

    public void setLean(List<LeanBean> lean) {
        this.lean = lean;
    }

    /**
     * Serializable like its parent. A nested field that is not serializable would make writing the
     * outer object fail with NotSerializableException.
     */
    public static class InfoBean implements Serializable {

        private int id;
        private String test_name;
        private String test_label;
        private String test_type;
        /**
         * Flags and codes kept as ints with no range check.
         */
        private int is_mine;
        private int sex;
        /**
         * test_cate is the category id and cate_name its text; they are stored apart, and nothing
         * keeps them in step.
         */
        private int test_cate;
        private String cate_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTest_name() {
            return test_name;
        }

        public void setTest_name(String test_name) {
            this.test_name = test_name;
        }

        public String getTest_label() {
            return test_label;
        }

        public void setTest_label(String test_label) {
            this.test_label = test_label;
        }

        public String getTest_type() {
            return test_type;
        }

        public void setTest_type(String test_type) {
            this.test_type = test_type;
        }

        public int getIs_mine() {
            return is_mine;
        }

        public void setIs_mine(int is_mine) {
            this.is_mine = is_mine;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getTest_cate() {
            return test_cate;
        }

        public void setTest_cate(int test_cate) {
            this.test_cate = test_cate;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }
    }

    public static class MainBean implements Serializable {

        private String cons_name;
        /**
         * Whole-number score; no range is enforced here.
         */
        private int score;
        /**
         * Time stamp held in an int, with no conversion here.
         */
        private int add_time;
        /**
         * analysis and clinical are text fields kept exactly as given.
         */
        private String analysis;
        private String clinical;
        /**
         * Each text is paired with a list: article_text with article_label and goods_text with
         * goods_label. shop_text has no list of its own.
         */
        private String article_text;
        private String goods_text;
        private String shop_text;
        private List<ArticleLabelBean> article_label;
        private List<GoodsLabelBean> goods_label;

        public String getCons_name() {
            return cons_name;
        }

        public void setCons_name(String cons_name) {
            this.cons_name = cons_name;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public String getClinical() {
            return clinical;
        }

        public void setClinical(String clinical) {
            this.clinical = clinical;
        }

        public String getArticle_text() {
            return article_text;
        }

        public void setArticle_text(String article_text) {
            this.article_text = article_text;
        }

        public String getGoods_text() {
            return goods_text;
        }

        public void setGoods_text(String goods_text) {
            this.goods_text = goods_text;
        }

        public String getShop_text() {
            return shop_text;
        }

        public void setShop_text(String shop_text) {
            this.shop_text = shop_text;
        }

        public List<ArticleLabelBean> getArticle_label() {
            return article_label;
        }

        public void setArticle_label(List<ArticleLabelBean> article_label) {
            this.article_label = article_label;
        }

        public List<GoodsLabelBean> getGoods_label() {
            return goods_label;
        }

        public void setGoods_label(List<GoodsLabelBean> goods_label) {
            this.goods_label = goods_label;
        }
    }

    /**
     * A linked piece of content whose id and type are stored together; the id alone does not say
     * which kind of content it names.
     */
    public static class ArticleLabelBean implements Serializable {

        private int id;
        private String title;
        private int type;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * A linked product, given by goods_id and its display name.
     */
    public static class GoodsLabelBean implements Serializable {

        private int goods_id;
        private String goods_name;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }
    }

    /**
     * One constitution leaned to, with only an id and a name, far less than MainBean holds.
     */
    public static class LeanBean implements Serializable {

        private int id;
        private String cons_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCons_name() {
            return cons_name;
        }

        public void setCons_name(String cons_name) {
            this.cons_name = cons_name;
        }
    }
}
