/*
 * Holds one entry in the nearby-people list. It is filled through setters, and getIcon turns the
 * stored icon path into a full image address.
 */
package com.lordefen.leball.ui.home.addfriends.model;

import com.lordefen.leball.utils.RequestAddr;

/**
 * 附近的人：头像、昵称、性别、距离（米）和账号
 */
public class NearData {
    private String icon;
    private String nick;
    private String gender;
    private int distance;
    private String account;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIcon() {
        // The stored icon is relative. Each call prefixes RequestAddr.imageUrl, so calling
        // setIcon("a.png") makes this return imageUrl followed by "a.png".
        return RequestAddr.imageUrl + icon;
    }

    public String getNick() {
        return nick;
    }

    public String getGender() {
        return gender;
    }

    public int getDistance() {
        return distance;
    }

    public String getAccount() {
        return account;
    }
}
