/*
 * Lists the signed-in user's teams, opens a team's page on tap and links to a join-team screen.
 * updateView requests page 1 for the account in GlobalData.userInfo. dealTeamData parses the
 * response into teamList and attaches the adapter only when the server flag is true. onItemClick
 * copies the tapped row's fields into the TeamFragment builder.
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
import com.lordefen.leball.ui.team.adapter.MyTeamListAdapter;
import com.lordefen.leball.ui.team.data.TeamList;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_team_list)
public class TeamListFragment extends BaseFragment implements BaseInferface {


    @ViewById(R.id.listview)
    ListView listView;
    MyTeamListAdapter teamListAdapter;
    /**
     * Null until a response parses. onItemClick indexes into it, and the adapter is built from it.
     */
    TeamList teamList;
    XTHttp xtHttp = new XTHttp();
    String url = "";
    String parm = "";

    @Override
    @AfterViews
    public void updateView() {

        getTeamData();
    }

    private void getTeamData() {

        // Only the first page is requested. For example, account "a1" gives
        // "account=a1&pageNumber=1".
        parm = "account=" + GlobalData.userInfo.getData().getAccount() + "&pageNumber=1";

        url = RequestAddr.teamList + parm;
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

    private void dealTeamData(Object o) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // On a parse failure the user gets a toast and the method returns, leaving the list as
            // it was.
            teamList = objectMapper.readValue(o.toString(), TeamList.class);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (teamList != null) {

            // The adapter is built whatever the flag, but it is attached only when the flag is
            // true. With a false flag the ListView keeps its previous adapter, or has none.
            teamListAdapter = new MyTeamListAdapter(this, teamList);

            if (teamList.isFlag()) {
                listView.setAdapter(teamListAdapter);
                teamListAdapter.notifyDataSetChanged();
            }

        }

    }

    @ItemClick(R.id.listview)
    void onItemClick(final int position) {
        // position indexes teamList.getData(), the same list handed to the adapter. The
        // addToBackStack(null) means the back action in TeamFragment returns to this list.
        MainActivity.getInstace().getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom,
                TeamFragment_.builder().teamNo(teamList.getData().get(position).getTeam_no()).
                        teamName(teamList.getData().get(position).getTeam_name()).createTime(teamList.getData().get(position).getCreate_time()).
                        icon(teamList.getData().get(position).getIcon()).isOwner(teamList.getData().get(position).getIs_owner()).count(teamList.getData().get(position).getCount()).build()).addToBackStack(null).commit();
    }

    @Override
    @Click({R.id.back, R.id.op_team})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.op_team:
                // Unlike the item tap, the join-team screen is opened through
                // MainActivity.switchFragment rather than a replace on the back stack.
                MainActivity.getInstace().switchFragment(this, new SelectJoinTeamFragment_());
                break;
        }
    }
}
