/*
 * Bean for one comment, kept in DynamicData's comments list, with the same fields as BackInfoData.
 * Getters return stored values as set, and the int ids default to 0.
 */
package com.lordefen.leball.ui.home.model;

import java.util.List;

public class Comment {


    private String content;
    private int dynamic_id;
    private String create_time;
    private int comments_id;
    private String icon;
    private String nick;
    private String account;
    /**
     * Declared as List<?>, so its elements have no stated type here and callers must cast them,
     * unlike BackInfoData, whose replies are typed as BackInfo.
     */
    private List<?> replys;

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setReplys(List<?> replys) {
        this.replys = replys;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }


    public void setAccount(String account) {
        this.account = account;
    }

    public void setComments_id(int comments_id) {
        this.comments_id = comments_id;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public int getDynamic_id() {
        return dynamic_id;
    }

    public String getNick() {
        return nick;
    }

    public List<?> getReplys() {
        return replys;
    }

    public String getCreate_time() {
        return create_time;
    }


    public String getAccount() {
        return account;
    }

    public int getComments_id() {
        return comments_id;
    }

}
