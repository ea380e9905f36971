/*
 * Holds a whole shop page: contact and location fields, int flags for the current user, and four
 * lists of banner images, services, goods and staff. Banners reuse BannerModel, so each one keeps
 * the type and action pair that decides what a tap opens. Services, goods and staff are nested
 * beans defined here. Prices are strings, so this class does no arithmetic or rounding. Every list
 * and String starts as null and every number as 0 until its setter runs.
 */
package com.raltevo.administrator.siliao.si_shop.model;

import com.raltevo.administrator.siliao.si_other.model.BannerModel;

import java.util.List;

/**
 * A shop (/api/merchant) with its banner images, services, goods and staff.
 */
public class ShangJiaModel {

    private String shop_name;
    private String shop_logo;
    private String shop_address;
    private String descrition;
    /**
     * phone and tel are two separate contact strings, and nothing here makes either one required.
     */
    private String phone;
    private String tel;
    /**
     * Latitude and longitude are doubles that default to 0.0. That is a real point, so an unset
     * position cannot be told from one at 0, 0.
     */
    private double lat;
    private double lng;
    /**
     * is_collect and is_mine are int flags kept as sent; neither is checked against a range.
     */
    private int is_collect;
    private int is_mine;
    /**
     * Each entry is a BannerModel, so its action string is read according to its type code and not
     * as one fixed kind of value.
     */
    private List<BannerModel> banner;
    private List<ServerBean> server;
    private List<GoodsBean> goods;
    private List<StylesBean> styles;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getDescrition() {
        return descrition;
    }

    public void setDescrition(String descrition) {
        this.descrition = descrition;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_mine() {
        return is_mine;
    }

    public void setIs_mine(int is_mine) {
        this.is_mine = is_mine;
    }

    public List<BannerModel> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerModel> banner) {
        this.banner = banner;
    }

    public List<ServerBean> getServer() {
        return server;
    }

    public void setServer(List<ServerBean> server) {
        this.server = server;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public List<StylesBean> getStyles() {
        return styles;
    }

    public void setStyles(List<StylesBean> styles) {
        this.styles = styles;
    }

    /**
     * One service of the shop. It has both server_price and vip_price, while GoodsBean has only
     * goods_price.
     */
    public static class ServerBean {

        private String server_name;
        /**
         * Prices and unit are strings, so a value like "98.00" keeps its formatting and must be
         * parsed before any sum.
         */
        private String server_price;
        private String vip_price;
        private String unit;
        /**
         * Free text, null until set.
         */
        private String effect;
        private String img;

        public String getServer_name() {
            return server_name;
        }

        public void setServer_name(String server_name) {
            this.server_name = server_name;
        }

        public String getServer_price() {
            return server_price;
        }

        public void setServer_price(String server_price) {
            this.server_price = server_price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getEffect() {
            return effect;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * One product, shaped like ServerBean except that it has a single price and no vip_price.
     */
    public static class GoodsBean {

        private String goods_name;
        private String goods_price;
        private String unit;
        private String effect;
        private String img;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getEffect() {
            return effect;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * One staff member: name, job, skills text and head image.
     */
    public static class StylesBean {

        private String real_name;
        private String job;
        /**
         * Kept as one string and not split into a list.
         */
        private String skilful;
        private String head_img;

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getSkilful() {
            return skilful;
        }

        public void setSkilful(String skilful) {
            this.skilful = skilful;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }
    }
}
