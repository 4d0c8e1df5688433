/*
 * Holds a single team response: a flag, a message and one DataEntity of team fields, all behind
 * plain getters and setters. Both classes are Serializable. Unlike ScheduleDetail and
 * TeamListData, neither icon getter here adds RequestAddr.imageUrl; both return the stored values
 * as they are.
 */
package com.lordefen.leball.ui.team.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and data written
 * before a field change no longer reads back after it.
 */
public class TeamDetail implements Serializable{
    private boolean flag;
    private DataEntity data;
    private String msg;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A non-static inner class, so serializing a DataEntity on its own also serializes the
     * enclosing TeamDetail through its implicit reference, and that outer object must exist.
     */
    public class DataEntity implements Serializable{
        private String region;
        private String slogan;
        private String icon;
        private String huangxing_groupid;
        private String team_type;
        private String nick;
        private String team_name;
        private String team_icon;
        private String introduce;
        private String team_no;

        public void setRegion(String region) {
            this.region = region;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setHuangxing_groupid(String huangxing_groupid) {
            this.huangxing_groupid = huangxing_groupid;
        }

        public void setTeam_type(String team_type) {
            this.team_type = team_type;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public void setTeam_icon(String team_icon) {
            this.team_icon = team_icon;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setTeam_no(String team_no) {
            this.team_no = team_no;
        }

        public String getRegion() {
            return region;
        }

        public String getSlogan() {
            return slogan;
        }

        /**
         * Returns the stored icon unchanged, with no URL prefix.
         */
        public String getIcon() {
            return icon;
        }

        public String getHuangxing_groupid() {
            return huangxing_groupid;
        }

        public String getTeam_type() {
            return team_type;
        }

        public String getNick() {
            return nick;
        }

        public String getTeam_name() {
            return team_name;
        }

        public String getTeam_icon() {
            return team_icon;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getTeam_no() {
            return team_no;
        }
    }
}
