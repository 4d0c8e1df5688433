/*
 * Lists teams for the signed-in user. `updateView` fetches the team-search endpoint with the
 * account, empty keywords and page 1. A reply parsed into `FindTeam` with `flag` true is bound to
 * the `ListView` through a new `DiscoverTeamAdapter`. Back pops the fragment back stack.
 */
package com.lordefen.leball.ui.team;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.discover.adpter.DiscoverTeamAdapter;
import com.lordefen.leball.ui.discover.model.FindTeam;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 文件  com.lordefen.leball.ui.team
 * 业务描述  我加入的球队
 */
@EFragment(R.layout.join_team_layout)
public class MyTeamFragment extends BaseFragment implements BaseInferface {

    @ViewById(R.id.listview)
    ListView listView;
    DiscoverTeamAdapter discoverTeamAdapter;
    /**
     * Holds the last parsed reply; the adapter is built from it.
     */
    FindTeam findTeam;
    XTHttp xtHttp = new XTHttp();
    String url = "";
    String parm = "";

    @AfterViews
    @Override
    public void updateView() {
        getTeamData();
    }

    /**
     * Fetches only page 1 with an empty keyword, so one request returns at most one page of
     * results.
     */
    private void getTeamData() {
        parm = "account=" + GlobalData.userInfo.getData().getAccount() + "&key_words=" + ""
                + "&pageNumber=1";
        url = RequestAddr.discoverFindTeam + parm;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealTeamData(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * A reply with `flag` false leaves the list unchanged and shows no message. Each successful
     * reply replaces the adapter rather than updating the old one.
     */
    private void dealTeamData(Object o) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // A failed parse shows the network message and leaves the list as it is.
            findTeam = objectMapper.readValue(o.toString(), FindTeam.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (null != findTeam) {
            if (findTeam.isFlag()) {
                discoverTeamAdapter = new DiscoverTeamAdapter(this, findTeam);
                listView.setAdapter(discoverTeamAdapter);
                discoverTeamAdapter.notifyDataSetChanged();
            }
        }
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
