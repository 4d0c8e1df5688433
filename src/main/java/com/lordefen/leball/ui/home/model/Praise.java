/*
 * Bean for one praise entry: who gave it and their icon. Only getIcon changes the value it
 * returns.
 */
package com.lordefen.leball.ui.home.model;

import com.lordefen.leball.utils.RequestAddr;

public class Praise{


    private String icon;
    private String user_account;
    private String nick;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Returns RequestAddr.imageUrl followed by the stored icon, so the result differs from what
     * was passed to setIcon.
     */
    public String getIcon() {
        return RequestAddr.imageUrl + icon;
    }

    public String getUser_account() {
        return user_account;
    }

    public String getNick() {
        return nick;
    }
}
