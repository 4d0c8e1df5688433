/*
 * Lists the members of one team and opens a member's profile on tap. updateView, run once views
 * are bound, builds the member query from teamNo and fetches it with XTHttp. It hands the response
 * to dealMemberData, which parses the JSON into memberDatas with Jackson and sets a fresh
 * MemberListAdapter when the result's flag is true. memberDatas is shared with onItemClick, which
 * reads the tapped member's account from it and passes that account, teamNo and isOwner to the
 * profile fragment.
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
import com.lordefen.leball.ui.privatecenter.PrivateOtherHomeFragment_;
import com.lordefen.leball.ui.team.adapter.MemberListAdapter;
import com.lordefen.leball.ui.team.data.MemberDatas;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 文件  com.lordefen.leball.ui.team
 * 业务描述  球队成员
 */
@EFragment(R.layout.my_team_member)
public class MyTeamMember extends BaseFragment implements BaseInferface {

    @ViewById(R.id.listview)
    ListView listView;
    @FragmentArg
    String teamNo;
    @FragmentArg
    int isOwner;//1是球队所有者，0，普通成员
    /**
     * Rebuilt on every successful load from the latest memberDatas.
     */
    MemberListAdapter memberListAdapter;
    MemberDatas memberDatas;
    /**
     * Each fragment keeps its own client; url and parm below are rebuilt on every request.
     */
    XTHttp xtHttp = new XTHttp();
    String url = "";
    String parm = "";

    @AfterViews
    @Override
    public void updateView() {
        // Runs each time the view is bound, so the member list is fetched again whenever the view
        // is rebuilt.
        getMemberData();
    }

    private void getMemberData() {
        // For example, teamNo T1 gives parm team_no=T1, which is appended to
        // RequestAddr.teamMember. A null teamNo becomes the text team_no=null.
        parm = "team_no=" + teamNo;
        url = RequestAddr.teamMember + parm;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealMemberData(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failure only shows a short toast; the list keeps whatever it showed before.
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void dealMemberData(Object o) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // On a parse error the stack trace is printed and memberDatas keeps its previous
            // value, which is null on the first load.
            memberDatas = objectMapper.readValue(o.toString(), MemberDatas.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Nothing changes on screen unless parsing worked and the server's flag is true.
        if (memberDatas != null && memberDatas.isFlag()) {
            memberListAdapter = new MemberListAdapter(MainActivity.getInstace(), memberDatas);
            listView.setAdapter(memberListAdapter);
            memberListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the member's profile; with teamNo set, its delete button removes the member from this
     * team (owner only).
     */
    @ItemClick(R.id.listview)
    void onItemClick(int position) {
        // The row position indexes memberDatas.getData(), the list the adapter was built from. The
        // profile replaces content_none_bottom and goes on the back stack, so back returns here.
        MainActivity.getInstace().getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom,
                PrivateOtherHomeFragment_.builder().account(memberDatas.getData().get(position).getAccount())
                        .teamNo(teamNo).isOwner(isOwner).build()).addToBackStack(null).commit();
    }

    @Override
    @Click({R.id.back})
    public void onClick(View view) {
        // Only back is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
        }
    }
}
