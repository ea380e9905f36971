/*
 * Holds one page of feed results: a message count, a maxid, a page number and a list of
 * DongTaiModel entries. Each field is read and written through a getter and setter pair with no
 * checks or defaults beyond Java's own.
 */
package com.raltevo.administrator.siliao.si_friend.model;

import java.util.List;

public class DongTaiModel1 {
    private int message_count;

    private int maxid;

    private int pagenum;

    private List<DongTaiModel> data;

    public void setMessage_count(int message_count){
        this.message_count = message_count;
    }
    public int getMessage_count(){
        return this.message_count;
    }
    public void setMaxid(int maxid){
        this.maxid = maxid;
    }
    public int getMaxid(){
        return this.maxid;
    }
    public void setPagenum(int pagenum){
        this.pagenum = pagenum;
    }
    public int getPagenum(){
        return this.pagenum;
    }
    public void setData(List<DongTaiModel> data){
        this.data = data;
    }
    public List<DongTaiModel> getData(){
        return this.data;
    }

}
