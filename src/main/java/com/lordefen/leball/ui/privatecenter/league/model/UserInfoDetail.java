/*
 * Response holding one user's profile in a DataEntity, plus a success flag and message, each with
 * a plain getter and setter. Unlike FieldEntityList, LeagueData and LeagueDetail, neither this
 * class nor its DataEntity implements Serializable, so neither can be put into a Bundle with
 * putSerializable. DataEntity is an inner class, so each instance is tied to an enclosing
 * UserInfoDetail.
 */
package com.lordefen.leball.ui.privatecenter.league.model;

public class UserInfoDetail {

    /**
     * data : {"account":"","birthday":"","age":"","gender":"","region":"","icon":"","labels":"","heigh":"","weight":"","beattention_count":0,"back_email":"","id":0,"personal_sign":"","appid_huanxing":"","email":"","attention_count":0,"nick":"","mobile":""}
     * flag : true
     * msg : success
     */

    private DataEntity data;
    /**
     * flag and msg are read through isFlag and getMsg; flag stays false and msg null until set.
     */
    private boolean flag;
    private String msg;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataEntity getData() {
        return data;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Non-static, so creating one needs an enclosing UserInfoDetail instance, written as outer.new
     * DataEntity().
     */
    public class DataEntity {
        /**
         * account :
         * birthday :
         * age :
         * gender :
         * region :
         * icon :
         * labels :
         * heigh :
         * weight :
         * beattention_count : 0
         * back_email :
         * id : 0
         * personal_sign :
         * appid_huanxing :
         * email :
         * attention_count : 0
         * nick :
         * mobile :
         */

        private String account;
        private String birthday;
        /**
         * age, like heigh and weight, is stored as a String, so nothing here checks it or converts
         * it to a number.
         */
        private String age;
        private String gender;
        private String region;
        private String icon;
        private String labels;
        private String heigh;
        private String weight;
        /**
         * beattention_count and attention_count are ints that read as 0 when never set, while the
         * String profile fields stay null.
         */
        private int beattention_count;
        private String back_email;
        /**
         * id is an int and defaults to 0, so an id of 0 cannot be told apart from one that was
         * never set.
         */
        private int id;
        private String personal_sign;
        /**
         * appid_huanxing is kept as a String that this class only stores and returns.
         */
        private String appid_huanxing;
        private String email;
        private int attention_count;
        private String nick;
        /**
         * mobile, email and back_email are plain Strings with no format checks in their setters.
         */
        private String mobile;

        /**
         * Setters and getters only assign and return, so a value such as region comes out exactly
         * as it went in, including null.
         */
        public void setRegion(String region) {
            this.region = region;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setHeigh(String heigh) {
            this.heigh = heigh;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public void setBeattention_count(int beattention_count) {
            this.beattention_count = beattention_count;
        }

        public void setBack_email(String back_email) {
            this.back_email = back_email;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPersonal_sign(String personal_sign) {
            this.personal_sign = personal_sign;
        }

        public void setAppid_huanxing(String appid_huanxing) {
            this.appid_huanxing = appid_huanxing;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setAttention_count(int attention_count) {
            this.attention_count = attention_count;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRegion() {
            return region;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getIcon() {
            return icon;
        }

        public String getWeight() {
            return weight;
        }

        public String getHeigh() {
            return heigh;
        }

        public String getLabels() {
            return labels;
        }

        public int getBeattention_count() {
            return beattention_count;
        }

        public String getBack_email() {
            return back_email;
        }

        public int getId() {
            return id;
        }

        public String getPersonal_sign() {
            return personal_sign;
        }

        public String getAppid_huanxing() {
            return appid_huanxing;
        }

        public String getNick() {
            return nick;
        }

        public String getEmail() {
            return email;
        }

        public int getAttention_count() {
            return attention_count;
        }

        public String getAge() {
            return age;
        }

        public String getGender() {
            return gender;
        }

        public String getAccount() {
            return account;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
