/*
 * Holds one member's profile as text fields, age included. Each field is public and also has a
 * getter and setter that only read or write it, so direct access and the accessors always agree.
 */
package com.lordefen.leball.ui.team.data;

public class MemberData {
    /**
     * Each field is null until it is set.
     */
    public String gender;
    public String icon;
    public String personal_sign;
    public String appid_huanxing;
    public String nick;
    public String labels;
    /**
     * Held as a String, not a number, so any numeric use needs parsing first.
     */
    public String age;
    public String account;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPersonal_sign() {
        return personal_sign;
    }

    public void setPersonal_sign(String personal_sign) {
        this.personal_sign = personal_sign;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppid_huanxing() {
        return appid_huanxing;
    }

    public void setAppid_huanxing(String appid_huanxing) {
        this.appid_huanxing = appid_huanxing;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
