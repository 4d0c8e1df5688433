package com.lordefen.leball.ui.load.model;

/**
 * A field the user must fill at registration; type 3 is a choice among attr_value's items, separated by "，".
 */
public class RegisterFieldInfo {
	private String attr_name;
	private int attr_type;
	private String attr_value;
	private String attr_field;

	public String getAttr_name() {
		return attr_name;
	}

	public void setAttr_name(String attr_name) {
		this.attr_name = attr_name;
	}

	public int getAttr_type() {
		return attr_type;
	}

	public void setAttr_type(int attr_type) {
		this.attr_type = attr_type;
	}

	public String getAttr_value() {
		return attr_value;
	}

	public void setAttr_value(String attr_value) {
		this.attr_value = attr_value;
	}

	public String getAttr_field() {
		return attr_field;
	}

	public void setAttr_field(String attr_field) {
		this.attr_field = attr_field;
	}
}
