/*
 * Holds a boolean flag, a list of strings and a message, with plain getters and setters and no
 * logic of its own; every field stays at its default until set.
 */
package com.lordefen.leball.ui.realeaseDynamic.model;

import java.util.List;

public class ImageData {

	private boolean flag;
	private List<String> data;
	private String msg;
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setData(List<String> data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public boolean isFlag() {
		return flag;
	}
	public List<String> getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}

}
