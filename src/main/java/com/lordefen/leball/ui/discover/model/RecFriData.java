/*
 * One row carrying a nick, account, gender, birthday, signature and chat id, plus a dynamic id and
 * image path. Two getters, getIcon and getDynamic_img, join RequestAddr.imageUrl with the stored
 * path; every other field is returned as set.
 */
package com.lordefen.leball.ui.discover.model;

import com.lordefen.leball.utils.RequestAddr;

public class RecFriData {
    private String personal_sign;
    private String birthday;
    private String icon;
    private String appid_huanxing;
    private String dynamic_img;
    private String nick;
    private int dynamic_id;
    private String account;
    private String gender;

    public void setPersonal_sign(String personal_sign) {
        this.personal_sign = personal_sign;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAppid_huanxing(String appid_huanxing) {
        this.appid_huanxing = appid_huanxing;
    }

    public void setDynamic_img(String dynamic_img) {
        this.dynamic_img = dynamic_img;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPersonal_sign() {
        return personal_sign;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Builds the full address on each read; the stored icon stays relative, and a null icon gives
     * the prefix followed by null.
     */
    public String getIcon() {
        return RequestAddr.imageUrl + icon;
    }

    public String getAppid_huanxing() {
        return appid_huanxing;
    }

    /**
     * Uses the same prefix as getIcon, so both stored paths are taken as relative to
     * RequestAddr.imageUrl; an unset value gives the prefix plus null.
     */
    public String getDynamic_img() {
        return RequestAddr.imageUrl + dynamic_img;
    }

    public String getNick() {
        return nick;
    }

    public int getDynamic_id() {
        return dynamic_id;
    }

    public String getAccount() {
        return account;
    }

    public String getGender() {
        return gender;
    }
}
