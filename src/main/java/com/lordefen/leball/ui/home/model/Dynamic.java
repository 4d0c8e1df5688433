/*
 * Bean holding a flag, a message and a list of DynamicData entries, each reached through a plain
 * getter and setter.
 */
package com.lordefen.leball.ui.home.model;

import java.util.List;

public class Dynamic {


    private boolean flag;
    private String msg;
    private List<DynamicData> data;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setData(List<DynamicData> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public List<DynamicData> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

}
