package com.raltevo.administrator.siliao.si_other.model;

/**
 * An uploaded image: its stored path and the key sent with it (the slot it fills).
 */
public class AddImageModel {

    private String img;
    private String key;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
