/*
 * Fills a grid with one circular avatar cell per Praise in the given list, showing each Praise's
 * icon through UniversalImageLoadTool with a default drawable. Cells are reused: a new cell is
 * inflated and gets a ViewHolder in its tag, and a recycled cell takes its ViewHolder back from
 * that tag.
 */
package com.lordefen.leball.ui.home.model;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lordefen.leball.R;
import com.lordefen.leball.utils.CircleImageView;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

import java.util.List;

/**
 * 点赞头像的适配器：一格一个头像
 */
public class GridViewAdapter extends BaseAdapter {

    Fragment fragment;
    /**
     * Kept by reference, so count and items always reflect the list's current contents.
     */
    List<Praise> praiseList;
    private LayoutInflater listContainer;

    public GridViewAdapter(Fragment fragment, List<Praise> praiseList) {
        this.fragment = fragment;
        this.praiseList = praiseList;
        // Built from the fragment's activity, so the fragment has to be attached when this adapter
        // is constructed.
        listContainer = LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public int getCount() {
        return praiseList.size();
    }

    @Override
    public Object getItem(int i) {
        return praiseList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.praise_head_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled cells alike, so a reused cell is given this position's icon.
        UniversalImageLoadTool.display(praiseList.get(position).getIcon(), viewHolder.headImg, R.drawable.morentouxiang);
        return convertView;
    }

    /**
     * Caches the avatar view so a recycled cell skips findViewById.
     */
    public final class ViewHolder {
        public CircleImageView headImg;

        public ViewHolder(View view) {
            headImg = (CircleImageView) view.findViewById(R.id.headImg);
        }
    }
}
