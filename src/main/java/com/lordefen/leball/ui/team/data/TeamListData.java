/*
 * Holds one entry of a team list with plain accessors, except getIcon, which prefixes
 * RequestAddr.imageUrl to the stored icon. It is Serializable with no declared serialVersionUID,
 * so Java derives the version from the class structure.
 */
package com.lordefen.leball.ui.team.data;

import com.lordefen.leball.utils.RequestAddr;

import java.io.Serializable;

public class TeamListData implements Serializable {
    private String icon;
    /**
     * count and is_owner are ints and read 0 when never set.
     */
    private int count;
    private String huangxing_groupid;
    private int is_owner;
    private String team_type;
    private String team_name;
    private String create_time;
    private String team_no;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setHuangxing_groupid(String huangxing_groupid) {
        this.huangxing_groupid = huangxing_groupid;
    }

    public void setIs_owner(int is_owner) {
        this.is_owner = is_owner;
    }

    public void setTeam_type(String team_type) {
        this.team_type = team_type;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setTeam_no(String team_no) {
        this.team_no = team_no;
    }

    /**
     * setIcon expects the relative path. Feeding this result back into it doubles the prefix, and
     * a null icon gives the prefix plus the text null.
     */
    public String getIcon() {
        return RequestAddr.imageUrl + icon;
    }

    public String getHuangxing_groupid() {
        return huangxing_groupid;
    }

    public int getIs_owner() {
        return is_owner;
    }

    public String getTeam_type() {
        return team_type;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTeam_no() {
        return team_no;
    }
}
