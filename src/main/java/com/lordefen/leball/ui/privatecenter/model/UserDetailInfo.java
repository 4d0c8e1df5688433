/*
 * Holds a user-detail reply: a success flag, a message and one DataEntity with the user's profile,
 * covering account, contact details, body figures, region, labels, icon and two attention counts.
 * Getters and setters store and return fields unchanged, except the icon getter, which prefixes
 * the image base address.
 */
package com.lordefen.leball.ui.privatecenter.model;

import com.lordefen.leball.utils.RequestAddr;

public class UserDetailInfo {
    private boolean flag;
    /**
     * Null until setData is called, so profile reads through getData need a check.
     */
    private DataEntity data;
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
     * Being an inner, non-static class, it can only be created through an enclosing UserDetailInfo
     * instance, as in outer.new DataEntity().
     */
    public class DataEntity {
        private int id;
        private String appid_huanxing;
        private String account;
        private String mobile;
        private String nick;
        private String gender;
        /**
         * Birthday and age are separate strings; nothing here derives one from the other, so they
         * can disagree.
         */
        private String birthday;
        private String age;
        /**
         * Height and weight are text, with no unit or numeric parsing in this class.
         */
        private String heigh;
        private String weight;
        private String region;
        private String personal_sign;
        private String back_email;
        private String labels;
        private String icon;
        private String email;
        /**
         * Both counts are ints that stay 0 when never set.
         */
        private int attention_count;
        private int beattention_count;

        public void setId(int id) {
            this.id = id;
        }

        public void setAppid_huanxing(String appid_huanxing) {
            this.appid_huanxing = appid_huanxing;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setHeigh(String heigh) {
            this.heigh = heigh;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setPersonal_sign(String personal_sign) {
            this.personal_sign = personal_sign;
        }

        public void setBack_email(String back_email) {
            this.back_email = back_email;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setAttention_count(int attention_count) {
            this.attention_count = attention_count;
        }

        public void setBeattention_count(int beattention_count) {
            this.beattention_count = beattention_count;
        }

        public int getId() {
            return id;
        }

        public String getAppid_huanxing() {
            return appid_huanxing;
        }

        public String getAccount() {
            return account;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNick() {
            return nick;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAge() {
            return age;
        }

        public String getHeigh() {
            return heigh;
        }

        public String getWeight() {
            return weight;
        }

        public String getRegion() {
            return region;
        }

        public String getPersonal_sign() {
            return personal_sign;
        }

        public String getBack_email() {
            return back_email;
        }

        public String getLabels() {
            return labels;
        }

        /**
         * Returns RequestAddr.imageUrl joined to the stored value, while setIcon stores the raw
         * value, so the two are not symmetric. Example: after setIcon("a.png"), getIcon gives
         * imageUrl + "a.png"; passing that back into setIcon would give the base address twice on
         * the next read. A null icon becomes the text "null" after the base address.
         */
        public String getIcon() {
            return RequestAddr.imageUrl+icon;
        }

        public String getEmail() {
            return email;
        }

        public int getAttention_count() {
            return attention_count;
        }

        public int getBeattention_count() {
            return beattention_count;
        }
    }
}
