/*
 * Screen with an exit button that pops MainActivity's fragment back stack and a confirm button
 * that only shows a short "完成" toast; updateView does nothing after the views are bound.
 */
package com.lordefen.leball.ui.home;

import android.view.View;
import android.widget.Toast;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.ui.core.BaseFragment;
import com.lordefen.leball.ui.core.BaseInferface;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_near)
public class NearFragment extends BaseFragment implements BaseInferface{


    @Override
    @AfterViews
    public void updateView() {

    }
    @Override
    @Click({R.id.exit, R.id.near_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                MainActivity.getInstace().getSupportFragmentManager().popBackStack();
                break;
            case R.id.near_sure:
                // The toast uses MainActivity's static instance as its context; no data is saved
                // or sent here.
                Toast.makeText(MainActivity.getInstace(), "完成", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
