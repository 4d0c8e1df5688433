/*
 * Holds a nearby-users response: a success flag, the NearData list that NearSortAdapter shows row
 * by row, and a message, all through plain accessors.
 */
package com.lordefen.leball.ui.home.addfriends.model;

import java.util.List;

public class NearList {
    private boolean flag;
    private List<NearData> data;
    private String msg;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setData(List<NearData> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public List<NearData> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
