/*
 * Holds the current period and the advice for it. Fragment_Si joins hour's two texts into one line
 * and reads only the first entry of notify: its cons name and four advice texts, ordered by their
 * *_sort values. An empty notify list makes Fragment_Si clear both the constitution and the tips
 * text.
 */
package com.raltevo.administrator.siliao.si_home.model;

import java.util.List;

/**
 * The current two-hour period and its advice, from /api/home/si.
 */
public class Si_TopModel {

    private HourBean hour;
    /**
     * Fragment_Si uses only index 0; later entries are not shown.
     */
    private List<NotifyBean> notify;

    public HourBean getHour() {
        return hour;
    }

    public void setHour(HourBean hour) {
        this.hour = hour;
    }

    public List<NotifyBean> getNotify() {
        return notify;
    }

    public void setNotify(List<NotifyBean> notify) {
        this.notify = notify;
    }

    /**
     * Fragment_Si shows hour, then "时：", then descrition, e.g. "7" and "X" give "7时：X".
     */
    public static class HourBean {

        private String hour;
        private String descrition;

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public String getDescrition() {
            return descrition;
        }

        public void setDescrition(String descrition) {
            this.descrition = descrition;
        }
    }

    public static class NotifyBean {

        /**
         * A separate field from HourBean's hour; Fragment_Si does not read it.
         */
        private String hour;
        private ConsBean cons;
        private String diet;
        private String motion;
        private String rest;
        private String health;
        /**
         * Rank of each advice text. Fragment_Si lists rank 1 first, skips a text that is empty or
         * ranked outside 1..4, and keeps diet, motion, rest, health order for equal ranks.
         * Example: diet 2, motion 1, rest 3 with empty text, and health 4 give motion, then diet,
         * then health.
         */
        private int diet_sort;
        private int motion_sort;
        private int rest_sort;
        private int health_sort;

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public ConsBean getCons() {
            return cons;
        }

        public void setCons(ConsBean cons) {
            this.cons = cons;
        }

        public String getDiet() {
            return diet;
        }

        public void setDiet(String diet) {
            this.diet = diet;
        }

        public String getMotion() {
            return motion;
        }

        public void setMotion(String motion) {
            this.motion = motion;
        }

        public String getRest() {
            return rest;
        }

        public void setRest(String rest) {
            this.rest = rest;
        }

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }

        public int getDiet_sort() {
            return diet_sort;
        }

        public void setDiet_sort(int diet_sort) {
            this.diet_sort = diet_sort;
        }

        public int getMotion_sort() {
            return motion_sort;
        }

        public void setMotion_sort(int motion_sort) {
            this.motion_sort = motion_sort;
        }

        public int getRest_sort() {
            return rest_sort;
        }

        public void setRest_sort(int rest_sort) {
            this.rest_sort = rest_sort;
        }

        public int getHealth_sort() {
            return health_sort;
        }

        public void setHealth_sort(int health_sort) {
            this.health_sort = health_sort;
        }
    }

    /**
     * Wraps the constitution name, which Fragment_Si shows as is.
     */
    public static class ConsBean {

        private String cons;

        public String getCons() {
            return cons;
        }

        public void setCons(String cons) {
            this.cons = cons;
        }
    }
}
