/*
 * Bean for one entry: two int ids, its text, time and author fields, and a list of BackInfo
 * replies. Every getter returns the stored field as set, including icon, which gets no image URL
 * prefix here.
 */
package com.lordefen.leball.ui.home.model;

import java.util.List;

public class BackInfoData {



    /**
     * Both ids are ints, so they read 0 until a setter is called.
     */
    private int dynamic_id;
    private int comments_id;

    private String content;
    private String create_time;
    private String account;
    private String icon;
    private String nick;
    /**
     * The setter stores the given list and getReplys returns the same reference, so changes
     * through either one are seen by the other.
     */
    private List<BackInfo> replys;

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setReplys(List<BackInfo> replys) {
        this.replys = replys;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setComments_id(int comments_id){ this.comments_id = comments_id;}

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public List<BackInfo> getReplys() {
        return replys;
    }

    public String getNick() {
        return nick;
    }

    public int getDynamic_id() {
        return dynamic_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAccount() {
        return account;
    }

    public int getComments_id() {
        return comments_id;
    }
}
