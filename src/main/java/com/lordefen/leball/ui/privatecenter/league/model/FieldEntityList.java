/*
 * Serializable holder for a response made of a success flag, a message and a list of FieldsEntity
 * items; WriteSignedFragment_ passes it through the argument Bundle with putSerializable. Setters
 * store the given references and getters return them unchanged, with no copying or null checks.
 */
package com.lordefen.leball.ui.privatecenter.league.model;

import java.io.Serializable;
import java.util.List;

public class FieldEntityList implements Serializable {
    /**
     * flag : true
     * data : []
     * msg : success
     */
    private boolean flag;
    /**
     * field_name : 球队名称
     * field_desc : 球队名称
     * field_order : 1
     */
    private List<FieldsEntity> data;
    private String msg;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setData(List<FieldsEntity> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public List<FieldsEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

}
