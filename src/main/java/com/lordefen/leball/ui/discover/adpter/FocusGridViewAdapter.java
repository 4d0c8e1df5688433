/*
 * Fills a grid with recommended users from recFri; each cell shows an avatar, a background image,
 * a nickname and a follow label. Tapping the avatar opens that user's home page through
 * MainActivity's switchFragment, passing the fragment given to the constructor. Unlike the search
 * adapters, getItem returns the data entry at the index.
 */
package com.lordefen.leball.ui.discover.adpter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.ui.discover.model.RecFri;
import com.lordefen.leball.ui.privatecenter.PrivateOtherHomeFragment;
import com.lordefen.leball.ui.privatecenter.PrivateOtherHomeFragment_;
import com.lordefen.leball.utils.CircleImageView;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

public class FocusGridViewAdapter extends BaseAdapter {

    Fragment fragment;

    RecFri recFri;
    private LayoutInflater listContainer;

    public FocusGridViewAdapter(Fragment fragment, RecFri recFri) {
        this.recFri = recFri;
        this.fragment = fragment;
        // The inflater is taken from the fragment's activity, so the fragment must be attached
        // when the adapter is built.
        listContainer = LayoutInflater.from(fragment.getActivity()); // 创建视图容器并设置上下文
    }

    @Override
    public int getCount() {
        // One cell for each entry in recFri's data list.
        return recFri.getData().size();
    }

    @Override
    public Object getItem(int i) {
        return recFri.getData().get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Cells are recycled: a view is inflated only when none is passed in, and the holder is
        // kept in its tag.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.focus_img_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UniversalImageLoadTool.display(recFri.getData().get(position).getIcon(), viewHolder.headImg, R.drawable.morentouxiang);
        //  设置头像点击监听事件
        viewHolder.headImg.setTag(position);
        // The click reads the position back from the tag, so a recycled avatar opens the user its
        // cell now shows. Only the account is passed; no isFriend value is set here, unlike the
        // search list.
        viewHolder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (Integer) view.getTag();
                PrivateOtherHomeFragment myFragment = PrivateOtherHomeFragment_.builder()
                        .account(recFri.getData().get(pos).getAccount())
                        .build();
                MainActivity.getInstace().switchFragment(fragment, myFragment);
            }
        });

        // The dynamic image fills the cell's background view, using a different default drawable
        // from the avatar.
        UniversalImageLoadTool.display(recFri.getData().get(position).getDynamic_img(), viewHolder.backImg, R.drawable.morenjiazai);
        viewHolder.nick.setText(recFri.getData().get(position).getNick());

        viewHolder.addFocus.setTag(position);

        return convertView;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the adapter. It caches the
     * four views of one cell.
     */
    public final class ViewHolder {
        public CircleImageView headImg;
        public TextView nick;
        public ImageView backImg;
        public TextView addFocus;

        public ViewHolder(View view) {
            headImg = (CircleImageView) view.findViewById(R.id.headImg);
            nick = (TextView) view.findViewById(R.id.nick);
            backImg = (ImageView) view.findViewById(R.id.back_bg);
            addFocus = (TextView) view.findViewById(R.id.add_focus);
        }
    }
}
