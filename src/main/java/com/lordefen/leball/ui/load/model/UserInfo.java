/*
 * Holds a reply shaped like RegisterField, but with a single DataEntity record in place of a list.
 * Every field is written only by its own setter and read by its own getter, with no checks or
 * conversion, so values come back exactly as they were stored. DataEntity is an inner class, so
 * each record is tied to an enclosing UserInfo.
 */
package com.lordefen.leball.ui.load.model;

public class UserInfo {

    /**
     * Starts false, so a reply that was never given a flag reads as false through isFlag.
     */
    private boolean flag;

    /**
     * Null until setData runs. getData hands back this same reference, so a change made through it
     * is seen by every holder of this UserInfo.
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
     * Declared without static, so a record can only be created from an existing UserInfo, as in
     * outer.new DataEntity(). It keeps a hidden reference to that UserInfo.
     */
    public class DataEntity {
        private String region;
        /**
         * lat_y, lat_x, lat and lng are kept as text. Any caller doing arithmetic with them must
         * parse them and handle null or empty values itself.
         */
        private String lat_y;
        private String lat_x;
        private String birthday;
        private String appid_qq;
        private String weight;
        private String lng;
        private String back_email;
        private String personal_sign;
        /**
         * id and amount_money are the only int fields. When unset they read as 0, while every
         * String field reads as null.
         */
        private int id;
        /**
         * age, weight, heigh, shose_size and clothes_size are Strings, so no range or number
         * format is enforced here.
         */
        private String age;
        /**
         * brithday is a separate field from birthday. Each has its own setter and getter, and
         * setting one leaves the other unchanged.
         */
        private String brithday;
        private String gender;
        private String appid_weibo;
        private String lat;
        private String qq;
        private String icon;
        private String heigh;
        private String labels;
        private String idcard;
        private String pwd;
        private String appid_huanxing;
        private String school;
        private int amount_money;
        private String shose_size;
        private String nick;
        private String appid_wechat;
        private String email;
        private String account;
        private String wechat;
        private String clothes_size;
        private String weibo;
        private String mobile;

        public void setRegion(String region) {
            this.region = region;
        }

        public void setLat_y(String lat_y) {
            this.lat_y = lat_y;
        }

        public void setLat_x(String lat_x) {
            this.lat_x = lat_x;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setAppid_qq(String appid_qq) {
            this.appid_qq = appid_qq;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setBack_email(String back_email) {
            this.back_email = back_email;
        }

        public void setPersonal_sign(String personal_sign) {
            this.personal_sign = personal_sign;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setAge(String age) {
            this.age = age;
        }

        /**
         * Writes only brithday. getBirthday still returns whatever setBirthday last stored.
         */
        public void setBrithday(String brithday) {
            this.brithday = brithday;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setAppid_weibo(String appid_weibo) {
            this.appid_weibo = appid_weibo;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setHeigh(String heigh) {
            this.heigh = heigh;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setAppid_huanxing(String appid_huanxing) {
            this.appid_huanxing = appid_huanxing;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        /**
         * Accepts any int, including a negative one. No bound is checked here.
         */
        public void setAmount_money(int amount_money) {
            this.amount_money = amount_money;
        }

        public void setShose_size(String shose_size) {
            this.shose_size = shose_size;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setAppid_wechat(String appid_wechat) {
            this.appid_wechat = appid_wechat;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public void setClothes_size(String clothes_size) {
            this.clothes_size = clothes_size;
        }

        public void setWeibo(String weibo) {
            this.weibo = weibo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Like every getter below, this returns the field as stored. A String field whose setter
         * was never called returns null.
         */
        public String getRegion() {
            return region;
        }

        public String getLat_y() {
            return lat_y;
        }

        public String getLat_x() {
            return lat_x;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAppid_qq() {
            return appid_qq;
        }

        public String getWeight() {
            return weight;
        }

        public String getLng() {
            return lng;
        }

        public String getBack_email() {
            return back_email;
        }

        public String getPersonal_sign() {
            return personal_sign;
        }

        public int getId() {
            return id;
        }

        public String getAge() {
            return age;
        }

        public String getBrithday() {
            return brithday;
        }

        public String getGender() {
            return gender;
        }

        public String getAppid_weibo() {
            return appid_weibo;
        }

        public String getLat() {
            return lat;
        }

        public String getQq() {
            return qq;
        }

        public String getIcon() {
            return icon;
        }

        public String getHeigh() {
            return heigh;
        }

        public String getLabels() {
            return labels;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getPwd() {
            return pwd;
        }

        public String getAppid_huanxing() {
            return appid_huanxing;
        }

        public String getSchool() {
            return school;
        }

        /**
         * Returns 0 when setAmount_money was never called, so an unset amount cannot be told apart
         * from an amount of zero.
         */
        public int getAmount_money() {
            return amount_money;
        }

        public String getShose_size() {
            return shose_size;
        }

        public String getNick() {
            return nick;
        }

        public String getAppid_wechat() {
            return appid_wechat;
        }

        public String getEmail() {
            return email;
        }

        public String getAccount() {
            return account;
        }

        public String getWechat() {
            return wechat;
        }

        public String getClothes_size() {
            return clothes_size;
        }

        public String getWeibo() {
            return weibo;
        }

        /**
         * This getter and the others have no side effects, so calling them in any order or any
         * number of times gives the same values.
         */
        public String getMobile() {
            return mobile;
        }
    }
}
