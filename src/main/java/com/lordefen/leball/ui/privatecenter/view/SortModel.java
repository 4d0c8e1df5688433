/*
 * A plain data holder for one row of a letter-grouped list, with no logic beyond getters and
 * setters. sortLetters drives grouping in SortAdapter and ordering in PinyinComparator.
 * SortAdapter null-checks mobile, region and icon to choose what a row shows, and flips select
 * when a selectable row is tapped.
 */
package com.lordefen.leball.ui.privatecenter.view;

/**
 * 带首字母分组的一行：好友（MyGoodFriends、SelectGoodFriends）或联系人（PhoneConnect）。
 * 调用方只调用 setName(nick)，所以 getNick() 答的就是名字。
 */
public class SortModel {

	private String name; // 显示的名字
	/**
	 * SortAdapter reads its first character as the section, so it must be set and non-empty before
	 * sorting or binding.
	 */
	private String sortLetters; // 拼音首字母，非字母为"#"
	private String region;
	private String age;
	private String appid_huanxing;
	private String friend_account;
	private String gender;
	private String icon;
	private String labels;
	private String personal_sign;
	/**
	 * When non-null, this takes the row's detail line ahead of region.
	 */
	private String mobile;
	/**
	 * Starts false, and a row stays marked across list refreshes because SortAdapter keeps the
	 * state here rather than in the row view.
	 */
	private boolean select;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNick() {
		return name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAppid_huanxing() {
		return appid_huanxing;
	}

	public void setAppid_huanxing(String appid_huanxing) {
		this.appid_huanxing = appid_huanxing;
	}

	public String getFriend_account() {
		return friend_account;
	}

	public void setFriend_account(String friend_account) {
		this.friend_account = friend_account;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public String getPersonal_sign() {
		return personal_sign;
	}

	public void setPersonal_sign(String personal_sign) {
		this.personal_sign = personal_sign;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
