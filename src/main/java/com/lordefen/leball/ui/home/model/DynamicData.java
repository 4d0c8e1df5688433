/*
 * Bean for one post, with its author, text, image, counts, a praise list and a comment list. Most
 * getters return fields as set, but getIcon and getImage1 prefix RequestAddr.imageUrl to the
 * stored value. Because of that, passing a getter's result back into the matching setter adds the
 * prefix twice.
 */
package com.lordefen.leball.ui.home.model;

import com.lordefen.leball.utils.RequestAddr;

import java.util.List;

public class DynamicData {


    /**
     * comment and address start as empty strings, so their getters never return null unless null
     * is set explicitly; the other strings start as null.
     */
    private String comment ="";
    private int price_count;
    private String icon;
    private String image1;
    private int dynamic_id;
    private String nick;
    private String text1;
    private String create_time;
    private String account;
    private int user_id;
    private int praise_status;
    /**
     * Both lists are null until set, and the getters hand back the stored reference.
     */
    private List<Praise> praise;
    private List<Comment> comments;
    private String address = "";
    private int belong_type;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPraise(List<Praise> praise) {
        this.praise = praise;
    }

    public void setPraise_status(int praise_status){this.praise_status = praise_status;}

    /**
     * Prefixes the stored value: a stored "a.png" comes back as RequestAddr.imageUrl followed by
     * "a.png". If icon was never set, Java string concatenation appends the text "null" instead.
     */
    public String getIcon() {
        return RequestAddr.imageUrl + icon;
    }

    /**
     * Builds the same prefixed URL as getIcon, here from image1.
     */
    public String getImage1() {
        return RequestAddr.imageUrl + image1;
    }

    public int getDynamic_id() {
        return dynamic_id;
    }

    public String getNick() {
        return nick;
    }

    public String getText1() {
        return text1;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAccount() {
        return account;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getPraise_status() {
        return praise_status;
    }

    public List<Praise> getPraise() {
        return praise;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getPrice_count() {
        return price_count;
    }

    public void setPrice_count(int price_count) {
        this.price_count = price_count;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getBelong_type() {
        return belong_type;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }
}
