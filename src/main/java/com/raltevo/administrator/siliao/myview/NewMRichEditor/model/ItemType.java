/*
 * Three item kinds; EditPopup.show uses the title hint only for TITLE.
 */
package com.raltevo.administrator.siliao.myview.NewMRichEditor.model;

/**
 * 编辑项类型：正文、标题、图片
 */
public enum ItemType {
    CONTENT, TITLE, IMG
}
