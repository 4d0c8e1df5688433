/*
 * Holds one friend entry as strings: age, gender, labels, nickname, personal sign, region, friend
 * account, icon and the appid_huanxing value. Setters store values unchanged, and getters return
 * them unchanged except getIcon, which builds a full image address.
 */
package com.lordefen.leball.ui.privatecenter.model;

import com.lordefen.leball.utils.RequestAddr;

public class FriendsData {
    private String age;
    private String appid_huanxing;
    private String gender;
    private String labels;
    private String icon;
    private String friend_account;
    private String nick;
    private String personal_sign;
    private String region;

    public void setAge(String age) {
        this.age = age;
    }

    public void setAppid_huanxing(String appid_huanxing) {
        this.appid_huanxing = appid_huanxing;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setFriend_account(String friend_account) {
        this.friend_account = friend_account;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPersonal_sign(String personal_sign) {
        this.personal_sign = personal_sign;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAge() {
        return age;
    }

    public String getAppid_huanxing() {
        return appid_huanxing;
    }

    public String getGender() {
        return gender;
    }

    public String getLabels() {
        return labels;
    }

    /**
     * Returns RequestAddr.imageUrl joined to the stored value, while setIcon stores the raw value,
     * so the two are not symmetric. Example: after setIcon("a.png"), getIcon gives imageUrl +
     * "a.png"; feeding that back into setIcon would put the base address in twice on the next
     * read. A null icon becomes the text "null" after the base address.
     */
    public String getIcon() {
        return RequestAddr.imageUrl+ icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFriend_account() {
        return friend_account;
    }

    public String getNick() {
        return nick;
    }

    public String getPersonal_sign() {
        return personal_sign;
    }

    public String getRegion() {
        return region;
    }
}
