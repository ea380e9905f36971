/*
 * Pairs a page number with a list of ResultBean rows.
 */
package com.raltevo.administrator.siliao.si_expert.model;

import java.util.List;

/**
 * One page of experts (/api/expert/lists).
 */
public class ZhuanJiaLieBiaoModel {

    private int page;
    private List<ResultBean> result;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Declares nothing of its own, so each row has exactly the members of ZhuanJiaZhuYeModel and
     * picks up anything added there.
     */
    public static class ResultBean extends ZhuanJiaZhuYeModel {
    }
}
