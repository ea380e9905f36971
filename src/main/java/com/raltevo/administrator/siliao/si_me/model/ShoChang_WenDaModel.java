/*
 * Holds collected questions as a list of HomeLists2Model.DataBean records, so any change to that
 * type also changes what is read here.
 */
package com.raltevo.administrator.siliao.si_me.model;

import com.raltevo.administrator.siliao.si_community.model.HomeLists2Model;

import java.util.List;

/**
 * Questions the user collected (/api/member/collect_list, type quit).
 */
public class ShoChang_WenDaModel {

    private List<HomeLists2Model.DataBean> lists;

    public List<HomeLists2Model.DataBean> getLists() {
        return lists;
    }

    public void setLists(List<HomeLists2Model.DataBean> lists) {
        this.lists = lists;
    }
}
