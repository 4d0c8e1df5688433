/*
 * Shows one team's page, first from fragment arguments and then from a detail request, and sends
 * the user to its sub-screens or takes them out of the team. updateView fills the name, creation
 * time, member count and icon from the arguments, then starts getTeamData, which parses the
 * response into teamDetail. onClick chooses a target by view id: most targets pass on teamNo and
 * isOwner, but the introduce screen needs teamDetail. The release button sends either releaseTeam
 * or delMember, depending on isOwner. Both responses go to dealdata, which pops this page when the
 * server flag is true and always toasts the server message.
 */
package com.lordefen.leball.ui.team;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.privatecenter.league.LeagueAndClub_;
import com.lordefen.leball.ui.realeaseDynamic.Realease_;
import com.lordefen.leball.ui.team.data.TeamDetail;
import com.lordefen.leball.utils.CircleImageView;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

@EFragment(R.layout.fragment_team)
public class TeamFragment extends BaseFragment implements BaseInferface {

    @ViewById(R.id.team_headimg)
    CircleImageView teamHeadimg;
    @ViewById(R.id.team_team_name)
    TextView teamTeamName;
    @ViewById(R.id.textView2)
    TextView memberCount;
    @ViewById(R.id.creat_time_textview)
    TextView creatTimeTextview;
    @ViewById(R.id.release_team)
    TextView releaseTeam;
    /**
     * These arguments come from the builder. TeamListFragment fills them from the tapped row, so
     * the header can be shown before any request returns.
     */
    @FragmentArg
    String teamName;
    @FragmentArg
    String teamNo;
    @FragmentArg
    String createTime;
    @FragmentArg
    String icon;
    @FragmentArg
    int count;
    /**
     * Every check compares isOwner with 1. A value of 1 unlocks the owner actions (edit,
     * dissolve); any other value gives member behaviour.
     */
    @FragmentArg
    int isOwner;
    /**
     * One client serves all three requests. url and parm hold the last request that was built, and
     * each request method overwrites both before calling get.
     */
    XTHttp xtHttp = new XTHttp();
    String url = "";
    String parm = "";
    /**
     * Stays null until the detail request succeeds; the introduce button waits for it, while the
     * member, schedule and release-dynamic buttons use the argument teamNo.
     */
    TeamDetail teamDetail;
    /**
     * Set by dealdata from the response to a leave or dissolve request.
     */
    PublicData publicData;

    @Override
    @AfterViews
    public void updateView() {

        teamTeamName.setText(teamName);
        creatTimeTextview.setText(createTime);
        // The int is appended as text: a count of 5 gives the label prefix followed by "5".
        memberCount.setText("人数:" + count);

        // R.mipmap.ic_launcher is the placeholder handed to the loader along with the icon
        // address.
        UniversalImageLoadTool.display(icon, teamHeadimg, R.mipmap.ic_launcher);

        // The label set here matches the action onClick picks for R.id.release_team: dissolve when
        // isOwner is 1, leave otherwise.
        if (isOwner == 1) {
            releaseTeam.setText("解散团队");
        } else {
            releaseTeam.setText("退出团队");
        }

        // Runs last, so the header already shows the argument values while the detail request is
        // in flight.
        getTeamData();

    }

    private void getTeamData() {

        // teamNo is appended as given. For example, teamNo "T01" makes url
        // RequestAddr.teamDetailList followed by "team_no=T01".
        parm = "team_no=" + teamNo;

        url = RequestAddr.teamDetailList + parm;
        // On success the body goes to dealTeamData. On failure the user gets a toast and
        // teamDetail keeps its current value.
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
            // Parses o.toString() as JSON into TeamDetail. On IOException the trace is printed and
            // teamDetail keeps its previous value, which is null on the first load.
            teamDetail = objectMapper.readValue(o.toString(), TeamDetail.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (teamDetail == null) {

        }

    }

    @Override
    @Click({R.id.back, R.id.edit_team_info, R.id.team_team_instroduce, R.id.team_team_date, R.id.team_team_member_info, R.id.team_team_resource,
            R.id.team_team_league_activity, R.id.team_team_share_pic, R.id.team_team_share_release, R.id.release_team})
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.edit_team_info:

                // Only owners reach the edit screen. It receives teamDetail as it stands, which is
                // null if the detail request has not yet succeeded.
                if (isOwner == 1) {
                    // replace on content_none_bottom with addToBackStack(null), so the back action
                    // on the pushed screen returns to this page.
                    MainActivity.getInstace().getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom,
                            TeamInfoFragment_.builder().teamDetail(teamDetail).isOwner(isOwner).build()).addToBackStack(null).commit();
                } else {
                    Toast.makeText(getActivity(), "没有修改权限", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.release_team:

                // An owner dissolves the team through releaseTeam, which also sends team_name.
                // Anyone else leaves through delMember.
                if (isOwner == 1) {
                    releaseTeam();
                } else {
                    delMember();
                }

                break;
            case R.id.team_team_instroduce:
                // TeamInstroduce reads teamDetail.getData() as soon as its views are bound, so
                // this tap does nothing until the detail request has filled teamDetail.
                if (teamDetail == null) {
                    break;
                }
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom,
                        TeamInstroduce_.builder().teamDetail(teamDetail).build()).addToBackStack(null).commit();
                break;
            case R.id.team_team_member_info:
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom,
                        MyTeamMember_.builder().teamNo(teamNo).isOwner(isOwner).build()).addToBackStack(null).commit();
                break;
            case R.id.team_team_date:
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction().replace(R.id.content_none_bottom,
                        ScheduleFragment_.builder().teamNo(teamNo).isOwner(isOwner).build()).addToBackStack(null).commit();
                break;
            case R.id.team_team_resource:
                // This target and the next go through MainActivity.switchFragment, with this
                // fragment as the one being left, rather than a replace transaction.
                MainActivity.getInstace().switchFragment(this, new ResorceFragment_());
                break;
            case R.id.team_team_league_activity:
                MainActivity.getInstace().switchFragment(this, new LeagueAndClub_());
                break;
            case R.id.team_team_share_pic:
                // Uses the argument teamNo, so it works before the detail request completes.
                MainActivity.getInstace().switchFragment(this, PicAndVedioFragment_.builder().teamNo(teamNo).build());
                break;
            case R.id.team_team_share_release:
                // Passes the literal "TeamFragment" as from, together with teamNo and isOwner.
                MainActivity.getInstace().switchFragment(this, Realease_.builder().from("TeamFragment").teamNo(teamNo).isOwner(isOwner).build());
                break;
        }

    }

    private void releaseTeam() {

        // GlobalData.userInfo must already hold the signed-in user. For example, account "a1",
        // teamName "Tigers" and teamNo "T01" give "account=a1&team_name=Tigers&team_no=T01".
        parm = "account=" + GlobalData.userInfo.getData().getAccount() + "&team_name=" + teamName + "&team_no=" + teamNo;

        url = RequestAddr.releaseTeam + parm;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // Both the dissolve and the leave response are handled by the same dealdata.
                dealdata(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void delMember() {

        // Same as the dissolve request but without team_name, e.g. "account=a1&team_no=T01".
        parm = "account=" + GlobalData.userInfo.getData().getAccount() + "&team_no=" + teamNo;

        url = RequestAddr.deleteMember + parm;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealdata(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void dealdata(Object o) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // Parses the response into PublicData, which carries the success flag and the message.
            publicData = objectMapper.readValue(o.toString(), PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (publicData != null) {

            // A true flag pops this page off the back stack. The message is toasted whatever the
            // flag, and "" + turns a null msg into the text "null".
            if (publicData.isFlag()) {
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
            }

            Toast.makeText(MainActivity.getInstace(), "" + publicData.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }
}
