/*
 * Shows a team's leagues and activities in a vertical list. `updateView` attaches a linear layout
 * manager and an adapter built with this fragment, and no request is made here. The back button
 * pops the fragment back stack.
 */
package com.lordefen.leball.ui.team;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.team.adapter.LeagueAndActivityViewAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 文件  com.lordefen.leball.ui.team
 * 业务描述  球队的联赛和活动
 */
@EFragment(R.layout.my_team_activity)
public class LeagueAndActivityFragment extends BaseFragment implements BaseInferface {

    @ViewById(R.id.list)
    RecyclerView mlist;
    LeagueAndActivityViewAdapter leagueAndActivityViewAdapter;
    @AfterViews
    @Override
    public void updateView() {
        // `RecyclerView` lays out no items without a layout manager, so it is set before the
        // adapter.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mlist.setLayoutManager(layoutManager);
        leagueAndActivityViewAdapter = new LeagueAndActivityViewAdapter(this);
        mlist.setAdapter(leagueAndActivityViewAdapter);
    }

    @Override
    @Click(R.id.back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
        }
    }
}
