/*
 * Holds a reply that has a boolean flag, a message and a list of RegisterFieldInfo entries.
 * Setters fill it and getters read it back unchanged, and data stays null until setData is called.
 */
package com.lordefen.leball.ui.load.model;

import java.util.List;

public class RegisterField {

    private boolean flag;

    private List<RegisterFieldInfo> data;
    private String msg;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setData(List<RegisterFieldInfo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public List<RegisterFieldInfo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

}
