/*
 * Supplies a RecyclerView with add-friend rows. Each row's add button only shows a success toast.
 * Its avatar switches MainActivity from the given fragment to a new PrivateOtherHomeFragment_. The
 * row count is fixed, and no per-position data is bound.
 */
package com.lordefen.leball.ui.home.adpter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.ui.privatecenter.PrivateOtherHomeFragment_;

/**
 * 添加好友适配器
 */
public class AddFriAdapter extends RecyclerView.Adapter<AddFriAdapter.ViewHolder> {


    private Fragment fragment = null;

    /**
     * The fragment is kept so the avatar click can name it as the one being switched from.
     */
    public AddFriAdapter(Fragment fragment) {

        this.fragment = fragment;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView addBtn;
        private final ImageView headImg;


        public ViewHolder(View v) {
            super(v);
            addBtn = (TextView) v.findViewById(R.id.add_toadd_btn);
            headImg = (ImageView) v.findViewById(R.id.imageView);


        }

        public TextView getAddBtn() {
            return addBtn;
        }

        public ImageView getHeadImg() {
            return headImg;
        }
    }

    @Override
    public AddFriAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, since the RecyclerView attaches the row
        // itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_friends_item_layout, parent, false);
        // Return a new holder instance
        return new AddFriAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AddFriAdapter.ViewHolder viewHolder, int position) {
        viewHolder.getAddBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理添加事件
                Toast.makeText(MainActivity.getInstace(), "添加成功", Toast.LENGTH_SHORT).show();
            }
        });

        viewHolder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstace().switchFragment(fragment, new PrivateOtherHomeFragment_());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Always eight rows, whatever data exists; every position gets the same two listeners.
        return 8;
    }

}
