/*
 * Holds a friends-list reply: a success flag, a list of FriendsData entries and a message, each
 * with a plain setter and getter; data stays null until setData is called.
 */
package com.lordefen.leball.ui.privatecenter.model;

import java.util.List;

public class Friends {
    private boolean flag;
    private List<FriendsData> data;
    private String msg;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setData(List<FriendsData> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public List<FriendsData> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
