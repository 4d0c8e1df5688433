/*
 * Holds one team row with its name, introduction, counts, status, ids, owner fields and icon.
 * Every accessor stores or returns its field as is, except getIcon, which builds a full address
 * from the stored value. The underscore in names such as setTeam_name keeps the bean property name
 * equal to that spelling.
 */
package com.lordefen.leball.ui.discover.model;

import com.lordefen.leball.utils.RequestAddr;

public class FindTeamData {
    /**
     * Stored exactly as set; only getIcon adds the address prefix.
     */
    private String icon;
    private String huangxing_groupid;
    private String nick;
    private int count;
    private int status;
    private String team_name;
    private String introduce;
    private int user_count;
    private String account;
    private int team_id;
    private String team_no;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setHuangxing_groupid(String huangxing_groupid) {
        this.huangxing_groupid = huangxing_groupid;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public void setTeam_no(String team_no) {
        this.team_no = team_no;
    }

    /**
     * Puts RequestAddr.imageUrl in front of the stored icon path on every call, so the field keeps
     * the relative value; a null icon yields the prefix followed by the text null, never null
     * itself.
     */
    public String getIcon() {
        return RequestAddr.imageUrl + icon;
    }

    public String getHuangxing_groupid() {
        return huangxing_groupid;
    }

    public String getNick() {
        return nick;
    }

    public int getCount() {
        return count;
    }

    public int getStatus() {
        return status;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getUser_count() {
        return user_count;
    }

    public String getAccount() {
        return account;
    }

    public int getTeam_id() {
        return team_id;
    }

    public String getTeam_no() {
        return team_no;
    }
}
