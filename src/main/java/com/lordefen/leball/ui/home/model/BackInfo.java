/*
 * Bean of string fields for one reply, which BackInfoData holds in its replys list. Getters return
 * the stored values unchanged, so icon here carries no RequestAddr.imageUrl prefix, unlike the
 * icon in DynamicData and Praise.
 */
package com.lordefen.leball.ui.home.model;

public class BackInfo {


    private String content;
    private String create_time;
    private String icon;
    private String nick;
    private String user_account;

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getUser_account() {
        return user_account;
    }

    public String getNick() {
        return nick;
    }

    public String getCreate_time() {
        return create_time;
    }
}
