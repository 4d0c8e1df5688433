/*
 * Plain data holder for one contact entry in a sortable list. Public string fields default to
 * empty strings and int counters to 0. The display name and its sort letters sit behind getters
 * and setters, and sortLetters stays null until setSortLetters is called.
 */
package com.lordefen.leball.utils.connect;

/**
 * 联系人model
 */
public class CustomSortModel {
	
	public String customerNo = "";// 客户编号
	public  String city = "";//城市
	public String customerHeadPic = "";
	public String customerName = "";// 客户名称
	public String mobile = "";// 电话
	public  String empNo ="";//员工编号 
	public String customWeixinNum = "";
	public String lableId = "";
	public String customBirthday = "";//生日
	public String lastCustomTime = ""; 
	public String lastVisitTime = ""; 
	public String level = "";
	private String name = ""; // 显示的数据
	public  String lableStr = "";
    public  int customCount;
    public  int customType;
    public  int customSex;
  
    public  int  backVistorCount;
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	private String sortLetters; // 显示数据拼音的首字母

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	
 
}
