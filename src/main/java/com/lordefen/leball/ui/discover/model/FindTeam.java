/*
 * Reply wrapper holding a success flag, a list of FindTeamData rows and a message text; getData
 * hands back the same list it was given and is null until setData runs.
 */
package com.lordefen.leball.ui.discover.model;

import java.util.List;

public class FindTeam {
    private boolean flag;
    private List<FindTeamData> data;
    private String msg;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setData(List<FindTeamData> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public List<FindTeamData> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
