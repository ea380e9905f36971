/*
 * Two public fields with no logic, both null until assigned.
 */
package com.raltevo.administrator.siliao.myview.NineImageView;

/**
 * 九宫格中一张图片的地址；有缩略图时格子里显示缩略图
 */
public class ImageInfo {
    public String thumbnailUrl;
    public String url;
}
