/*
 * Binds each LeagueInfo from leagueData.getData() to a league_list_item row in the same order,
 * showing its icon, title, time, location and description. getCount, getItem and getView read the
 * list through leagueData.getData() on every call, so they follow whatever list the LeagueData
 * holds at that moment. Rows are recycled: a newly inflated row gets a ViewHolder stored as its
 * tag, and a recycled row reuses that holder instead of looking its views up again.
 */
package com.lordefen.leball.ui.privatecenter.league.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordefen.leball.R;
import com.lordefen.leball.ui.privatecenter.league.LeagueAndClub;
import com.lordefen.leball.ui.privatecenter.league.model.LeagueData;
import com.lordefen.leball.ui.privatecenter.league.model.LeagueInfo;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

/**
 * 联赛列表：每行显示联赛图标、名称、时间、地点和简介；第 i 行就是 leagueData 的第 i 条。
 */
public class LeagueViewAdapter extends BaseAdapter {

    LeagueAndClub fragment;
    LeagueData leagueData;
    private LayoutInflater listContainer;

    public LeagueViewAdapter(LeagueAndClub fragment, LeagueData leagueData) {
        this.fragment = fragment;
        this.leagueData = leagueData;
        // The fragment must be attached here, because getActivity() supplies the inflater's
        // context.
        listContainer = LayoutInflater.from(fragment.getActivity()); // 创建视图容器并设置上下文
    }

    @Override
    public int getCount() {
        return leagueData.getData().size();
    }

    @Override
    public Object getItem(int i) {
        return leagueData.getData().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The tag is set only when a row is inflated here, so every recycled row passed back in
        // already carries a ViewHolder.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.league_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LeagueInfo leagueInfo = leagueData.getData().get(position);
        // getIcon already puts the image address in front of the stored name.
        UniversalImageLoadTool.display(leagueInfo.getIcon(), viewHolder.icon, R.drawable.morenjiazai);
        // Every field is overwritten on each bind, so a recycled row never keeps the values of the
        // league it showed before.
        viewHolder.title.setText(leagueInfo.getTitle());
        viewHolder.time.setText(leagueInfo.getLeague_time());
        viewHolder.location.setText(leagueInfo.getLeague_location());
        viewHolder.descs.setText(leagueInfo.getDescs());
        return convertView;
    }

    /**
     * Holds the five views of one row, found by id once when the row is inflated.
     */
    public final class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView time;
        public TextView location;
        public TextView descs;

        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.league_icon);
            title = (TextView) view.findViewById(R.id.league_title);
            time = (TextView) view.findViewById(R.id.league_time);
            location = (TextView) view.findViewById(R.id.league_location);
            descs = (TextView) view.findViewById(R.id.league_descs);
        }
    }
}
