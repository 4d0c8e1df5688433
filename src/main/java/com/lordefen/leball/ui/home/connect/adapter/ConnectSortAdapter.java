/*
 * Lists phone contacts with SortAdapter's row handling, and lets the owning PhoneConnect screen
 * decide whether rows can be checked.
 */
package com.lordefen.leball.ui.home.connect.adapter;

import com.lordefen.leball.ui.home.connect.PhoneConnect;
import com.lordefen.leball.ui.privatecenter.view.SortAdapter;
import com.lordefen.leball.ui.privatecenter.view.SortModel;

import java.util.List;

/**
 * 手机联系人列表：行和好友名单一样，交给 SortAdapter；批量添加打开时行可以勾选。
 */
public class ConnectSortAdapter extends SortAdapter {
	PhoneConnect phoneConnect;

	public ConnectSortAdapter(PhoneConnect phoneConnect, List<SortModel> list) {
		super(phoneConnect.getActivity(), list);
		this.phoneConnect = phoneConnect;
	}

	/**
	 * Reads batchAddOpen from PhoneConnect on each call instead of caching it here.
	 */
	@Override
	protected boolean isSelectable() {
		return phoneConnect.batchAddOpen;
	}
}
