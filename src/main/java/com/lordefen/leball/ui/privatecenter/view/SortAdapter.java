/*
 * Shows SortModel rows in list order and marks where each group starts. A row shows its
 * sortLetters header only when it is the first row whose key has that first character, so the list
 * must already be sorted with equal letters next to each other. The detail line prefers mobile,
 * then region, then blank, and the avatar is hidden when icon is null. Subclasses turn on check
 * marks by overriding isSelectable. A tap then flips the row's SortModel.select directly, so
 * callers read selections from the same SortModel objects they passed in.
 */
package com.lordefen.leball.ui.privatecenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lordefen.leball.R;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

import java.util.List;

/**
 * 按首字母分组的名单（好友、联系人、参赛队员）。每组第一行显示字母标题；有头像的行显示头像，
 * 第二行字显示手机号，没有手机号时显示地区。isSelectable() 为 true 时每行带勾选框，
 * 点行切换 SortModel.setSelect，ConnectSortAdapter 和 SelectSortAdapter 都交给这里做。
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
	protected List<SortModel> list = null;
	protected Context mContext;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<SortModel> list) {
		// The list reference is replaced rather than copied, so later changes to the caller's list
		// show at the next refresh.
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * 行是否可以勾选；子类按自己的状态回答。
	 */
	protected boolean isSelectable() {
		return false;
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder viewHolder;
		final SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.sort_item, null);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.icon = (ImageView) view.findViewById(R.id.sort_icon);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvDetail = (TextView) view.findViewById(R.id.sort_detail);
			viewHolder.select = (ImageView) view.findViewById(R.id.sort_select);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}

		viewHolder.tvTitle.setText(mContent.getName());
		if (mContent.getMobile() != null) {
			viewHolder.tvDetail.setText(mContent.getMobile());
		} else if (mContent.getRegion() != null) {
			viewHolder.tvDetail.setText(mContent.getRegion());
		} else {
			viewHolder.tvDetail.setText("");
		}
		if (mContent.getIcon() != null) {
			viewHolder.icon.setVisibility(View.VISIBLE);
			UniversalImageLoadTool.display(mContent.getIcon(), viewHolder.icon,
					R.drawable.morentouxiang);
		} else {
			viewHolder.icon.setVisibility(View.GONE);
		}

		if (isSelectable()) {
			viewHolder.select.setVisibility(View.VISIBLE);
			viewHolder.select.setSelected(mContent.isSelect());
			// A new listener is set on each bind, so a recycled row always toggles the model it
			// shows now and not an earlier one.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mContent.setSelect(!mContent.isSelect());
					viewHolder.select.setSelected(mContent.isSelect());
				}
			});
		} else {
			viewHolder.select.setVisibility(View.GONE);
			// 不可勾选时行不拦截点击，ListView 的 OnItemClickListener 才收得到
			view.setOnClickListener(null);
			// setOnClickListener marks a view clickable even when the listener is null, so
			// setClickable(false) must come after it.
			view.setClickable(false);
		}

		return view;

	}

	final static class ViewHolder {
		TextView tvLetter;
		ImageView icon;
		TextView tvTitle;
		TextView tvDetail;
		ImageView select;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置，没有时答 -1
	 */
	public int getPositionForSection(int section) {
		// The scan runs from the top on every bound row, so the first match is the start of the
		// group.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public Object[] getSections() {
		// No section array is supplied; only the two position lookups above are implemented.
		return null;
	}
}
