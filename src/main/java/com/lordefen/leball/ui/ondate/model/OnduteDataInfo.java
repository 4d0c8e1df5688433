/*
 * Serializable record with a getter and setter for each field of one item. Fields are set and
 * returned unchanged, except getIcon, which prefixes the stored icon with RequestAddr.imageUrl.
 */
package com.lordefen.leball.ui.ondate.model;

import com.lordefen.leball.utils.RequestAddr;

import java.io.Serializable;

public class OnduteDataInfo implements Serializable{
	public void setFee(int fee) {
		this.fee = fee;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setMember_count(int member_count) {
		this.member_count = member_count;
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setTime_consuming(int time_consuming) {
		this.time_consuming = time_consuming;
	}
	public void setTargetno(String targetno) {
		this.targetno = targetno;
	}
	public void setContact_person(String contact_person) {
		this.contact_person = contact_person;
	}
	public void setTargetname(String targetname) {
		this.targetname = targetname;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public int getFee() {
		return fee;
	}
	public String getTitle() {
		return title;
	}
	public int getMember_count() {
		return member_count;
	}
	public String getBegin_time() {
		return begin_time;
	}
	public String getAddress() {
		return address;
	}
	public int getTime_consuming() {
		return time_consuming;
	}
	public String getTargetno() {
		return targetno;
	}
	public String getContact_person() {
		return contact_person;
	}
	public String getTargetname() {
		return targetname;
	}
	public String getType() {
		return type;
	}
	public String getMobile() {
		return mobile;
	}
	/**
	 * Until a setter runs, int fields hold 0 and String fields hold null.
	 */
	private int fee;
	private String title;
	private int member_count;
	private String begin_time;
	private String address;
	private int time_consuming;
	private String targetno;
	private String contact_person;
	private String targetname;
	private String type;
	private String mobile;
	private int fighting_id;
	private int join_mode;
	private String create_account;
	private String idcard;
	private int is_pay;
	private String pay_way;
	private String icon;
	private int is_full_join;
	public int getFighting_id() {
		return fighting_id;
	}
	public void setFighting_id(int fighting_id) {
		this.fighting_id = fighting_id;
	}
	public int getJoin_mode() {
		return join_mode;
	}
	public void setJoin_mode(int join_mode) {
		this.join_mode = join_mode;
	}
	public String getCreate_account() {
		return create_account;
	}
	public void setCreate_account(String create_account) {
		this.create_account = create_account;
	}
	public String getIdcard() {
		return idcard;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public int getIs_pay() {
		return is_pay;
	}
	public void setIs_pay(int is_pay) {
		this.is_pay = is_pay;
	}
	public String getPay_way() {
		return pay_way;
	}
	public void setPay_way(String pay_way) {
		this.pay_way = pay_way;
	}
	public String getIcon() {
		// Builds the full address on each call. For example, a stored icon of "a.png" returns
		// imageUrl followed by "a.png". A null icon yields imageUrl followed by the text "null",
		// because Java string concatenation turns null into "null".
		return RequestAddr.imageUrl+icon;
	}
	/**
	 * Stores the raw value, so getIcon does not return what was set. Passing getIcon's result back
	 * into setIcon would add the prefix twice.
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public int getIs_full_join() {
		return is_full_join;
	}
	public void setIs_full_join(int is_full_join) {
		this.is_full_join = is_full_join;
	}
	
}
