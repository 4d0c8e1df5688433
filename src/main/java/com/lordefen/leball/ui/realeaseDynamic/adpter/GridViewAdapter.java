/*
 * Supplies the image cells of a grid from a list of ReleaseImageData. Each cell is inflated from
 * list_item only when no recycled view is given, and its two ImageViews are cached in a ViewHolder
 * stored as the view's tag. Each bind loads the item's trimmed image URL through
 * UniversalImageLoadTool, with a placeholder drawable. Items whose isSelect is true show a delete
 * icon. Clicking it removes that index from realease.releaseImageDataList, calls
 * realease.setGridView() and refreshes this adapter.
 */
package com.lordefen.leball.ui.realeaseDynamic.adpter;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lordefen.leball.R;
import com.lordefen.leball.ui.realeaseDynamic.Realease;
import com.lordefen.leball.ui.realeaseDynamic.model.ReleaseImageData;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class GridViewAdapter extends BaseAdapter{

	Realease realease;
	LayoutInflater layoutInflater;
	private List<ReleaseImageData> releaseImageDataList = new ArrayList<ReleaseImageData>();
	
	/**
	 * The list is kept by reference, not copied, so getCount and getView see whatever the caller's
	 * list holds at each call; realease.getActivity() must be non-null here for the inflater.
	 */
	public GridViewAdapter(Realease realease, List<ReleaseImageData> releaseImageDataList){	
		this.realease = realease;
		this.releaseImageDataList = releaseImageDataList;
		layoutInflater = LayoutInflater.from(realease.getActivity());
	}
	@Override
	public int getCount() {
		return releaseImageDataList.size();
	}
	@Override
	public Object getItem(int position) {
		return releaseImageDataList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift after any removal.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else{
			// A recycled view always carries the ViewHolder set when it was inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		Log.i("curry", "*********postion*********:"+position+","+releaseImageDataList.get(position).getImageUrl().trim());
		UniversalImageLoadTool.display(releaseImageDataList.get(position).getImageUrl().trim(), holder.imageView, R.drawable.morenjiazai);
		
		if(releaseImageDataList.get(position).isSelect){
			holder.delete.setVisibility(View.VISIBLE);
			// The position is stored on the icon and read back at click time; the listener is
			// replaced on every bind, so a recycled view reports the position it was last bound
			// to.
			holder.delete.setTag(position);
			holder.delete.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Unboxing to int makes the next call List.remove(int index), not
					// remove(Object); with a tag of 2, the third entry is removed.
					int posi = (Integer) v.getTag();
					realease.releaseImageDataList.remove(posi);
					realease.setGridView();
					GridViewAdapter.this.notifyDataSetChanged();
				}
			});
		}else{
			holder.delete.setVisibility(View.GONE);
			// The listener is cleared so that a recycled view no longer triggers a removal for an
			// unselected item.
			holder.delete.setOnClickListener(null);
		}
		return convertView;
	}
	
	public class ViewHolder{
		public ImageView imageView;
		public ImageView delete;
		public ViewHolder(View v){
			imageView = (ImageView) v.findViewById(R.id.ItemImage);
			delete = (ImageView) v.findViewById(R.id.delete);
		}
	}

}
