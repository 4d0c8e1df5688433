/*
 * Shows the league list with two tabs, league and club, of which only the league tab has content.
 * updateView selects the league tab and requests the list. The reply is parsed into LeagueData and
 * shown through a LeagueViewAdapter only when its flag is set. Tapping a row opens the league's
 * detail screen with that row's LeagueInfo, and the club tab only shows a toast.
 */
package com.lordefen.leball.ui.privatecenter.league;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.privatecenter.league.adpter.LeagueViewAdapter;
import com.lordefen.leball.ui.privatecenter.league.model.LeagueData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_league_and_club)
public class LeagueAndClub extends BaseFragment implements BaseInferface {


    LeagueViewAdapter leagueViewAdapter;
    @ViewById(R.id.listview)
    ListView listView;
    @ViewById(R.id.myviewpager)
    ViewPager myViewPager;
    @ViewsById({R.id.league_league, R.id.league_club})
    List<ImageView> itemList;
    /**
     * Set to this in updateView; nothing else in this class reads it.
     */
    LeagueAndClub leagueAndClub;

    /**
     * Public and replaced on each successful parse; the item click listener reads it when a row is
     * tapped.
     */
    public LeagueData leagueData;
    XTHttp xtHttp = new XTHttp();
    String url = "";
    String param = "";
    int pageNum = 1;

    @AfterViews
    @Override
    public void updateView() {
        leagueAndClub = this;
        // Index 0 is the league tab, following the id order in the itemList annotation.
        itemList.get(0).setSelected(true);
        getData();
    }

    private void getData() {
        // Only page 1 is loaded; pageNum is never advanced here.
        param = "pageNumber=" + pageNum;
        url = RequestAddr.leagueList + param;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealData(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Parse errors leave leagueData at its earlier value; a reply whose flag is false leaves the
     * list without a new adapter.
     */
    private void dealData(Object o) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            leagueData = objectMapper.readValue(o.toString(), LeagueData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (leagueData != null && leagueData.isFlag()) {
            // The adapter receives the whole LeagueData, and the click handler reads items from
            // leagueData.getData() by the same position.
            leagueViewAdapter = new LeagueViewAdapter(this, leagueData);
            listView.setAdapter(leagueViewAdapter);
            leagueViewAdapter.notifyDataSetChanged();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The LeagueInfo item is passed as the detail screen's argument, which
                    // that screen needs for its request.
                    MainActivity.getInstace().getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom, GameDetailFragment_.builder().leagueInfo(leagueData.getData().get(position)).build()).addToBackStack(null).commit();
                }
            });
        }
    }

    @Click({R.id.back, R.id.league_league, R.id.league_club})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            // Selecting the league tab clears the club tab, so only one appears selected.
            case R.id.league_league:
                itemList.get(0).setSelected(true);
                itemList.get(1).setSelected(false);
                break;
            // The club tab changes no selection, so the league tab stays selected while the toast
            // is shown.
            case R.id.league_club:
                Toast.makeText(getActivity(), "未开通敬请期待", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
