/*
 * Mutable holder for one contact's name and phone number, set and read through plain accessors
 * with no checks; both start null.
 */
package com.lordefen.leball.ui.home.connect.model;

/**
 * A phone contact: name and number.
 */
public class ConnectInfo {
	private String name;
	private String phoneNum;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
