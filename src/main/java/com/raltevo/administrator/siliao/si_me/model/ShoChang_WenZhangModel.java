/*
 * Holds collected articles or videos as a list of HomeListsModel.DataBean records, so any change
 * to that type also changes what is read here.
 */
package com.raltevo.administrator.siliao.si_me.model;

import com.raltevo.administrator.siliao.si_community.model.HomeListsModel;

import java.util.List;

/**
 * Articles or videos the user collected (/api/member/collect_list).
 */
public class ShoChang_WenZhangModel {

    private List<HomeListsModel.DataBean> lists;

    public List<HomeListsModel.DataBean> getLists() {
        return lists;
    }

    public void setLists(List<HomeListsModel.DataBean> lists) {
        this.lists = lists;
    }
}
