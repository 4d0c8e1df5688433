/*
 * Holds a single schedule response: a flag, a message and one DataEntity with the schedule's
 * fields. Every accessor reads or writes its field directly, except DataEntity.getIcon, which
 * prefixes RequestAddr.imageUrl to the stored value.
 */
package com.lordefen.leball.ui.team.data;

import com.lordefen.leball.utils.RequestAddr;

public class ScheduleDetail {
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
     * A non-static inner class, so each instance holds a reference to an enclosing ScheduleDetail
     * and cannot be created without one.
     */
    public class DataEntity {
        private String icon;
        private String steps;
        private String type;
        private String team_no;
        /**
         * id and consuming are ints, so they read 0 when never set, unlike the String fields,
         * which read null.
         */
        private int id;
        private String content;
        private int consuming;
        private String user_account;
        private String adress;
        private String title;
        private String create_adress;
        private String nick;
        /**
         * create_time and start_time are kept as the raw strings given, with no parsing.
         */
        private String create_time;
        private String start_time;

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setSteps(String steps) {
            this.steps = steps;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTeam_no(String team_no) {
            this.team_no = team_no;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setConsuming(int consuming) {
            this.consuming = consuming;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }

        public void setAdress(String adress) {
            this.adress = adress;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCreate_adress(String create_adress) {
            this.create_adress = create_adress;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        /**
         * Expects icon to hold a path relative to RequestAddr.imageUrl. Passing this result back
         * to setIcon would add the prefix twice, and a null icon yields the prefix followed by the
         * text null.
         */
        public String getIcon() {
            return RequestAddr.imageUrl + icon;
        }

        public String getSteps() {
            return steps;
        }

        public String getType() {
            return type;
        }

        public String getTeam_no() {
            return team_no;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getConsuming() {
            return consuming;
        }

        public String getUser_account() {
            return user_account;
        }

        public String getAdress() {
            return adress;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_adress() {
            return create_adress;
        }

        public String getNick() {
            return nick;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStart_time() {
            return start_time;
        }
    }
}
