package com.lordefen.leball.utils;

/**
 * The plain answer of most endpoints: flag, msg and a scalar data ("1001": balance too low).
 */
public class PublicData {
	private boolean flag;
	private String msg;
	private String data;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
