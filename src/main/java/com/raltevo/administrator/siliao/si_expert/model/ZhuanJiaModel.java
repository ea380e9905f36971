package com.raltevo.administrator.siliao.si_expert.model;

import java.io.Serializable;
import java.util.List;

/**
 * An expert application or expert profile (/expert/apply/show, /expert/home) with its certificate
 * images. status 0 under review, 1 approved, 2 refused.
 */
public class ZhuanJiaModel extends ZhuanJiaZhuYeModel {

    private List<ImgsBean> imgs;

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgsBean> imgs) {
        this.imgs = imgs;
    }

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
