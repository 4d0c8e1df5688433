/*
 * Reuses SortAdapter's friend rows with selection switched on, taking its context from the given
 * fragment's activity.
 */
package com.lordefen.leball.ui.privatecenter.league.adpter;

import com.lordefen.leball.ui.privatecenter.league.SelectGoodFriends;
import com.lordefen.leball.ui.privatecenter.view.SortAdapter;
import com.lordefen.leball.ui.privatecenter.view.SortModel;

import java.util.List;

/**
 * 选择参赛队员：好友名单的行与 SortAdapter 相同，只是每行都可以勾选（点行切换 setSelect），
 * 批量添加时 SelectGoodFriends 读取勾选的行。
 */
public class SelectSortAdapter extends SortAdapter {

	public SelectSortAdapter(SelectGoodFriends fragment, List<SortModel> list) {
		super(fragment.getActivity(), list);
	}

	@Override
	protected boolean isSelectable() {
		return true;
	}
}
