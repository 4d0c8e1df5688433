/*
 * Serializable response holding a success flag, a message and a list of LeagueInfo entries; each
 * setter stores the given reference and each getter returns it unchanged.
 */
package com.lordefen.leball.ui.privatecenter.league.model;

import java.io.Serializable;
import java.util.List;

public class LeagueData implements Serializable{

    /**
     * flag : true
     * data : [{"id":"","title":"","icon":"","links":"","league_rule":"","descs":"","league_location":"企鹅法务第三发","league_time":"","reg_num":""}]
     * msg : success
     */

    private boolean flag;
    /**
     * id :
     * title :
     * icon :
     * links :
     * league_rule :
     * descs :
     * league_location : 企鹅法务第三发
     * league_time :
     * reg_num :
     */

    private List<LeagueInfo> data;
    private String msg;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setData(List<LeagueInfo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Returns the stored list itself, so changes made through it are visible to every other holder
     * of this object.
     */
    public List<LeagueInfo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
