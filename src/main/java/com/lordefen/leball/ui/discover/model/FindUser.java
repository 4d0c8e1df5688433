/*
 * Reply wrapper holding a success flag, a list of FindUserData rows and a message text.
 * AddFragment parses a search reply into it with Jackson and only uses it when the flag is true.
 */
package com.lordefen.leball.ui.discover.model;

import java.util.List;

public class FindUser {
    private boolean flag;
    private List<FindUserData> data;
    private String msg;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setData(List<FindUserData> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public List<FindUserData> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
