/*
 * Serializable reply holding a status flag, a message and a list of OnduteDataInfo items. The list
 * starts empty, not null, so getData() is non-null unless setData(null) is called.
 */
package com.lordefen.leball.ui.ondate.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OnduteData implements Serializable{
	private String msg;
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setData(List<OnduteDataInfo> data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	private boolean flag;
	private List<OnduteDataInfo> data = new ArrayList<OnduteDataInfo>();
	public boolean isFlag() {
		return flag;
	}
	public List<OnduteDataInfo> getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}
	
}
