/*
 * Holds a recharge-list reply: a success flag, a list of RechargeInfo records and a message, with
 * plain setters and getters; the list stays null until setData is called.
 */
package com.lordefen.leball.ui.privatecenter.model;

import java.util.List;

public class RechargeList {
    private boolean flag;
    private List<RechargeInfo> data;
    private String msg;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setData(List<RechargeInfo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public List<RechargeInfo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public class DataEntity {

    }
}
