package com.lordefen.leball.ui.team.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lordefen.leball.R;

/**
 * Adapter that shows a fixed single row from league_item_layout and routes that row's clicks to
 * itself.
 */
public class LeagueAndActivityViewAdapter extends RecyclerView.Adapter<LeagueAndActivityViewAdapter.ViewHolder>
        implements View.OnClickListener {

    private Fragment fragment = null;

    /**
     * The fragment is only stored; nothing shown reads it.
     */
    public LeagueAndActivityViewAdapter(Fragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View v) {
        // The id is read but not acted on, so a click currently has no effect.
        v.getId();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout itemLayout;

        public ViewHolder(View v) {
            super(v);
            // The inflated layout must contain R.id.league_layout; otherwise itemLayout is null
            // and binding throws.
            itemLayout = (RelativeLayout) v.findViewById(R.id.league_layout);

        }

        public RelativeLayout getItemLayout() {
            return itemLayout;
        }

    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.league_item_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Every bound row shares this adapter as its listener, so onClick must tell rows apart by
        // the view it receives.
        holder.getItemLayout().setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        // Always one row, whatever data exists.
        return 1;
    }
}
