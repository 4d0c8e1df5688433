/*
 * Serializable response whose data is a single DataEntity rather than a list, alongside a success
 * flag and message; WriteSignedFragment_ receives it through the argument Bundle under
 * LEAGUE_DETAIL_ARG. DataEntity holds the league record: text fields plus four ints (reg_num, id,
 * head_rows_num, mid_rows_num), each exposed by a plain getter and setter with no conversion.
 * DataEntity is an inner class, so every instance is bound to an enclosing LeagueDetail.
 */
package com.lordefen.leball.ui.privatecenter.league.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

public class LeagueDetail implements Serializable {

    /**
     * flag : true
     * data : {"descs":"","reg_num":0,"mid_table_name":"","icon":"","title":"","id":4,"links":"","league_location":"","league_time":"","head_rows_num":0,"mobile":"","head_table_name":"积分榜","league_rule":"","mid_rows_num":0,"charge":"1"}
     * msg : success
     */

    private boolean flag;
    /**
     * descs :
     * reg_num : 0
     * mid_table_name :
     * icon :
     * title :
     * id : 4
     * links :
     * league_location :
     * league_time :
     * head_rows_num : 0
     * mobile :
     * head_table_name : 积分榜
     * league_rule :
     * mid_rows_num : 0
     * charge : 1
     */

    private DataEntity data;
    /**
     * flag, data and msg stay false, null and null until their setters are called.
     */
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
     * ignoreUnknown makes Jackson skip properties inside data that have no matching field instead
     * of failing. Because DataEntity is not static, each instance keeps a hidden reference to its
     * LeagueDetail, and Java serialization of a DataEntity writes that outer object as well.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public class DataEntity implements Serializable{
        private String descs;
        /**
         * reg_num is an int, so an unset value reads as 0.
         */
        private int reg_num;
        private String mid_table_name;
        private String icon;
        private String title;
        /**
         * id is numeric here, while LeagueInfo keeps its own identifier in an int named leagu_id.
         */
        private int id;
        private String links;
        private String league_location;
        private String league_time;
        /**
         * head_rows_num and mid_rows_num are ints that default to 0, paired with the String table
         * names head_table_name and mid_table_name.
         */
        private int head_rows_num;
        private String mobile;
        private String head_table_name;
        private String league_rule;
        private int mid_rows_num;
        /**
         * charge is kept as a String, not a number, so any numeric use needs parsing by the
         * caller.
         */
        private String charge;

        public String getLeague_rule() {
            return league_rule;
        }

        public void setLeague_rule(String league_rule) {
            this.league_rule = league_rule;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLeague_time(String league_time) {
            this.league_time = league_time;
        }

        public void setMid_rows_num(int mid_rows_num) {
            this.mid_rows_num = mid_rows_num;
        }

        public void setHead_table_name(String head_table_name) {
            this.head_table_name = head_table_name;
        }

        public void setLeague_location(String league_location) {
            this.league_location = league_location;
        }

        public void setHead_rows_num(int head_rows_num) {
            this.head_rows_num = head_rows_num;
        }

        public void setLinks(String links) {
            this.links = links;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setReg_num(int reg_num) {
            this.reg_num = reg_num;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public void setMid_table_name(String mid_table_name) {
            this.mid_table_name = mid_table_name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public String getIcon() {
            return icon;
        }

        public String getLeague_time() {
            return league_time;
        }

        public int getMid_rows_num() {
            return mid_rows_num;
        }

        public String getHead_table_name() {
            return head_table_name;
        }

        public String getLeague_location() {
            return league_location;
        }

        public int getHead_rows_num() {
            return head_rows_num;
        }

        public String getLinks() {
            return links;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getReg_num() {
            return reg_num;
        }

        public String getCharge() {
            return charge;
        }

        public String getMid_table_name() {
            return mid_table_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDescs() {
            return descs;
        }
    }
}
