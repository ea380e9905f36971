/*
 * Wraps the followed experts in a list whose element type adds nothing to ZhuanJiaZhuYeModel, so
 * each row has exactly that model's fields.
 */
package com.raltevo.administrator.siliao.si_me.model;

import com.raltevo.administrator.siliao.si_expert.model.ZhuanJiaZhuYeModel;

import java.util.List;

/**
 * Experts the user follows (/api/member/collect_list, type expert).
 */
public class ZhuanJiaGuanZhuModel {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * Declares no members; all its fields and methods come from ZhuanJiaZhuYeModel.
     */
    public static class ListsBean extends ZhuanJiaZhuYeModel {
    }
}
