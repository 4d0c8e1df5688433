/*
 * Mutable record for one stored message: a numeric id plus account, type, extra, content and
 * ignore strings, each read and written only through its getter and setter with no checks.
 */
package com.lordefen.leball.ui.home.model;

/**
 * A pushed message kept in DBAdapter.
 */
public class RecieveMsg {
	/**
	 * Stays 0 until setId is called; the string fields start null.
	 */
	private int id;
	private String account;
	private String type;
	private String extra;
	private String content;
	private String ignore;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIgnore() {
		return ignore;
	}

	public void setIgnore(String ignore) {
		this.ignore = ignore;
	}
}
