/*
 * Feeds a grid or list of avatar cells from a fixed array of image addresses, one cell per element
 * in array order. getView reuses a recycled cell when it gets one, sets the default avatar
 * drawable directly for an empty address, and passes any other address to UniversalImageLoadTool
 * along with that same drawable.
 */
package com.lordefen.leball.ui.privatecenter.league.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lordefen.leball.R;
import com.lordefen.leball.ui.privatecenter.league.WriteSignedFragment;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

/**
 * 报名表里已选参赛队员的头像，一格一个地址；空地址显示默认头像。
 */
public class ImageViewAdapter extends BaseAdapter {

    WriteSignedFragment fragment;
    String[] imageArry;
    private LayoutInflater listContainer;

    public ImageViewAdapter(WriteSignedFragment fragment, String[] imageArry) {
        this.fragment = fragment;
        this.imageArry = imageArry;
        // The inflater comes from the fragment's activity, so the fragment must already be
        // attached when this adapter is built.
        listContainer = LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public int getCount() {
        return imageArry.length;
    }

    @Override
    public Object getItem(int i) {
        return imageArry[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView headImg;
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.signed_image_item, null);
        }
        headImg = (ImageView) convertView.findViewById(R.id.headImg);
        // An empty address never reaches the loader, and the default avatar is set at once.
        if (imageArry[position].equals("")) {
            headImg.setImageResource(R.drawable.morentouxiang);
        } else {
            UniversalImageLoadTool.display(imageArry[position], headImg, R.drawable.morentouxiang);
        }
        return convertView;
    }
}
