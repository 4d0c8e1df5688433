/*
 * Holds one recharge record: id, amount, status and type as ints, plus target number, user
 * account, creation time, remarks and order number as strings. Every field has a plain setter and
 * getter with no checks, and unset fields stay 0 or null.
 */
package com.lordefen.leball.ui.privatecenter.model;

public class RechargeInfo {
    private int id;
    private String target_no;
    /**
     * Amount is a whole int; no unit or scale is applied in this class.
     */
    private int amount;
    private String user_account;
    /**
     * Status and type are kept as raw ints; nothing here gives meaning to their values.
     */
    private int status;
    /**
     * The creation time stays as text and is not parsed here.
     */
    private String create_time;
    private String remarks;
    private int type;
    private String order_no;

    public void setId(int id) {
        this.id = id;
    }

    public void setTarget_no(String target_no) {
        this.target_no = target_no;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getId() {
        return id;
    }

    public String getTarget_no() {
        return target_no;
    }

    public int getAmount() {
        return amount;
    }

    public String getUser_account() {
        return user_account;
    }

    public int getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getType() {
        return type;
    }

    public String getOrder_no() {
        return order_no;
    }
}
