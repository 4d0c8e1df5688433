/*
 * Bean holding a flag, a message and a list of BackInfoData entries, each reached through a plain
 * getter and setter.
 */
package com.lordefen.leball.ui.home.model;

import java.util.List;

public class Back {


    private boolean flag;
    private String msg;
    private List<BackInfoData> data;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setData(List<BackInfoData> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public List<BackInfoData> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

}
