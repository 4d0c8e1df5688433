/*
 * Reply wrapper holding a success flag, a list of RecFriData rows and a message text; all
 * accessors store or return fields as given, and getData returns the same list reference.
 */
package com.lordefen.leball.ui.discover.model;

import java.util.List;

public class RecFri {
    private boolean flag;
    private List<RecFriData> data;
    private String msg;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setData(List<RecFriData> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public List<RecFriData> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
