/*
 * Shows the entries of an OnduteData as list rows, inflating R.layout.ondute_item for each and
 * filling in its title, type and begin time. The row count and each row's text are read from the
 * shared data list on every call, so the adapter shows whatever that list holds when the widget
 * asks. Rows are recycled: the first inflation builds a ViewHolder and stores it in the view's
 * tag, and later calls reuse it.
 */
package com.lordefen.leball.ui.ondate.adpter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordefen.leball.R;
import com.lordefen.leball.ui.ondate.Ondute;
import com.lordefen.leball.ui.ondate.model.OnduteData;
import com.lordefen.leball.ui.ondate.model.OnduteDataInfo;

public class OnduteAdapter extends BaseAdapter {

	OnduteData onduteData;
	LayoutInflater layoutInflater;
	Ondute ondute;
	Fragment fragment;

	public OnduteAdapter(Fragment fragment, OnduteData onduteData) {
		this.onduteData = onduteData;
		// Reads the fragment's activity here, so the fragment must already be attached when the
		// adapter is built.
		layoutInflater = LayoutInflater.from(fragment.getActivity());
	}

	@Override
	public int getCount() {
		// Assumes getData() is non-null; it only becomes null if setData(null) was called.
		return onduteData.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means a fresh row, so it is inflated and its holder cached; otherwise
		// the cached holder is reused.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.ondute_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		viewHolder.title.setText(onduteData.getData().get(position).getTitle());
		// Type and time get fixed label prefixes; the title is shown as is.
		viewHolder.type.setText("类型:"
				+ onduteData.getData().get(position).getType());
		viewHolder.time.setText("时间:"
				+ onduteData.getData().get(position).getBegin_time());

		return convertView;
	}

	/**
	 * Caches the three TextViews of one row, so findViewById runs once per inflated row.
	 */
	public static class ViewHolder {
		public TextView title;
		public TextView type;
		public TextView time;

		public ViewHolder(View convertView) {
			title = (TextView) convertView.findViewById(R.id.ondute_name);
			type = (TextView) convertView.findViewById(R.id.ondute_type);
			time = (TextView) convertView.findViewById(R.id.ondute_time);
		}
	}

}
