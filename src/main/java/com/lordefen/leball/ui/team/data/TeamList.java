/*
 * Wraps a list of TeamListData with a flag and a message; the list reference is stored and
 * returned as given and stays null until setData is called.
 */
package com.lordefen.leball.ui.team.data;

import java.util.List;

public class TeamList {
    private boolean flag;
    private List<TeamListData> data;
    private String msg;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setData(List<TeamListData> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public List<TeamListData> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
