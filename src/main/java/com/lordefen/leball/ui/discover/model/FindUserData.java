/*
 * One user row with a numeric id, nick, account, status, chat id and icon path. All fields pass
 * through unchanged except the icon, which getIcon turns into a full address.
 */
package com.lordefen.leball.ui.discover.model;

import com.lordefen.leball.utils.RequestAddr;

public class FindUserData {
    private int id;
    private String icon;
    private String appid_huanxing;
    private String nick;
    private int status;
    private String account;

    public void setId(int id) {
        this.id = id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAppid_huanxing(String appid_huanxing) {
        this.appid_huanxing = appid_huanxing;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getId() {
        return id;
    }

    /**
     * Adds RequestAddr.imageUrl on each call rather than storing the joined value, so setIcon
     * takes the path as received; a null icon gives the prefix plus the text null.
     */
    public String getIcon() {
        return RequestAddr.imageUrl + icon;
    }

    public String getAppid_huanxing() {
        return appid_huanxing;
    }

    public String getNick() {
        return nick;
    }

    public int getStatus() {
        return status;
    }

    public String getAccount() {
        return account;
    }
}
