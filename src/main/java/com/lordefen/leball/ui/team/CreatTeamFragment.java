/*
 * Builds a team-creation screen that holds up to three invited friends in static slot fields
 * shared by every instance of this class. Tapping a slot records its index in `which` and opens
 * the friend list. When the screen is rebuilt with a `targetId` argument, `updateView` stores that
 * pick in the slot `which` names. The create button sends a request with a fixed encoded team
 * name. On success, `dealTeamData` calls `push` to invite the filled slots, and `push` clears
 * them. It then opens `TeamInfoFragment_` with the returned team data.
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
import com.lordefen.leball.ui.home.addfriends.AddNear_;
import com.lordefen.leball.ui.home.connect.PhoneConnect_;
import com.lordefen.leball.ui.privatecenter.MyGoodFriends_;
import com.lordefen.leball.ui.team.data.ResultData;
import com.lordefen.leball.utils.CircleImageView;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 文件  com.lordefen.leball.ui.team
 * 业务描述  创建球队界面
 */
@EFragment(R.layout.creat_team_layout)
public class CreatTeamFragment extends BaseFragment implements BaseInferface {
    /**
     * Icon of the friend just picked, paired with `targetId`; only read when `targetId` is
     * non-empty.
     */
    @FragmentArg
    String icon;
    @FragmentArg
    String targetId = "";
    @ViewById(R.id.add_one)
    CircleImageView addOne;
    @ViewById(R.id.add_two)
    CircleImageView addTwo;
    @ViewById(R.id.add_three)
    CircleImageView addThree;
    @ViewById(R.id.creat_btn)
    TextView creatBtn;//创建球队
    @ViewById(R.id.join_to)
    TextView joinTo;//已经是球队成员，立即加入

    /**
     * Static so picks survive this fragment being replaced by the friend list and rebuilt. An
     * empty string marks an empty slot, and slot N's id and icon are set together.
     */
    public static String targetId1 = "", targetId2 = "", targetId3 = "", icon1 = "",icon2="",icon3 = "";
    /**
     * Slot index 0, 1 or 2, set by the slot click before the friend list opens and read when this
     * screen is rebuilt; any other value stores nothing because the switch has no default.
     */
    public static int which = 0;
    /**
     * `url` and `parm` are reused by both `creatTeam` and `push`; each call overwrites them before
     * its request.
     */
    XTHttp xtHttp = new XTHttp();
    String url = "";
    String parm = "";

    /**
     * Runs after views are bound, including when the friend list opens this screen with a targetId
     * argument.
     */
    @AfterViews
    @Override
    public void updateView() {
        //好友返回
        if (!targetId.equals("")) {
            // Only the slot chosen by the last slot click gets the pick; a second pick for the
            // same slot replaces the first.
            switch (which) {
                case 0:
                    targetId1 = targetId;
                    icon1 = icon;
                    break;
                case 1:
                    targetId2 = targetId;
                    icon2 = icon;
                    break;
                case 2:
                    targetId3 = targetId;
                    icon3=icon;
                    break;

            }

            // All filled slots are redrawn, not just the new one, so earlier picks show again next
            // to the latest; empty slots keep the layout's image.
            if (!"".equals(icon1)) {
                UniversalImageLoadTool.display(icon1,addOne,R.mipmap.ic_launcher);
            }
            if (!"".equals(icon2)){
                UniversalImageLoadTool.display(icon2,addTwo,R.mipmap.ic_launcher);
            }
            if (!"".equals(icon3)){
                UniversalImageLoadTool.display(icon3,addThree,R.mipmap.ic_launcher);
            }
            // The pick is stored once; a rebuilt view must not put it back after a team took it.
            targetId = "";
        }
    }

    @Override
    @Click({R.id.back, R.id.add_one, R.id.add_two, R.id.join_btn, R.id.add_three, R.id.add_phone, R.id.near_person})
    public void onClick(View v) {
        // The three slot cases differ only in the index they store. Each replaces the content area
        // with the friend list on the back stack, so returning lands back on this screen.
        switch (v.getId()) {
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.add_one:
                which = 0;
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction().
                        replace(R.id.content_none_bottom, MyGoodFriends_.builder().from("CreatTeamFragment").build())
                        .addToBackStack(null).commit();
                break;
            // The `join_btn` id, not `creat_btn`, is what starts team creation here.
            case R.id.join_btn:
                creatTeam();
                break;
            case R.id.add_two:
                which = 1;
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction().
                        replace(R.id.content_none_bottom, MyGoodFriends_.builder().from("CreatTeamFragment").build())
                        .addToBackStack(null).commit();
                break;
            case R.id.add_three:
                which = 2;
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction().
                        replace(R.id.content_none_bottom, MyGoodFriends_.builder().from("CreatTeamFragment").build())
                        .addToBackStack(null).commit();
                break;
            case R.id.add_phone:
                // Phone contacts and nearby people open through `MainActivity.switchFragment`
                // rather than a back-stack transaction, and they set no slot index.
                MainActivity.getInstace().switchFragment(this, new PhoneConnect_());
                break;
            case R.id.near_person:
                MainActivity.getInstace().switchFragment(this, new AddNear_());
                break;

        }
    }

    /**
     * Sends account, user id and the URL-encoded default name "未命名"; account and id go in
     * unencoded. If encoding throws, `parm` keeps its previous value and the request still goes
     * out.
     */
    private void creatTeam() {
        try {
            parm = "account=" + GlobalData.userInfo.getData().getAccount() + "&user_id=" +
                    GlobalData.userInfo.getData().getId() + "&team_name=" +
                    URLEncoder.encode("未命名", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url = RequestAddr.createTeam + parm;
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
                // The failure toast uses the `LoginActivity` instance as its context, like the
                // other screens in this package.
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * A reply that fails to parse leaves `resultData` null and shows nothing. With `flag` true,
     * invitations are sent before navigating, using the new team's number and name.
     */
    private void dealTeamData(Object o) {
        ResultData resultData = null;
        ObjectMapper om = new ObjectMapper();
        try {
            resultData = om.readValue(o.toString(), ResultData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null != resultData) {
            if (resultData.flag) {
                Toast.makeText(MainActivity.getInstace(), "创建团队成功", Toast.LENGTH_LONG).show();
                push(resultData.data.getTeam_no(), resultData.data.getTeam_name());
                MainActivity.getInstace().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_none_bottom,
                                TeamInfoFragment_.builder().teamData(resultData.data).build())
                        .addToBackStack(null).commit();
            } else {
                Toast.makeText(MainActivity.getInstace(), "创建团队失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Joins the non-empty slots with commas in slot order. For example, slots "a", "" and "c" give
     * "a,c", and all empty give an empty `targets` value, which is still sent.
     */
    private void push(String teamNo,String teamName) {
        String targetIds = "";
        if (!targetId1.equals("")) {
            if (targetIds.equals("")) {
                targetIds = targetId1;
            } else {
                targetIds = targetIds + "," + targetId1;
            }
        }
        if (!targetId2.equals("")) {
            if (targetIds.equals("")) {
                targetIds = targetId2;
            } else {
                targetIds = targetIds + "," + targetId2;
            }
        }
        if (!targetId3.equals("")) {
            if (targetIds.equals("")) {
                targetIds = targetId3;
            } else {
                targetIds = targetIds + "," + targetId3;
            }
        }
        // Nick, team name and target ids are concatenated without URL encoding, unlike the name in
        // `creatTeam`.
        parm = "account=" + GlobalData.userInfo.getData().getAccount()
                + "&account_name=" + GlobalData.userInfo.getData().getNick() + "&targets="
                + targetIds + "&user_id=" + GlobalData.userInfo.getData().getId() + "&team_name=" +
                teamName + "&team_no=" + teamNo;
        // The picks belong to this team only; the next team starts with empty slots.
        targetId1 = "";
        targetId2 = "";
        targetId3 = "";
        icon1 = "";
        icon2 = "";
        icon3 = "";
        // The request is built only after the slots are cleared, so its outcome does not depend on
        // them.
        url = RequestAddr.pushMessage + parm;
        xtHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dealPushData(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * The invitation reply only reports a failure; the team is already created.
     */
    private void dealPushData(Object o) {
        PublicData publicData = null;
        ObjectMapper om = new ObjectMapper();
        try {
            publicData = om.readValue(o.toString(), PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null != publicData && !publicData.isFlag()) {
            Toast.makeText(MainActivity.getInstace(), "" + publicData.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
