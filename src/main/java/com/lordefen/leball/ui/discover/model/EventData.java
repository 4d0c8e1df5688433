/*
 * Plain holder for a reply with a success flag, a list of EventModel entries and a message text;
 * each getter returns exactly what its setter stored, with no checks or copies.
 */
package com.lordefen.leball.ui.discover.model;

import java.util.List;

public class EventData {
    private boolean flag;
    private List<EventModel> data;
    private String msg;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setData(List<EventModel> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public List<EventModel> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

}
