/*
 * Lets the user choose between creating a team and joining one. Back pops the fragment stack,
 * while the create and join buttons each build a new fragment instance and hand it, with this
 * fragment, to MainActivity.switchFragment. updateView is empty because the screen shows only
 * fixed content.
 */
package com.lordefen.leball.ui.team;

import android.view.View;
import android.widget.TextView;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.create_team_select_layout)
public class SelectJoinTeamFragment extends BaseFragment implements BaseInferface {
    @ViewById(R.id.creat_btn)
    TextView creatBtn;
    @ViewById(R.id.join_to)
    TextView joinTo;

    @Override
    @AfterViews
    public void updateView() {

    }

    @Override
    @Click({R.id.back, R.id.creat_btn, R.id.join_to})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.creat_btn:
               // Each tap builds a new instance, so no state from an earlier create screen carries
               // over.
               MainActivity.getInstace().switchFragment(this,new CreatTeamFragment_());

                break;
            case R.id.join_to:
                MainActivity.getInstace().switchFragment(this, new MyTeamFragment_());
                break;
        }
    }
}
