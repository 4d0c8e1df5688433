/*
 * Serializable league entry used as an element of LeagueData's list, holding text fields and an
 * int leagu_id with plain getters and setters; only getIcon alters its value on the way out.
 */
package com.lordefen.leball.ui.privatecenter.league.model;

import com.lordefen.leball.utils.RequestAddr;

import java.io.Serializable;

public class LeagueInfo implements Serializable {
        /**
         * id :
         * title :
         * icon :
         * links :
         * descs :
         * mobile :
         * league_rule :
         * league_location : 企鹅法务第三发
         * league_time :
         * reg_num :
         * */
        private String links,descs,mobile,league_location,charge,league_rule;
        private String league_time,icon,title;
    /**
     * An int, so an entry with no id set reads as 0.
     */
    private int leagu_id;

    public String getLeague_time() {
        return league_time;
    }

    public void setLeague_time(String league_time) {
        this.league_time = league_time;
    }

    /**
     * Prepends RequestAddr.imageUrl to the stored value, so setIcon("a.png") makes this return
     * imageUrl followed by "a.png"; the getter never returns exactly what was set, and a null icon
     * yields imageUrl followed by the text "null" through string concatenation.
     */
    public String getIcon() {
        return RequestAddr.imageUrl+icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLeague_location() {
        return league_location;
    }

    public void setLeague_location(String league_location) {
        this.league_location = league_location;
    }

    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    public String getLeague_rule() {
        return league_rule;
    }

    public void setLeague_rule(String league_rule) {
        this.league_rule = league_rule;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getLeagu_id() {
        return leagu_id;
    }

    public void setLeagu_id(int leagu_id) {
        this.leagu_id = leagu_id;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }
}
