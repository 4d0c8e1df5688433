/*
 * Wraps a list of ScheduData with a flag and a message; setData stores the given list reference,
 * and getData returns that same reference, which is null until set.
 */
package com.lordefen.leball.ui.team.data;

import java.util.List;

public class ScheduDatas {
    private List<ScheduData> data;
    private boolean flag;
    private String msg;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setData(List<ScheduData> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public List<ScheduData> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
