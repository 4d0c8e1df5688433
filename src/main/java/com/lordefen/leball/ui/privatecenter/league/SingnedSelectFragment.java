/*
 * Offers two ways forward from a league: export or write online. Each opens the next fragment with
 * the same leagueDetail, and back pops the stack.
 */
package com.lordefen.leball.ui.privatecenter.league;

import android.view.View;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.privatecenter.league.model.LeagueDetail;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

/**
 * 报名方式选择：导出报名表或在线填写，两者都带着联赛详情进入下一页。
 */
@EFragment(R.layout.singned_select_layout)
public class SingnedSelectFragment extends BaseFragment implements BaseInferface {
    /**
     * Filled from the fragment's arguments before the view exists; null when the caller passed no
     * leagueDetail.
     */
    @FragmentArg
    LeagueDetail leagueDetail;

    /**
     * Called after the views are bound; it has nothing to set up.
     */
    @AfterViews
    @Override
    public void updateView() {

    }

    @Click({R.id.back, R.id.export_btn, R.id.write_online_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Returns to whatever transaction put this fragment on the stack.
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.export_btn://导出报名表
                // Replaces the content_none_bottom container; addToBackStack lets back, or
                // popBackStack there, return here.
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom, ExportFragment_.builder().leagueDetail(leagueDetail).build()).addToBackStack(null).commit();
                break;
            case R.id.write_online_btn://在线填写
                // Same pattern as export, passing the same leagueDetail unchanged.
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom, WriteSignedFragment_.builder().leagueDetail(leagueDetail).build()).addToBackStack(null).commit();
                break;
        }
    }
}
