/*
 * Screen for editing a team's profile: name, slogan, type, region, introduction and picture.
 * updateView fills the five fields from teamDetail or, failing that, teamData. The picture goes
 * through the system content picker, is uploaded, and the stored name returned by the server is
 * kept in icon. Submitting packs account, team number, the five trimmed, URL-encoded fields and
 * icon into the editTeam query. A successful reply pops the screen off the back stack.
 */
package com.lordefen.leball.ui.team;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordefen.leball.LoginActivity;
import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.http.AjaxCallBack;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.realeaseDynamic.model.ImageData;
import com.lordefen.leball.ui.team.data.TeamData;
import com.lordefen.leball.ui.team.data.TeamDetail;
import com.lordefen.leball.utils.CircleImageView;
import com.lordefen.leball.utils.GlobalData;
import com.lordefen.leball.utils.PublicData;
import com.lordefen.leball.utils.RequestAddr;
import com.lordefen.leball.utils.XTHttp;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 文件  com.lordefen.leball.ui.team
 * 业务描述  编辑球队资料
 */
@EFragment(R.layout.team_info_layout)
public class TeamInfoFragment extends BaseFragment implements BaseInferface {

    /**
     * Request code that ties the content picker launched in onClick to the check in
     * onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    @ViewById(R.id.submit_team_info)
    TextView submitBtn;
    @ViewById(R.id.register_up_headimg)
    CircleImageView headImg;
    /**
     * 0 球队名称, 1 口号, 2 类型, 3 地区, 4 简介
     */
    @ViewsById({R.id.user_nickname, R.id.user_pass, R.id.user_ensure_pass, R.id.region, R.id.lable})
    List<EditText> detail;
    @FragmentArg
    int isOwner;
    /**
     * Given when the team home opens the editor.
     */
    @FragmentArg
    TeamDetail teamDetail;
    /**
     * Given when the editor opens right after the team was created.
     */
    @FragmentArg
    TeamData teamData;
    /**
     * One client reused for both the picture upload and the edit request.
     */
    XTHttp xtHttp = new XTHttp();
    /**
     * url and parm are rebuilt on every request; they are fields only so submit can assemble parm
     * inside the try and use it after.
     */
    String url = "";
    String parm = "";
    /**
     * Stays empty when neither argument is given, and is then sent as an empty team_no.
     */
    String teamNo = "";
    /**
     * The stored name of the team picture, sent with the other fields.
     */
    String icon = "";
    PublicData publicData;

    @AfterViews
    @Override
    public void updateView() {
        // teamDetail wins when both arguments are set; teamData only fills the number and name.
        if (teamDetail != null) {
            teamNo = teamDetail.getData().getTeam_no();
            // The concatenation turns the value into a String before it is kept for submit.
            icon = "" + teamDetail.getData().getTeam_icon();
            detail.get(0).setText(teamDetail.getData().getTeam_name());
            detail.get(1).setText(teamDetail.getData().getSlogan());
            detail.get(2).setText(teamDetail.getData().getTeam_type());
            detail.get(3).setText(teamDetail.getData().getRegion());
            detail.get(4).setText(teamDetail.getData().getIntroduce());
            // The header shows getIcon, while icon above keeps getTeam_icon, which is what submit
            // sends.
            UniversalImageLoadTool.display(teamDetail.getData().getIcon(), headImg, R.mipmap.ic_launcher);
        } else if (teamData != null) {
            teamNo = teamData.getTeam_no();
            detail.get(0).setText(teamData.getTeam_name());
        }
    }

    @Override
    @Click({R.id.back, R.id.submit_team_info, R.id.register_up_headimg, R.id.user_ensure_pass, R.id.region})
    public void onClick(View view) {
        // The type and region fields are also click targets: tapping detail index 2 or 3 opens a
        // chooser instead of relying on typing.
        switch (view.getId()) {
            case R.id.back:
                // Back only pops the back stack; unsent edits are dropped.
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.submit_team_info:
                submit();
                break;
            case R.id.register_up_headimg:
                // Any content provider offering an image can answer; the result comes back through
                // onActivityResult with PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.user_ensure_pass:
                // Opens a list of the team_types entries and writes the picked one into field 2,
                // the same view that was tapped.
                choose("球队类型", getResources().getStringArray(R.array.team_types), detail.get(2));
                break;
            case R.id.region:
                choose("所在地区", getResources().getStringArray(R.array.team_regions), detail.get(3));
                break;
        }
    }

    /**
     * A list dialog whose picked entry is written into the given field.
     */
    private void choose(String title, final String[] items, final EditText editText) {
        new AlertDialog.Builder(getActivity()).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // which is the index of the tapped row in items, so the field receives exactly
                // that entry's text.
                editText.setText(items[which]);
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing result Intent does nothing, and the
        // current icon is kept.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            upload(data);
        }
    }

    /**
     * Sends the picked picture to uploadImg; the reply names the stored file.
     */
    private void upload(Intent data) {
        // The upload goes to uploadImg with the logged-in account; data.getData() is the URI of
        // the picked image.
        url = RequestAddr.uploadImg + "account=" + GlobalData.userInfo.getData().getAccount();
        xtHttp.upload(url, getActivity(), data.getData(), new AjaxCallBack<ImageData>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ImageData imageData) {
                super.onSuccess(imageData);
                dealImage(imageData);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Upload failure only shows a message; icon and the header keep their previous
                // values.
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void dealImage(ImageData imageData) {
        if (imageData.isFlag()) {
            // The first entry of the reply's data list is taken as the stored file name; prefixing
            // imageUrl turns it into the address the header loads.
            icon = imageData.getData().get(0);
            UniversalImageLoadTool.display(RequestAddr.imageUrl + icon, headImg, R.mipmap.ic_launcher);
        } else {
            // When the server reports failure its message is shown and icon is left unchanged.
            Toast.makeText(MainActivity.getInstace(), "" + imageData.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private void submit() {
        try {
            // Only the five typed fields are trimmed and URL-encoded as UTF-8; account, team_no
            // and icon are appended as they are.
            parm = "account=" + GlobalData.userInfo.getData().getAccount() + "&team_no=" + teamNo
                    + "&team_name=" + URLEncoder.encode(detail.get(0).getText().toString().trim(), "utf-8")
                    + "&slogan=" + URLEncoder.encode(detail.get(1).getText().toString().trim(), "utf-8")
                    + "&team_type=" + URLEncoder.encode(detail.get(2).getText().toString().trim(), "utf-8")
                    + "&region=" + URLEncoder.encode(detail.get(3).getText().toString().trim(), "utf-8")
                    + "&introduce=" + URLEncoder.encode(detail.get(4).getText().toString().trim(), "utf-8")
                    + "&icon=" + icon;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            e.printStackTrace();
        }
        url = RequestAddr.editTeam + parm;
        // The edit is sent as a GET with all fields in the query string.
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
                Toast.makeText(LoginActivity.getInstace(), "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void dealData(Object o) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // The reply is parsed as JSON into PublicData; if parsing throws, publicData keeps
            // whatever it held before.
            publicData = objectMapper.readValue(o.toString(), PublicData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (publicData != null) {
            // The server's message is shown whether or not the edit succeeded.
            Toast.makeText(MainActivity.getInstace(), "" + publicData.getMsg(), Toast.LENGTH_SHORT).show();
            if (publicData.isFlag()) {
                // Only a reply with flag set closes the screen; otherwise the user stays with the
                // entered values.
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
            }
        }
    }
}
