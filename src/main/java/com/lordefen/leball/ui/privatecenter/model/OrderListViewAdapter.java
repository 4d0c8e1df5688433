/*
 * Turns each entry of a Dynamic's data list into a row showing an avatar, one picture, the
 * nickname, the creation time and the text. Both images go to UniversalImageLoadTool with a
 * default drawable each, while the three texts are set directly; a ViewHolder stored on each row
 * view keeps the child lookups to one per inflated view.
 */
package com.lordefen.leball.ui.privatecenter.model;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordefen.leball.R;
import com.lordefen.leball.ui.home.model.Dynamic;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

/**
 * Adapter over dynamic.getData(), one DynamicData per row. It holds the same Dynamic
 * object, so later changes to it show on the next redraw.
 */
public class OrderListViewAdapter extends BaseAdapter {

	LayoutInflater layoutInflater;
	private Fragment fragment = null;
	
	Dynamic dynamic;
	
	public OrderListViewAdapter(Fragment fragment, Dynamic dynamic) {
		layoutInflater = LayoutInflater.from(fragment.getActivity());
		this.fragment = fragment;
		this.dynamic = dynamic;
	}

	@Override
	public int getCount() {
		// Reads the list on every call, so dynamic.getData() must be non-null and its current size
		// is the row count.
		return dynamic.getData().size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.orderlist_item_layout, null);
			
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// getIcon and getImage1 must be non-null since trim is called on them; trim strips
		// surrounding whitespace from each address before loading, and a drawable id is passed
		// alongside each view.
		UniversalImageLoadTool.display(dynamic.getData().get(position).getIcon().trim(), holder.headImg,R.drawable.morentouxiang);
		UniversalImageLoadTool.display(dynamic.getData().get(position).getImage1().trim(), holder.showImg,R.drawable.morenjiazai);
		
		// Texts are set on every bind, so a recycled row never shows its previous item's values.
		holder.nickName.setText(dynamic.getData().get(position).getNick());
		holder.time.setText(dynamic.getData().get(position).getCreate_time());
		holder.content.setText(dynamic.getData().get(position).getText1());
		
		
		return convertView;
	}

	/**
	 * Final fields are filled once in the constructor from the inflated row.
	 */
	public static class ViewHolder {
		public final ImageView headImg;
		public final ImageView showImg;
		public final TextView nickName;
		public final TextView time;
		public final TextView content;
		public ViewHolder(View v) {
			headImg = (ImageView) v.findViewById(R.id.headImg);
			showImg = (ImageView) v.findViewById(R.id.dynamic_show_img);
			nickName = (TextView) v.findViewById(R.id.nickname);
			time = (TextView) v.findViewById(R.id.dynamic_time);
			content = (TextView) v.findViewById(R.id.dynamic_detail_text);
		}
	}

}
