/*
 * Serializable record of one field entry: name, description, order, type and value, each set and
 * read back unchanged; being serializable lets a FieldEntityList that holds these go into a
 * Bundle.
 */
package com.lordefen.leball.ui.privatecenter.league.model;

import java.io.Serializable;

public class FieldsEntity implements Serializable{
    private String field_name;
    private String field_desc;
    /**
     * field_order and field_type are ints, so an entry whose value was never set reads back as 0.
     */
    private int field_order;
    private int field_type;
    private String field_value;
    public void setField_name(String field_name) {
        this.field_name = field_name;
    }
    public void setField_desc(String field_desc) {
        this.field_desc = field_desc;
    }
    public void setField_order(int field_order) {
        this.field_order = field_order;
    }
    public String getField_name() {
        return field_name;
    }
    public String getField_desc() {
        return field_desc;
    }
    public int getField_order() {
        return field_order;
    }

    public int getField_type() {
        return field_type;
    }

    public void setField_type(int field_type) {
        this.field_type = field_type;
    }

    public String getField_value() {
        return field_value;
    }

    public void setField_value(String field_value) {
        this.field_value = field_value;
    }
}
