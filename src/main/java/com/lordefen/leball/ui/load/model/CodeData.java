package com.lordefen.leball.ui.load.model;

/**
 * Answer of a verification-code request; the code itself goes to the phone or mailbox only.
 */
public class CodeData {
	private boolean flag;
	private String msg;
	private Object data;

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

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
