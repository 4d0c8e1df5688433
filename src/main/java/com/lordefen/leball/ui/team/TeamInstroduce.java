/*
 * Shows a team's introduction (icon, name, slogan, text) from the teamDetail argument, with a back
 * action that pops the back stack. teamDetail and its getData() must be non-null when the views
 * are bound, and TeamFragment only opens this page once its detail request has filled teamDetail.
 */
package com.lordefen.leball.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;
import com.lordefen.leball.ui.team.data.TeamDetail;
import com.lordefen.leball.utils.univasalImage.UniversalImageLoadTool;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_team_instroduce)
public class TeamInstroduce extends BaseFragment implements BaseInferface {

    @ViewById(R.id.team_headimg)
    ImageView headImg;

    @ViewById(R.id.team_name)
    TextView teamName;
    @ViewById(R.id.kouhao)
    TextView kouhao;
    @ViewById(R.id.detail)
    TextView detail;

    @FragmentArg
    TeamDetail teamDetail;

    @Override
    @AfterViews
    public void updateView() {

        // R.drawable.morentouxiang is the placeholder passed to the image loader.
        UniversalImageLoadTool.display(teamDetail.getData().getIcon(), headImg, R.drawable.morentouxiang);
        teamName.setText(teamDetail.getData().getTeam_name());
        kouhao.setText(teamDetail.getData().getSlogan());
        detail.setText(teamDetail.getData().getIntroduce());
    }

    @Override
    @Click({R.id.back})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
        }
    }
}
